package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriStatus;

/**
 * Interface for external functions plugins.
 * Please do not use this interface directly. To implement own external functions please
 * implement the ExternalFunctionsDefinition interface.
 */
public interface IXTriExternalFunctionPlugin extends ExternalFunctionsDefinition {
	/**
	 * The function result is written into returnValue, and the TriStatus reports the outcome of
	 * the call.
	 */
	public TriStatus xtriExternalFunction(TriFunctionId functionId, TciParameterList parameterList, Value returnValue);

	public TriFunctionId[] getFunctionIdList();
}
