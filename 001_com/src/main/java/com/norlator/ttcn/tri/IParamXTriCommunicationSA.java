/*
 * The same map and unmap pair as the TRI parameter variant, but the parameters arrive as a
 * TciParameterList of TCI values.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriStatus;

public interface IParamXTriCommunicationSA {
	public TriStatus xtriMapParam(TriPortId compPortId, TriPortId systemPortId, TciParameterList parameterList);

	public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId systemPortId, TciParameterList parameterList);
}
