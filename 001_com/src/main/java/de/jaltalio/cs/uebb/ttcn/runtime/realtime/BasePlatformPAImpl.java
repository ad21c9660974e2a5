/*
 * Keeps a clock in ticks on top of a realtime adapter. startClock fixes the tick rate and the
 * start reference in nanoseconds, and later reads are relative to that reference. beginWait starts
 * one thread per wait, which sleeps until the tick time and then reports the end of the wait to
 * the platform TE. shutdown clears running and interrupts the wait threads still registered.
 * startClock must run first, since ticksPerSecond is zero until then.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.realtime;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import java.math.BigInteger;
import java.util.HashSet;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.rt.TriPlatformTERT;

public class BasePlatformPAImpl {

	protected TriRealtimePA realtimePA;
	private TriPlatformTERT platformTE;
	
	/**
	 * The number of ticks per second.
	 */
	protected long ticksPerSecond;
	
	/**
	 * The reference for the clock start time in nanoseconds. 
	 */
	protected long nanoRef;
	
	/**
	 * A flag indicating if the pa is running or shut down already.
	 */
	protected volatile boolean running;
	
	public static final long NANOS_PER_SECOND = 1000000000;
	public static final long NANOS_PER_MILLI = 1000000;
	
	
	public BasePlatformPAImpl(TriRealtimePA realtimePA, TriPlatformTERT platformTE) {
		this.realtimePA = realtimePA;
		this.platformTE = platformTE;
	}
	
	private long nanos2ticks(long nanos) {
		// When ticks are nanoseconds the value passes through. Otherwise BigInteger keeps the
		// product from overflowing before the division; 1,500,000,000 ns at 1000 ticks per second
		// gives 1500 ticks, truncated toward zero.
		return (ticksPerSecond == NANOS_PER_SECOND) ? nanos : BigInteger.valueOf(nanos)
									.multiply(BigInteger.valueOf(ticksPerSecond))
									.divide(BigInteger.valueOf(NANOS_PER_SECOND))
									.longValue();
	}
	
	protected long ticks2nanos(long ticks) {
		return (ticksPerSecond == NANOS_PER_SECOND) ? ticks : BigInteger.valueOf(ticks)
				.multiply(BigInteger.valueOf(NANOS_PER_SECOND))
				.divide(BigInteger.valueOf(ticksPerSecond))
				.longValue();
	}

	protected void startClock(long ticksPerSecond) {
		this.ticksPerSecond = ticksPerSecond;
		// The start time is taken in ticks and converted with the rate just set.
		this.nanoRef = ticks2nanos(realtimePA.triGetLocalTestCaseStartTime());
		this.running = true;
	}
		
	protected long readClockInTicks() {
		return nanos2ticks(getNowNanos());
	}
	
	protected long getNowNanos() {
		return getCurrentTimeNanos() - nanoRef;
	}
	
	protected long getCurrentTimeNanos() {
		return ticks2nanos(realtimePA.triGetLocalCurrentTime());
	}

	/**
	 * Tracks wait threads that have not finished, guarded by its own monitor so that a thread can
	 * remove itself without the adapter's lock.
	 */
	private HashSet waitThreads = new HashSet();

	public synchronized void shutdown() {
		running = false;
		synchronized (waitThreads) {
			for (Object o : waitThreads) {
				Thread waitThread = (Thread) o;
				waitThread.interrupt();
			}
			waitThreads.clear();
		}
	}


	protected synchronized void beginWait(final long ticks, final TriComponentId componentId) throws TestCaseError {
		final long ticksInNanos = ticks2nanos(ticks);
		final long nowInNanos = getNowNanos();
		// A timepoint equal to now is accepted; only strictly earlier ones fail.
		if (ticksInNanos < nowInNanos) {
			throw new TestCaseError("Timepoint is in the past.");
		}
		synchronized (waitThreads) {
			Thread waitThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					if (running) {
						realtimePA.triWaitUntil(ticks);
					}
					// Checked again after the wait so that no end of wait is reported once
					// shutdown has cleared the flag.
					if (running) {
						platformTE.triEndWait(componentId);
					}
					synchronized (waitThreads) {
						waitThreads.remove(Thread.currentThread());
					}
				}
			});
			// The waitThreads lock is still held, so the thread's self-removal cannot run before
			// it is added.
			waitThread.start();
			waitThreads.add(waitThread);
		}
	}


}
