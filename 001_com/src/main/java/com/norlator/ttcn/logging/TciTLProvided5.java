/*
 * Declares four more logging callbacks on top of TciTLProvided4, each starting with the same
 * nickname, loglevel, comment and index arguments before its event-specific data.
 */
package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;

public interface TciTLProvided5 extends TciTLProvided4 {

	/**
	 * Carries the function name, its input parameters, the return value and an errorbehavior
	 * string.
	 */
	void tliSLeave(String nickname, long loglevel, String comment, int index,
			TriComponentId componentId, QualifiedName funcName,
			TciParameterList inputParameters, Value returnValue,
			String errorbehavior);

	/**
	 * Takes both the tsi and system port ids, the input parameters, a TciStatus and the mapping
	 * parameters.
	 */
	void tliPMapParam(String nickname, long loglevel, String comment, int index,
			TriComponentId componentId, TriPortId tsiPortId,
			TriPortId systemPortId, TciParameterList inputParameters,
			TciStatus status, TriParameterList mappingParameters);

	/**
	 * Its parameter list matches tliPMapParam argument for argument.
	 */
	void tliPUnmapParam(String nickname, long loglevel, String comment, int index,
			TriComponentId componentId, TriPortId tsiPortId,
			TriPortId systemPortId, TciParameterList inputParameters,
			TciStatus status, TriParameterList mappingParameters);

	/**
	 * Names the source by taskId instead of componentId, with an int infoLevel beside the info
	 * text.
	 */
	void tliInfo(String nickname, long loglevel, String comment, int index,
			TriComponentId taskId, int infoLevel, String info);

}
