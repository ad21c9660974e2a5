/*
 * Relays TRI traffic between a test executable and a system adapter: every outgoing send, call,
 * raise and reply goes down to a TriCommunicationSART, and every incoming enqueue goes back up to
 * a TriCommunicationTERT. Both targets live in fields that start as null and are filled through
 * the setters, so they must be set before traffic flows. The setters that take the generic ITri
 * types narrow their argument and delegate to the typed setters. When the matching target is
 * missing, outgoing operations return an error status and incoming ones, which return nothing, log
 * through tliInfo; lifecycle and mapping calls are answered locally with OK.
 */
package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.ITRIPortFilter;
import com.norlator.ttcn.tri.ITriCommunicationSA;
import com.norlator.ttcn.tri.ITriCommunicationTE;
import com.norlator.ttcn.tri.TriStatusImpl;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;

/**
 * Extends AbstractSART, which supplies the tliInfo and currentTimestamp calls used on the incoming
 * path when no test executable has been set.
 */
public class PortFilterRT extends AbstractSART implements TriCommunicationSART, ITRIPortFilter {
	private static final long serialVersionUID = -4348840988085540495L;
	/**
	 * Upward target for incoming messages, calls, replies and exceptions; null until a setter
	 * runs, and each triEnqueue method reads it at call time, so it can be swapped or cleared
	 * between calls.
	 */
	private TriCommunicationTERT communicationTE;
	/**
	 * Downward target for every triSend, triCall, triRaise and triReply variant; while it is null
	 * those methods return an error status that names the operation.
	 */
	private TriCommunicationSART communicationSA;

	/**
	 * Narrows the generic handle to TriCommunicationTERT; an object of another type throws
	 * ClassCastException here, while null passes the cast and clears the field.
	 */
	@Override
	public void setCommunicationTE(ITriCommunicationTE communicationTE) {
		this.setCommunicationTE((TriCommunicationTERT) communicationTE);
	}

	/**
	 * Same narrowing for the adapter side: a non-TriCommunicationSART argument throws
	 * ClassCastException, and null resets the target so outgoing calls report it as unset.
	 */
	@Override
	public void setCommunicationSA(ITriCommunicationSA communicationSA) {
		this.setCommunicationSA((TriCommunicationSART) communicationSA);
	}

	/**
	 * Stores the reference as given; calling it again replaces the target for all later enqueue
	 * calls because none of them cache it.
	 */
	public void setCommunicationTE(TriCommunicationTERT communicationTE) {
		this.communicationTE = communicationTE;
	}

	public TriCommunicationTERT getCommunicationTE() {
		return communicationTE;
	}

	public void setCommunicationSA(TriCommunicationSART communicationSA) {
		this.communicationSA = communicationSA;
	}

	public TriCommunicationSART getCommunicationSA() {
		return communicationSA;
	}

	/**
	 * Returns the shared OK status without touching either target, so a reset is not passed
	 * downstream; the execute, map, unmap and end-of-testcase methods below behave the same way.
	 */
	@Override
	public TriStatus triSAReset() {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triExecuteTestcase(TriTestCaseId testCaseId, TriPortIdList tsiPorts) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
		return TriStatusImpl.OK;
	}

	/**
	 * The parameter list is ignored, so mapping with parameters succeeds exactly like a plain
	 * triMap and never reaches the adapter.
	 */
	@Override
	public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triEndTestCase() {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address,
			TriMessage sendMessage, TriTimerDuration timeout) {
		// The null check runs on every call, so a filter used before setup reports the problem as
		// a status instead of throwing; the adapter's own status, success or failure, is returned
		// unchanged. The broadcast, multicast, call, raise and reply variants below follow this
		// same pattern.
		if (communicationSA != null)
			return communicationSA.triSend(componentId, tsiPortId, address, sendMessage, timeout);
		// A new status object is built from the error text on each failure, unlike the single
		// shared OK instance returned by the lifecycle methods.
		return new TriStatusImpl("triSend: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage,
			TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triSendBC(componentId, tsiPortId, sendMessage, timeout);
		return new TriStatusImpl("triSendBC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses,
			TriMessage sendMessage, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triSendMC(componentId, tsiPortId, addresses, sendMessage, timeout);
		return new TriStatusImpl("triSendMC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
			TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timeout);
		return new TriStatusImpl("triCall: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triCallBC(componentId, tsiPortId, signatureId, parameterList, timeout);
		return new TriStatusImpl("triCallBC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timeout);
		return new TriStatusImpl("triCallMC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
			TriSignatureId signatureId, TriException exception, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triRaise(componentId, tsiPortId, sutAddress, signatureId, exception, timeout);
		return new TriStatusImpl("triRaise: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
			TriException exc, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triRaiseBC(componentId, tsiPortId, signatureId, exc, timeout);
		return new TriStatusImpl("triRaiseBC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriException exc, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc, timeout);
		return new TriStatusImpl("triRaiseMC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
			TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
			TriTimerDuration timeout) {
		// Arguments are passed through in the order received, with returnValue between
		// parameterList and timeout, matching the adapter's triReply signature.
		if (communicationSA != null)
			return communicationSA.triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue,
					timeout);
		return new TriStatusImpl("triReply: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timeout);
		return new TriStatusImpl("triReplyBC: TriCommunicationSA was not set!");
	}

	@Override
	public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
			TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.triReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList,
					returnValue, timeout);
		return new TriStatusImpl("triReplyMC: TriCommunicationSA was not set!");
	}

	@Override
	public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId,
			TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timeout) {
		// An enqueue cannot return a status, so a missing test executable is only recorded through
		// tliInfo and the incoming call goes nowhere; componentId is handed to the log so the
		// entry names the affected component.
		if (communicationTE != null)
			communicationTE.triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList, timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3,
					"triEnqueueCall: TriCommunicationTE was not set!");
	}

	@Override
	public void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
			TriSignatureId signatureId, TriException exception, TriTimerDuration timeout) {
		if (communicationTE != null)
			communicationTE.triEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exception, timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3,
					"triEnqueueException: TriCommunicationTE was not set!");
	}

	@Override
	public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
			TriMessage receivedMessage, TriTimerDuration timeout) {
		// Same fallback as the other enqueue methods: with no test executable set, the received
		// message is logged as undeliverable rather than queued.
		if (communicationTE != null)
			communicationTE.triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3, "triEnqueueMsg: TriCommunicationTE was not set!");
	}

	@Override
	public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId,
			TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
			TriTimerDuration timeout) {
		if (communicationTE != null)
			communicationTE.triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue,
					timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3,
					"triEnqueueReply: TriCommunicationTE was not set!");
	}
}
