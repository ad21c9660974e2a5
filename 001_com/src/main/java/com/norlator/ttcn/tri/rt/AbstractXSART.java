/*
 * Splits extended SA plugins built on AbstractBaseXSA into two halves. The outgoing xtri send,
 * call, reply and raise operations each carry a timestamp, and subclasses must implement them. The
 * incoming enqueue and error-report calls are forwarded as is to the XTriCommunicationTERT
 * returned by getRB(). The forwarding methods keep no state and look the target up on every call.
 * On the incoming side, addresses, messages and exceptions are typed as Object, so whatever the
 * subclass passes goes through untouched.
 */
package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.AbstractBaseXSA;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;

/**
 * A real-time extension for {@link AbstractBaseXSA} that provides access to the
 * TRI communication realtime enqueue functions.
 * 
 * 
 */
public abstract class AbstractXSART extends AbstractBaseXSA implements IXSARTPlugin {

	public AbstractXSART() {
	}

	/**
	 * Redeclaring these inherited methods as abstract makes every concrete subclass implement all
	 * twelve, whether or not a supertype already has a body for them; each returns a TriStatus to
	 * its caller.
	 */
	@Override
	public abstract TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, Value sendMessage, TriTimerDuration timestamp);

	/**
	 * The BC forms take no address and the MC forms take a TciValueList of addresses; otherwise
	 * their arguments match the single-address form.
	 */
	@Override
	public abstract TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value sendMessage, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, Value sendMessage, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp);

	@Override
	public abstract TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp);

	/**
	 * The SUT address is forwarded as a plain Object with no conversion, along with the
	 * TciParameterList and the timestamp.
	 */
	public void xtriEnqueueCall(TriPortId tsiPortId, Object SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList, timestamp);
	}

	/**
	 * Both the address and the raised exception are untyped Objects here and reach the
	 * XTriCommunicationTERT exactly as given.
	 */
	public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, Object exception, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exception, timestamp);
	}

	public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, Object receivedMessage, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timestamp);
	}

	/**
	 * Unlike the other enqueue methods, the return value is typed as a TCI Value while the address
	 * stays an Object.
	 */
	public void xtriEnqueueReply(TriPortId tsiPortId, Object address, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue, timestamp);
	}

	/**
	 * Passes both the message and the cause object through unchanged.
	 */
	@Override
	public void xtriSAErrorReq(String message, Object cause) {
		getRB().getXTriCommunicationTERT().xtriSAErrorReq(message, cause);
	}

}
