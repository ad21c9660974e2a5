package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriStatus;

/**
 * Interface for external functions plugins.
 * Please do not use this interface directly. To implement own external functions please
 * implement the ExternalFunctionsDefinition interface.
 */
public interface ITriExternalFunctionPlugin extends ExternalFunctionsDefinition {
	/**
	 * The function result is passed back through returnValue, and the TriStatus reports the
	 * outcome of the call.
	 */
	public TriStatus triExternalFunction(TriFunctionId functionId, TriParameterList parameterList, TriParameter returnValue);

	public TriFunctionId[] getFunctionIdList();
}
