package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.PlatformPADebugger;

/**
 * Structure of XPA plugin.
 * <ul>
 * <li>{@link IXPADebuggerPlugin#setUp()}</li>
 * <li>{@link IXPADebuggerPlugin#setRB(RB)}</li>
 * <li>{@link IXPADebuggerPlugin#triPAReset()}</li>
 * <li>{@link IXPADebuggerPlugin#triStartTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IXPADebuggerPlugin#triStopTimer(TriTimerId)}</li>
 * <li>{@link IXPADebuggerPlugin#triReadTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IXPADebuggerPlugin#triTimerRunning(TriTimerId, TriBoolean)}</li>
 * <li>...</li>
 * <li>{@link IXPADebuggerPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface IXPADebuggerPlugin extends IXPAPlugin, PlatformPADebugger {

}
