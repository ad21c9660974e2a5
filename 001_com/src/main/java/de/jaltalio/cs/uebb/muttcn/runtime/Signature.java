/*
 * A record whose fields are the signature's parameters; every field added is marked optional, and
 * the parameter names are the field names.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import org.etsi.ttcn.tci.Type;

public abstract class Signature extends Record implements ParameterList {


    public Signature(final RB rb) {
        super(rb);
    }

    protected void addField(final String name, final ValueImpl value) {
        super.addField(name, value);
        value.setOptional();
    }


    public abstract Type getReturnType();

    public abstract Type[] getExceptionTypes();


    public String[] getParameterNames() {
        return getFieldNames();
    }

}
// vim: et ts=4 sw=4
