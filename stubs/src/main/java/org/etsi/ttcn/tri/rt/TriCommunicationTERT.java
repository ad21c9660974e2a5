// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri.rt;

import com.norlator.ttcn.tri.rt.ITriCommunicationTERT;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriTimerDuration;

/**
 * Real-time enqueue callbacks: each received message, call, reply or exception carries a
 * TriTimerDuration timestamp, while the error report does not.
 */
public interface TriCommunicationTERT extends ITriCommunicationTERT {
	void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriMessage receivedMessage, TriTimerDuration timestamp);
	void triEnqueueCall(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp);
	void triEnqueueReply(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp);
	void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp);
	void triSAErrorReq(String message);
}
