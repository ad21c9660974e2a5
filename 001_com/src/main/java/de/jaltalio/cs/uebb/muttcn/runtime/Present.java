/*
 * A ValueImpl subclass with no behavior beyond its constructor.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public class Present extends ValueImpl {

    public Present(RB rb) {
        super(rb);
    }

}
