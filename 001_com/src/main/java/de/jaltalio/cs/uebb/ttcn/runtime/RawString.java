/*
 * Holds a TTCN bit, hex or octet string as an unsigned BigInteger plus a unit count, where kind
 * gives the bits per unit. When the string is not a plain value, it is instead a template
 * described by a regex pattern or by an array of concatenated parts. Constructors mask raw bytes
 * to length*kind bits, and concat either shifts and adds two values or flattens both sides' parts
 * into a new template whose description is rebuilt through toAny. Matching and lengthof check for
 * a value first, then a pattern, then concatenated parts, and hand other cases to List and
 * StringMatching. Conversion methods reuse the same BigInteger under a new kind with a recomputed
 * unit count.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.BigInt;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.IntegerList;
import de.jaltalio.cs.uebb.muttcn.runtime.List;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.StringMatching;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;
import java.util.regex.Pattern;

public abstract class RawString extends List implements IntegerList, TTCNObject, BinaryString  {

	protected int length;
	//if this is a constant string, its value is put into _value
	protected BigInteger _value;

	/**
	 * Each constant is the number of bits per unit, so length*kind is the bit width of _value: 3
	 * hex digits span 12 bits.
	 */
	final static byte BITSTRING = 1;
	final static byte HEXSTRING = 4;
	final static byte OCTETSTRING = 8;

	protected final byte kind;
	protected Pattern pattern;

	/**
	 * Text shown for a template that is neither a plain value nor a bare "any"; it is cleared by
	 * toValue and set by toAny.
	 */
	protected String description;

	@Override
    public ValueImpl toAny(String description){
		// Turning into a template drops the constant value, so only description and the template
		// state carry meaning afterwards.
		super.toAny(description);
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		_value = null;
		this.description = description;
		return this;
	}

	@Override
	protected boolean isAnyOrOmit0() {
		// A string that carries a description, such as a concatenation template, is not reported
		// as plain any/omit even when the superclass would say so.
		if (super.isAnyOrOmit0() && description == null) {
			return true;
		}
		return false;
	}

	@Override
    public String anyToString(){
		// With a description and no underlying template, the subclass's getString gives the text;
		// otherwise concatenated parts are joined with " & ".
		if (description != null && getTemplate0() == null) {
			return getString();
		} else if (concatenatedTemplates != null) {
			StringBuffer sb = new StringBuffer();
			for (RawString template : concatenatedTemplates) {
				if (sb.length() > 0) {
					sb.append(" & ");
				}
				sb.append(template);
			}
			return sb.toString();
		}
		return super.anyToString();
	}

	public abstract String getString();

	protected RawString(RB rb, byte kind) {
		super(rb);
		this.kind = kind;
	}

	/**
	 * Builds a constant value from big-endian bytes that may hold more bits than length*kind; the
	 * extra high bits are discarded.
	 */
	protected RawString(RB rb, byte kind, int length, byte[] array) {
		super(rb);
		this.kind = kind;
		this.length = length;
		if (length == 0) {
			this._value = BigInteger.ZERO;
		} else {
			this._value = new BigInteger(array);
			// The mask has the low length*kind bits set. For an octetstring of length 1 and array
			// {0xFF}, BigInteger reads -1 in two's complement, and ANDing with 0xFF gives 255, so
			// _value is never negative after this step.
			final BigInteger mask = BigInteger.ZERO.setBit(length*kind).subtract(BigInteger.ONE);
			this._value = this._value.and(mask);
		}
		this.toValue();
	}

	@Override
    public void setLength(int length){
		lazyInit();
		this.length = length;
		// A template or uninitialised string becomes a zero value of the new length; an existing
		// value keeps its bits.
		if (this._value == null) {
			this._value = BigInteger.ZERO;
		}
		toValue();
	}

	@Override
	public ValueImpl toValue() {
		// A value has no pattern or description, so both are cleared before the superclass marks
		// this as a value.
		pattern = null;
		description = null;
		return super.toValue();
	}

    public void setLength(Int length) {
		this.setLength(length.getInt());
	}

	@Override
	public boolean equals(Object o) {
		// Two null values compare equal even when they are of different classes.
		if (o instanceof ValueImpl && this.isNull() && ((ValueImpl)o).isNull()) {
			return true;
		}
		if (o instanceof RawString && equals((RawString)o)){
			return true;
		}
		return false;
	}

	@Override
	public void set(ValueImpl value) {
		if (value instanceof RawString) {
			this.set((RawString)value);
		} else {
			super.set(value);
		}
	}
	public void set(IntegerList list) {
		super.set((ValueImpl)list);
	}
	/**
	 * Besides the superclass's copy, the template parts, description and pattern are taken over by
	 * reference, so both objects share the same concatenatedTemplates array.
	 */
	public void set(RawString s) {
		this.set((IntegerList)s);
		concatenatedTemplates = s.concatenatedTemplates;
		description = s.description;
		pattern = s.pattern;
	}

	public byte[] toByteArray() {
		lazyInit();
		if (isValue()) {
			// BigInteger.toByteArray may add a sign byte or drop leading zero bytes, so the array
			// is trimmed or left-padded to the unit-derived byte count l.
			byte[] bytes = _value.toByteArray();
			int l = getLength();
			switch(kind) {
			case BITSTRING:
				// Rounds bits up to whole bytes: 9 bits give 2 bytes.
				l = (l+7)>>3;
				break;
			case HEXSTRING:
				// Rounds hex digits up to whole bytes: 3 digits give 2 bytes.
				l = (l+1)>>1;
				break;
			}
			if (bytes.length == l) {
				return bytes;
			}
			// An octetstring of length 1 with value 255 yields {0x00, 0xFF}; the leading sign byte
			// is dropped here.
			if (bytes.length > l) {
				final byte[] result = new byte[l];
				System.arraycopy(bytes, bytes.length-l, result, 0, l);
				return result;
			}
			// Value 0xFF in a 3-octet string yields {0xFF}, which is padded to {0x00, 0x00, 0xFF}.
			final byte[] result = new byte[l];
			System.arraycopy(bytes, 0, result, l-bytes.length, bytes.length);
			return result;
		} else {
			throw new RuntimeException(this+" is not a value");
		}
	}
	@Override
	protected void setValue(ValueImpl data) {
		lazyInit();
		data.lazyInit();
		setValue0(data);
	}
	@Override
	protected void setValue0(ValueImpl data) {
		if (data instanceof RawString) {
			setValue0((RawString)data);
		} else {
			super.setValue0(data);
		}
	}
	protected void setValue0(RawString data) {
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		length = data.length;
		// The BigInteger is shared rather than copied, and so are the pattern and the
		// concatenated-parts array.
		_value = data._value;
		pattern = data.pattern;
		description = data.description;
    	concatenatedTemplates = data.concatenatedTemplates;
	}

	@Override
	protected boolean matches0(ValueImpl value) {
		// Only candidates that are values are checked against a pattern or concatenation here; all
		// other combinations go to the superclass.
		if (value.isValue()) {
			if (this.pattern != null) {
				return matchesValue0(value);
			} else if (concatenatedTemplates != null) {
				return matchesValue0(value);
			}
		}
		return super.matches0(value);
	}
	@Override
	public boolean matchesValue0(ValueImpl value) {
        if (value instanceof RawString) {
            return this.matchesValue0((RawString)value);
        } else {
            return false;
        }
	}

    /**
     * A value template needs exact equality; a pattern is matched against the candidate's text
     * form; concatenated parts go to StringMatching. Strings of a different kind never match a
     * template.
     */
    public boolean matchesValue0(RawString value) {
    	if (this.isValue()) {
    		return this.equals(value);
    	}
    	if (this.kind == value.kind) {
    		if (this.pattern != null) {
    			return pattern.matcher(value.getStringValue()).matches();
    		} else if (concatenatedTemplates != null) {
    			return StringMatching.match(concatenatedTemplates, value);
    		}
    	}
    	return false;
	}

	@Override
    protected void diffValue(ValueImpl other, java.util.List diffs){
		if (!matchesValue0(other)) {
			addDiff(other, diffs);
		}
	}

	private boolean equals(RawString o) {
		if (kind != o.kind) {
			return false;
		}
		if (o instanceof ValueImpl && this.isNull() && ((ValueImpl)o).isNull()) {
			return true;
		}
		if (this.isOmit0() && o.isOmit()) {	// TODO this is very general - decide if this really should be here
			return true;
		}
		lazyInit();
		o.lazyInit();
		if (this.isValue0() && o.isValue0()) {
			// Length is compared before bits because leading zeros do not show in _value: '0'B and
			// '00'B are both 0 but differ in length.
			if (this.getLength0() != o.getLength0()){
				return false;
			}
			if (!this._value.equals(o._value)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Int getItem(int index) {
		throw new TestCaseError("not implemented");
	}

	@Override
    public void setItem(int index, Int element) {
		throw new TestCaseError("not implemented");
	}

	@Override
    public int getLength() {
		lazyInit();
		return getLength0();
	}

	@Override
	public int getLength0() {
		// A value returns its stored length and omit returns 0. A concatenation sums the lengths
		// of its parts, and any other template is defined only when StringMatching's minimum and
		// maximum agree, else a TestCaseError is thrown.
		if (isValue0()) {
			return length;
		} else if (isOmit0()) {
			return 0;
		} else if (concatenatedTemplates != null) {
			int len = 0;
			for (RawString template : concatenatedTemplates) {
				len += template.getLength();
			}
			return len;
		} else {
			int minLength = StringMatching.getMinLength(this);
			int maxLength = StringMatching.getMaxLength(this);

			if (minLength == maxLength) {
				return minLength;
			}
			throw new TestCaseError("lengthof applied to "+this+" is undefined");
		}
	}

	@Override
    public void setRange(int from, int to) {
		throw new TestCaseError("setRange() not allowed");
	}

	@Override
    public int getOffset() {
		return 0;
	}

	@Override
    public int getMinLength() {
		lazyInit();
		return this.getMinLength0();
	}

	@Override
	public int getMinLength0() {
		// Templates report a minimum of 0, which initUninitializedString relies on.
		if (isValue0()) {
			return getLength0();
		} else {
			return 0;
		}
	}

	@Override
	public ValueImpl getDataItem(int i) {
		return getItem(i);
	}

	@Override
	public ValueImpl getDataItem0(int i) {
		return getItem(i);
	}

	@Override
	public void setItem(int i, ValueImpl item) {
		setItem0(i, item);
	}

	@Override
	public void setItem0(int i, ValueImpl item) throws TestCaseError {
		if (item instanceof Int) {
			setItem(i, (Int)item);
		}
		throw new TestCaseError("not implemented");
	}

	@Override
	public List concat(List l) {
		if (this.isValue() && l instanceof RawString) {
			return concat((RawString)l);
		}
		throw new TestCaseError("not implemented");
	}

	@Override
	public List concat0(List l) {
		if (this.isValue0() && l instanceof RawString) {
			return concat((RawString)l);
		}
		throw new TestCaseError("not implemented");
	}

	public RawString concat(RawString s) {
		lazyInit();
		s.lazyInit();
		if (kind != s.kind) {
	        throw new TestCaseError("strings of different kind cannot be concatenated");
		}
		// Appending shifts the left value by the right side's bit width. For 'A'H & 'B5'H, 10
		// shifted by 8 bits is 0xA00, plus 0xB5 gives 0xAB5 with length 3. The final toValue
		// clears the pattern and description that setLength left in place.
		if (this.isValue() && s.isValue()) {
			RawString result = (RawString)this.getType().newInstance();
			result.setLength(length+s.length);
			result._value = this._value.shiftLeft(s.length*kind);
			result._value = result._value.add(s._value);
			result.toValue();
			return result;
        } else {
        	// A side that is already a concatenation contributes its parts and any other side
        	// contributes itself, so the result is a flat list rather than nested concatenations.
        	final RawString[] left = getConcatenatedTemplates();
        	final RawString[] right = s.getConcatenatedTemplates();
        	RawString result = (RawString)this.getType().newInstance();
        	result.setConcatenatedTemplates(concat(left, right));
        	return result;
        }
    }



    /**
     * Non-null only for templates built by concat; each element is either a constant or a private
     * copy made by copyIfNecessary.
     */
    private RawString[] concatenatedTemplates;

    /**
     * The description is the parts' getString texts joined with " & ", and toAny also drops any
     * constant _value.
     */
    private void setConcatenatedTemplates(RawString[] concatenatedTemplates) {
    	this.concatenatedTemplates = concatenatedTemplates;
    	StringBuffer s = new StringBuffer();
    	for (int i = 0; i < concatenatedTemplates.length; i++) {
    		if (s.length() > 0) {
    			s.append(" & ");
    		}
    		s.append(concatenatedTemplates[i].getString());
    	}
    	toAny(s.toString());
    }

    private RawString[] concat(RawString[] left, RawString[] right) {
    	final RawString[] result = new RawString[left.length+right.length];
    	for (int i = 0; i < left.length; i++) {
    		result[i] = copyIfNecessary(left[i]);
    	}
    	for (int i = 0, j = left.length; i < right.length; i++, j++) {
    		result[j] = copyIfNecessary(right[i]);
    	}
    	return result;
    }

    private RawString copyIfNecessary(RawString val) {
    	final ValueImpl newVal;
		// Constants are shared as they are; any other part is copied into a fresh instance of its
		// own type, so later changes to the source do not alter this template.
		if (val.isConst()) {
			newVal = val;
		} else {
			newVal = ((ValueImpl)val.getType().newInstance()).init((ValueImpl)val);	// should work for raw strings
		}
		return (RawString)newVal;
	}

	private RawString[] getConcatenatedTemplates() {
    	if (concatenatedTemplates != null){
    		return concatenatedTemplates;
    	} else {
    		return new RawString[]{this};
    	}
    }

	public abstract String getStringValue();





    public HexString bit2hex() {
		if (isValue()) {
			final HexString result = new HexString(rb);
			result.toValue();
			// Rounds bits up to hex digits: 5 bits give 2 digits. The bits are reused unchanged,
			// so the value is read right-aligned.
			result.setLength((length+3)>>2);
			result._value = _value;
			return result;
		} else {
			throw new TestCaseError(this+" is not a value");
		}
	}

    public BigInteger bit2int() {
		if (isValue()) {
			if (rb.isUseBigInt()) {
				return _value;
			} else {
				// Without BigInt support, the value must fit a non-negative int. intValue keeps
				// only the low 32 bits, so a set bit 31 shows as negative, and a larger value such
				// as 2^32+1 gives 1, which fails the equality test.
				int intValue = _value.intValue();
				if (intValue < 0) {
					throw new TestCaseError("invalid argument for bit2int: please recompile the test suite with the option --use-bigint");
				}
				if (!BigInteger.valueOf(intValue).equals(_value)) {
					throw new TestCaseError("invalid argument for bit2int: please recompile the test suite with the option --use-bigint");
				}
				return _value;
			}
		} else {
			throw new TestCaseError(this+" is not a value");
		}
	}

    public OctetString bit2oct() {
		if (isValue()) {
			final OctetString result = new OctetString(rb);
			result.setLength((length+7)>>3);
			result.toValue();
			result._value = _value;
			return result;
		} else {
			throw new TestCaseError("not a value");
		}
	}

    public CharString bit2str() {
		return new CharString(rb,getStringValue());
	}

    public BitString hex2bit() {
		if (isValue()) {
			final BitString result = new BitString(rb);
			result.setLength(length << 2);
			result._value = _value;
			result.toValue();
			return result;
		} else {
			throw new TestCaseError(this+" is not a value");
		}
	}

    public BigInteger hex2int() {
	    if (isValue()) {
	        if (rb.isUseBigInt()) {
	            return _value;
	        } else {
	            int intValue = _value.intValue();
	            if (intValue < 0) {
	                throw new TestCaseError("invalid argument for hex2int: please recompile the test suite with the option --use-bigint");
	            }
	            if (!BigInteger.valueOf(intValue).equals(_value)) {
	                throw new TestCaseError("invalid argument for hex2int: please recompile the test suite with the option --use-bigint");
	            }
	            return _value;
	        }
	    } else {
	        throw new TestCaseError(this+" is not a value");
	    }
	}

    public OctetString hex2oct() {
		if (isValue()) {
			final OctetString result = new OctetString(rb);
			result.setLength((length+1) >> 1);
			result._value = _value;
			result.toValue();
			return result;
		} else {
			throw new TestCaseError(this+" is not a value");
		}
	}

    public CharString hex2str() {
		return new CharString(rb, getStringValue());
	}

    public BitString oct2bit() {
		if (isValue()) {
			final BitString result = new BitString(rb);
			result.setLength(length << 3);
			result._value = _value;
			result.toValue();
			return result;
		} else {
			throw new TestCaseError(this+" is not a value");
		}
	}

    public HexString oct2hex() {
	    if (isValue()) {
	        HexString result = new HexString(rb);
	        result.setLength(length << 1);
	        result._value = _value;
	        result.toValue();
	        return result;
	    } else {
	        throw new TestCaseError(this+" is not a value");
	    }
	}

    public BigInteger oct2int() {
	    if (isValue()) {
	        if (rb.isUseBigInt()) {
	            return _value;
	        } else {
	            int intValue = _value.intValue();
	            if (intValue < 0) {
	                throw new TestCaseError("invalid argument for oct2int: please recompile the test suite with the option --use-bigint");
	            }
	            if (!BigInteger.valueOf(intValue).equals(_value)) {
	                throw new TestCaseError("invalid argument for oct2int: please recompile the test suite with the option --use-bigint");
	            }
	            return _value;
	        }
	    } else {
	        throw new TestCaseError(this+" is not a value");
	    }
	}

    /**
     * The converted string always has as many characters as the octetstring has octets.
     */
    public CharString oct2char() {
		if (isValue()) {
			// BigInteger.ZERO.toByteArray returns one byte, so length 0 needs an explicit empty
			// array.
			final byte[] bytes = length == 0 ? new byte[0] : _value.toByteArray();
			StringBuffer s = new StringBuffer();
			// toByteArray drops leading zero octets, so each missing octet is restored as a NUL
			// character in front.
			for (int l = bytes.length; l < length; l++) {
				s.append((char)0);
			}
			for (int i = 0; i < bytes.length; i++) {
				if ((bytes[i] & 0x80) != 0) {
					throw new TestCaseError("invalid argument to oct2char: octet string contains bytes greater than 0x7F");
				}
				s.append((char)bytes[i]);
			}
			return new CharString(rb, s.toString());
		} else {
			throw new TestCaseError(this+" is not a value");
		}
	}

    public UniCharString oct2unichar(String encoding) {
	    if (isValue()) {
	        // A null encoding falls back to UTF-8; an unsupported name or any decoding exception
	        // becomes a TestCaseError.
	        if (encoding == null) {
	            encoding = "UTF-8";
	        }
	        lazyInit();
	        byte[] bytes = this.toByteArray();
	        String str;
	        try {
                str = new String(bytes, encoding);
            } catch (Exception e) {
                throw new TestCaseError(e);
            }
	        return new UniCharString(rb, str);
	    } else {
	        throw new TestCaseError(this+" is not a value");
	    }
	}

    public CharString oct2str() {
		return new CharString(rb,getStringValue());
	}

	/**
	 * Plain stored number, set by the overloads below; BigInt and BigInteger inputs are narrowed
	 * with intValue, keeping only their low 32 bits.
	 */
	private int firstLength;

	public int getFirstLength() {
		return firstLength;
	}

	public void setFirstLength(int firstLength) {
		this.firstLength = firstLength;
	}

	public void setFirstLength(Int firstLength) {
		this.setFirstLength(firstLength.intValue());
	}

	public void setFirstLength(BigInt firstLength) {
		this.setFirstLength(firstLength.intValue());
	}

	public void setFirstLength(BigInteger firstLength) {
		this.setFirstLength(firstLength.intValue());
	}

	/**
	 * Integer division gives 1 for bit and hex strings and 2 for octetstrings.
	 */
	public int getUnitLength() {
		return (kind+3)/4;
	}

	@Override
	public abstract RawString substr(int start, int end);

	protected void initUninitializedString() {
		// A template or uninitialised string becomes a value of length getMinLength0, which is 0
		// for non-values, with _value set to zero by setLength.
		if (!isValue0()) {
			// this avoids further exceptions to be thrown
			setLength(getMinLength0());
		}
	}

}
