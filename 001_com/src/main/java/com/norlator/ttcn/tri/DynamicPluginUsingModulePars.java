package com.norlator.ttcn.tri;

import java.util.List;

import org.etsi.ttcn.tci.Value;

/**
 * Dynamic Plugin implementations receive updated values for module
 * parameters.
 */
public interface DynamicPluginUsingModulePars { 
	/**
	 * Same contract as DynamicPlugin, but parameters are named by plain strings.
	 */
	void updateModuleParameters(List<String> parameterNames,
			List<Value> oldValues, List<Value> updatedValues);
}
