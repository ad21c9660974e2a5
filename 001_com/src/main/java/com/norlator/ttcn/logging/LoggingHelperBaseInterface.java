/*
 * Provides the current test case index for logging helpers.
 */
package com.norlator.ttcn.logging;

public interface LoggingHelperBaseInterface {

    public int getTestCaseIndex();

}
