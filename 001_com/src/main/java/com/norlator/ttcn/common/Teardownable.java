package com.norlator.ttcn.common;

/**
 * Something that holds resources until the test system is torn down.
 */
public interface Teardownable {

	/**
	 * Releases everything held; called once when the test system shuts down.
	 */
	public void tearDown();
}
