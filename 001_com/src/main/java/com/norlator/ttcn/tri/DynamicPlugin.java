package com.norlator.ttcn.tri;

import java.util.List;

import org.etsi.ttcn.tci.Value;

/**
 * Dynamic Plugin implementations receive updated values for test adapter
 * parameters.
 */
public interface DynamicPlugin {
	/**
	 * Receives the affected parameter ids together with their old and updated values.
	 */
	void updateTestAdapterParameters(List<TAParameterId> parameterIds,
			List<Value> oldValues, List<Value> updatedValues);
}
