/*
 * Timer operations and a reset for a platform adapter, each returning a TriStatus; read and
 * running also take a duration and a TriBoolean argument.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriBoolean;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

public interface ITriPlatformPA {
	public TriStatus triPAReset();
	public TriStatus triStartTimer(TriTimerId timerId, TriTimerDuration duration);
	public TriStatus triStopTimer(TriTimerId timerId);
	public TriStatus triReadTimer(TriTimerId timerId, TriTimerDuration duration);
	public TriStatus triTimerRunning(TriTimerId timerId, TriBoolean iBoolean);
}
