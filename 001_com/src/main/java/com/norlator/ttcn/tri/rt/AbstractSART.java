/*
 * Gives SA plugins built on AbstractBaseSA the realtime enqueue and error-report entry points by
 * forwarding each call, with every argument unchanged, to the TriCommunicationTERT returned by
 * getRB(). No state is kept, and the target is looked up again on each call. Outgoing
 * TriCommunicationSART operations not supplied by AbstractBaseSA are left to subclasses, since the
 * class is abstract.
 */
package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.AbstractBaseSA;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;

/**
 * A real-time extension for {@link AbstractBaseSA} that provides access to the
 * TRI communication realtime enqueue functions.
 * 
 * 
 */
public abstract class AbstractSART extends AbstractBaseSA implements TriCommunicationTERT, ISARTPlugin {

	public AbstractSART() {
	}

	/**
	 * Like the other enqueue methods, this passes the timestamp through as received, with no
	 * waiting or adjustment here, so the receiving side sees the time the subclass supplied.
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

	@Override
	public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
		getRB().getTriCommunicationTERT().triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue, timestamp);
	}

	/**
	 * The error text goes to the same TriCommunicationTERT as the enqueue calls.
	 */
	@Override
	public void triSAErrorReq(String message) {
		getRB().getTriCommunicationTERT().triSAErrorReq(message);
	}
}
