// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriCommunicationTE;

/**
 * Passes received messages, calls, replies, exceptions and adapter errors up to the test
 * executable.
 */
public interface TriCommunicationTE extends ITriCommunicationTE {
	void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriMessage receivedMessage);
	void triEnqueueCall(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList);
	void triEnqueueReply(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue);
	void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriException exc);
	void triSAErrorReq(String message);
}
