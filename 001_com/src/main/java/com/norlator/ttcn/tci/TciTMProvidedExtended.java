package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTestCaseId;

/**
 * Adds to the standard TM interface a test case start that carries a default timer value, plus
 * notifications before and after a module's control part starts.
 */
public interface TciTMProvidedExtended extends TciTMProvided {
	/**
	 * Starts a test case.
	 * 
	 * @param testCaseId
	 *            defines the test case that shall be executed.
	 * @param parameterList
	 *            contains parmeters for the test case.
	 * @param defaultTimerValue
	 *            specifies default time value for the test case.
	 */
	public void tciTestcaseStart(TciTestCaseId testCaseId, TciParameterList parameterList,
			Float defaultTimerValue);

	/**
	 * Notifies that the control part of a module is about to start.
	 * 
	 * @param moduleId
	 *            module id of the module that is about to execute control functionality
	 */
	public void tciControlStart(String moduleId);

	/**
	 * Notifies that the control part of a module has been started.
	 * 
	 * @param moduleId
	 *            module id of the module whose control functionality was started
	 */
	public void tciControlStarted(String moduleId);
}
