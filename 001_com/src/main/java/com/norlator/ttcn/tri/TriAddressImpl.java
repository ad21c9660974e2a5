package com.norlator.ttcn.tri;

import java.util.Arrays;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriMessage;

/**
 * According to the TRI, the TriAddress object contained in the
 * triSend(C/P)address argument shall be connected to the transport mechanism
 * used for the Test System Adapter. It is similar to the "send" operation of
 * the JDK DatagramSocket, where the address data of the transport mechanism is
 * described in the DatagramPacket object. Multiple TriAddress objects (or
 * alternatively a TriAddressList object, see the List interface in java.util or
 * the Vector type from java.util) can be passed as argument to the TriSendMulti
 * operation.
 * 
 * We assume that the same Codec is used for the TE as well as for the TA. So
 * the TriAddress is allocated by the TE and encoded within the TE. The TA
 * significantly need to be linked with the same TE codec plug-in so it is
 * capable to decode the address. When the address parameter of a TE-action
 * request/reply operation is transmitted via a physical link or data transport
 * mechanism it needs to be marshalled, i.e. the address is encoded into a byte
 * array and later decoded by the peering entity. There is no defined naming
 * convention to extract the encoded address byte array from role-directed
 * message flows or signature exceptions. A TriAddress implementation is just
 * wrapping a byte array message object.
 * 
 * TE can allocate and free instances of this interface and shall create
 * sub-classes. The TA shall also be able to create sub-classes.
 */
public class TriAddressImpl implements TriAddress {
	
	/**
	 * Shared zero-bit instance. Calling the setters on it changes it for every user.
	 */
	public static final TriAddress EMPTY = new TriAddressImpl(new byte[0]);

	/** The encoded message contained. */
	private byte msg[] = null;

	/**
	 * -1 marks an unknown length. The byte constructor passes it for a null array.
	 */
	private int numberOfBits = -1;

	/** Prevents usage of empty constructor. */
	private TriAddressImpl() {
		super();
	}

	public TriAddressImpl(byte msg[]) {
		// The bit count is derived from the bytes: a 3-byte array gives 24 bits.
		this(msg, msg != null ? msg.length << 3 : -1);
	}

	public TriAddressImpl(byte msg[], int numberOfBits) {
		super();
		this.msg = msg;
		this.numberOfBits = numberOfBits;
	}

	public byte[] getEncodedAddress() {
		return this.msg;
	}

	public void setEncodedAddress(byte[] encodedMessage) {
		this.msg = encodedMessage;
		// Resets the bit count to whole bytes, discarding any earlier setNumberOfBits. A null
		// argument throws only after msg has been replaced.
		this.numberOfBits = encodedMessage.length << 3;
	}

	public int getNumberOfBits() {
		return this.numberOfBits;
	}

	public void setNumberOfBits(int numberOfBits) {
		this.numberOfBits = numberOfBits;
	}

	/**
	 * Both bit count and contents must match. The same bytes with 16 and with 12 bits are not
	 * equal.
	 */
	public boolean equals(TriAddress address) {
		if (this.numberOfBits == address.getNumberOfBits()
				&& Arrays.equals(msg, address.getEncodedAddress())) {
			return true;
		}
		return false;
	}

	/**
	 * Null maps to null. Any other object goes through message conversion, which keeps its bit
	 * count instead of recomputing it from the bytes.
	 */
	public static TriAddress convert2address(Object address) {
		if (address == null) {
			// Address can be null
			return null;
		}
		TriMessage m = TriMessageImpl.convert2message(address);
		TriAddressImpl triAddr = new TriAddressImpl(m.getEncodedMessage(),
				m.getNumberOfBits());
		return triAddr;
	}
}
