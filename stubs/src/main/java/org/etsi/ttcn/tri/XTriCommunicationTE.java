// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriCommunicationTE;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;

/**
 * Hands received messages, calls, replies and exceptions to the executor as plain objects, and
 * reports errors with a cause.
 */
public interface XTriCommunicationTE extends ITriCommunicationTE {
	void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, Object receivedMessage);
	void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList);
	void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue);
	void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, Object exc);
	void xtriSAErrorReq(String message, Object cause);
}
