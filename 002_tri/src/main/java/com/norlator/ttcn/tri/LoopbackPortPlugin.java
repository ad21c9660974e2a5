/*
 * Stands in for a system under test by answering procedure calls locally. triCall picks a fixed
 * byte reply from the signature name and enqueues it straight back to the test executable through
 * the RB's communication interface, so setRB must be called before any call arrives. Mapping,
 * reset and test case start and end do nothing but return a new status object, while broadcast,
 * multicast, raise and reply operations return null.
 */
package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

public class LoopbackPortPlugin extends AbstractProcBasedSA {

	private static final long serialVersionUID = 133155287351574931L;
	/**
	 * Set only through setRB and read only in triCall; it stays null until setRB is called.
	 */
	private RB rb;

	public void setRB(RB rb) {
		this.rb = rb;
	}

	@Override
	public TriStatus triExecuteTestcase(TriTestCaseId arg0,
			org.etsi.ttcn.tri.TriPortIdList arg1) {
		return new TriStatusImpl();
	}

	@Override
	public TriStatus triMap(TriPortId arg0, TriPortId arg1) {
		return new TriStatusImpl();
	}

	@Override
	public TriStatus triSAReset() {
		return new TriStatusImpl();
	}

	// Answers the call at once with a fixed reply chosen by signature name.
	@Override
	public TriStatus triCall(TriComponentId containingTC, TriPortId tsiPortId,
			TriAddress destinationAddress, TriSignatureId sigName,
			TriParameterList parameterList) {
		byte[] replyContent;

		// Matching uses exact, case-sensitive equality on the signature name, and any name not
		// listed falls through to an empty reply.
		if (sigName.getSignatureName().equals("findCandidates")) {
			// getBytes without a charset encodes with the platform default charset.
			replyContent = "123446".getBytes();
		} else if (sigName.getSignatureName().equals("getPersonDemographics")) {
			replyContent = "Adam Everyman, Male, Oakland, CA 94612".getBytes();
		} else {
			// An unknown signature still gets a reply, only with a zero-length payload.
			replyContent = new byte[] {};
		}

		TriParameter param = new TriParameterImpl(replyContent);
		// The reply is enqueued before triCall returns, reusing the caller's port, address,
		// component, signature and parameter list, so it goes back to the same port and component
		// that made the call.
		rb.getTriCommunicationTE().triEnqueueReply(tsiPortId,
				destinationAddress, containingTC, sigName, parameterList, param);
		return new TriStatusImpl();
	}

	@Override
	public TriStatus triCallBC(TriComponentId containingTC, TriPortId tsiPortId,
			TriSignatureId sigName, TriParameterList parameterList) {
		// Nothing is enqueued here, so a broadcast call gets no reply.
		return null;
	}

	@Override
	public TriStatus triCallMC(TriComponentId arg0,
			org.etsi.ttcn.tri.TriPortId arg1,
			org.etsi.ttcn.tri.TriAddressList arg2,
			org.etsi.ttcn.tri.TriSignatureId arg3,
			org.etsi.ttcn.tri.TriParameterList arg4) {
		return null;
	}

	@Override
	public TriStatus triRaise(TriComponentId containingTC, TriPortId tsiPortId,
			TriAddress destinationAddress, TriSignatureId exceptionName,
			TriException exceptionParameter) {
		return null;
	}

	@Override
	public TriStatus triRaiseBC(TriComponentId containingTC, TriPortId tsiPortId,
			TriSignatureId exceptionName, TriException exceptionParameter) {
		return null;
	}

	@Override
	public TriStatus triRaiseMC(TriComponentId arg0,
			org.etsi.ttcn.tri.TriPortId arg1,
			org.etsi.ttcn.tri.TriAddressList arg2,
			org.etsi.ttcn.tri.TriSignatureId arg3,
			org.etsi.ttcn.tri.TriException arg4) {
		return null;
	}

	@Override
	public TriStatus triReply(TriComponentId containingTC, TriPortId tsiPortId,
			TriAddress destinationAddress, TriSignatureId sigName,
			TriParameterList paramList, TriParameter returnValue) {
		return null;
	}

	@Override
	public TriStatus triReplyBC(TriComponentId containingTC, TriPortId tsiPortId,
			TriSignatureId sigName, TriParameterList paramList,
			TriParameter returnValue) {
		return null;
	}

	@Override
	public TriStatus triReplyMC(TriComponentId arg0,
			org.etsi.ttcn.tri.TriPortId arg1,
			org.etsi.ttcn.tri.TriAddressList arg2,
			org.etsi.ttcn.tri.TriSignatureId arg3,
			org.etsi.ttcn.tri.TriParameterList arg4,
			org.etsi.ttcn.tri.TriParameter arg5) {
		return null;
	}

	@Override
	public TriStatus triUnmap(TriPortId arg0, TriPortId arg1) {
		return new TriStatusImpl();
	}

	@Override
	public TriStatus triEndTestCase() {
		return new TriStatusImpl();
	}
}
