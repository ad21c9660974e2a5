// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri.rt;

import com.norlator.ttcn.tri.rt.ITriCommunicationSART;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;

/**
 * Timestamped extended adapter operations taking TCI values for send, call, reply and raise in
 * single, BC and MC forms, plus xtriConvert; unlike XTriCommunicationSA it declares no map or
 * unmap with parameters.
 */
public interface XTriCommunicationSART extends ITriCommunicationSART {
	TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, Value sendMessage, TriTimerDuration timestamp);
	TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value sendMessage, TriTimerDuration timestamp);
	TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, Value sendMessage, TriTimerDuration timestamp);
	TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);
	TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);
	TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);
	TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);
	TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);
	TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);
	TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp);
	TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp);
	TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp);
	Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis);
}
