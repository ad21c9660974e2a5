// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriCommunicationSA;

/**
 * Unlike the ETSI mapping, whose TriCommunicationSA extends no project type, this stub extends the
 * project's own ITriCommunicationSA, so members inherited from it are not declared here.
 */
public interface TriCommunicationSA extends ITriCommunicationSA {
	TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList);
	TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList);
	TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriMessage sendMessage);
	TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage);
	TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriMessage sendMessage);
	TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList);
	TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList);
	TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList);
	TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue);
	TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue);
	TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue);
	TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exc);
	TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc);
	TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc);
}
