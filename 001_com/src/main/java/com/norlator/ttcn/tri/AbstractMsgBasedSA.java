/*
 * Base for a system adapter that handles only message-based communication. The three send variants
 * stay abstract for subclasses: to one SUT address, broadcast (BC) and multicast (MC). Every
 * procedure-based operation is final and does nothing but return a TriStatusImpl built from a
 * text. These are call, raise and reply, each in single, BC and MC form. The text names the
 * operation and the runtime class from getClass().getName(), so a subclass instance yields, for
 * example, "triCall: Not supported in class com.example.MySA".
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;

public abstract class AbstractMsgBasedSA extends AbstractSA {
	/**
	 * Send to one address, broadcast and multicast are the only operations this class leaves
	 * abstract, so each concrete adapter decides how a message reaches the SUT.
	 */
	@Override
	public abstract TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriMessage message);
	@Override
	public abstract TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage message);
	@Override
	public abstract TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriMessage message);
	
	/**
	 * This method and every procedure-based method below are final, so a message-only adapter
	 * cannot override them. Each builds its status from the operation name plus the runtime class
	 * name without contacting the SUT.
	 */
	@Override
	public final TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList) {
		return new TriStatusImpl("triCall: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList) {
		return new TriStatusImpl("triCallBC: Not supported in class " + getClass().getName());		
	}

	@Override
	public final TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList) {
		return new TriStatusImpl("triCallMC: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exception) {
		return new TriStatusImpl("triRaise: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc) {
		return new TriStatusImpl("triRaiseBC: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc) {
		return new TriStatusImpl("triRaiseMC: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
		return new TriStatusImpl("triReply: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
		return new TriStatusImpl("triReplyBC: Not supported in class " + getClass().getName());
	}

	@Override
	public final TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
		return new TriStatusImpl("triReplyMC: Not supported in class " + getClass().getName());
	}
}
