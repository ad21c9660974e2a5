/*
 * Holds TRI parameters in an array and offers size, indexed access, an enumeration,
 * element-by-element equality and a bracketed string form. add copies the array into a Vector,
 * appends, and replaces the array, so each addition builds a new array. Two static methods convert
 * a TCI parameter list into this form. One wraps each value in a message with a given encoding and
 * returns a list whose clear and add throw. The other converts each parameter separately and
 * returns an ordinary modifiable list.
 */
package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;
import de.jaltalio.cs.uebb.ttcn.tri.TriMessageParameter;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;

public class TriParameterListImpl implements TriParameterList {
    private TriParameter[] fParameters;

    /**
     * The caller's array is kept as is, not copied; null becomes an empty array so no other method
     * needs a null check.
     */
    public TriParameterListImpl(TriParameter[] parameters) {
        if (parameters != null) {
            this.fParameters = parameters;
        } else {
            this.fParameters = new TriParameter[0];
        }
    }

    public int size() {
        return this.fParameters.length;
    }

    public boolean isEmpty() {
        return this.fParameters.length == 0;
    }

    /**
     * Each call reads the field afresh, so after add or clear replaces the array a running
     * enumeration continues at its old position in the new array; calling nextElement past the end
     * throws ArrayIndexOutOfBoundsException.
     */
    public Enumeration getParameters() {
        return new Enumeration() {
            int pos;

            {
                this.pos = 0;
            }

            public boolean hasMoreElements() {
                return this.pos < TriParameterListImpl.this.fParameters.length;
            }

            public Object nextElement() {
                return TriParameterListImpl.this.fParameters[this.pos++];
            }
        };
    }

    public TriParameter get(int index) {
        return this.fParameters[index];
    }

    public boolean equals(TriParameterList o) {
        return equals((Object) o);
    }

    /**
     * Walks from the last index down to 0 using each element's equals; for size 2 it compares
     * index 1, then index 0, then returns true at i = 0, so two empty lists are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TriParameterList)) {
            return false;
        }
        TriParameterList other = (TriParameterList) o;
        if (other.size() != size()) {
            return false;
        }
        int i = size();
        while (true) {
            int i2 = i - 1;
            if (i <= 0) {
                return true;
            }
            if (!other.get(i2).equals(get(i2))) {
                return false;
            }
            i = i2;
        }
    }

    /**
     * Elements are appended with no separator between them, e.g. "[ab]" for two elements printing
     * "a" and "b".
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        Enumeration parameters = getParameters();
        while (parameters.hasMoreElements()) {
            buffer.append(parameters.nextElement().toString());
        }
        buffer.append("]");
        return buffer.toString();
    }

    public void clear() {
        this.fParameters = new TriParameter[0];
    }

    public void add(TriParameter parameter) {
        Vector<TriParameter> vec = new Vector(Arrays.asList(this.fParameters));
        vec.add(parameter);
        this.fParameters = (TriParameter[]) vec.toArray(new TriParameter[0]);
    }

    public static TriParameterList convert2triParameterList(RB rb, TciParameterList parameters, String encoding) {
        // The array's runtime type is TriMessageParameter[], so only that type can be stored in it
        // without an ArrayStoreException.
        TriParameter[] pa = new TriMessageParameter[parameters.size()];
        // the converted list has a fixed size and cannot be modified
        TriParameterListImpl impl = new TriParameterListImpl(pa) {
            public void clear() {
                throw new UnsupportedOperationException();
            }

            public void add(TriParameter p) {
                throw new UnsupportedOperationException();
            }
        };
        // The loop takes exactly size() elements from the enumeration and casts each value to
        // ValueImpl, which throws ClassCastException for any other Value type.
        Enumeration params = parameters.getParameters();
        for (int i = 0; i < parameters.size(); i++) {
            TciParameter parameter = (TciParameter) params.nextElement();
            int passingMode = parameter.getParameterPassingMode();
            Value value = parameter.getParameter();
            TriMessage msg = new LocalMessage((ValueImpl) value, encoding);
            // Writes straight into the field because add is overridden to throw on this instance.
            impl.fParameters[i] = new TriMessageParameter(rb, passingMode, parameter.getParameterName(), msg);
        }
        return impl;
    }

    /**
     * Unlike the other overload this one reads by index and returns a list that still allows add
     * and clear.
     */
    public static TriParameterList convert2triParameterList(TciParameterList paramList) {
        TriParameter[] params = new TriParameterImpl[paramList.size()];
        for (int i = 0; i < params.length; i++) {
            params[i] = TriParameterImpl.convert2triParameter(paramList.get(i));
        }
        return new TriParameterListImpl(params);
    }
}
