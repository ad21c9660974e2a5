// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri.rt;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;

public interface TriPlatformPART {
	TriStatus triStartClock(long ticksPerSecond);
	TriStatus triReadClock(TriTimerDuration timestamp);
	TriStatus triBeginWait(TriTimerDuration timestamp, TriComponentId componentId);
	TriStatus triWaitUntil(TriTimerDuration timestamp, TriComponentId componentId);
}
