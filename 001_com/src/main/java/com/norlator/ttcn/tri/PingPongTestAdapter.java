/*
 * Loopback test adapter: every outgoing message, call, reply or exception, in both the TRI and the
 * XTRI value forms, goes straight back to the matching enqueue method of the test executable
 * reached through the runtime blackboard rb. The same port, component and address are passed on,
 * so what a component sends arrives as if the SUT had answered it. Broadcast variants enqueue with
 * a null address, and multicast variants use the first address of the list. Each operation returns
 * TriStatusImpl.OK once the enqueue call returns. getCodec falls back to a BaseCodec when no codec
 * is found for the name.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.codec.base.BaseCodec;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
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

public class PingPongTestAdapter extends TestAdapter {

	/**
	 * Serialization version id; Java compares it with the one in a serialized adapter when the
	 * adapter is read back.
	 */
	private static final long serialVersionUID = -8493938018522148636L;

	/**
	 * Enqueues the message for the sending component on the same port, with the given SUT address
	 * passed unchanged, so the sent message returns as a received one.
	 */
	@Override
	public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriMessage message) {
		rb.getTriCommunicationTE().triEnqueueMsg(tsiPortId, sutAddress, componentId, message);
		return TriStatusImpl.OK;
	}

	/**
	 * Broadcast has no single address, so the looped-back message carries a null address.
	 */
	@Override
	public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage) {
		return triSend(componentId, tsiPortId, null, sendMessage);
	}

	/**
	 * Multicast loops back only once, using the first address; for example, list [a, b] enqueues
	 * one message with address a, and an empty list gives a null address.
	 */
	@Override
	public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses, TriMessage sendMessage) {
		return triSend(componentId, tsiPortId, firstAddress(addresses), sendMessage);
	}

	/**
	 * Loops the procedure call back as an incoming call with the same signature and parameter
	 * list.
	 */
	@Override
	public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList) {
		rb.getTriCommunicationTE().triEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList) {
		// Broadcast call: loops back once with a null address.
		return triCall(componentId, tsiPortId, null, signatureId, parameterList);
	}

	@Override
	public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList) {
		// Multicast call: loops back once with the first address, or null for an empty list.
		return triCall(componentId, tsiPortId, firstAddress(sutAddresses), signatureId, parameterList);
	}

	/**
	 * Loops the reply back with its parameters and return value unchanged.
	 */
	@Override
	public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
		rb.getTriCommunicationTE().triEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue);
		return TriStatusImpl.OK;
	}

	/**
	 * Multicast reply: loops back once with the first address, or null for an empty list.
	 */
	@Override
	public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
		return triReply(componentId, tsiPortId, firstAddress(sutAddresses), signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
		return triReply(componentId, tsiPortId, null, signatureId, parameterList, returnValue);
	}

	/**
	 * Loops the raised exception back as an incoming exception for the same signature.
	 */
	@Override
	public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exception) {
		rb.getTriCommunicationTE().triEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exception);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc) {
		return triRaise(componentId, tsiPortId, null, signatureId, exc);
	}

	@Override
	public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc) {
		return triRaise(componentId, tsiPortId, firstAddress(sutAddresses), signatureId, exc);
	}

	/**
	 * Value-based counterpart of triSend, using the XTRI enqueue; the address and message are
	 * passed on as TCI Values, with no encoding in this method.
	 */
	@Override
	public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, Value sendMessage) {
		rb.getXTriCommunicationTE().xtriEnqueueMsg(tsiPortId, sutAddress, componentId, sendMessage);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value sendMessage) {
		return xtriSend(componentId, tsiPortId, null, sendMessage);
	}

	/**
	 * Uses the TciValueList overload of firstAddress, so an empty list again gives a null address.
	 */
	@Override
	public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, Value sendMessage) {
		return xtriSend(componentId, tsiPortId, firstAddress(sutAddresses), sendMessage);
	}

	/**
	 * Loops the call back through the XTRI enqueue with TCI parameters.
	 */
	@Override
	public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList) {
		rb.getXTriCommunicationTE().xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList) {
		return xtriCall(componentId, tsiPortId, null, signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList) {
		return xtriCall(componentId, tsiPortId, firstAddress(sutAddresses), signatureId, parameterList);
	}

	/**
	 * Loops the reply back through the XTRI enqueue with the TCI return value.
	 */
	@Override
	public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
		rb.getXTriCommunicationTE().xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList,
				returnValue);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
		return xtriReply(componentId, tsiPortId, null, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
		return xtriReply(componentId, tsiPortId, firstAddress(sutAddresses), signatureId, parameterList, returnValue);
	}

	/**
	 * Loops the exception value back through the XTRI enqueue.
	 */
	@Override
	public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, Value exc) {
		rb.getXTriCommunicationTE().xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exc);
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {
		return xtriRaise(componentId, tsiPortId, null, signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, Value exc) {
		return xtriRaise(componentId, tsiPortId, firstAddress(sutAddresses), signatureId, exc);
	}

	/**
	 * Only delegates to the base adapter's conversion.
	 */
	@Override
	public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
		return super.xtriConvert(tsiPortId, value, typeHypothesis);
	}

	@Override
	public TciCDProvided getCodec(String encodingName) {
		// Null and empty names both select "BaseCodec".
		if (encodingName == null || encodingName.equals("")) {
			encodingName = "BaseCodec";
		}
		TciCDProvided result;
		// Any codec the base lookup returns is used as is; only a null result reaches the
		// fallbacks below.
		if ((result = super.getCodec(encodingName)) != null) {
			return result;
		} else if (encodingName.equals("BaseCodec")) {
			// Built on demand from rb and stored in codecs under "BaseCodec"; for example,
			// getCodec(null) on an adapter whose base lookup returns null creates the codec here.
			result = new BaseCodec(rb);
			codecs.put(encodingName, result);
		} else {
			// Any other unknown name is logged with the current time and component, then reported
			// as an error to test management, and null is returned.
			rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, rb.ComponentHolder.self(), 3, "Unknown decoding " + encodingName);
			rb.tciTMProvided.tciError("Unknown decoding " +encodingName);
		}
		return result;
	}

	/**
	 * Picks the first entry of a TRI address list, or null for an empty list; the TRI multicast
	 * variants use it.
	 */
	public TriAddress firstAddress(TriAddressList addrList) {
		return (addrList.size() > 0) ? addrList.get(0) : null;
	}

	/**
	 * TCI Value counterpart, used by the XTRI multicast variants.
	 */
	public Value firstAddress(TciValueList addrList) {
		return (addrList.size() > 0) ? addrList.get(0) : null;
	}
}
