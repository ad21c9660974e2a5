package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriStatus;

/**
 * Structure of ExAct plugin.
 * <ul>
 * <li>{@link IExActPlugin#setUp()}</li>
 * <li>{@link IExActPlugin#triSutActionInformal(String)} -- informal
 * action</li>
 * <li>{@link IExActPlugin#triSutActionTemplate(TriActionTemplate)}
 * -- action template</li>
 * <li>...</li>
 * <li>{@link IExActPlugin#tearDown()}</li>
 * </ul>
 */
public interface IExActPlugin extends ISUTAction {

	/**
	 * Called once before any SUT action is passed to this plugin.
	 */
	public TriStatus setUp();

	/**
	 * Called once after the last SUT action.
	 */
	public TriStatus tearDown();

}
