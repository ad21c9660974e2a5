/*
 * Holds a TTCN-3 integer in a 32-bit int together with a sign flag, on top of the value and
 * template states kept by Constant. The setters initialize the object, fire watchpoints, switch to
 * value mode, validate the value and keep signum in step with it. The getters throw unless the
 * object is a value. The conversion methods reject negative input and check the requested lengths.
 * Arithmetic builds new Int objects, and BigInt values are accepted for assignment, matching and
 * comparison. Through IntRangeValue, an integer reports its bounds from its value, from a range
 * template, or from the int limits.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.TTCNObject;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;

import java.math.BigInteger;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.Value;

/**
 * This class represents an integer value.
 */
public class Int extends Constant
    implements TTCNObject, IntegerValue, Numeric, BaseInteger, IntRangeValue {
  /**
   * Equal to Integer.MIN_VALUE, which is -2147483648. It is the fallback lower bound used by
   * getMinValue.
   */
  public static final int MIN_VALUE = 0x80000000;

  public static final int MAX_VALUE = 0x7fffffff;

  /**
   * Static, so it is created by the first Int constructor call and shared by all Int instances.
   */
  private static org.etsi.ttcn.tci.Type myType;

  public final org.etsi.ttcn.tci.Type type;

  /**
   * The signum of the integer value: true if non-negative, false if
   * negative.
   */
  private boolean signum;

  /**
   * The integer value.
   */
  private int value;

  public int getInt() {
    if (!isValue()) {
      throw new TestCaseError("not an integer: " + this);
    }
    return this.value;
  }

  /**
   * Uses the isValue0 check; matchesValue0 and the range getters rely on this variant.
   */
  private int getInt0() {
    if (!isValue0()) {
      throw new TestCaseError("not an integer: " + this);
    }
    return this.value;
  }

  public void increment(int value) {
    this.setInt(getInt() + value);
  }

  /**
   * The sum is formed as a BigInteger, and setBigInt rejects it if it leaves int range.
   */
  public void increment(BigInteger value) {
    this.setBigInt(getBigInt().add(value));
  }

  public void setInt(int value) {
    set(value);
  }

  public BigInteger getBigInt() {
    if (!isValue()) {
      throw new TestCaseError("not an integer: " + this);
    }
    return BigInteger.valueOf(this.value);
  }

  /**
   * Only values from -2^31 to 2^31-1 are accepted; for example, 2^31 raises a TestCaseError.
   */
  public void setBigInt(BigInteger value) {
    if (value == null) {
      throw new TestCaseError("setBigInt() invalid argument NULL");
    }
    if ((value.compareTo(BigInteger.valueOf(Integer.MIN_VALUE)) >= 0)
        && (value.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) <= 0)) {
      int intValue = value.intValue();
      set(intValue);
    } else {
      throw new TestCaseError("setBigInt() value out of range: "
          + value.toString() + " not inside allowed range ("
          + Integer.MIN_VALUE + " " + Integer.MAX_VALUE + ")");
    }
  }

  public boolean equals(final Object obj) {
    if (obj instanceof ValueImpl && this.isNull() && ((ValueImpl) obj).isNull()) {
      return true;
    }

    if (obj instanceof IntegerValue && equals((IntegerValue) obj)) {
      return true;
    } else {
      return false;
    }
  }

  public boolean equals(IntegerValue iv) {
    if (iv instanceof ValueImpl && this.isNull() && ((ValueImpl) iv).isNull()) {
      return true;
    }

    // The integers are compared directly only when both sides are values; every other case falls
    // back to Constant.equals.
    if (this.isValue() && (!(iv instanceof ValueImpl) || ((ValueImpl) iv).isValue())) {
      if (this.getInt() == iv.getInt()) {
        return true;
      } else {
        return false;
      }
    } else {
      return super.equals(iv);
    }
  }

  /**
   * Validation runs after the store, so a rejected value remains in place when
   * InvalidAssignmentError is thrown. signum is updated only after the value passes validation.
   */
  public void set(int value) {
    lazyInit();
    if (getFlag(ValueImpl.Flags.ISWATCHPOINT)) {
      watchpointReached();
    }

    toValue();
    this.value = value;
    this.template = null;

    if (!isValidValue()) {
      throw new InvalidAssignmentError(this);
    }

    this.adjustSignum();
  }

  public void set(BigInteger value) {
    setBigInt(value);
  }

  public void set(double value) {
    lazyInit();
    if (getFlag(ValueImpl.Flags.ISWATCHPOINT)) {
      watchpointReached();
    }

    toValue();
    // The Java cast truncates toward zero (3.9 gives 3, -3.9 gives -3). It turns NaN into 0 and
    // clamps out-of-range doubles to the int limits.
    this.value = (int) value;
    this.template = null;

    if (!isValidValue()) {
      throw new InvalidAssignmentError(this);
    }

    this.adjustSignum();
  }

  public Int(final RB rt) {
    super(rt);

    if (myType == null) {
      myType = new AbstractType(rt, "integer",
          10, Int.class) {
        public Value newInstance() {
          return new Int(rt);
        }
      };
    }
    this.type = myType;

    // The default 0 is written directly rather than through set, so no validation or watchpoint
    // runs.
    this.signum = true;
    this.value = 0;
  }

  public Int(final RB rtBase, final int initialValue) {
    super(rtBase);

    if (myType == null) {
      myType = new AbstractType(rtBase, "integer",
          10, Int.class) {
        public Value newInstance() {
          return new Int(rtBase);
        }
      };
    }
    this.type = myType;

    this.signum = true;
    set(initialValue);
  }

  /**
   * @see org.etsi.ttcn.tci.IntegerValue#intValue()
   */
  public int intValue() {
    return getInt();
  }

  public double getFloat() {
    return getInt();
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#valueToString()
   */
  protected String valueToString() {
    lazyInit();
    return String.valueOf(this.value);
  }

  public StringBuffer valueToXML() {
    lazyInit();
    StringBuffer string = new StringBuffer();
    string.append("<integer");
    string.append(" name=\"");
    string.append(this.name);
    string.append("\">");
    string.append(String.valueOf(this.value));
    string.append("</integer>");

    return string;
  }

  protected void setValue(ValueImpl data) {
    data.lazyInit();
    setValue0(data);
  }

  protected void setValue0(ValueImpl data) {
    // For a DataList, only its first item is used, and it is unwrapped recursively. Any other type
    // than DataList, BigInt or Int fails the cast.
    if (data instanceof DataList) {
      setValue0(((DataList) data)._getDataItem(0));
    } else {
      if (data instanceof BigInt) {
        set(((BigInt) data).getInt());
      } else {
        set(((Int) data).value);
      }
    }
  }

  public boolean matchesValue(ValueImpl data2) {
    return matchesValue0(data2);
  }

  protected boolean matchesValue0(ValueImpl data2) {
    // Only Int and BigInt can match, compared by their int value; a Float holding 3.0 does not
    // match an Int holding 3.
    if (data2 instanceof Int) {
      if (this.getInt0() == ((Int) data2).getInt0()) {
        return true;
      } else {
        return false;
      }
    } else if (data2 instanceof BigInt) {
      if (this.getInt0() == ((BigInt) data2).getInt()) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }

  }

  protected void diffValue(ValueImpl value, final java.util.List diffs) {
    if (!matchesValue0(value)) {
      addDiff(value, diffs);
    }
  }

  public org.etsi.ttcn.tci.Type getType() {
    return this.type;
  }

  public CharString int2str() {
    return new CharString(this.rb, Integer.toString(getInt()).toCharArray());
  }

  public OctetString int2oct(int length) {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into an octetstring");
    } else {
      BigInteger biValue = BigInteger.valueOf(iValue);
      // (bitLength + 7) >> 3 is a ceiling division by 8. For example, 300 has a bitLength of 9, so
      // it needs 2 octets, and a length of 1 is rejected.
      int minLen = ((biValue.bitLength() + 7) >> 3);
      byte[] array = biValue.toByteArray();
      if (minLen > length) {
        throw new TestCaseError("Can't convert integer " + iValue
            + " into an octetstring of length " + length);
      }
      OctetString ostr = new OctetString(this.rb, length, array);
      return ostr;
    }
  }

  public OctetString int2oct() {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into an octetstring");
    } else {
      BigInteger biValue = BigInteger.valueOf(iValue);
      // Zero has a bitLength of 0, so int2oct() of 0 yields an octet length of 0.
      int octLen = ((biValue.bitLength() + 7) >> 3);
      byte[] array = biValue.toByteArray();
      OctetString ostr = new OctetString(this.rb, octLen, array);
      return ostr;
    }
  }

  public HexString int2hex(int length) {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into a hexstring");
    } else {
      BigInteger biValue = BigInteger.valueOf(iValue);
      // (bitLength + 3) >> 2 counts hex digits: 255 needs 2 digits, and 256 has 9 bits and needs
      // 3.
      int minLen = ((biValue.bitLength() + 3) >> 2);
      if (minLen > length) {
        throw new TestCaseError("Can't convert " + getInt()
            + " into hexstring of length " + length);
      }
      byte[] array = biValue.toByteArray();
      HexString hstr = new HexString(this.rb, length, array);
      return hstr;
    }
  }

  public HexString int2hex() {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into a hexstring");
    } else {
      BigInteger biValue = BigInteger.valueOf(iValue);
      int hexLen = ((biValue.bitLength() + 3) >> 2);
      byte[] array = biValue.toByteArray();
      HexString hstr = new HexString(this.rb, hexLen, array);
      return hstr;
    }
  }

  public BitString int2bit(int length) {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into a bitstring");
    }
    BigInteger biValue = BigInteger.valueOf(iValue);
    byte[] barray = biValue.toByteArray();
    // For example, 5 has a bitLength of 3, so it fits a bitstring of length 3 or more, and a
    // length of 2 is rejected.
    int biLength = biValue.bitLength();
    if (biLength > length) {
      throw new TestCaseError("Can't convert integer " + iValue
          + " into a lower bitstring of length " + length);
    }

    BitString bstr = new BitString(this.rb, length, barray);
    return bstr;
  }

  public BitString int2bit() {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into a bitstring");
    }
    BigInteger biValue = BigInteger.valueOf(iValue);
    byte[] barray = biValue.toByteArray();
    // The length is the exact bit length, so 0 converts to an empty bitstring.
    BitString bstr = new BitString(this.rb, biValue.bitLength(), barray);
    return bstr;
  }

  public CharString int2char() {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into a char value");
    } else if (iValue > 127) {
      throw new TestCaseError("Can't convert integer " + iValue
          + " into a char value");
    } else {
      return new CharString(this.rb, String.valueOf((char) iValue));
    }
  }

  public UniCharString int2unichar() {
    int iValue = getInt();
    if (iValue < 0) {
      throw new TestCaseError("Can't convert negative integer " + iValue
          + " into a universal char value");
    } else {
      return new UniCharString(this.rb, iValue);
    }
  }

  /**
   * Assigns this integer value to the given <code>enumeration</code> value
   * and returns the new assigned enumeration value.
   * 
   * @param enumeration
   *          the enumeration where to assign this integer.
   * @return the new assigned enumeration value.
   */
  public Enumeration int2enum(Enumeration enumeration) {
    return (Enumeration) enumeration.init(this);
  }

  /**
   * Computes and returns the TTCN-3 modulo value from this integer value
   * and the given divisor <code>num</code>.
   * 
   * @param num
   *          the divisor.
   * @return the TTCN-3 modulo value from this integer value and the given
   *         divisor <code>num</code>.
   */
  public int mod(int num) {
    // Adding |num| moves a negative remainder up before the final %. For example, with -7 and 3:
    // -7 % 3 is -1, 3 + -1 is 2, and 2 % 3 is 2. A divisor of 0 throws ArithmeticException.
    return (Math.abs(num) + getInt() % num) % num;
  }

  public int mod(Int num) {
    int v = this.getInt();
    int n = num.getInt();
    return (Math.abs(n) + v % n) % n;
  }

  /**
   * Operands are read through intValue, so both must be values. Arguments must implement
   * BaseInteger, except for mod, which needs an Int.
   */
  public Numeric negate() {
    return new Int(this.rb, -this.intValue());
  }

  public Numeric plus(Numeric arg) {
    return new Int(this.rb, this.intValue() + ((BaseInteger) arg).intValue());
  }

  public Numeric minus(Numeric arg) {
    return new Int(this.rb, this.intValue() - ((BaseInteger) arg).intValue());
  }

  public Numeric times(Numeric arg) {
    return new Int(this.rb, this.intValue() * ((BaseInteger) arg).intValue());
  }

  public Numeric div(Numeric arg) {
    // Division truncates toward zero and rem keeps the dividend's sign, so -7 div 2 gives -3 and
    // -7 rem 3 gives -1, while mod gives 2.
    return new Int(this.rb, this.intValue() / ((BaseInteger) arg).intValue());
  }

  public Numeric mod(Numeric arg) {
    return new Int(this.rb, this.mod((Int) arg));
  }

  public Numeric rem(Numeric arg) {
    return new Int(this.rb, this.intValue() % ((BaseInteger) arg).intValue());
  }

  public void increment(Numeric arg) {
    this.increment(((BaseInteger) arg).intValue());
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.BaseInteger#int2bit(de.jaltalio.cs.uebb.muttcn.runtime.BaseInteger)
   */
  public BitString int2bit(BaseInteger arg) {
    return this.int2bit(arg.intValue());
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.BaseInteger#int2hex(de.jaltalio.cs.uebb.muttcn.runtime.BaseInteger)
   */
  public HexString int2hex(BaseInteger arg) {
    return this.int2hex(arg.intValue());
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.BaseInteger#int2oct(de.jaltalio.cs.uebb.muttcn.runtime.BaseInteger)
   */
  public OctetString int2oct(BaseInteger arg) {
    return this.int2oct(arg.intValue());
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.IntRangeValue#getMaxValue()
   */
  public int getMaxValue() {
    // A value bounds itself. A template that is an IntRangeValue supplies its own bound. Anything
    // else falls back to the int limits.
    if (isValue()) {
      return getInt0();
    } else if (this.getTemplate0() instanceof IntRangeValue) {
      return ((IntRangeValue) this.getTemplate0()).getMaxValue();
    } else {
      return Int.MAX_VALUE;
    }
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.IntRangeValue#getMinValue()
   */
  public int getMinValue() {
    if (isValue()) {
      return getInt0();
    } else if (this.getTemplate0() instanceof IntRangeValue) {
      return ((IntRangeValue) this.getTemplate0()).getMinValue();
    } else {
      return Int.MIN_VALUE;
    }
  }

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o) {
    if (!this.isValue() || !((ValueImpl) o).isValue()) {
      throw new TestCaseError("comparison only defined on values");
    }

    // A BigInt is compared through BigInteger. Two Ints are compared directly, without
    // subtraction, so extreme values compare correctly.
    if (o instanceof BigInt) {
      return this.getBigInt().compareTo(((BigInt) o).getBigInt());
    } else if (o instanceof Int) {
      int thisVal = this.intValue();
      int anotherVal = ((Int) o).intValue();
      return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
    } else {
      throw new TestCaseError(
          "comparison with non-integer not implemented");
    }
  }

  public void setSignum(final boolean aSign) {
    // The stored number is negated only in value mode and only when the sign actually changes; for
    // example, 5 with setSignum(false) becomes -5. Otherwise only the flag changes.
    if (isValue() && this.signum != aSign) {
      this.value = -this.value;
    }

    this.signum = aSign;
  }

  public boolean getSignum() {
    return this.signum;
  }

  private void adjustSignum() {
    // Zero counts as non-negative, so signum becomes true.
    if (this.value < 0) {
      this.signum = false;
    } else {
      this.signum = true;
    }
  }
}
