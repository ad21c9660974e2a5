package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.XTriPlatformPA;

/**
 * Structure of XPA plugin.
 * <ul>
 * <li>{@link IXPAPlugin#setUp()}</li>
 * <li>{@link IXPAPlugin#setRB(RB)}</li>
 * <li>{@link IXPAPlugin#triPAReset()}</li>
 * <li>{@link IXPAPlugin#triStartTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IXPAPlugin#triStopTimer(TriTimerId)}</li>
 * <li>{@link IXPAPlugin#triReadTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IXPAPlugin#triTimerRunning(TriTimerId, TriBoolean)}</li>
 * <li>...</li>
 * <li>{@link IXPAPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface IXPAPlugin extends XTriPlatformPA {

	/**
	 * Called once before setRB and the timer operations. Success is reported as a boolean.
	 */
	public boolean setUp();

	/**
	 * Called once after the last timer operation, and returns nothing.
	 */
	public void tearDown();

	/**
	 * Sets the implementation of the new runtime backbone object.
	 * 
	 * @param rb
	 */
	public void setRB(RB rb);

}
