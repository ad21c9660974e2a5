package com.norlator.ttcn.tri;

/**
 * Per-test-case hooks. startTC and endTC each report success as a boolean.
 */
public interface IXPlugin {
	/**
	 * Signals the plugin that a test case will start.
	 * 
	 * @param testCaseName
	 *            the name of the test case
	 * @return true if a test case was started successfully, or else false.
	 */
	public boolean startTC(String testCaseName);

	/**
	 * Signals the plugin that the current test case has been finished.
	 * 
	 * @return true if a test case was finished successfully, or else false.
	 */
	public boolean endTC();
}
