/*
 * Callback for code that is told when a test case starts, with its parameters and timer value, and
 * when it ends, with its verdict.
 */
package com.norlator.ttcn.rmi;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.VerdictValue;

public interface TestcaseListener {

  public void tciTestCaseStarted(TciTestCaseId testCaseId,
    TciParameterList parameterList, Float timer);

  public void tciTestCaseTerminated(VerdictValue verdict,
    TciParameterList parameterList);

}
