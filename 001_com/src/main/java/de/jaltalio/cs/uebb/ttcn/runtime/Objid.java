/*
 * Object identifier value built from an ordered array of ObjidField components, each with an
 * optional name and an optional number. All instances share one type, created by the first
 * constructor call as an anonymous AbstractType whose newInstance returns an empty Objid.
 * Components arrive through the constructors, setValue, setObjid or setObjElement; each of these
 * replaces the whole array and then calls toValue(). getFields, size, equals and diffValue call
 * lazyInit() first, and size also throws unless isValue() holds. decomp and concat build new
 * instances from existing components, and valueToString renders them as text.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.etsi.ttcn.tci.ObjidValue;
import org.etsi.ttcn.tci.TciObjId;
import org.etsi.ttcn.tci.TciObjIdElement;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class Objid extends ValueImpl implements ObjidValue, TciObjId {
    /**
     * Shared by every Objid: only the first constructor call creates it, using that call's RB_2,
     * and later instances reuse it.
     */
    private static Type myType;

    public final Type type;

    private ObjidField[] fields;

    public Objid(RB RB_2) {
        super(RB_2);
        if (myType == null) {
            myType = new AbstractType(RB_2, "objid",
                    11, Objid.class) {
                public Value newInstance() {
                    return new Objid(RB_2);
                }
            };
        }
        this.type = myType;
        fields = new ObjidField[0];
    }

    /**
     * Stores the given array itself, not a copy, so results of decomp and concat share ObjidField
     * objects with their source.
     */
    public Objid(RB RB_2, ObjidField[] fields) {
        super(RB_2);
        if (myType == null) {
            myType = new AbstractType(RB_2, "objid",
                    11, Objid.class) {
                public Value newInstance() {
                    return new Objid(RB_2);
                }
            };
        }
        this.type = myType;
        this.fields = fields;
        toValue();
    }

    public ObjidField[] getFields() {
        lazyInit();
        return this.fields;
    }

    public Type getType() {
        return type;
    }

    public void setValue(ValueImpl value) {
        if (value instanceof Objid) {
            setValue((Objid) value);
            return;
        }
        throw new TestCaseError("invalid objid value assignment");
    }

    public void setValue(Objid value) {
        this.fields = value.getFields();
        toValue();
    }

    /**
     * Two null values compare equal whatever their classes, as long as both are ValueImpl;
     * otherwise only another Objid can be equal.
     */
    public boolean equals(Object o) {
        if (o instanceof ValueImpl && isNull()
                && ((ValueImpl) o).isNull()) {
            return true;
        }
        if (o instanceof Objid) {
            return equals((Objid) o);
        }
        return false;
    }

    public boolean equals(Objid o) {
        if (o instanceof ValueImpl && isNull()
                && ((ValueImpl) o).isNull()) {
            return true;
        }
        lazyInit();
        ObjidField[] f = o.getFields();
        if (fields.length != f.length) 
            return false;
        // Compares components pairwise from the last one down using ObjidField.equals, so a
        // name-only component can equal one that has that name and a number.
        for (int i = fields.length; i-- > 0;) {
            if (! fields[i].equals(f[i])) 
                return false;
        }
        return true;
    }

    /**
     * Reports a single diff for the whole value when it does not match, not one per component.
     */
    protected void diffValue(ValueImpl other, List diffs) {
        lazyInit();
        if (!matchesValue(other))
            addDiff(other, diffs);
    }

    protected boolean matchesValue(ValueImpl value) {
        return matchesValue0(value);
    }

    protected boolean matchesValue0(ValueImpl value) {
        return equals(value);
    }

    protected String valueToString() {
        StringBuffer id = new StringBuffer();
        id.append("objid {");
        for (int i = 0; i < fields.length; i++) {
            id.append(' ');
            // A component prints as name(number) when it has both, otherwise as the bare number or
            // bare name. For example, fields ("iso", 1) and (null, 2) give "objid { iso(1) 2 }".
            if (fields[i].name != null && fields[i].number != null) {
                id.append(fields[i].name).append('(');
                id.append(fields[i].number.toString()).append(')');
            } else if (fields[i].number != null) {
                id.append(fields[i].number.toString());
            } else {
                id.append(fields[i].name);
            }
        }
        id.append(" }");
        return id.toString();
    }

    public TciObjId getObjid() {
        return this;
    }

    public void setObjid(TciObjId value) {
        if (value == null) {
            fields = new ObjidField[0];
            toValue();
            return;
        }
        // A null element at any index aborts with TestCaseError before toValue() is called.
        fields = new ObjidField[value.size()];
        for (int i = 0; i < value.size(); i++) {
            TciObjIdElement objElem = value.getObjElement(i);
            if (objElem == null) {
                throw new TestCaseError("invalid TciObjIdElement (null)"
                        + " at index " + i);
            }
            // An ObjidField without a number reports -1, which is stored here as null.
            int number = objElem.getElementAsNumber();
            Integer integer = number == -1 ? null : new Integer(number);
            String string = objElem.getElementAsAscii();
            fields[i] = new ObjidField(rb, string, integer);
        }
        toValue();
    }

    public int size() {
        lazyInit();
        if (!isValue())
            throw new TestCaseError(this + " is not a value");
        return fields.length;
    }

    public void setObjElement(TciObjIdElement[] objElemens) {
        if (objElemens == null) {
            fields = new ObjidField[0];
            toValue();
            return;
        }
        fields = new ObjidField[objElemens.length];
        for (int i = 0; i < objElemens.length; i++) {
            if (objElemens[i] == null) {
                throw new TestCaseError("invalid TciObjIdElement (null)"
                        + " at index " + i);
            }
            // As in setObjid, a number of -1 is stored as null.
            int number = objElemens[i].getElementAsNumber();
            Integer integer = number == -1 ? null : new Integer(number);
            String string = objElemens[i].getElementAsAscii();
            fields[i] = new ObjidField(rb, string, integer);
        }
        toValue();
    }

    public TciObjIdElement getObjElement(int index) {
        return fields[index];
    }

    /**
     * Returns count components starting at index as a new Objid. For example, on five components
     * decomp(1, 3) takes components 1, 2 and 3, while decomp(3, 3) throws because 3 + 3 > 5.
     */
    public Objid decomp(int index, int count) {
        if (index < 0) {
            throw new TestCaseError(
                    "Invalid argument for 'decomp':" + " negative value for 'index' (" + index + ")");
        }
        if (count <= 0) {
            throw new TestCaseError(
                    "Invalid argument for 'decomp':" + " negative value for 'count' (" + count + ")");
        }
        if ((index + count) > size()) {
            throw new TestCaseError("Invalid arguments for 'decomp':" + 
                    " not enough elements (index=" + index + ", count=" + count + ")");
        }
        ObjidField[] newFields = new ObjidField[count];
        for (int i = 0; i < count; i++) {
            newFields[i] = fields[index + i];            
        }
        return new Objid(rb, newFields);
    }
    
    /**
     * BigInteger arguments are narrowed with intValue(), which keeps only the low 32 bits of
     * larger values.
     */
    public Objid decomp(BigInteger index, BigInteger count) {
        return decomp(index.intValue(), count.intValue());
    }

    public Objid substr(int index, int count) {
        return decomp(index, count);
    }


    public int getLength() {
        return size();
    }

    public int sizeof() {
        return size();
    }

    /**
     * Both operands must be values; the result holds this object's components followed by the
     * other's, reusing the same ObjidField objects.
     */
    public Objid concat(Objid other) {
        if (! isValue())
            throw new TestCaseError("left argument to & is not a value");
        if (! other.isValue())
            throw new TestCaseError("right argument to & is not a value");
        ArrayList newFields = new ArrayList(fields.length
                                            + other.fields.length);
        newFields.addAll(Arrays.asList(fields));
        newFields.addAll(Arrays.asList(other.fields));
        ObjidField[] result = (ObjidField[])
            newFields.toArray(new ObjidField[0]);
        return new Objid(rb, result);
    }
}
