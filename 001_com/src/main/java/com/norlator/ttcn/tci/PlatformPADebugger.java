/*
 * Lets a debugger suspend, resume or force the timeout of platform timers, either all at once or
 * only those in a given array of timer ids.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tri.TriTimerId;

public interface PlatformPADebugger {
  
  public void initializeDebugging();
  
  public void suspendAllTimers();
  
  public void resumeAllTimers();
  
  
  public void enforceAllTimeouts();
  
  public void suspendTimer(TriTimerId id[]);
  
  
  public void resumeTimer(TriTimerId id[]);
  
  
  public void enforceTimeout(TriTimerId id[]);

}
