/*
 * Adds a timing gate to the default extended SA plugin for its TCI Value based operations. Each
 * timestamped xtri send, call, reply or raise first calls the platform PART's triWaitUntil with
 * its timestamp and component. It calls the untimestamped overload only when that returns TRI_OK.
 * The PART is taken from the realtime RB on first use and kept in a field. Incoming xtri enqueue
 * calls are not gated and pass straight to the RB's XTriCommunicationTERT.
 */
package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.DefaultXSAPlugin;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.rt.TriPlatformPART;

/**
 * The class <b>DefaultXSARTPlugin</b> implements a realtime extension for
 * {@link DefaultXSAPlugin} that applies the execution timestamp to the
 * underlying {@link TriPlatformPART}.
 * 
 */
public class DefaultXSARTPlugin extends DefaultXSAPlugin implements IXSARTPlugin {

	/**
	 * Fixed so serialized instances stay compatible while the class's serializable form stays the
	 * same.
	 */
	private static final long serialVersionUID = -6771040121650287117L;
	/**
	 * Cached PART, null until the first timed operation sets it and never reset afterwards.
	 */
	private TriPlatformPART platformPART;

	/**
	 * Returns the status from triWaitUntil as is; each timed operation compares it with TRI_OK
	 * itself.
	 */
	protected TriStatus handleTimestamp(TriComponentId componentId, TriTimerDuration timestamp) {
		// If getPlatformPART() yields null, the field stays null and the next line throws a
		// NullPointerException, so the lookup is retried on the next call.
		if (platformPART == null) {
			platformPART = getRB().getRealtimeRB().getPlatformPART();
		}
		// this is to be applied only on sending events
		TriStatus status = platformPART.triWaitUntil(timestamp, componentId);
		return status;
	}

	@Override
	public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, Value sendMessage, TriTimerDuration timestamp) {
		// For example, a status whose getStatus() differs from TRI_OK is handed back to the
		// caller, and the four-argument xtriSend is not called at all.
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Delegates to the overload without a timestamp, which is not declared in this class, so
		// an inherited or subclass implementation performs the send.
		return xtriSend(componentId, tsiPortId, sutAddress, sendMessage);
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value sendMessage, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Broadcast form: gated the same way, with no address passed on.
		return xtriSendBC(componentId, tsiPortId, sendMessage);
	}

	@Override
	public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, Value sendMessage, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// All addresses in the TciValueList go to one untimed call, so a failed wait sends to none
		// of them.
		return xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
	}

	@Override
	public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Call forms keep the TciParameterList as given.
		return xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return xtriCallBC(componentId, tsiPortId, signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Reply forms pass the parameter list and the Value return value on after the gate.
		return xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Raise forms forward the exception Value unchanged once the wait has returned TRI_OK.
		return xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
	}

	/**
	 * Received events take no wait: the address arrives as an Object and is forwarded with the
	 * other arguments to the XTriCommunicationTERT from getRB().
	 */
	public void xtriEnqueueCall(TriPortId tsiPortId, Object SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList, timestamp);
	}

	/**
	 * The exception and the address are both untyped Objects, passed through exactly as given.
	 */
	public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, TriSignatureId signatureId, Object exception, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exception, timestamp);
	}

	/**
	 * The message is an Object too, unlike the Value used by the outgoing send methods.
	 */
	public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId, Object receivedMessage, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timestamp);
	}

	/**
	 * The XTriCommunicationTERT is fetched from getRB() on every call; only platformPART is cached
	 * by this class.
	 */
	public void xtriEnqueueReply(TriPortId tsiPortId, Object address, TriComponentId componentId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
		getRB().getXTriCommunicationTERT().xtriEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue, timestamp);
	}

}
