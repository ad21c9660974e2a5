// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;

public interface TciCHRequired {
	void tciEnqueueMsgConnected(TriPortId sender, TriComponentId receiver, Value receivedMessage);
	void tciEnqueueCallConnected(TriPortId sender, TriComponentId receiver, TriSignatureId signature, TciParameterList parameterList);
	void tciEnqueueReplyConnected(TriPortId sender, TriComponentId receiver, TriSignatureId signature, TciParameterList parameterList, Value returnValue);
	void tciEnqueueRaiseConnected(TriPortId sender, TriComponentId receiver, TriSignatureId signature, Value except);
	TriComponentId tciCreateTestComponent(int kind, Type componentType);
	TriComponentId tciCreateTestComponent(int kind, Type componentType, String name);
	TriComponentId tciCreateNamedTestComponent(int kind, Type componentType, String name);
	void tciStartTestComponent(TriComponentId component, TciBehaviourId behavior, TciParameterList parameterList);
	void tciStopTestComponent(TriComponentId component);
	void tciKillTestComponent(TriComponentId component);
	void tciConnect(TriPortId fromPort, TriPortId toPort);
	void tciDisconnect(TriPortId fromPort, TriPortId toPort);
	void tciMap(TriPortId fromPort, TriPortId toPort);
	void tciMapParam(TriPortId fromPort, TriPortId toPort, TciParameterList parameterList);
	void tciUnmap(TriPortId fromPort, TriPortId toPort);
	void tciUnmapParam(TriPortId fromPort, TriPortId toPort, TciParameterList parameterList);
	void tciTestComponentTerminated(TriComponentId component, VerdictValue verdict);
	boolean tciTestComponentRunning(TriComponentId component);
	boolean tciTestComponentDone(TriComponentId component);
	boolean tciTestComponentAlive(TriComponentId component);
	boolean tciTestComponentKilled(TriComponentId component);
	TriComponentId tciGetMTC();
	void tciExecuteTestCase(TciTestCaseId testCaseId, TriPortIdList tsiPortList);
	void tciReset();
}
