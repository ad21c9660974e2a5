/*
 * Wraps a Behavior reference as a runtime value with the type name "default". Both constructors
 * create one static Type on first use, and its newInstance yields a Default with no behavior.
 * Assignment from another Default copies only that reference. Equality and hashing follow the
 * wrapped behavior.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class Default extends ValueImpl {

    public Behavior behavior;
    /**
     * Static, so every Default shares the Type built by whichever constructor runs first.
     */
    public static Type type;

    public Default(RB rb) {
        super(rb);
        if (type == null) {
            type = new AbstractType(rb, "default", 24,
                    Default.class) {
                public Value newInstance() {
                    return new Default(rb);
                }
            };
        }
    }

    public Default(Behavior behavior) {
        super(behavior.rb);
        if (type == null) {
            type = new AbstractType(rb, "default", 24,
                    Default.class) {
                public Value newInstance() {
                    return new Default(rb);
                }
            };
        }
        this.behavior = behavior;
        // Only this constructor marks the instance as a value; the RB constructor leaves that to
        // later assignment.
        this.toValue();
    }

    public Type getType() {
        return type;
    }

    public void setValue(Default behavior) {
        // Copies the reference, so both defaults then point at the same Behavior object.
        this.behavior = behavior.behavior;
    }

    public void setValue(ValueImpl other) {
        if (other instanceof Default) {
            setValue((Default) other);
        } else {
            super.setValue(other);
        }

    }

    public boolean equals(Object ob) {
        if (super.equals(ob))
            return true;

        if (ob instanceof Default) {
            Default def = (Default) ob;
            // Reference identity, so two distinct Behavior objects never match here.
            if (behavior == def.behavior)
                return true;
        }

        return false;
    }

    public int hashCode() {
        return behavior == null ? 0 : behavior.hashCode();
    }
}
