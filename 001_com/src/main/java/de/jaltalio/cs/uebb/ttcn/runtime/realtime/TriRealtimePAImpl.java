/*
 * Answers realtime PA queries by delegating to RB's clocks and test case start time. triWaitUntil
 * waits on this object's monitor for the interval that remains.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.realtime;

import com.norlator.ttcn.tri.TriStatusImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriStatus;

public class TriRealtimePAImpl implements TriRealtimePA {
    private final RB rb;

    public TriRealtimePAImpl( RB rb ) {
        this.rb = rb;
    }

    public long triGetCurrentTime() {
        return rb.getCurrentTime();
    }

    public long triGetLocalCurrentTime() {
        return RB.currentTimeNanos();
    }

    public long triGetLocalStartTime() {
        return RB.startTimeNanos();
    }

    public long triGetLocalTestCaseStartTime() {
        return rb.getTestCaseStartTimeNanos();
    }

    public void triSetTestCaseStartTime( long time ) {
        rb.setTestCaseStartTime(time);
    }

    public TriStatus triWaitUntil( long timepoint ) {
        long currentTime = triGetLocalCurrentTime();
        // The timepoint is relative to the test case start. A start of 1000000000, a timepoint of
        // 500000000 and a current time of 1200000000 leave 300000000, which the wait splits into
        // 300 ms and 0 ns. A non-positive interval returns OK at once.
        long endTime = triGetLocalTestCaseStartTime() + timepoint;
        long interval = endTime - currentTime;
        if (interval > 0) {
            try {
                synchronized (this) {
                    // split the nanosecond interval into milliseconds and remaining nanoseconds
                    this.wait(interval / 1000000L, (int) (interval % 1000000L));
                }
            } catch (InterruptedException e) {
                return new TriStatusImpl(e);
            }
        }
        return TriStatusImpl.OK;
    }

}
