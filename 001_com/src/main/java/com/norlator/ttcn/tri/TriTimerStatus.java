/*
 * Integer codes for timer state: running is 0, inactive 1, expired 2.
 */
package com.norlator.ttcn.tri;

public interface TriTimerStatus {
    public static final int TIMER_INACTIVE = 1;
    public static final int TIMER_RUNNING = 0;
    public static final int TIMER_EXPIRED = 2;
}
