/*
 * Supplies a fallback for every SA operation of the TRI interface: each one ignores its arguments
 * and returns a TriStatusImpl built from a message naming the operation and the runtime class.
 * Because getClass() is used, the message names the concrete subclass. For a subclass p.MySA that
 * does not override triMap, the status text is "triMap: not implemented by default in class
 * p.MySA".
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriActionTemplate;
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

/**
 * Default SA plugin whose TRI operations all return an error status stating
 * that they are not implemented; subclasses override the operations they
 * support.
 */
public class DefaultSAPlugin extends AbstractSA {

	/**
	 * Keeps the serialized form's version identifier stable across recompiles of this class.
	 */
	private static final long serialVersionUID = -616805234207266375L;

	/**
	 * Procedure call towards one SUT address; the default sends nothing, so a caller sees only the
	 * returned status.
	 */
	@Override
	public TriStatus triCall(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriAddress sutAddress, final TriSignatureId signatureId, final TriParameterList parameterList) {
		// must have been implemented
		return new TriStatusImpl("triCall: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Broadcast form of triCall, taking no SUT address; the message differs only in the operation
	 * name.
	 */
	@Override
	public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList) {
		// must have been implemented
		return new TriStatusImpl("triCallBC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Multicast form of triCall, addressed to a list of SUT addresses.
	 */
	@Override
	public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList) {
		// must have been implemented
		return new TriStatusImpl("triCallMC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * End-of-test-case hook; the default changes no adapter state.
	 */
	@Override
	public TriStatus triEndTestCase() {
		// must have been implemented
		return new TriStatusImpl("triEndTestCase: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Start-of-test-case hook receiving the test case id and the TSI ports; the default ignores
	 * both.
	 */
	@Override
	public TriStatus triExecuteTestcase(TriTestCaseId testCaseId, TriPortIdList tsiPorts) {
		// must have been implemented
		return new TriStatusImpl("triExecuteTestcase: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Mapping of a component port to a TSI port; unmapping is defaulted the same way in triUnmap.
	 */
	@Override
	public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
		// must have been implemented
		return new TriStatusImpl("triMap: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Raises an exception towards one SUT address for a called signature.
	 */
	@Override
	public TriStatus triRaise(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriAddress sutAddress, final TriSignatureId signatureId, final TriException exception) {
		// must have been implemented
		return new TriStatusImpl("triRaise: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Broadcast form of triRaise, without a SUT address.
	 */
	@Override
	public TriStatus triRaiseBC(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriSignatureId signatureId, final TriException exc) {
		// must have been implemented
		return new TriStatusImpl("triRaiseBC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Multicast form of triRaise over an address list.
	 */
	@Override
	public TriStatus triRaiseMC(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriAddressList sutAddresses, final TriSignatureId signatureId, final TriException exc) {
		// must have been implemented
		return new TriStatusImpl("triRaiseMC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Reply carrying parameters and a return value to one SUT address.
	 */
	@Override
	public TriStatus triReply(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriAddress sutAddress, final TriSignatureId signatureId, final TriParameterList parameterList,
			final TriParameter returnValue) {
		// must have been implemented
		return new TriStatusImpl("triReply: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Broadcast form of triReply.
	 */
	@Override
	public TriStatus triReplyBC(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriSignatureId signatureId, final TriParameterList parameterList, final TriParameter returnValue) {
		// must have been implemented
		return new TriStatusImpl("triReplyBC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Multicast form of triReply.
	 */
	@Override
	public TriStatus triReplyMC(final TriComponentId componentId, final TriPortId tsiPortId,
			final TriAddressList sutAddresses, final TriSignatureId signatureId, final TriParameterList parameterList,
			final TriParameter returnValue) {
		// must have been implemented
		return new TriStatusImpl("triReplyMC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * SA reset; the default changes no state.
	 */
	@Override
	public TriStatus triSAReset() {
		// must have been implemented
		return new TriStatusImpl("triSAReset: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Message send to one SUT address; the encoded message is not inspected.
	 */
	@Override
	public TriStatus triSend(final TriComponentId componentId, final TriPortId tsiPortId, final TriAddress address,
			final TriMessage sendMessage) {
		// must have been implemented
		return new TriStatusImpl("triSend: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Broadcast form of triSend.
	 */
	@Override
	public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage) {
		// must have been implemented
		return new TriStatusImpl("triSendBC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Multicast form of triSend over an address list.
	 */
	@Override
	public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses,
			TriMessage sendMessage) {
		// must have been implemented
		return new TriStatusImpl("triSendMC: not implemented by default in class " + getClass().getName());
	}

	/**
	 * SUT action given as free text; the description is not logged or used.
	 */
	@Override
	public TriStatus triSutActionInformal(String description) {
		// must have been implemented
		return new TriStatusImpl("triSutActionInformal: not implemented by default in class " + getClass().getName());
	}

	/**
	 * SUT action given as a template value.
	 */
	@Override
	public TriStatus triSutActionTemplate(TriActionTemplate templateValue) {
		// must have been implemented
		return new TriStatusImpl("triSutActionTemplate: not implemented by default in class " + getClass().getName());
	}

	/**
	 * Reverse of triMap; like every default here, it builds a new status object on each call.
	 */
	@Override
	public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
		// must have been implemented
		return new TriStatusImpl("triUnmap: not implemented by default in class " + getClass().getName());
	}
}
