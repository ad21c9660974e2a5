/*
 * Performs the same relaying for the TCI-value variants of the runtime interfaces, where
 * addresses, payloads and exceptions travel as Value, TciValueList or plain Object. Outgoing
 * xtriSend, xtriCall, xtriReply and xtriRaise calls go down to an XTriCommunicationSART, and
 * incoming xtriEnqueue calls go up to an XTriCommunicationTERT. Both targets start as null and are
 * set through the setters, the ITri-typed ones narrowing and delegating to the X-typed ones. With
 * a target missing, status-returning methods return an error status, void ones log through
 * tliInfo, and xtriConvert logs and returns null; lifecycle and mapping calls return OK locally.
 */
package com.norlator.ttcn.tri.rt;

import com.norlator.ttcn.tri.ITriCommunicationSA;
import com.norlator.ttcn.tri.ITriCommunicationTE;
import com.norlator.ttcn.tri.IXTRIPortFilter;
import com.norlator.ttcn.tri.TriStatusImpl;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

/**
 * Extends AbstractXSART, which supplies the tliInfo and currentTimestamp calls used whenever a
 * target is missing.
 */
public class XPortFilterRT extends AbstractXSART implements XTriCommunicationTERT, IXTRIPortFilter {
	private static final long serialVersionUID = -4348840988085540495L;
	/**
	 * Upward target for the xtriEnqueue methods; null until set, and read afresh on every call.
	 */
	private XTriCommunicationTERT communicationTE;
	/**
	 * Downward target for all outgoing xtri operations and for xtriConvert; while null, those
	 * methods return an error status or null.
	 */
	private XTriCommunicationSART communicationSA;

	/**
	 * Narrows to XTriCommunicationTERT and routes to setCommunicationXTE; a plain TRI test
	 * executable without the X interface throws ClassCastException here, and null clears the
	 * field.
	 */
	@Override
	public void setCommunicationTE(ITriCommunicationTE communicationTE) {
		this.setCommunicationXTE((XTriCommunicationTERT) communicationTE);
	}

	/**
	 * Narrows to XTriCommunicationSART; a non-X adapter throws ClassCastException, and null resets
	 * the target so outgoing calls report it as unset.
	 */
	@Override
	public void setCommunicationSA(ITriCommunicationSA communicationSA) {
		this.setCommunicationXSA((XTriCommunicationSART) communicationSA);
	}

	/**
	 * Stores the reference as given; a later call replaces the target for every following enqueue.
	 */
	public void setCommunicationXTE(XTriCommunicationTERT communicationTE) {
		this.communicationTE = communicationTE;
	}

	public XTriCommunicationTERT getCommunicationXTE() {
		return communicationTE;
	}

	public void setCommunicationXSA(XTriCommunicationSART communicationSA) {
		this.communicationSA = communicationSA;
	}

	public XTriCommunicationSART getCommunicationXSA() {
		return communicationSA;
	}

	/**
	 * Answers with the shared OK status and forwards nothing; the execute, map, unmap and
	 * end-of-testcase methods below do the same.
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
	 * The TCI parameter list is ignored, so parameterised mapping succeeds exactly like triMap
	 * without reaching the adapter; xtriUnmapParam behaves the same way.
	 */
	@Override
	public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus triEndTestCase() {
		return TriStatusImpl.OK;
	}

	@Override
	public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, Value sendMessage,
			TriTimerDuration timeout) {
		// Checked on every call, so use before setup yields an error status rather than an
		// exception; the adapter's status is returned unchanged, and each send, call, reply and
		// raise variant below repeats this pattern.
		if (communicationSA != null)
			return communicationSA.xtriSend(componentId, tsiPortId, sutAddress, sendMessage, timeout);
		// A fresh status object carries the error text, unlike the shared OK instance returned by
		// the lifecycle methods.
		return new TriStatusImpl("xtriSend: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value sendMessage,
			TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriSendBC(componentId, tsiPortId, sendMessage, timeout);
		return new TriStatusImpl("xtriSendBC: XTriCommunicationSA was not set!");
	}

	/**
	 * The multicast form takes its addresses as one TciValueList and passes it through whole;
	 * nothing is split or checked here.
	 */
	@Override
	public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
			Value sendMessage, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage, timeout);
		return new TriStatusImpl("xtriSendMC: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
			TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timeout);
		return new TriStatusImpl("xtriCall: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriCallBC(componentId, tsiPortId, signatureId, parameterList, timeout);
		return new TriStatusImpl("xtriCallBC: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timeout);
		return new TriStatusImpl("xtriCallMC: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
			TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue,
					timeout);
		return new TriStatusImpl("xtriReply: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timeout);
		return new TriStatusImpl("xtriReplyBC: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList,
					returnValue, timeout);
		return new TriStatusImpl("xtriReplyMC: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
			TriSignatureId signatureId, Value exc, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc, timeout);
		return new TriStatusImpl("xtriRaise: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, Value exc,
			TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriRaiseBC(componentId, tsiPortId, signatureId, exc, timeout);
		return new TriStatusImpl("xtriRaiseBC: XTriCommunicationSA was not set!");
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, Value exc, TriTimerDuration timeout) {
		if (communicationSA != null)
			return communicationSA.xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc, timeout);
		return new TriStatusImpl("xtriRaiseMC: XTriCommunicationSA was not set!");
	}

	@Override
	public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId,
			Object receivedMessage, TriTimerDuration timeout) {
		// The address and message arrive as plain Object and are handed up untouched; no
		// conversion to Value happens here.
		if (communicationTE != null)
			communicationTE.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3, "xtriEnqueueMsg: XTriCommunicationTE was not set!");
	}

	@Override
	public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId,
			TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timeout) {
		if (communicationTE != null)
			communicationTE.xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList, timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3, "xtriEnqueueCall: XTriCommunicationTE was not set!");
	}

	@Override
	public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId,
			TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timeout) {
		// The reply keeps its parameter list and return value in the order received, so the test
		// executable sees them exactly as the adapter delivered them.
		if (communicationTE != null)
			communicationTE.xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue,
					timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3,
					"xtriEnqueueReply: XTriCommunicationTE was not set!");
	}

	@Override
	public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress, TriComponentId componentId,
			TriSignatureId signatureId, Object exc, TriTimerDuration timeout) {
		if (communicationTE != null)
			communicationTE.xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exc, timeout);
		else
			tliInfo("", currentTimestamp(), "", -1, componentId, 3,
					"xtriEnqueueException: XTriCommunicationTE was not set!");
	}

	@Override
	public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
		// Conversion is delegated to the adapter, which receives the port, the raw value and the
		// type hypothesis unchanged and whose result is returned as is.
		if (communicationSA != null)
			return communicationSA.xtriConvert(tsiPortId, value, typeHypothesis);
		// No component id reaches this method, so null is logged in its place; the null return
		// that follows is what callers receive whenever the adapter is unset.
		tliInfo("", currentTimestamp(), "", -1, null, 3, "xtriConvert: XTriCommunicationSA was not set!");
		return null;
	}
}
