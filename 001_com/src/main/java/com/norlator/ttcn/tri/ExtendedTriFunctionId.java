package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriFunctionId;

/**
 * Adds moduleName to the TriFunctionId
 *
 */
public interface ExtendedTriFunctionId extends TriFunctionId {
	/**
	 * @return the name of the current module.
	 */
	String getModuleName();
}
