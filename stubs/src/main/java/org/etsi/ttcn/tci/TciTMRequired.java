// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortIdList;

public interface TciTMRequired {
	void tciRootModule(TciModuleId moduleId);
	TciModuleParameterList tciGetModuleParameters(TciModuleId moduleId);
	TciTestCaseIdList tciGetTestCases();
	TciParameterTypeList tciGetTestCaseParameters(TciTestCaseId testCaseId);
	TriPortIdList tciGetTestCaseTSI(TciTestCaseId testCaseId);
	void tciStartTestCase(String testCaseId, TciParameterList parameterList);
	void tciStopTestCase();
	TriComponentId tciStartControl();
	void tciStopControl();
}
