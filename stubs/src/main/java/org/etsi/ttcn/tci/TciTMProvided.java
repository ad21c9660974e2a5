// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import org.etsi.ttcn.tri.TriComponentId;

public interface TciTMProvided {
	void tciTestCaseStarted(TciTestCaseId testCaseId, TciParameterList parameterList, Float timer);
	void tciTestCaseTerminated(VerdictValue verdict, TciParameterList parameterList);
	void tciControlTerminated();
	Value tciGetModulePar(TciModuleParameterId parameterId);
	void tciLog(TriComponentId testComponentId, String message);
	void tciError(String message);
}
