package de.jaltalio.cs.uebb.ttcn.runtime;

/**
 * Bitwise operators, rotations and shifts on binary strings.
 */
public interface BinaryString {

	/*
	 * Bitwise negation.
	 * @return !str
	 */
	BinaryString not4b();

	/*
	 * Bitwise and.
	 * @param next the other operand
	 * @return str & next
	 */
	BinaryString and4b(BinaryString next);

	/*
	 * Bitwise or.
	 * @param next the other operand
	 * @return str | next
	 */
	BinaryString or4b(BinaryString next);

	/*
	 * Bitwise exclusive or.
	 * @param next the other operand
	 * @return str ^ next
	 */
	BinaryString xor4b(BinaryString next);

	/*
	 * Rotate left.
	 * @param bits the rotation distance
	 * @return rotated string
	 */
	BinaryString rotateLeft(int bits);

	/*
	 * Rotate right.
	 * @param bits the rotation distance
	 * @return rotated string
	 */
	BinaryString rotateRight(int bits);

	/*
	 * Shift left.
	 * @param bits the shift distance
	 * @return shifted string
	 */
	BinaryString shiftLeft(int bits);

	/*
	 * Shift right.
	 * @param bits the shift distance
	 * @return shifted string
	 */
	BinaryString shiftRight(int bits);

}
