/*
 * Holds a TTCN-3 integer as an arbitrary-precision BigInteger inside the runtime's value model,
 * where a variable may hold a concrete value, be null, or carry a template. The set overloads
 * first notify a watchpoint if one is flagged, then switch to value state, store the number, clear
 * the template, check validity and recompute the sign flag. The increment and setter methods all
 * route through those set overloads. Readers such as getInt and getBigInt throw TestCaseError
 * unless a value is present. Arithmetic returns new instances and leaves the receiver unchanged,
 * and all instances share one lazily created type descriptor.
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
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

/**
 * Represents a value of type big integer.
 */
@SuppressWarnings("serial")
public class BigInt extends Constant implements TTCNObject, IntegerValue, Numeric, BaseInteger, IntRangeValue {

	/**
	 * These are the bounds of Java int, not limits on the BigInteger held in value.
	 */
	public static final int MIN_VALUE = Integer.MIN_VALUE;
	public static final int MAX_VALUE = Integer.MAX_VALUE;

	/**
	 * Shared by all instances; the first constructor to run builds it with its own rb, and later
	 * instances reuse it whatever rb they pass.
	 */
	private static Type myType;

	public final Type type;
	BigInteger value;

	/**
	 * True means the value is zero or positive; adjustSignum keeps it in step after each
	 * assignment, and setSignum can flip the stored value to match.
	 */
	private boolean signum;

	public BigInt(final RB rb) {
		super(rb);
		if (BigInt.myType == null) {
			// Each newInstance call yields a fresh BigInt bound to the rb captured here, starting
			// at zero.
			BigInt.myType = new AbstractType(rb, "integer", 10, BigInt.class) {
				@Override
				public Value newInstance() {
					return new BigInt(rb);
				}
			};
		}
		type = BigInt.myType;
		signum = true;
		value = BigInteger.ZERO;
	}

	@Override
	public int getInt() {
		if (!isValue()) {
			throw new TestCaseError("not an integer: " + this);
		}
		// BigInteger.intValue keeps only the low 32 bits, so 2^32 + 5 comes back as 5.
		return value.intValue();
	}

	public void increment(final int i) {
		// Going through setBigInt means the watchpoint, validity check and sign update all apply
		// to the incremented result.
		setBigInt(getBigInt().add(BigInteger.valueOf(i)));
	}

	public void increment(final BigInteger i) {
		setBigInt(getBigInt().add(i));
	}

	@Override
	public int intValue() {
		return getInt();
	}

	@Override
	public void setInt(final int value) {
		set(value);
	}

	@Override
	public BigInteger getBigInt() {
		if (!isValue()) {
			throw new TestCaseError("not an integer: " + this);
		}
		return value;
	}

	@Override
	public void setBigInt(final BigInteger value) {
		// Delegates through setInt(BigInteger) to set(BigInteger).
		setInt(value);
	}

	public void setInt(final BigInteger value) {
		set(value);
	}

	@Override
	public boolean equals(final Object o) {
		// Two null values count as equal before any numeric comparison is tried.
		if (o instanceof ValueImpl && isNull() && ((ValueImpl) o).isNull()) {
			return true;
		} else if (o instanceof BigInt) {
			return equals((BigInt) o);
		} else if (o instanceof IntegerValue) {
			return equals((IntegerValue) o);
		} else {
			return super.equals(o);
		}
	}

	public boolean equals(final IntegerValue o) {
		if (o instanceof ValueImpl && isNull() && ((ValueImpl) o).isNull()) {
			return true;
		} else if (isValue0() && (!(o instanceof ValueImpl) || ((ValueImpl) o).isValue0())) {
			// The other side is read through getInt, so only its int-sized value takes part in the
			// comparison.
			return value.compareTo(BigInteger.valueOf(o.getInt())) == 0 ? true : false;
		} else {
			return super.equals(o);
		}
	}

	public boolean equals(final BigInt o) {
		if (o instanceof ValueImpl && isNull() && o.isNull()) {
			return true;
		} else {
			// Initialises lazily before value is read, so a fresh instance compares with its
			// stored number.
			lazyInit();
			if (isValue() && (!(o instanceof ValueImpl) || o.isValue())) {
				return value.compareTo(o.value) == 0 ? true : false;
			} else {
				return super.equals(o);
			}
		}
	}

	@Override
	public void set(final int value) {
		lazyInit();
		// The watchpoint fires before the old value is replaced, so it can still observe it.
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		toValue0();
		this.value = BigInteger.valueOf(value);
		template = null;
		// Validity is checked only after the number is stored and the template cleared, so the
		// rejected number is already in value when InvalidAssignmentError is thrown.
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
		adjustSignum();
	}

	public void set(final BigInteger value) {
		lazyInit();
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		toValue0();
		this.value = value;
		template = null;
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
		adjustSignum();
	}

	public void set(final double value) {
		lazyInit();
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		toValue0();
		// The cast to long truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2; NaN
		// becomes 0.
		this.value = BigInteger.valueOf((long) value);
		template = null;
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
		adjustSignum();
	}

	public BigInt(final RB rb, final int value) {
		super(rb);
		if (BigInt.myType == null) {
			BigInt.myType = new AbstractType(rb, "integer", 10, BigInt.class) {
				@Override
				public Value newInstance() {
					return new BigInt(rb);
				}
			};
		}
		type = BigInt.myType;
		// Assigning through set applies the same validity check and sign update as a later
		// assignment.
		signum = true;
		set(value);
	}

	public BigInt(final RB rb, final BigInteger value) {
		super(rb);
		if (BigInt.myType == null) {
			BigInt.myType = new AbstractType(rb, "integer", 10, BigInt.class) {
				@Override
				public Value newInstance() {
					return new BigInt(rb);
				}
			};
		}
		type = BigInt.myType;
		signum = true;
		set(value);
	}

	@Override
	public double getFloat() {
		return getBigInt().doubleValue();
	}

	@Override
	protected String valueToString() {
		lazyInit();
		return value.toString();
	}

	@Override
	protected void setValue(final ValueImpl data) {
		setValue0(data);
	}

	@Override
	protected void setValue0(final ValueImpl data) throws TestCaseError {
		// An integer list assigns its first item, recursing through setValue.
		if (data instanceof IntegerList) {
			setValue(((IntegerList) data).getItem(0));
		} else if (data instanceof BigInt) {
			if (getFlag(Flags.ISWATCHPOINT)) {
				watchpointReached();
			}
			// BigInteger is immutable, so sharing the reference means neither object can alter the
			// other's number.
			value = ((BigInt) data).value;
			template = null;
			adjustSignum();
		} else if (data instanceof Int) {
			if (getFlag(Flags.ISWATCHPOINT)) {
				watchpointReached();
			}
			value = BigInteger.valueOf(((Int) data).intValue());
			template = null;
			adjustSignum();
		} else {
			// Any source other than an integer list, BigInt or Int is rejected.
			throw new TestCaseError("don't know how to set a big integer to a value of type " + data.getType());
		}
	}

	public boolean matchesValue(final ValueImpl other) {
		return matchesValue0(other);
	}

	@Override
	protected boolean matchesValue0(final ValueImpl other) {
		// Matching a concrete integer is plain equality as defined by the equals overloads above.
		return equals(other);
	}

	@Override
	protected void diffValue(final ValueImpl other, final java.util.List diffs) {
		if (!matchesValue0(other)) {
			addDiff(other, diffs);
		}
	}

	@Override
	public Type getType() {
		return type;
	}

	@Override
	public CharString int2str() {
		lazyInit();
		return new CharString(rb, value.toString());
	}

	public OctetString int2oct(final int l) {
		lazyInit();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + value + " into an octetstring");
		}
		final BigInteger big = value;
		// Octets needed are bitLength rounded up to whole bytes: 256 has bitLength 9, giving
		// (9+7)>>3 = 2; zero gives 0.
		final int len = big.bitLength() + 7 >> 3;
		// toByteArray can carry an extra leading sign byte, so 255 yields two bytes though len is
		// 1.
		final byte[] b = big.toByteArray();
		if (len > l) {
			throw new TestCaseError("Can't convert integer " + this + " into an octetstring of length " + l);
		}
		final OctetString oct = new OctetString(rb, l, b);
		return oct;
	}

	public OctetString int2oct(final BigInteger l) {
		// intValue keeps only the low 32 bits of the requested length.
		return int2oct(l.intValue());
	}

	@Override
	public OctetString int2oct() {
		lazyInit();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + this + " into an octetstring");
		}
		final BigInteger big = value;
		final int octLen = big.bitLength() + 7 >> 3;
		final byte[] b = big.toByteArray();
		final OctetString oct = new OctetString(rb, octLen, b);
		return oct;
	}

	public HexString int2hex(final int l) {
		lazyInit();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + this + " into a hexstring");
		}
		final BigInteger big = value;
		// Hex digits needed are bitLength rounded up to nibbles: 255 has bitLength 8, giving
		// (8+3)>>2 = 2.
		final int hexLen = big.bitLength() + 3 >> 2;
		if (hexLen > l) {
			throw new TestCaseError("Can't convert " + getInt() + " into hexstring of length " + l);
		}
		final byte[] b = big.toByteArray();
		final HexString hex = new HexString(rb, l, b);
		return hex;
	}

	public HexString int2hex(final BigInteger l) {
		return int2hex(l.intValue());
	}

	@Override
	public HexString int2hex() {
		lazyInit();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + this + " into a hexstring");
		}
		final BigInteger big = value;
		final int hexLen = big.bitLength() + 3 >> 2;
		final byte[] b = big.toByteArray();
		final HexString hex = new HexString(rb, hexLen, b);
		return hex;
	}

	public BitString int2bit(final BigInteger l) {
		return int2bit(l.intValue());
	}

	public BitString int2bit(final int l) {
		lazyInit();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + this + " into a bitstring");
		}
		final byte[] b = value.toByteArray();
		final int bits = value.bitLength();
		// For example, 5 has bitLength 3, so a requested length of 2 is rejected.
		if (bits > l) {
			throw new TestCaseError("Can't convert integer " + this + " into a lower bitstring of length " + l);
		}
		final BitString bit = new BitString(rb, l, b);
		return bit;
	}

	@Override
	public BitString int2bit() {
		lazyInit();
		if (value.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + this + " into a bitstring");
		}
		final byte[] b = value.toByteArray();
		// The bitstring length is exactly bitLength, so zero yields a bitstring of length 0.
		final BitString bit = new BitString(rb, value.bitLength(), b);
		return bit;
	}

	@Override
	public CharString int2char() {
		final BigInteger i = getBigInt();
		if (i.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + i + " into a char value");
		}
		// Only 0 to 127 are accepted as char values.
		if (i.compareTo(BigInteger.valueOf(127)) > 0) {
			throw new TestCaseError("Can't convert integer " + i + " into a char value");
		}
		return new CharString(rb, String.valueOf((char) i.intValue()));
	}

	@Override
	public UniCharString int2unichar() {
		final BigInteger i = getBigInt();
		if (i.compareTo(BigInteger.ZERO) < 0) {
			throw new TestCaseError("Can't convert negative integer " + i + " into a universal char value");
		}
		// Any non-negative value up to Integer.MAX_VALUE is accepted as a universal char code.
		if (i.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
			throw new TestCaseError("Can't convert integer " + i + " into a universal char value");
		}
		return new UniCharString(rb, i.intValue());
	}

	public Enumeration int2enum(final Enumeration e) {
		return (Enumeration) e.init(this);
	}

	public int mod(final int divisor) {
		return mod(BigInteger.valueOf(divisor)).intValue();
	}

	private BigInteger abs(final BigInteger num) {
		if (num.compareTo(BigInteger.ZERO) < 0) {
			return num.negate();
		} else {
			return num;
		}
	}

	public BigInteger mod(final BigInteger divisor) {
		// Adding the divisor's absolute value before a second remainder lifts a negative
		// remainder: -7 mod 3 gives -7 rem 3 = -1, then (3 + -1) rem 3 = 2; 7 mod 3 gives (3 + 1)
		// rem 3 = 1. A zero divisor makes BigInteger throw ArithmeticException.
		return abs(divisor).add(getBigInt().remainder(divisor)).remainder(divisor);
	}

	public BigInteger mod(final BigInt divisor) {
		return mod(divisor.getBigInt());
	}

	// Numeric

	@Override
	public Numeric negate() {
		// Each arithmetic method builds a new BigInt and leaves the receiver unchanged; the others
		// cast their operand to BigInt, so any other Numeric kind raises ClassCastException.
		return new BigInt(rb, getBigInt().negate());
	}

	@Override
	public Numeric plus(final Numeric x) {
		return new BigInt(rb, getBigInt().add(((BigInt) x).getBigInt()));
	}

	@Override
	public Numeric minus(final Numeric x) {
		return new BigInt(rb, getBigInt().subtract(((BigInt) x).getBigInt()));
	}

	@Override
	public Numeric times(final Numeric x) {
		return new BigInt(rb, getBigInt().multiply(((BigInt) x).getBigInt()));
	}

	@Override
	public Numeric div(final Numeric x) {
		// BigInteger.divide truncates toward zero, so -7 div 2 is -3, and a zero divisor throws
		// ArithmeticException.
		return new BigInt(rb, getBigInt().divide(((BigInt) x).getBigInt()));
	}

	@Override
	public Numeric mod(final Numeric x) {
		return new BigInt(rb, mod((BigInt) x));
	}

	@Override
	public Numeric rem(final Numeric x) {
		// Unlike mod, the remainder keeps the dividend's sign: -7 rem 3 is -1.
		return new BigInt(rb, getBigInt().remainder(((BigInt) x).getBigInt()));
	}

	@Override
	public void increment(final Numeric x) {
		increment(((BigInt) x).getBigInt());
	}

	// Conversions

	@Override
	public BitString int2bit(final BaseInteger l) {
		return int2bit(l.getBigInt());
	}

	@Override
	public HexString int2hex(final BaseInteger l) {
		return int2hex(l.getBigInt());
	}

	@Override
	public OctetString int2oct(final BaseInteger l) {
		return int2oct(l.getBigInt());
	}

	@Override
	public int getMaxValue() {
		// A concrete value is its own bound; otherwise a range template supplies the bound, and
		// failing that the full int range is assumed.
		if (isValue()) {
			return getInt();
		} else if (isAny0() && getTemplate0() instanceof IntRangeValue) {
			return ((IntRangeValue) getTemplate0()).getMaxValue();
		} else if (getTemplate0() instanceof IntRangeValue) {
			return ((IntRangeValue) getTemplate0()).getMaxValue();
		} else {
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public int getMinValue() {
		if (isValue()) {
			return getInt();
		} else if (isAny0() && getTemplate0() instanceof IntRangeValue) {
			return ((IntRangeValue) getTemplate0()).getMinValue();
		} else if (getTemplate0() instanceof IntRangeValue) {
			return ((IntRangeValue) getTemplate0()).getMinValue();
		} else {
			return Integer.MIN_VALUE;
		}
	}

	@Override
	public int compareTo(final Object x) {
		// The argument is cast to ValueImpl before any type check, and Int operands are widened to
		// BigInteger for the comparison.
		if (isValue() && ((ValueImpl) x).isValue()) {
			if (x instanceof BigInt) {
				return getBigInt().compareTo(((BigInt) x).getBigInt());
			} else if (x instanceof Int) {
				return getBigInt().compareTo(BigInteger.valueOf(((Int) x).intValue()));
			} else {
				throw new TestCaseError("comparison with non-integer not implemented");
			}
		} else {
			throw new TestCaseError("comparison only defined on values");
		}
	}

	public void setSignum(final boolean signum) {
		// When a value is present and the flag changes, the stored number is negated: 5 with
		// setSignum(false) becomes -5; without a value only the flag is recorded.
		if (isValue() && this.signum != signum) {
			value = value.negate();
		}

		this.signum = signum;
	}

	public boolean getSignum() {
		return signum;
	}

	private void adjustSignum() {
		// Zero counts as non-negative, so signum is true for it.
		if (value.signum() < 0) {
			signum = false;
		} else {
			signum = true;
		}
	}

}
