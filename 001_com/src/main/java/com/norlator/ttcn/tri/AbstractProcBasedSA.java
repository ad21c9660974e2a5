/*
 * Adapts AbstractSA to procedure-based ports. The three message send operations are sealed as
 * final and answer with a status that names the operation and the concrete class. Every call,
 * reply and raise operation, in its single, broadcast and multicast form, is redeclared abstract.
 * A concrete adapter therefore implements only the procedure operations and cannot bring message
 * sending back by overriding.
 */
package com.norlator.ttcn.tri;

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

/**
 * A system adapter for procedure-based communication. The message-based send
 * operations are not supported and return an error status.
 */
public abstract class AbstractProcBasedSA extends AbstractSA {

	/**
	 * Final, so a subclass cannot override it; the arguments are never read, so null values are
	 * accepted.
	 */
	@Override
	public final TriStatus triSend(TriComponentId componentId,
			TriPortId tsiPortId, TriAddress SUTaddress, TriMessage sendMessage) {
		// getClass() yields the runtime subclass, so the text names the concrete adapter's fully
		// qualified class rather than AbstractProcBasedSA.
		return new TriStatusImpl("triSend: Not supported in class "
				+ this.getClass().getName());
	}

	@Override
	public final TriStatus triSendBC(TriComponentId componentId,
			TriPortId tsiPortId, TriMessage sendMessage) {
		return new TriStatusImpl("triSendBC: Not supported in class "
				+ this.getClass().getName());
	}

	/**
	 * The multicast variant is sealed the same way; none of the three send forms passes anything
	 * on to the SUT.
	 */
	@Override
	public final TriStatus triSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList SUTaddresses,
			TriMessage sendMessage) {
		return new TriStatusImpl("triSendMC: Not supported in class "
				+ this.getClass().getName());
	}

	/**
	 * Redeclaring it abstract means every concrete subclass must implement it, whatever body
	 * AbstractSA may have; the same holds for all nine call, reply and raise variants below.
	 */
	@Override
	public abstract TriStatus triCall(TriComponentId componentId,
			TriPortId tsiPortId, TriAddress SUTaddress,
			TriSignatureId signatureId, TriParameterList parameterList);

	@Override
	public abstract TriStatus triCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList);

	@Override
	public abstract TriStatus triCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList SUTaddress,
			TriSignatureId signatureId, TriParameterList parameterList);

	@Override
	public abstract TriStatus triReply(TriComponentId componentId,
			TriPortId tsiPortId, TriAddress SUTaddress,
			TriSignatureId signatureId, TriParameterList parameterList,
			TriParameter returnValue);

	@Override
	public abstract TriStatus triReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList SUTaddress,
			TriSignatureId signatureId, TriParameterList parameterList,
			TriParameter returnValue);

	@Override
	public abstract TriStatus triReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList, TriParameter returnValue);

	@Override
	public abstract TriStatus triRaise(TriComponentId componentId,
			TriPortId tsiPortId, TriAddress SUTaddress,
			TriSignatureId signatureId, TriException exception);

	@Override
	public abstract TriStatus triRaiseBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriException exception);

	@Override
	public abstract TriStatus triRaiseMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList SUTaddress,
			TriSignatureId signatureId, TriException exception);
}
