package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriPlatformPA;

/**
 * Structure of PA plugin.
 * <ul>
 * <li>{@link IPAPlugin#setUp()}</li>
 * <li>{@link IPAPlugin#setRB(RB)}</li>
 * <li>{@link IPAPlugin#triPAReset()}</li>
 * <li>{@link IPAPlugin#triStartTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IPAPlugin#triStopTimer(TriTimerId)}</li>
 * <li>{@link IPAPlugin#triReadTimer(TriTimerId, TriTimerDuration)}</li>
 * <li>{@link IPAPlugin#triTimerRunning(TriTimerId, TriBoolean)}</li>
 * <li>...</li>
 * <li>{@link IPAPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface IPAPlugin extends TriPlatformPA {

	/**
	 * Called once before setRB and the timer operations. Unlike the SA plugins, success is
	 * reported as a boolean.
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
