/*
 * Stores a timer duration in seconds as a double. The long constructor takes nanoseconds and
 * divides by 1e9, and getTimestamp multiplies back, e.g. 1500000000L becomes 1.5 and returns
 * 1500000000.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriTimerDuration;

public class TriTimerDurationImpl implements TriTimerDuration {
    private double fTimerDuration;

    /**
     * The duration stays at 0.0 until set.
     */
    public TriTimerDurationImpl() {
    }

    public TriTimerDurationImpl(double timerDuration) {
        setDuration(timerDuration);
    }

    /**
     * An integer argument such as 5 selects this overload and means 5 nanoseconds, not 5 seconds;
     * use 5.0 for seconds.
     */
    public TriTimerDurationImpl(long nanoSeconds) {
        setDuration(((double) nanoSeconds) / 1.0E9d);
    }

    public long getTimestamp() {
        // The cast truncates toward zero, so fractions of a nanosecond are dropped, e.g.
        // 1.0000000005 s gives 1000000000.
        return (long) (this.fTimerDuration * 1.0E9d);
    }

    public double getDuration() {
        return this.fTimerDuration;
    }

    public void setDuration(double duration) {
        this.fTimerDuration = duration;
    }

    public boolean equals(TriTimerDuration timerDuration) {
        // Exact double comparison, so durations produced by different arithmetic can differ in the
        // last bit and compare unequal.
        if (this.fTimerDuration == timerDuration.getDuration()) {
            return true;
        }
        return false;
    }

    public String toString() {
        return new StringBuilder("duration: ").append(this.fTimerDuration).toString();
    }
}
