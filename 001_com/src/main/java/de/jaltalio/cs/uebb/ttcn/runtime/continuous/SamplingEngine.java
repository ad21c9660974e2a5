package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import com.norlator.ttcn.tri.TriPortIdListImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.ttcn.runtime.realtime.BasePlatformPAImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriEmbeddedTE;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriTimePoint;

/**
 * Platform adapter that provides sampling functionality. Queued sampling steps
 * are processed in a background thread once their timepoint is reached.
 */
public final class SamplingEngine extends BasePlatformPAImpl implements Runnable {

	private TriEmbeddedTE triEmbeddedTE;

	/**
	 * Orders steps by their tick value so the queue always yields the earliest step first. Steps
	 * with equal ticks come out in no set order.
	 */
	private static class SamplingStep implements Comparable<SamplingStep> {
		TriTimePoint timepoint;
		TriPortId port;

		protected SamplingStep(TriTimePoint timepoint, TriPortId port) {
			this.timepoint = timepoint;
			this.port = port;
		}

		@Override
		public int compareTo(SamplingStep o) {
			return Long.compare(this.timepoint.getTimePoint(), o.timepoint.getTimePoint());
		}
		
	}

	private PriorityQueue<SamplingStep> samplingQueue = new PriorityQueue<SamplingStep>(); 
	private Thread samplingThread;

	public SamplingEngine(RB rb) {
		super(rb.getRealtimeRB().getRealtimePA(), rb.getEmbeddedRB().getEmbeddedTE());

		triEmbeddedTE = rb.getEmbeddedRB().getEmbeddedTE();
	}

	@Override
	public void run() {
		while (true) {
			// The monitor is held while waiting for a step's timepoint, so nextSampling and
			// readClock calls block until that step has been processed.
			synchronized (this) {
				if (!samplingQueue.isEmpty()) {
					// collect all ports that are sampled at the same timepoint
					List<TriPortId> portList = new LinkedList<TriPortId>();
					SamplingStep step = samplingQueue.poll();
					portList.add(step.port);
					// All steps due at the same timepoint are drained here and handed to the TE in
					// one triProcessStep call.
					while (!samplingQueue.isEmpty() && samplingQueue.peek().timepoint.equals(step.timepoint)) {
						step = samplingQueue.poll();
						portList.add(step.port);
					}
					TriPortIdList portIdList = new TriPortIdListImpl(portList.toArray(new TriPortId[0]));
					// Every drained step has the same timepoint, so the last one polled gives the
					// target ticks.
					final long ticks = step.timepoint.getTimePoint(); 
					final long nanos = ticks2nanos(ticks);
					long time = getNowNanos();
					// Retries after an interrupt. If shutdown clears running first, the loop ends
					// without processing the step.
					while(running) {
						// triWaitUntil reports an interrupt in its status rather than throwing it.
						{
							// Waits only while the target is still ahead of the current clock.
							if (nanos - time > 0) {
								realtimePA.triWaitUntil(ticks);
							}
							time = getNowNanos();
							// Processing needs the clock strictly past the target. At equality the
							// loop reads the clock again without waiting.
							if (time > nanos) {
								triEmbeddedTE.triProcessStep(portIdList);
								break;
							}
						}
					}
				} else {
					try {
						// wait() releases the monitor. nextSampling's notify or the interrupt from
						// shutdown wakes it.
						this.wait();
					} catch (InterruptedException e) {
						// ignore
					}
				}
				if (!running) break;
			}
		}
	}

	/**
	 * This needs to be called before the sampling engine is used. It
	 * starts up a thread for background processing of sampling steps.
	 * 
	 * @param ticksPerSecond the clock resolution
	 */
	void start(long ticksPerSecond) {
		super.startClock(ticksPerSecond);
		samplingThread = new Thread(this);
		// A daemon thread does not keep the JVM alive after the test run ends.
		samplingThread.setDaemon(true);
		samplingThread.start();		
	}


	@Override
	public void shutdown() {
		// running is cleared and the thread interrupted before super.shutdown takes the monitor,
		// which the sampling thread holds while it waits in triWaitUntil.
		running = false;
		if (samplingThread != null) {
			// The interrupt breaks out of wait() or triWaitUntil so the loop can see that running
			// is false.
			samplingThread.interrupt();			
		}
		super.shutdown();
	}

	synchronized void beginWait(TriTimePoint timepoint, TriComponentId component) throws ContinuousException {
		final long ticks = timepoint.getTimePoint();
		super.beginWait(ticks, component);
	}

	synchronized void nextSampling(TriTimePoint timepoint, TriPortId port) {
		SamplingStep step = new SamplingStep(timepoint, port);
		samplingQueue.add(step);
		this.notify();
	}

	synchronized void readClock(TriTimePoint timepoint) {
		final long ticks = readClockInTicks();
		timepoint.setTimePoint(ticks);
	}

	public long getStartTime() {
		return nanoRef;
	}

}
