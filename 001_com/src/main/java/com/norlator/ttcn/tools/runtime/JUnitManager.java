/*
 * Implements the test-management callbacks as no-ops, so control termination, errors, log
 * messages, and test case start and end are all ignored.
 */
package com.norlator.ttcn.tools.runtime;

import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;

public class JUnitManager implements TciTMProvided {

	@Override
	public void tciControlTerminated() {}

	@Override
	public void tciError( String message ) {}

	@Override
	public Value tciGetModulePar( TciModuleParameterId parameterId ) {
		// No module parameter values are supplied, and every lookup yields null.
		return null;
	}

	@Override
	public void tciLog( TriComponentId testComponentId, String message ) {}

	@Override
	public void tciTestCaseStarted( TciTestCaseId testCaseId, TciParameterList parameterList, Float timer ) {}

	@Override
	public void tciTestCaseTerminated( VerdictValue verdict, TciParameterList parameterList ) {}

}
