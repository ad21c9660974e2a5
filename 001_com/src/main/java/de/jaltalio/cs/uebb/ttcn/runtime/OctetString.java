/*
 * Octetstring value exposing the TCI OctetstringValue interface over RawOctetString; each
 * constructor passes straight to the superclass, and the copy constructor starts empty and then
 * copies through set(other).
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.OctetstringValue;

public class OctetString extends RawOctetString implements OctetstringValue {

    public OctetString(RB RB_2) {
        super(RB_2);
    }
    
    public OctetString(RB RB_2, RawString other) {
        this(RB_2);
        this.set(other);
    }
        
    public OctetString(RB RB_2, String content) {
        super(RB_2, content);
    }

    public OctetString(RB RB_2, int lengthInBytes, byte[] content) {
        super(RB_2, lengthInBytes, content);
    }
}
