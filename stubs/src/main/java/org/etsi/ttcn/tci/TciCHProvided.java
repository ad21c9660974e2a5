// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;

/**
 * The public TciCHProvided also declares tciExecuteTestCaseReq and tciResetReq, which this stub
 * leaves out, so a class that implements this stub compiles without them, while against the
 * library it must implement them too.
 */
public interface TciCHProvided {
	void tciSendConnected(TriPortId sender, TriComponentId receiver, Value sendMessage);
	void tciSendConnectedBC(TriPortId sender, Value sendMessage);
	void tciSendConnectedMC(TriPortId sender, TriComponentIdList receivers, Value sendMessage);
	void tciCallConnected(TriPortId sender, TriComponentId receiver, TriSignatureId signature, TciParameterList parameterList);
	void tciCallConnectedBC(TriPortId sender, TriSignatureId signature, TciParameterList parameterList);
	void tciCallConnectedMC(TriPortId sender, TriComponentIdList receivers, TriSignatureId signature, TciParameterList parameterList);
	void tciReplyConnected(TriPortId sender, TriComponentId receiver, TriSignatureId signature, TciParameterList parameterList, Value returnValue);
	void tciReplyConnectedBC(TriPortId sender, TriSignatureId signature, TciParameterList parameterList, Value returnValue);
	void tciReplyConnectedMC(TriPortId sender, TriComponentIdList receivers, TriSignatureId signature, TciParameterList parameterList, Value returnValue);
	void tciRaiseConnected(TriPortId sender, TriComponentId receiver, TriSignatureId signature, Value except);
	void tciRaiseConnectedBC(TriPortId sender, TriSignatureId signature, Value except);
	void tciRaiseConnectedMC(TriPortId sender, TriComponentIdList receivers, TriSignatureId signature, Value except);
	TriComponentId tciCreateTestComponentReq(int kind, Type componentType, String name);
	void tciStartTestComponentReq(TriComponentId component, TciBehaviourId behavior, TciParameterList parameterList);
	void tciStopTestComponentReq(TriComponentId component);
	void tciKillTestComponentReq(TriComponentId component);
	void tciConnectReq(TriPortId fromPort, TriPortId toPort);
	void tciDisconnectReq(TriPortId fromPort, TriPortId toPort);
	void tciMapReq(TriPortId fromPort, TriPortId toPort);
	void tciMapParamReq(TriPortId fromPort, TriPortId toPort, TciParameterList parameterList);
	void tciUnmapReq(TriPortId fromPort, TriPortId toPort);
	void tciUnmapParamReq(TriPortId fromPort, TriPortId toPort, TciParameterList parameterList);
	void tciTestComponentTerminatedReq(TriComponentId component, VerdictValue verdict);
	boolean tciTestComponentRunningReq(TriComponentId component);
	boolean tciTestComponentAliveReq(TriComponentId component);
	TriComponentId tciGetMTCReq();
}
