/*
 * Provides a fallback system adapter in which every reset, test case, map and send, call, reply or
 * raise operation ignores its arguments and returns a TriStatusImpl whose message names the
 * operation and the runtime class. Each message is built from getClass() rather than a fixed name,
 * so a subclass that overrides only some operations still reports its own class name for the rest.
 * No state is kept and no argument is read, so the methods may be called in any order and with
 * null arguments.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

/**
 * Default system adapter whose operations all report "not implemented".
 */
public class DefaultXSAPlugin extends AbstractXSA {

	/**
	 * Serialization version identifier; changing it breaks compatibility with instances serialized
	 * under the old value.
	 */
	private static final long serialVersionUID = -6771040121650287117L;

	@Override
	public TriStatus triSAReset() {
		// Reports the unsupported reset through the returned TriStatus rather than by throwing;
		// for a subclass the message ends with that subclass's fully qualified name.
		return new TriStatusImpl(
				"triSAReset: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus triExecuteTestcase(TriTestCaseId testCaseId,
			TriPortIdList tsiPorts) {
		// Neither the test case id nor the TSI port list is read, so even null arguments produce
		// this same status.
		return new TriStatusImpl(
				"triExecuteTestcase: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
		// Neither port id is read, and triUnmap below behaves the same way, so a subclass that
		// supports mapping has to override both methods.
		return new TriStatusImpl(
				"triMap: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
		return new TriStatusImpl(
				"triUnmap: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus triEndTestCase() {
		return new TriStatusImpl(
				"triEndTestCase: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
			Value sutAddress, Value sendMessage) {
		// The message-based send variants share one pattern: this form takes one SUT address, the
		// BC form takes none and the MC form takes a TciValueList of them, and all three ignore
		// their arguments.
		return new TriStatusImpl(
				"xtriSend: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId,
			TriPortId tsiPortId, Value sendMessage) {
		return new TriStatusImpl(
				"xtriSendBC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses, Value sendMessage) {
		return new TriStatusImpl(
				"xtriSendMC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
			Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList) {
		// The call, reply and raise groups repeat the same three-way split by address shape; the
		// signature id, parameter list, return value and exception value are never inspected.
		return new TriStatusImpl(
				"xtriCall: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList) {
		return new TriStatusImpl(
				"xtriCallBC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList) {
		return new TriStatusImpl(
				"xtriCallMC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue) {
		return new TriStatusImpl(
				"xtriReply: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue) {
		return new TriStatusImpl(
				"xtriReplyBC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			Value returnValue) {
		return new TriStatusImpl(
				"xtriReplyMC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			Value exc) {
		return new TriStatusImpl(
				"xtriRaise: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {
		return new TriStatusImpl(
				"xtriRaiseBC: not implemented by default in class "
						+ getClass().getName());
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, Value exc) {
		return new TriStatusImpl(
				"xtriRaiseMC: not implemented by default in class "
						+ getClass().getName());
	}

}
