/*
 * Plain record of one timer run holding start and stop instants plus suspend/resume bookkeeping;
 * read() treats the instants as milliseconds and returns seconds.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tri.TriTimerId;

public class TimerRun {

	public TriTimerId timer;
	public long start;
	public long stop;
	public long duration;
	public long remaining = 0;
	public boolean isSuspended = false;
	
	protected TimerRun(TriTimerId timer, long start, long stop) {
		this.timer = timer;
		this.start = start;
		this.stop = stop;
		this.duration = stop-start;
	}
	
	/**
	 * With start 1000 and stop 6000, suspending at 3000 leaves remaining 3000, so read() then
	 * gives (5000 - 3000) / 1000 = 2.0.
	 */
	protected void suspend(long suspendTime) {
		isSuspended = true;
		this.remaining = stop-suspendTime;
	}
	
	protected void resume(long resumeTime) {
		isSuspended = false;
		// Resuming at 10000 with remaining 3000 moves stop to 13000.
		this.stop = remaining + resumeTime;
	}
	
	protected double read() {
		if (isSuspended) { 
			return ((double) (duration-remaining))/ 1000;
		} else {
			return ((double) (duration-(stop-(RB.currentTimeNanos()/1000000))))/ 1000;
		}
	}
	
	/**
	 * Returns true once more than the remaining time has been stepped away; exactly zero remaining
	 * is not yet expired.
	 */
	protected boolean step(long stepTime) {
		remaining -= stepTime;
		if (remaining < 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public String toString() {
		StringBuffer result = new StringBuffer(timer.getTimerName());
		result.append("(start: ").append(start);
		result.append(", stop: ").append(stop);
		result.append(", remaining: ").append(remaining);
		result.append(")");
		return result.toString();
	}
	
}
