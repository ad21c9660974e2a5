/*
 * One component of an object identifier, made of an optional name and an optional number, either
 * of which may be null; getElementAsNumber reports a missing number as -1. equals treats the two
 * parts as partial keys. Components match when every part present on both sides agrees, but never
 * when either side has neither part, or when one side has only a name and the other only a number.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciObjIdElement;

public class ObjidField implements TciObjIdElement {
    public String name;

    public Integer number;

    public final transient RB RB;

    public boolean equals(Object o) {
        if (o instanceof ObjidField) {
            return equals((ObjidField) o);
        }
        return false;
    }

    public boolean equals(ObjidField f) {
        if (f == null)
            return false;
        if (this.name == null && this.number == null)
            return false;
        if (f.name == null && f.number == null)
            return false;
        if (this.name != null && f.name != null && !this.name.equals(f.name))
            return false;
        if (this.number != null && f.number != null
                && !this.number.equals(f.number))
            return false;
        // For example, (null, 1) against ("a", null) is rejected here, while (null, 1) against
        // ("a", 1) passes because the numbers agree.
        if (this.name == null && this.number != null && f.name != null
                && f.number == null)
            return false;
        if (this.name != null && this.number == null && f.name == null
                && f.number != null)
            return false;
        return true;
    }

    public ObjidField(RB RB, String name, Integer number) {
        this.RB = RB;
        this.name = name;
        this.number = number;
    }

    public void setElementAsAscii(String element) {
        this.name = element;
    }

    public void setElementAsNumber(int element) {
        this.number = new Integer(element);
    }

    public String getElementAsAscii() {
        return name;
    }

    public int getElementAsNumber() {
        if (number == null) {
            return -1;
        }
        return number.intValue();
    }
}
