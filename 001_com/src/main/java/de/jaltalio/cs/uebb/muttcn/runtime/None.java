/*
 * Value with no content of its own beyond what ValueImpl provides.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public class None extends ValueImpl {

    public None(RB rb) {
        super(rb);
    }

}
