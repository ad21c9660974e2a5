// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri.rt;

import com.norlator.ttcn.tri.rt.ITriCommunicationTERT;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriTimerDuration;

/**
 * Timestamped enqueue callbacks taking plain objects for addresses, messages and exceptions; the
 * error report carries a cause but no timestamp.
 */
public interface XTriCommunicationTERT extends ITriCommunicationTERT {
	void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, Object receivedMessage, TriTimerDuration timestamp);
	void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);
	void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);
	void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, Object exc, TriTimerDuration timestamp);
	void xtriSAErrorReq(String message, Object cause);
}
