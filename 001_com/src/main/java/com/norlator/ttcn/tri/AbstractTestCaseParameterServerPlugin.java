/*
 * Joins AbstractValuePlugin's value helpers with the TestCaseParameterServer interface for
 * subclasses.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.TestCaseParameterServer;

public abstract class AbstractTestCaseParameterServerPlugin extends AbstractValuePlugin
    implements TestCaseParameterServer {

}
