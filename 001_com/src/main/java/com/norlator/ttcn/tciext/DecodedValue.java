package com.norlator.ttcn.tciext;

/**
 * Records how many bits a decode consumed.
 */
public interface DecodedValue {
	/**
	 * Sets the number of bits decoded.
	 * 
	 * @param numberOfBits
	 *            the number of bits decoded.
	 */
	public void setNumberOfBits(int numberOfBits);

	/**
	 * Returns the number of bits actually decoded.
	 * 
	 * @return the number of bits actually decoded.
	 */
	public int getNumberOfBits();

}
