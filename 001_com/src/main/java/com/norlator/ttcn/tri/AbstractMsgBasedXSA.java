/*
 * Extended-interface counterpart of the message-based adapter, taking TCI Value and TciValueList
 * arguments where the plain interface takes TriMessage and TriAddress. The three xtriSend variants
 * are abstract. Map with parameters, unmap with parameters, and all call, reply and raise variants
 * return a TriStatusImpl built from an explanatory text. None of these defaults is final, unlike
 * those in AbstractMsgBasedSA, so a subclass may override any of them one at a time to add
 * support.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;

public abstract class AbstractMsgBasedXSA extends AbstractXSA implements IXSAPlugin {
	/**
	 * Default for mapping with parameters. Its text is fixed and does not name the class, unlike
	 * the procedure-based defaults further down. Override it when a port needs map-time
	 * configuration from paramList.
	 */
	@Override
	public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
		return new TriStatusImpl("xtriMapParam not implemented by default");
	}

	/**
	 * Same fixed-text default as xtriMapParam, returned without touching any state.
	 */
	@Override
	public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
		return new TriStatusImpl("xtriUnmapParam not implemented by default");
	}

	/**
	 * Address and message arrive as TCI Values rather than encoded TriMessage objects, so any
	 * encoding the transport needs has to happen in the subclass.
	 */
	@Override
	public abstract TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, Value message);

	@Override
	public abstract TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value message);

	@Override
	public abstract TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, Value message);

	/**
	 * Each procedure-based default from here on reports the operation name and
	 * getClass().getName(), e.g. "xtriCall: Not supported in class com.example.MyXSA".
	 */
	@Override
	public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList) {
		return new TriStatusImpl("xtriCall: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList) {
		return new TriStatusImpl("xtriCallBC: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList) {
		return new TriStatusImpl("xtriCallMC: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
		return new TriStatusImpl("xtriReply: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
		return new TriStatusImpl("xtriReplyBC: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
		return new TriStatusImpl("xtriReplyMC: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId, Value exc) {
		return new TriStatusImpl("xtriRaise: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {
		return new TriStatusImpl("xtriRaiseBC: Not supported in class " + getClass().getName());
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId, Value exc) {
		return new TriStatusImpl("xtriRaiseMC: Not supported in class " + getClass().getName());
	}
}
