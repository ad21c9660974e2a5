package com.norlator.ttcn.tciext;

import org.etsi.ttcn.tci.Value;

/**
 * Holds the outcome of a failed decode. There are no setters, so an instance never changes after
 * construction.
 */
public class DecodingErrorImpl {
	/**
	 * Indicates that nothing could be decoded.
	 */
	public static final int NOT_DECODED = 1;

	/**
	 * Indicates that the input did not contain enough bytes.
	 */
	public static final int NOT_ENOUGH_INPUT = 2;

	/**
	 * The constructor does not check this against NOT_DECODED or NOT_ENOUGH_INPUT, so any int is
	 * stored.
	 */
	private int decodingResult;

	private String message;
	
	/**
	 * May be null when nothing was decoded.
	 */
	private Value partialValue;

	/**
	 * Create an instance of this class.
	 * 
	 * @param decodingResult
	 *            one of <code>NOT_DECODED</code> or <code>NOT_ENOUGH_INPUT
	 * </code>
	 * @param message
	 *            a free-form message describing the error
	 * @param partialValue
	 *            the value which is either null or a partial decoding result
	 */
	public DecodingErrorImpl(int decodingResult, String message,
			Value partialValue) {
		this.decodingResult = decodingResult;
		this.message = message;
		this.partialValue = partialValue;
	}

	/**
	 * Return the partial value.
	 * 
	 * @return the partial value
	 */
	public Value getPartialValue() {
		return partialValue;
	}

	/**
	 * Returns the decoding result.
	 * 
	 * @return The result of the decoding process, indicated by one of
	 *         <code>NOT_DECODED</code> or
	 *         <code>NOT_ENOUGH_INPUT</code>
	 */
	public int getDecodingResult() {
		return decodingResult;
	}

	/**
	 * Returns the message associated with the DecodingError instance.
	 * 
	 * @return The message
	 */
	public String getMessage() {
		return message;
	}
}
