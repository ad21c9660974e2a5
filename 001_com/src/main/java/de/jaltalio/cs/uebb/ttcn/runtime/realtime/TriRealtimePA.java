package de.jaltalio.cs.uebb.ttcn.runtime.realtime;

import org.etsi.ttcn.tri.TriStatus;

/**
 * Time source for realtime execution. In TriRealtimePAImpl the local times are nanoseconds, and
 * triWaitUntil takes an offset from the local test case start rather than an absolute time.
 */
public interface TriRealtimePA {

    /**
     * <p>Returns the current time.</p>
     * @return the current time
     */
    public long triGetCurrentTime();

    /**
     * <p>Sets the test case start time.</p>
     * @param time The start time.
     */
    public void triSetTestCaseStartTime(long time);
 
    /**
     * <p>Gets the local start time of the current test case.</p>
     * @return The start time of the test case local to the Test Executable.
     */
    public long triGetLocalTestCaseStartTime();


    /**
     * <p>Gets the current time local to the Test Executable</p>
     * @return The current time local to the Test Executable
     */
    public long triGetLocalCurrentTime();

    /**
     * <p>Gets the Local start time of the Test Executable.</p>
     * @return The Local start time of the Test Executable.
     */
    public long triGetLocalStartTime();
    
    /**
     * <p>Delay the current TTCN-3 execution until the time point "timepoint".</p>
     * @param timepoint the time point, measured in nanoseconds from the local test case start.
     * @return the status of the wait. If the actual time is already after the
     * timepoint no delay occurs.
     */
    public TriStatus triWaitUntil(long timepoint);


}
