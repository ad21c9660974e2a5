/*
 * A port list that returns its elements typed as PortReference, indexed by int or BigInteger.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.math.BigInteger;

public class PortReferenceList extends PortInterfaceList {

    public PortReferenceList(RB rb) {
        super(rb);
    }

    public PortReference getPort(int index) {
        return (PortReference) super.getPort(index);
    }

    /**
     * intValue keeps only the low 32 bits, so indices beyond int range wrap.
     */
    public PortReference getPort(BigInteger index) {
        return getPort(index.intValue());
    }
}
