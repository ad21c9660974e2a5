/*
 * Forwards the embedded platform adapter calls for waits, sampling requests and clock reads to a
 * SamplingEngine. triStartClock creates and starts that engine, and triStopClock shuts it down and
 * drops it. Because the other calls use the engine, triStartClock must come first. A second start
 * keeps the existing engine and its tick rate.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import com.norlator.ttcn.tri.TriEmbeddedPATT;
import com.norlator.ttcn.tri.TriStatusImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimePoint;

public class TriEmbededPAImpl implements TriEmbeddedPATT {

	private SamplingEngine samplingEngine;
	private RB rb;

	public TriEmbededPAImpl(RB rb) {
		this.rb = rb;
	}

	@Override
	public TriStatus triBeginWait(TriTimePoint timepoint, TriComponentId component) {
		try {
			samplingEngine.beginWait(timepoint, component);
		} catch (ContinuousException e) {
			// A failed beginWait is reported as an error status carrying the exception message.
			return new TriStatusImpl(e.getMessage());
		}
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triNextSampling(TriTimePoint timepoint, TriPortId port) {
		samplingEngine.nextSampling(timepoint, port);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triReadClock(TriTimePoint timepoint) {
		samplingEngine.readClock(timepoint);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triStartClock(long ticksPerSecond) {
		// Only the first start creates an engine; a later ticksPerSecond is ignored until the
		// clock is stopped.
		if (samplingEngine == null) {
			samplingEngine = new SamplingEngine(rb);
			samplingEngine.start(ticksPerSecond);
		}
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triStopClock() {
		if (samplingEngine!=null) {
			samplingEngine.shutdown();
			samplingEngine = null;
		}
		return TriStatusImpl.OK;
	}

	@Override
	public double getTimestamp(long nanoseconds) {
		// Converts an absolute nanosecond reading into seconds since clock start; 2,500,000,000 ns
		// after the start gives 2.5.
		return (nanoseconds - samplingEngine.getStartTime()) * 1e-09;
	}
}
