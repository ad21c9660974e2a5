/*
 * Hexstring value exposing the TCI HexstringValue interface over RawHexString; each constructor
 * passes straight to the superclass, and the copy constructor starts empty and then copies through
 * set(other).
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.HexstringValue;

public class HexString extends RawHexString implements HexstringValue {

    public HexString(RB RB_2) {
        super(RB_2);
    }
    
    public HexString(RB RB_2, RawString other) {
        this(RB_2);
        this.set(other);
    }
    
    public HexString(RB RB_2, String content) {
        super(RB_2, content);
    }

    public HexString(RB RB_2, int numberOfBits, byte[] array) {
        super(RB_2, numberOfBits, array);
    }
}
