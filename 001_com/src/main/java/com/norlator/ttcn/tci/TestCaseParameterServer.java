package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciParameterList;

/**
 * Callback that supplies test case parameters for a module id and test case name.
 */
public interface TestCaseParameterServer {

	/**
	 * Implementation of this method should return the list of
	 * value parameters for the given test case.
	 *
	 * @param moduleId
	 *            ID of the module that is about to execute a test case.
	 * @param testCaseName
	 *            name of the test case
	 *
	 * @return The list of parameters for the test case.
	 *
	 * @see org.etsi.ttcn.tci.TciModuleId
	 * @see org.etsi.ttcn.tci.TciParameterList
	 */
	public TciParameterList getTestCaseParameters(TciModuleId moduleId,
			String testCaseName);
}
