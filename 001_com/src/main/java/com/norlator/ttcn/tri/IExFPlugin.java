package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriStatus;

/**
 * Structure of ExF plugin.
 * <ul>
 * <li>{@link IExFPlugin#setUp()}</li>
 * <li>{@link IExFPlugin#setRB(RB)}</li>
 * <li>{@link IExFPlugin#triExternalFunction(TriFunctionId, TriParameterList, TriParameter)}</li>
 * <li>{@link IExFPlugin#xtriExternalFunction(TriFunctionId, TciParameterList, Value)}</li>
 * <li>...</li>
 * <li>{@link IExFPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 *
 */
public interface IExFPlugin extends ExternalFunctionsDefinition {

	/**
	 * Called once before setRB and before any external function call reaches this plugin.
	 */
	public TriStatus setUp();

	/**
	 * Called once after the last external function call.
	 */
	public TriStatus tearDown();

	/**
	 * Sets the implementation of the new runtime backbone object.
	 * 
	 * @param rb
	 */
	public void setRB(RB rb);

}
