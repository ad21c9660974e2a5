package com.norlator.ttcn.tri;

import java.util.Arrays;

import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;

/**
 * We assume that the same Codec is used for the TE as well as for the TA. So
 * the TriException template is allocated by the TE and encoded within the TE.
 * The TA significantly need to be linked with the same TE codec plug-in so it
 * is capable to decode the exception. When the exc parameter of a TE-action
 * request/reply operation is transmitted via a physical link or data transport
 * mechanism it needs to be marshalled, i.e. the exception is encoded into a
 * byte array and later decoded by the peering entity. There is no defined
 * naming convention to extract the encoded exception byte array from
 * role-directed message flows or signature exceptions. A TriException
 * implementation is just wrapping a byte array message object.
 * 
 * TE can allocate and free instances of this interface and shall create
 * sub-classes. The TA shall also be able to create sub-classes.
 */

public class TriExceptionImpl implements TriException {

	/**
	 * Holds the caller's array without copying it.
	 */
	private byte[] exc; // buffer

	/**
	 * Stays -1 only with the private constructor; every public constructor assigns it.
	 */
	private int numberOfBits = -1;

	/** Prevents usage of empty constructor. */
	private TriExceptionImpl() {
		super();
	}

	public TriExceptionImpl(byte[] exception) {// dynamic creation
		// A 2-byte array gives 16 bits. A null array throws here, whereas TriAddressImpl accepts
		// it.
		this(exception, exception.length << 3);
	}

	public TriExceptionImpl(byte[] exception, int numberOfBits) {
		super();
		this.exc = exception;
		this.numberOfBits = numberOfBits;
	}

	public byte[] getEncodedException() {
		return this.exc;
	}

	public void setEncodedException(byte[] encodedException) {
		this.exc = encodedException;
		// Resets the bit count to whole bytes, discarding any earlier setNumberOfBits.
		this.numberOfBits = encodedException.length << 3;
	}

	public int getNumberOfBits() {
		return this.numberOfBits;
	}

	public void setNumberOfBits(int numberOfBits) {
		this.numberOfBits = numberOfBits;
	}

	/**
	 * Both contents and bit count must match. A null argument throws.
	 */
	public boolean equals(TriException otherException) {
		if (Arrays.equals(this.exc, otherException.getEncodedException())
				&& (this.numberOfBits == otherException.getNumberOfBits())) {
			return true;
		}
		return false;
	}

	/**
	 * Keeps the converted message's bit count instead of recomputing it from the bytes.
	 */
	public static TriException convert2exception(Object exception) {
		TriMessage m = TriMessageImpl.convert2message(exception);
		TriExceptionImpl triException = new TriExceptionImpl(
				m.getEncodedMessage(), m.getNumberOfBits());
		return triException;
	}
}
