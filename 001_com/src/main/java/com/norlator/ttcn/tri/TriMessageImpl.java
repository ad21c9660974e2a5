package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.ttcn.runtime.BaseForeignMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.ForeignMessage;
import de.jaltalio.cs.uebb.ttcn.tri.XTriMessage;

import org.etsi.ttcn.tri.TriMessage;

/*
 We assume that the same Codec is used for the TE as well as for the TA.
 So the TriMessage template is allocated by the TE and encoded within the TE.
 The TA significantly need to be linked with the same TE codec plug-in
 so it is capable to decode the TriMessage template. When the TriMessage template
 parameter of a TE-action request/reply operation is transmitted via a
 physical link or data transport mechanism it needs to be marshalled,
 i.e. the message is encoded into a byte array and later decoded by the peering
 entity. 

 TriMessageImpl is a utility class to create TriMessage objects. By default, the order of the bit-encoded message are not changed.

 There is no defined naming convention to extract the encoded template
 byte array from role-directed message flows or signature exceptions.
 A TriMessageImpl implementation is just wrapping a byte array message object.

 TE can allocate and free instances of this interface and shall create sub-classes.
 The TA shall also be able to create sub-classes.
*/
public class TriMessageImpl extends ForeignMessage implements TriMessage {
	public TriMessageImpl(final byte[] message) { // dynamic creation
		super(message);
	}

	public TriMessageImpl(final byte[] message, final int numberOfBits) { // dynamic
		// creation
		super(message, numberOfBits);
	}

	/** Prevents usage of empty constructor. */
	private TriMessageImpl() {
		super();
	}

	/**
	 * Returns a ForeignStreamMessage, not a TriMessageImpl. Callers get only the
	 * BaseForeignMessage type.
	 */
	public static BaseForeignMessage valueOf(final byte[] encodedMessage) {
		return new ForeignStreamMessage(encodedMessage);
	}

	public static BaseForeignMessage valueOf(final byte[] encodedMessage, final int numberOfBits) {
		return new ForeignStreamMessage(encodedMessage, numberOfBits);
	}

	/**
	 * Any object is wrapped in an XTriMessage. The address, address-list and exception conversions
	 * all take their bytes and bit counts from here.
	 */
	public static TriMessage convert2message(Object msg) {

		TriMessage triMessage = new XTriMessage(msg);

		return triMessage;
	}

}
