/*
 * Restricts a universal charstring to a single character, reporting violations through tciError
 * before delegating to UniCharString. All three constructors share one lazily created static type
 * whose newInstance returns an empty SingleUniChar. Unlike SingleChar, setLength rejects any
 * length other than 1 whatever the current state, and an int constructor takes the character as a
 * number. getItem returns the object itself, so index 0 always refers to the whole value.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UniversalCharValue;
import org.etsi.ttcn.tci.Value;

public class SingleUniChar extends UniCharString implements UniversalCharValue {

    private static Type myType;

    public final Type type;
    public SingleUniChar(RB rb, char[] array) {
        super(rb, array);
        if (myType == null) {
            myType = new AbstractType(rb, "universal char", 20, SingleUniChar.class) {
                @Override
                public Value newInstance() {
                    return new SingleUniChar(rb);
                }
            };
        }
        type = myType;
        // A wrong-length array is reported but construction still completes with the superclass's
        // copy of the array.
        if (array.length != 1) {
            rb.tciTMProvided.tciError("assignment of chars to single char");
        }
    }

    public SingleUniChar(RB rb, String s) {
        this(rb, s.toCharArray());
    }

    public SingleUniChar(RB rb) {
        super(rb);
        if (myType == null) {
            myType = new AbstractType(rb, "universal char", 20, SingleUniChar.class) {
                @Override
                public Value newInstance() {
                    return new SingleUniChar(rb);
                }
            };
        }
        type = myType;
    }

    /**
     * Takes the character as an int code point and passes it straight to UniCharString.
     */
    public SingleUniChar(RB rb, int c) {
        super(rb, c);
        if (myType == null) {
            myType = new AbstractType(rb, "universal char", 20, SingleUniChar.class) {
                @Override
                public Value newInstance() {
                    return new SingleUniChar(rb);
                }
            };
        }
        type = myType;
    }

    @Override
    public Type getType(){
        return type;
    }

    @Override
    public void setLength(int l) {
        // The check runs even for templates, unlike the matching override in SingleChar, which
        // checks only values.
        if (l != 1) {
            rb.tciTMProvided.tciError("char can only have length 1");
        }
        super.setLength(l);
    }

    public void setChar(int index, char c) {
        if (index != 0) {
            rb.tciTMProvided.tciError("index out of bounds: " + index);
        }
        super.setChar(index, c);
    }

    @Override
    public void setCharstring(String s) {
        if (s.length() != 1) {
            rb.tciTMProvided.tciError("assignment of chars to single char");
        }
        super.setCharstring(s);
    }

    @Override
    public SingleUniChar getItem(int index) {
        return this;
    }

    @Override
    public void setItem(int index, Int value){
        if (index != 0) {
            rb.tciTMProvided.tciError("index out of bounds: " + index);
        }
        super.setItem(index, value);
    }

    //UniversalCharValue method
    @Override
    public int getUniversalChar() {
        return getUniChar(0);
    }

    //UniversalCharValue method
    @Override
    public void setUniversalChar(int value) {
        // The length is set to 1 first so the int overload of setChar has a slot at index 0 for
        // the code point.
        setLength(1);
        setChar(0, value);
    }

}
