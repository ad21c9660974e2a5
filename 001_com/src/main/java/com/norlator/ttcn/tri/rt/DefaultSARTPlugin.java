/*
 * Makes the default SA plugin time-aware. Each timestamped send, call, reply or raise first calls
 * the platform PART's triWaitUntil with that timestamp and component. Only if the result is TRI_OK
 * does it call the matching untimestamped overload; any other status is returned to the caller and
 * the event is not passed on. The PART is fetched from the realtime RB on first use and cached in
 * a field. Incoming enqueue calls skip the wait and go straight to the RB's TriCommunicationTERT
 * with the timestamp as received.
 */
package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.DefaultSAPlugin;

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
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.TriPlatformPART;

/**
 * The class <b>DefaultSARTPlugin</b> implements a realtime extension for
 * {@link DefaultSAPlugin} that applies the execution timestamp to the
 * underlying {@link TriPlatformPART}.
 * 
 */
public class DefaultSARTPlugin extends DefaultSAPlugin implements TriCommunicationTERT, ISARTPlugin {

	/**
	 * Fixed so that a serialized instance stays readable while the class's serializable form does
	 * not change.
	 */
	private static final long serialVersionUID = -616805234207266375L;

	/**
	 * Null until the first timed operation. handleTimestamp sets it once and never clears it, so
	 * every later call reuses the same PART.
	 */
	private TriPlatformPART platformPART;

	/**
	 * Shared gate for all twelve timed outgoing operations. It returns the status from
	 * triWaitUntil unchanged and leaves the TRI_OK check to each caller.
	 */
	protected TriStatus handleTimestamp(TriComponentId componentId, TriTimerDuration timestamp) {
		// Lazy lookup through getRB().getRealtimeRB(). If that yields null, the triWaitUntil call
		// below throws a NullPointerException and the field stays null for the next attempt.
		if (platformPART == null) {
			platformPART = getRB().getRealtimeRB().getPlatformPART();
		}
		// this is to be applied only on sending events
		TriStatus status = platformPART.triWaitUntil(timestamp, componentId);
		return status;
	}

	@Override
	public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
		// The wait result decides the outcome. For example, if triWaitUntil returns a status whose
		// getStatus() is not TRI_OK, that status object is returned and triCall below is never
		// reached.
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Calls the overload without a timestamp, which this class does not declare, so an
		// inherited or subclass implementation does the actual call and the timestamp is dropped.
		return triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
	}

	@Override
	public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Broadcast form: same gate, and no address is passed on to the untimed overload.
		return triCallBC(componentId, tsiPortId, signatureId, parameterList);
	}

	@Override
	public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// The whole address list goes to the untimed overload in one call, so a single failed wait
		// means none of the addresses receive the call.
		return triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
	}

	@Override
	public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Raise forms forward the TriException object unchanged after the same gate.
		return triRaise(componentId, tsiPortId, sutAddress, signatureId, exception);
	}

	@Override
	public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return triRaiseBC(componentId, tsiPortId, signatureId, exc);
	}

	@Override
	public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
	}

	@Override
	public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Reply forms pass both the parameter list and the return value through after the gate.
		return triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return triReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address, TriMessage sendMessage, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		// Send forms follow the same order as calls, replies and raises: wait first, then check
		// the status.
		return triSend(componentId, tsiPortId, address, sendMessage);
	}

	@Override
	public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return triSendBC(componentId, tsiPortId, sendMessage);
	}

	@Override
	public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses, TriMessage sendMessage, TriTimerDuration timestamp) {
		TriStatus status = handleTimestamp(componentId, timestamp);
		if (status.getStatus() != TriStatus.TRI_OK)
			return status;
		return triSendMC(componentId, tsiPortId, addresses, sendMessage);
	}

	/**
	 * There is no triWaitUntil here: enqueue methods handle received events, which go straight to
	 * the RB's TriCommunicationTERT with the timestamp as given.
	 */
	@Override
	public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
		getRB().getTriCommunicationTERT().triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList, timestamp);
	}

	@Override
	public void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp) {
		getRB().getTriCommunicationTERT().triEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exception, timestamp);
	}

	@Override
	public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId, TriMessage receivedMessage, TriTimerDuration timestamp) {
		getRB().getTriCommunicationTERT().triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timestamp);
	}

	/**
	 * Like the other enqueue methods, this fetches the TriCommunicationTERT anew on each call
	 * rather than caching it the way platformPART is cached.
	 */
	@Override
	public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
		getRB().getTriCommunicationTERT().triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue, timestamp);
	}

}
