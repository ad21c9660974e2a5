package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.util.ValueUtils;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;

import java.math.BigInteger;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.ObjidValue;
import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UniversalCharValue;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;

/**
 * This class provides convenience method for accessing primitive types.
 *
 *
 */
public abstract class AbstractValuePlugin extends AbstractPlugin {

    /**
     * Returns the bit string type object stored in tciCDRequired. This can be
     * used for analyzing the type of received values or creating new instances
     * of that type.
     *
     */
    public Type getBitstring() {
        // The type is fetched from the RB on every call, never cached here, so a replaced
        // tciCDRequired is picked up at once.
        return getRB().getTciCDRequired().getBitstring();
    }

    /**
     * Returns new empty instance of the bit string type stored in
     * tciCDRequired.
     *
     */
    public BitstringValue newBitstringValue() {
        // newInstance creates a fresh value on each call, so returned values are not shared
        // between callers. The cast requires the bitstring type to create BitstringValue
        // instances, otherwise it fails with ClassCastException.
        return (BitstringValue) getRB().getTciCDRequired().getBitstring()
            .newInstance();
    }

    /**
     * Returns the boolean type object stored in tciCDRequired. This can be used
     * for analyzing the type of received values or creating new instances of
     * that type.
     *
     * @see #newBooleanValue()
     */
    public Type getBoolean() {
        return getRB().getTciCDRequired().getBoolean();
    }

    /**
     * Returns new empty instance of the boolean type stored in tciCDRequired.
     *
     * @see #getBoolean()
     */
    public BooleanValue newBooleanValue() {
        // Same pattern as the other factories: a fresh, unset instance cast to the TCI interface
        // of its type.
        return (BooleanValue) getRB().getTciCDRequired().getBoolean()
            .newInstance();
    }

    /**
     * Returns the character type object stored in tciCDRequired. This can be
     * used for analyzing the type of received values or creating new instances
     * of that type.
     *
     * @see #newCharValue()
     */
    public Type getChar() {
        return getRB().getTciCDRequired().getChar();
    }

    /**
     * Returns new empty instance of the character type stored in
     * tciCDRequired.
     *
     * @see #getChar()
     */
    public CharValue newCharValue() {
        return (CharValue) getRB().getTciCDRequired().getChar()
            .newInstance();
    }

    /**
     * Returns the char string type object stored in tciCDRequired. This can be
     * used for analyzing the type of received values or creating new instances
     * of that type.
     *
     * @see #newCharstringValue()
     */
    public Type getCharstring() {
        return getRB().getTciCDRequired().getCharstring();
    }

    /**
     * Returns new empty instance of the charstring type stored in
     * tciCDRequired.
     *
     * @see #getCharstring()
     */
    public CharstringValue newCharstringValue() {
        return (CharstringValue) getRB().getTciCDRequired().getCharstring()
            .newInstance();
    }

    /**
     * Returns the float type object stored in tciCDRequired. This can be used
     * for analyzing the type of received values or creating new instances of
     * that type.
     *
     * @see #newFloatValue()
     */
    public Type getFloat() {
        return getRB().getTciCDRequired().getFloat();
    }

    /**
     * Returns new empty instance of the float type stored in tciCDRequired.
     *
     * @see #getFloat()
     */
    public FloatValue newFloatValue() {
        return (FloatValue) getRB().getTciCDRequired().getFloat()
            .newInstance();
    }

    /**
     * Returns the hexstring type object stored in tciCDRequired. This can be
     * used for analyzing the type of received values or creating new instances
     * of that type.
     *
     * @see #newHexstringValue()
     */
    public Type getHexstring() {
        return getRB().getTciCDRequired().getHexstring();
    }

    /**
     * Returns new empty instance of the hexstring type stored in
     * tciCDRequired.
     *
     * @see #getHexstring()
     */
    public HexstringValue newHexstringValue() {
        return (HexstringValue) getRB().getTciCDRequired().getHexstring()
            .newInstance();
    }

    /**
     * Returns the integer type object stored in tciCDRequired. This can be used
     * for analyzing the type of received values or creating new instances of
     * that type.
     *
     * @see #newIntegerValue()
     */
    public Type getInteger() {
        return getRB().getTciCDRequired().getInteger();
    }

    /**
     * Returns new empty instance of the integer type stored in tciCDRequired.
     *
     * @see #getInteger()
     */
    public IntegerValue newIntegerValue() {
        return (IntegerValue) getRB().getTciCDRequired().getInteger()
            .newInstance();
    }

    /**
     * Returns the object identifier type object stored in tciCDRequired. This
     * can be used for analyzing the type of received values or creating new
     * instances of that type.
     *
     * @see #newObjidValue()
     */
    public Type getObjid() {
        return getRB().getTciCDRequired().getObjid();
    }

    /**
     * Returns new empty instance of the object identifier type stored in
     * tciCDRequired.
     *
     * @see #getObjid()
     */
    public ObjidValue newObjidValue() {
        return (ObjidValue) getRB().getTciCDRequired().getObjid()
            .newInstance();
    }

    /**
     * Returns the octet string type object stored in tciCDRequired. This can be
     * used for analyzing the type of received values or creating new instances
     * of that type.
     *
     * @see #newOctetstringValue()
     */
    public Type getOctetstring() {
        return getRB().getTciCDRequired().getOctetstring();
    }

    /**
     * Returns new empty instance of the octet string type stored in
     * tciCDRequired.
     *
     * @see #getOctetstring()
     */
    public OctetstringValue newOctetstringValue() {
        return (OctetstringValue) getRB().getTciCDRequired().getOctetstring()
            .newInstance();
    }

    /**
     * Looks up a type by name in tciCDRequired.
     *
     * @param typename
     *            the fully qualified type name as string
     */
    public Type getTypeForName(String typename) {
        // Whatever tciCDRequired returns is passed on unchanged. newTypeForNameValue treats a null
        // result as an unknown name.
        return getRB().getTciCDRequired().getTypeForName(typename);
    }

    /**
     * Creates a TCI value of the type with the provided fully qualified name.
     *
     * @param typeName
     *            the fully qualified type name
     */
    public Value newTypeForNameValue(String typeName) throws TestCaseError {
        Type t = getTypeForName(typeName);
        // An unknown type name yields null instead of an exception, so callers must check the
        // result before use.
        if (t != null) {
            return t.newInstance();
        } else {
            return null;
        }
    }

    /**
     * Returns the universal char type object stored in tciCDRequired. This can
     * be used for analyzing the type of received values or creating new
     * instances of that type.
     *
     * @see #newUniversalCharValue()
     */
    public Type getUniversalChar() {
        return getRB().getTciCDRequired().getUniversalChar();
    }

    /**
     * Returns new empty instance of the universal char type stored in
     * tciCDRequired.
     *
     * @see #getUniversalChar()
     */
    public UniversalCharValue newUniversalCharValue() {
        return (UniversalCharValue) getRB().getTciCDRequired()
            .getUniversalChar().newInstance();
    }

    /**
     * Returns the universal char string type object stored in tciCDRequired.
     * This can be used for analyzing the type of received values or creating
     * new instances of that type.
     *
     * @see #newUniversalCharstringValue()
     */
    public Type getUniversalCharstring() {
        return getRB().getTciCDRequired().getUniversalCharstring();
    }

    /**
     * Returns new empty instance of the universal charstring type stored in
     * tciCDRequired.
     *
     * @see #getUniversalCharstring()
     */
    public UniversalCharstringValue newUniversalCharstringValue() {
        return (UniversalCharstringValue) getRB().getTciCDRequired()
            .getUniversalCharstring().newInstance();
    }

    /**
     * Returns the verdict type object stored in tciCDRequired. This can be used
     * for analyzing the type of received values or creating new instances of
     * that type.
     *
     * @see #newVerdictValue()
     */
    public Type getVerdict() {
        return getRB().getTciCDRequired().getVerdict();
    }

    /**
     * Returns new empty instance of the verdict type stored in tciCDRequired.
     *
     * @see #getVerdict()
     */
    public VerdictValue newVerdictValue() {
        return (VerdictValue) getRB().getTciCDRequired().getVerdict()
            .newInstance();
    }

    // methods for creation of constrained values

    /**
     * Returns a TCI value of the octet string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the octet string type.
     *
     */
    public OctetstringValue newOctetstringValue(byte[] data) {
        // The cast needs the runtime OctetString class behind the created value, because the byte
        // setter exists only there. The value starts empty and is filled afterwards.
        OctetstringValue v = newOctetstringValue();
        ((OctetString) v)
            .setOctetstring(data);
        return v;
    }

    /**
     * Returns a TCI value of the boolean type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the boolean type.
     *
     */
    public BooleanValue newBooleanValue(boolean data) {
        BooleanValue v = newBooleanValue();
        // The setter is applied after creation because newBooleanValue() returns an unset
        // instance.
        v.setBoolean(data);
        return v;
    }

    /**
     * Returns a TCI value of the integer type with given value. In case that
     * big int is supported, the created int will be a big int type value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the integer type.
     *
     */
    public IntegerValue newIntegerValue(long data) {
        // The big-int setting is read on every call, so the representation follows the current
        // runtime configuration.
        if (isUsingBigInt()) {
            // Converting through the decimal text keeps the full 64-bit range. For example, -5
            // becomes "-5" and 9000000000 stays exact.
            return newIntegerValue(new BigInteger(String.valueOf(data)));
        } else {
            // Without big-int support the long is narrowed by an int cast, which keeps only the
            // low 32 bits. For example, 4294967297 becomes 1, so callers on this path should stay
            // within int range.
            return newIntegerValue((int) data);
        }
    }

    /**
     * Returns a TCI value of the integer type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the integer type.
     */
    public IntegerValue newIntegerValue(int data) {
        IntegerValue v = newIntegerValue();
        v.setInt(data);
        return v;
    }

    /**
     * Returns a BigInteger TCI value of the integer type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the integer type.
     */
    public IntegerValue newIntegerValue(BigInteger data) {
        // The value is stored through the big-int setter, so it is not limited to the int range.
        IntegerValue v = newIntegerValue();
        v.setBigInt(data);
        return v;
    }

    /**
     * Returns a TCI value of the float type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the float type.
     */
    public FloatValue newFloatValue(float data) {
        // The float overload uses the standard TCI setter. The double overload below goes through
        // the runtime class instead.
        FloatValue v = newFloatValue();
        v.setFloat(data);
        return v;
    }

    /**
     * Returns a TCI value of the float type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the float type.
     */
    public FloatValue newFloatValue(double data) {
        // The double is set through the runtime Float class, so it is not narrowed to float by the
        // TCI setter. This requires the created value to be that runtime class, otherwise the cast
        // throws.
        FloatValue v = newFloatValue();
        ((de.jaltalio.cs.uebb.muttcn.runtime.Float) v).set(data);
        return v;
    }

    /**
     * Returns a TCI value of the bit string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the bit string type.
     */
    public BitstringValue newBitstringValue(String data) {
        // The text is handed to the TCI setter unchanged. Any check of its characters is left to
        // the value implementation.
        BitstringValue v = newBitstringValue();
        v.setString(data);
        return v;
    }

    /**
     * Returns a TCI value of the bit string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the bit string type.
     */
    public BitstringValue newBitstringValue(byte[] data) {
        // The byte array is set through the runtime BitString class. This overload leaves the
        // length to the runtime, while the next one passes it explicitly.
        BitstringValue v = newBitstringValue();
        ((BitString) v).setBitstring(data);
        return v;
    }

    /**
     * Returns a TCI value of the bit string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the bit string type.
     */
    public BitstringValue newBitstringValue(byte[] data, int len) {
        // len is passed to setBitstring unchanged. Its unit and its relation to the array size are
        // defined by the runtime class.
        BitstringValue v = newBitstringValue();
        ((BitString) v).setBitstring(data,
            len);
        return v;
    }

    /**
     * Returns a TCI value of the hex string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the hex string type.
     */
    public HexstringValue newHexstringValue(String data) {
        HexstringValue v = newHexstringValue();
        v.setString(data);
        return v;
    }

    /**
     * Returns a TCI value of the hex string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the hex string type.
     */
    public HexstringValue newHexstringValue(byte[] data) {
        // The byte array is set through the runtime HexString class, so the created value must be
        // of that class.
        HexstringValue v = newHexstringValue();
        ((HexString) v).setHexstring(data);
        return v;
    }

    /**
     * Returns a TCI value of the hex string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the hex string type.
     */
    public HexstringValue newHexstringValue(byte[] data, int len) {
        // len is passed to setHexstring unchanged. Its meaning is defined by the runtime class.
        HexstringValue v = newHexstringValue();
        ((HexString) v).setHexstring(data,
            len);
        return v;
    }

    /**
     * Returns a TCI value of the char string type with given value.
     *
     * @param value
     *            The data to use to construct the value.
     * @return a TCI value of the char string type.
     */
    public CharstringValue newCharstringValue(String value) {
        CharstringValue v = newCharstringValue();
        v.setString(value);
        return v;
    }

    /**
     * Returns a TCI value of the universal char string type with given value.
     *
     * @param data
     *            The data to use to construct the value.
     * @return a TCI value of the universal char string type.
     */
    public UniversalCharstringValue newUniversalCharstringValue(String data) {
        UniversalCharstringValue v = newUniversalCharstringValue();
        v.setString(data);
        return v;
    }

    /**
     * Returns a TCI value of the object identifier type with given value.
     *
     * @param data
     *            The data from which to construct the value.
     * @return a TCI value of the object identifier type.
     */
    public ObjidValue newObjidValue(String data) {
        ObjidValue v = newObjidValue();
        // The text is converted by ValueUtils.stringToObjid before it is set. The accepted format
        // is whatever that helper parses.
        v.setObjid(ValueUtils.stringToObjid(data));
        return v;
    }
}
