/*
 * Extension hook returning a TestCaseParameterServer for the given RB argument.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tci.TestCaseParameterServer;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

public interface TestCaseParameterServerProvider {
  public TestCaseParameterServer getTestCaseParameterServer(RB p0);
}
