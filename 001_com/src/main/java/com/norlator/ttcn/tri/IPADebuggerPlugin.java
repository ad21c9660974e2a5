package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.PlatformPADebugger;

/**
 * Structure of PA plugin.
 * <ul>
 * <li>{@link IPADebuggerPlugin#setUp()}</li>
 * <li>{@link IPADebuggerPlugin#setRB(RB)}</li>
 * <li>{@link IPADebuggerPlugin#triPAReset()}</li>
 * <li>{@link IPADebuggerPlugin#triStartTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IPADebuggerPlugin#triStopTimer(TriTimerId)}</li>
 * <li>{@link IPADebuggerPlugin#triReadTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IPADebuggerPlugin#triTimerRunning(TriTimerId, TriBoolean)}</li>
 * <li>...</li>
 * <li>{@link IPADebuggerPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface IPADebuggerPlugin extends IPAPlugin, PlatformPADebugger {

}
