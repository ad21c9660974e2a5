package com.norlator.ttcn.tci;

/**
 * This Interface offers additional interfaces to dynamically allows for
 * runtime to pass additional information to the Adapter
 */
public interface ManagementExtensions {

	/**
	 * @param parameterServer offers a way for custom implementation to offer ModuleParameters after compilation
	 */
	public void addModuleParameterServer(
			ModuleParameterServer parameterServer);

	/**
	 * @param parameterServer offers a way for a custom implementation of Modulegetters to be removed
	 */
	public void disposeModuleParameterServer(
			ModuleParameterServer parameterServer);

	/**
	 * @param parameterServer offers a way for custom implementation to offer TestcaseParameters after compilation
	 */
	public void addTestCaseParameterServer(
			TestCaseParameterServer parameterServer);

	/**
	 * @param parameterServer offers a way for a custom implementation of Testcaseparametergetters to be removed
	 */
	public void disposeTestCaseParameterServer(
			TestCaseParameterServer parameterServer);

}
