/*
 * Holds a TTCN-3 float as a Java float on top of the value, template and null states kept by
 * Constant and ValueImpl. All constructors share one static type descriptor, created the first
 * time any Float is built. Each write through set runs lazyInit, the watchpoint check and a switch
 * to value mode, then stores the number, drops the template and validates. Arithmetic builds new
 * Float objects and leaves the operands unchanged. Equality treats two NaNs as equal, and hashCode
 * folds -0.0 into 0.0 so that it agrees with the == comparison used by equals.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.TTCNObject;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

/**
 * This class represents a float value.
 */
public class Float extends Constant
    implements TTCNObject, FloatValue, Numeric {

  /**
   * Creates a new float value.
   */
  public Float(final RB rtBase) {
    super(rtBase);

    // The descriptor is static, so only the first Float constructed creates it; later instances
    // reuse it, and its newInstance factory keeps the rtBase captured by that first call.
    if (myType == null) {
      myType = new AbstractType(rtBase, "float", 8,
          Float.class) {
        public Value newInstance() {
          return new Float(rtBase);
        }
      };
    }
    this.type = myType;
  }

  public Float(final RB rtBase, final float value) {
    super(rtBase);

    if (myType == null) {
      myType = new AbstractType(rtBase, "float", 8,
          Float.class) {
        public Value newInstance() {
          return new Float(rtBase);
        }
      };
    }
    this.type = myType;

    set(value);
  }
  

  /**
   * Creates a new float value with a given <code>value</code>.
   * 
   * @param value
   *          the double precision floating point value.
   */
  public Float(final RB rtBase, final double value) {
    super(rtBase);

    if (myType == null) {
      myType = new AbstractType(rtBase, "float", 8,
          Float.class) {
        public Value newInstance() {
          return new Float(rtBase);
        }
      };
    }
    this.type = myType;

    set(value);
  }

  /* Defines positive infinity of type float. */
  public static final float POS_INFINITY = (float) (1.0 / 0.0);

  /* Defines not-a-number of type float. */
  public static final float NaN = (float) (0.0 / 0.0);

  /* Defines negative infinity of type float. */
  public static final float NEGATIVE_INFINITY = (float) (-1.0 / 0.0);

  public static final float POSITIVE_INFINITY = (float) (1.0 / 0.0);

  private float value;

  private static Type myType;

  public final Type type;

  /**
   * The order matters: the watchpoint fires before the old value is overwritten, and the validity
   * check runs after the new value is stored, so a rejected value is already in place when
   * InvalidAssignmentError is thrown.
   */
  public synchronized void set(float v) {
    lazyInit();
    if (getFlag(ValueImpl.Flags.ISWATCHPOINT)) {
      watchpointReached();
    }

    toValue0();
    this.value = v;
    this.template = null;

    if (!isValidValue()) {
      throw new InvalidAssignmentError(this);
    }
  }
  
  /**
   * Narrowing to float follows Java rules, so a double beyond float range becomes infinity; for
   * example, 1e40 is stored as Infinity.
   */
  public void set(double v) {
    set((float) v);
  }


  public synchronized float getFloat() {
    if (!isValue()) {
      throw new TestCaseError("not a float: " + this);
    }

    return this.value;
  }

  public void increment(float value) {
    this.setFloat(getFloat() + value);
  }

  public void increment(double value) {
    this.setFloat((float) (getFloat() + value));
  }

  public int getInt() {
    return float2int().intValue();
  }

  public BigInt getBigInt() {
    return new BigInt(rb, float2int());
  }

  /**
   * BigDecimal.valueOf on the widened float followed by toBigInteger drops the fraction toward
   * zero, so 2.7 gives 2 and -2.7 gives -2. NaN or infinity makes BigDecimal.valueOf throw
   * NumberFormatException.
   */
  public BigInteger float2int() {
    if (!isValue()) {
      throw new TestCaseError("not a number: " + this);
    }
    BigInteger bi = BigDecimal.valueOf(this.value).toBigInteger();
    if (this.rb.isUseBigInt()) {
      return bi;
    }
    // Outside big-integer mode the result must fit a Java int; for example, 3.0e9 is rejected with
    // a TestCaseError.
    if ((bi.compareTo(BigInteger.valueOf(Integer.MIN_VALUE)) >= 0)
        && (bi.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) <= 0)) {
      return bi;
    } else {
      throw new TestCaseError("invalid argument for float2int: please "
          + "recompile the test suite with the option --use-bigint");
    }
  }

  public boolean equals(final Object obj) {
    if (obj instanceof ValueImpl && this.isNull() && ((ValueImpl) obj).isNull()) {
      return true;
    }

    if (obj instanceof FloatValue && equals((FloatValue) obj)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * @see org.etsi.ttcn.tci.FloatValue#equals(org.etsi.ttcn.tci.FloatValue)
   */
  public boolean equals(FloatValue fv) {
    if (fv instanceof ValueImpl && this.isNull() && ((ValueImpl) fv).isNull()) {
      return true;
    }
    // A numeric comparison is used only when this object is in value mode and the other side is
    // either a plain FloatValue or a ValueImpl that is also a value. Every other case falls back
    // to Constant.equals.
    if (this.isValue0()
        && (!(fv instanceof ValueImpl) || ((ValueImpl) fv).isValue0())) {
      // The NaN test is grouped as its own conjunction, so NaN equals NaN. Because == is used, 0.0
      // and -0.0 compare equal.
      if (this.getFloat() == fv.getFloat() || java.lang.Float.isNaN(this.getFloat())
          && java.lang.Float.isNaN(fv.getFloat())) {
        return true;
      } else {
        return false;
      }
    } else {
      return super.equals(fv);
    }
  }

  protected boolean matchesValue(ValueImpl data2) {
    return matchesValue0(data2);
  }

  protected boolean matchesValue0(ValueImpl data2) {
    // Only another Float can match; an Int holding the same number does not.
    if (data2 instanceof Float) {
      return equals(data2);
    } else {
      return false;
    }
  }

  protected void diffValue(ValueImpl value, final java.util.List diffs) {
    if (!matchesValue(value)) {
      addDiff(value, diffs);
    }
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // getFloat throws unless this is a value. Folding -0.0f into 0.0f gives equal hashes to values
    // that equals treats as equal. floatToIntBits maps every NaN to one bit pattern, so NaNs also
    // share a hash.
    float f = getFloat();
    return java.lang.Float.floatToIntBits(f == 0.0f ? 0.0f : f);
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#valueToString()
   */
  protected String valueToString() {
    return String.valueOf(this.value);
  }

  public StringBuffer valueToXML() {
    lazyInit();
    StringBuffer string = new StringBuffer();
    string.append("<float");
    string.append(" name=\"");
    string.append(this.name);
    string.append("\">");
    string.append(String.valueOf(this.value));
    string.append("</float>");
    return string;
  }

  protected void setValue(ValueImpl data) {
    setValue0(data);
  }

  /**
   * The argument must be a Float, or the cast throws. Unlike set, this copies the raw field
   * without lazyInit, without a switch to value mode and without a validity check.
   */
  protected void setValue0(ValueImpl data) {
    if (getFlag(ValueImpl.Flags.ISWATCHPOINT)) {
      watchpointReached();
    }
    this.value = ((Float) data).value;
    this.template = null;
  }

  public Type getType() {
    return this.type;
  }

  public void setFloat(float value) {
    set(value);
  }

  /**
   * Each operation reads both operands through getFloat, so both must be values. The argument must
   * be a Float. Division follows IEEE rules, so 1.0 divided by 0.0 gives Infinity.
   */
  public Numeric negate() {
    return new Float(this.rb, -this.getFloat());
  }

  public Numeric plus(Numeric arg) {
    return new Float(this.rb, this.getFloat() + ((Float) arg).getFloat());
  }

  public Numeric minus(Numeric arg) {
    return new Float(this.rb, this.getFloat() - ((Float) arg).getFloat());
  }

  public Numeric times(Numeric arg) {
    return new Float(this.rb, this.getFloat() * ((Float) arg).getFloat());
  }

  public Numeric div(Numeric arg) {
    return new Float(this.rb, this.getFloat() / ((Float) arg).getFloat());
  }

  public Numeric mod(Numeric arg) {
    throw new TestCaseError("mod is not defined for float types");
  }

  public Numeric rem(Numeric arg) {
    throw new TestCaseError("rem is not defined for float types");
  }

  public void increment(Numeric arg) {
    increment(((Float) arg).getFloat());
  }

  /* (non-Javadoc)
   * @see de.jaltalio.cs.uebb.muttcn.runtime.Constant#compareTo(java.lang.Object)
   */
  public int compareTo(Object o) {
    // Both sides must be values before the subtraction is made. The sign of the difference becomes
    // -1, 0 or 1.
    if (!this.isValue() || !((ValueImpl) o).isValue()) {
      throw new TestCaseError(
          "comparison only defined on values");
    }

    if (o instanceof Float) {
      float diff = this.getFloat() - ((Float) o).getFloat();
      if (diff < 0) {
        return -1;
      } else if (diff > 0) {
        return 1;
      } else {
        return 0;
      }
    } else {
      throw new TestCaseError(
          "comparison with non-float not implemented");
    }
  }
}
