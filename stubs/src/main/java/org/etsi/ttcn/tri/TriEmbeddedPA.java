// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriEmbeddedPA {
	TriStatus triStartClock(long ticksPerSecond);
	TriStatus triStopClock();
	TriStatus triReadClock(TriTimePoint timepoint);
	TriStatus triBeginWait(TriTimePoint timepoint, TriComponentId componentId);
	TriStatus triNextSampling(TriTimePoint timepoint, TriPortId portId);
}
