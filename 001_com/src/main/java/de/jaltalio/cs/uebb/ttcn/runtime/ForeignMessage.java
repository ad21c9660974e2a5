/*
 * Holds an already encoded message as a byte array plus an explicit bit count, which may differ
 * from the array's length times eight. The array constructors copy their input and derive the
 * count as length << 3 when none is given, so 3 bytes give 24 bits. setEncodedMessage stores the
 * given array as is and resets the count the same way.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.Arrays;

import org.etsi.ttcn.tri.TriMessage;

public class ForeignMessage extends BaseForeignMessage {

    protected byte[] array;
    protected int numberOfBits;

    public ForeignMessage(byte[] array, int bits) {
        this.array = (byte[]) array.clone();
        this.numberOfBits = bits;
    }

    public ForeignMessage(byte[] array) {
        this(array, array.length << 3);
    }

    public ForeignMessage(RB RB_2, byte[] array) {
        this(array);
    }

    protected ForeignMessage() {
    }

    public void setEncodedMessage(byte[] message) {
        this.array = message;
        this.numberOfBits = array.length << 3;
    }

    public byte[] getEncodedMessage() {
        return array;
    }

    /**
     * Equal only when the bit counts match and every byte of both arrays matches.
     */
    public boolean equals(TriMessage message) {
        if (numberOfBits == message.getNumberOfBits()
                && Arrays.equals(array, message.getEncodedMessage())) {
            return true;
        }

        return false;
    }

    public int length() {
        return numberOfBits;
    }

    public byte[] toByteArray() {
        return (byte[]) array.clone();
    }

    public int getNumberOfBits() {
        return numberOfBits;
    }

    /**
     * Changes only the count, not the array, so the count can be set below the array's bit length,
     * e.g. 12 bits over 2 bytes.
     */
    public void setNumberOfBits(int amount) {
        numberOfBits = amount;
    }

    protected byte[] getInternalEncodedMessage() {
        return array;
    }
}
