package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

/**
 * Registered through ManagementExtensions to supply module parameter values at run time. Lookup
 * uses the expected type and both names.
 */
public interface ModuleParameterServer {

	//returns the value of the given module parameter
	public Value getModuleParameter(Type expectedType, String AbsoluteName, String ModuleName);
	
}
