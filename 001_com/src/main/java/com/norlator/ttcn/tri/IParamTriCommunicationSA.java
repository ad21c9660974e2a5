/*
 * Map and unmap operations that also carry a TriParameterList, for SA components that take extra
 * parameters when ports are mapped.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriStatus;

public interface IParamTriCommunicationSA {
	public TriStatus triMapParam(TriPortId compPortId, TriPortId systemPortId, TriParameterList parameterList);

	public TriStatus triUnmapParam(TriPortId compPortId, TriPortId systemPortId, TriParameterList parameterList);
}
