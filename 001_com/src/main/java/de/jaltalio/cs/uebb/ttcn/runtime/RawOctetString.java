/*
 * Holds a TTCN-3 octetstring as the non-negative BigInteger `_value`, with the first octet in the
 * most significant byte and `length` counting octets; a string template instead keeps a regex
 * `pattern` built from `?` and `*`. Setters take hex text, byte arrays or single octets, trim
 * `_value` to `length` octets with maskValue and then check isValidValue. The bitwise, shift,
 * rotate and substring operations each build a new OctetString of the right length and compute its
 * `_value` by BigInteger arithmetic. The octetstring Type and a table of 256 Int objects are
 * static, created by the first constructor call and reused by every later instance.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;
import java.util.Locale;
import java.util.regex.Pattern;

import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

class RawOctetString extends RawString implements OctetstringValue {

    /**
     * Shared by all instances; it is built with the `rb` of the first constructor call, and later
     * instances reuse it whatever runtime they were given.
     */
    private static Type myType;
    public final Type type;
    /**
     * Holds Int objects for 0 to 255, so getItem returns shared objects instead of allocating one
     * per read.
     */
    private static Int [] intCache;

    private static void initIntCache(final RB rb) {
        if (intCache == null) {
            intCache = new Int[256];
            int i = intCache.length;
            // Counts down from 256, filling slots 255 through 0.
            while (i-- > 0) {
                intCache[i] = new Int(rb, i);
            }
        }
    }

    @SuppressWarnings("synthetic-access")
    public RawOctetString(final RB rb) {
        super(rb, (byte) 8);
        // The anonymous subclass lets the type produce fresh OctetString instances through
        // newInstance.
        if (myType == null) {
            myType = new AbstractType(rb, "octetstring", 12,
                    OctetString.class) {
                @Override
                public Value newInstance() {
                    return new OctetString(rb);
                }
            };
        }
        this.type = myType;
        initIntCache(rb);

    }

    /**
     * Goes through setString, so quoted hex such as 'AB'O, bare hex or a pattern with ? or * are
     * all accepted.
     */
    public RawOctetString(final RB rb, final String content){
    	this(rb);
    	this.setString(content);
    }

    /**
     * Creates a new Octet with valueString initialized from given arguments
     * @param rb runtime
     * @param length Length of Octet, limited by size of Integer.
     * @param valueString initial value
     */
    @SuppressWarnings("synthetic-access")
	public RawOctetString(final RB rb, final int length, final byte [] valueString){
    	// Repeats the type and cache setup because this constructor calls a different super
    	// constructor.
    	super(rb,(byte)8,length,valueString);
    	if (myType == null) {
            myType = new AbstractType(rb, "octetstring", 12, OctetString.class) {
                @Override
                public Value newInstance() {
                    return new OctetString(rb);
                }
            };
        }
        this.type = myType;
        initIntCache(rb);
    }

    @Override
    public void setOctet(final int index, final int octet) {
        lazyInit();
        initUninitializedString();
        // Keeps only the low 8 bits, so -1 and 0x1FF both become 255.
        final BigInteger b = BigInteger.valueOf(octet & 0xFF);
        // Writing at index == length appends: existing octets move up one byte and the new one
        // fills the low byte, e.g. 0xAB appended with 0xCD gives 0xABCD, length 2.
        if (index == length) {
            length++;
            _value = _value.shiftLeft(8).or(b);
        }
        else if (index >= 0 && index < length + 1) {
            // Octet 0 is the most significant, so for length 3 index 0 sits 16 bits up and index 2
            // at bit 0.
            final int shiftwidth = (length - index - 1) << 3;
            // The inverted mask clears just that octet before the new one is ORed in.
            final BigInteger mask = BigInteger.valueOf(0xFF).shiftLeft(
                    shiftwidth).not();
            _value = _value.and(mask);
            _value = _value.or(b.shiftLeft(shiftwidth));
        } else {
            throw new TestCaseError("index out of bounds: " + index);
        }
        // The change is already applied to `_value` when this check throws.
        if (!isValidValue()) {
        	throw new InvalidAssignmentError(this);
        }
    }


    @Override
    public int getOctet(final int index) {
        int r;
        lazyInit();
        if (index < 0 || index >= length) {
            throw new TestCaseError("index out of bounds: " + index);
        }
        // Same position rule as setOctet: for 0xABCD with length 2, index 1 shifts by 0 and yields
        // 0xCD.
        final int shiftwidth = (length - index - 1) << 3;
        final BigInteger n = BigInteger.valueOf(0xFF);
        r = _value.shiftRight(shiftwidth).and(n).intValue();
        return r;
    }

    public void setOctetstring(final byte [] data){
    	setLength(data.length);
    	// Signum 1 reads the bytes as unsigned, so byte 0xFF counts as 255, not -1.
    	_value = new BigInteger(1,data);
    	maskValue();
    	if (!isValidValue()){
    		throw new InvalidAssignmentError(this);
    	}
    }

    public void setOctetstring(final byte [] data, final int length){
    	// The return leaves the object untouched if the error report does not throw.
    	if (length < 0){
    		this.throwTciError("Illegal argument: "+length+"\n"+
    				"given length must be equal or greater than 0");
    		return;
    	}
    	setLength(length);
    	// Length zero leaves `_value` as it was and skips the validity check.
    	if (length == 0){
    		return;
    	}
    	// Keeps the first `length` bytes of data, e.g. {0x12,0x34,0x56} with length 2 gives
    	// 0x123456 >> 8 = 0x1234; a length above data.length makes the shift negative, which
    	// BigInteger treats as a left shift padding zero octets, so {0x12} with length 2 gives
    	// 0x1200.
    	_value = new BigInteger(1,data).shiftRight((data.length-length)*8);
    	maskValue();
    	if (!isValidValue()){
    		throw new InvalidAssignmentError(this);
    	}
    }

    @Override
    public void setItem(final int index, final Int value){
    	this.setOctet(index, value.getInt());
    }

    public void setItem(final int index, final RawOctetString value){
    	// The single octet's value is turned into an Int and stored through setOctet, which masks
    	// and bounds-checks it.
    	if (value.length() !=1){
    		this.throwTciError("only single octets can be set");
    	}
    	this.setItem(index, new Int(rb,value._value.intValue()));
	
    }

    @Override
    public Int getItem(final int index) {
        lazyInit();
        // getOctet does the bounds check, and its 0 to 255 result indexes the cache directly.
        return intCache[getOctet(index)];
    }

    /**
     * Sets the length of this data object.
     * @param length the new length
     */
    @Override
    public void setLength(final int length) {
        super.setLength(length);
    }

    public ValueImpl getOwnDataItem(final int index) {
        return getItem(index);
    }

    /**
     * Set the string pattern.
     * @param patternstring the pattern as defined in TTCN-3 syntax
     */
    public void setStringPattern(final String patternstring) {
        this.toAny(patternstring);
        // Each octet is two hex digits, so ? becomes two any-character matches and * any number of
        // such pairs; 'AB?*' becomes ^AB..(..)*$, matched without regard to case.
        String pstring = patternstring.replaceAll("\\?", "..");
        pstring = pstring.replaceAll("\\*", "(..)*");
        pattern = Pattern.compile("^" + pstring + "$",
                Pattern.CASE_INSENSITIVE);
    }

    protected void maskValue() {
        // Builds length*8 one-bits, e.g. length 2 gives 2^16 - 1 = 0xFFFF, dropping any bits above
        // the string's octets.
        final BigInteger mask = BigInteger.ZERO.setBit(length << 3)
                .subtract(BigInteger.ONE);
        _value = _value.and(mask);
    }

    /**
     * Sets this data object from the given octetstring, with or without the
     * surrounding quote characters. Strings containing '?' or '*' are
     * treated as patterns.
     * @param octetstring the octetstring or pattern
     */
    @Override
    public void setString(String octetstring) {
        lazyInit();
        // Clears an earlier template pattern so a plain value assigned afterwards does not keep
        // it.
        pattern = null;
        octetstring = cutString(octetstring);
        if (octetstring.indexOf('?') < 0 && octetstring.indexOf('*') < 0) {
            // Two hex digits per octet, rounded down: "ABC" gives length 1, and maskValue then
            // cuts 0xABC to 0xBC.
            setLength(octetstring.length() >> 1);
            try {
                // An empty string is set directly, since BigInteger cannot parse empty text.
                if (length == 0) {
                    _value = BigInteger.ZERO;
                } else {
                    _value = new BigInteger(octetstring, 16);
                    maskValue();
                }
            } catch (final NumberFormatException e) {
            	throw new TestCaseError(octetstring+" has wrong format");
            }
            toValue();
            if (!isValidValue()) {
            	throw new InvalidAssignmentError(this);
            }
        } else {
            setStringPattern(octetstring);
        }
    }

    /**
     * Returns the octetstring representation of this data object including
     * the leading string and trailing characters as defined in TTCN-3.
     * @return the octetstring representation
     * @see Value#toString()
     */
    @Override
    public String getString() {
        // Concrete values get the 'hex'O form; templates return their description or * bare.
        if (isValue()) {
            return "'" + getStringValue() + "'O";
        }
        return getStringValue();
    }



	/**
     * Returns the octetstring representation of this data object. The
     * octetstring representation does not have the leading string and
     * trailing characters, it is just the hex representation of the underlying
     * octets.
     * @return the octetstring representation as described in TTCN-3
     * @see Value#valueToString()
     */
    @Override
    public String getStringValue() {
        lazyInit();
        if (description != null) {
            return description;
        }
        if (isValue0()) {
            String result;
            final StringBuffer buf = new StringBuffer();
            if (length > 0) {
                // toByteArray drops leading zero bytes and may add a 0x00 sign byte; padding with
                // "00" restores the dropped zeros and the substring below cuts the surplus, so
                // 0x00AB with length 2 gives "00AB" and 0xFF with length 1 gives "00FF" cut to
                // "FF".
                final byte[] bytes = _value.toByteArray();
                for (int l = bytes.length; l < length; l++) {
                    buf.append("00");
                }
                for (int i = 0; i < bytes.length; i++) {
                    final String octet = Integer
                            .toHexString((bytes[i] + 256) % 256).toUpperCase(
                                    Locale.ENGLISH);
                    if (octet.length() == 1) {
                        buf.append("0");
                    }
                    buf.append(octet);
                }
            }
            result = buf.toString();
            if (result.length() > length << 1) {
                result = result
                        .substring(result.length() - (length << 1));
            }
            return result;
        }
        if (isAny0()) {
            return "*";
        }
        // Reached when the object is neither a value nor the any template.
        return null; // error
    }


    /**
     * @see Value#valueToString()
     */
    @Override
    public String valueToString() {
        return getString();
    }

    /**
     * @see Value#getType()
     */
    @Override
    public Type getType() {
        return type;
    }

    public void setValue(final RawString b) {
        // Both paths end in the superclass setValue; the cast only selects the OctetString
        // overload.
        if (b instanceof OctetString) {
            setValue((OctetString)b);
        } else {
            super.setValue(b);
        }
    }

    public void setValue(final OctetString b) {
        super.setValue(b);
    }

    public OctetString and4b(final OctetString b) {
        final int l = getLength();
        if (l != b.getLength()) {
        	throwTciError("and4b length mismatch: "+l+" != "+b.getLength());
        }
        final OctetString result = new OctetString(rb);
        result.setLength(l);
        // ANDing two values of l octets cannot exceed l octets, so no mask is applied; the same
        // holds for or4b and xor4b.
        result._value = _value.and(b._value);
        return result;
    }

    /**
     * Octetstring concatenation.
     */
    public OctetString concat(final OctetString other) {
        return (OctetString)super.concat(other);
    }

    public int length() {
        return getLength();
    }

    @Override
    public OctetString not4b() {
        final int l = getLength();
        final OctetString result = new OctetString(rb);
        result.setLength(l);
        // not() of a non-negative BigInteger is negative, and maskValue brings it back to l
        // octets, e.g. 0x0F with length 1 becomes 0xF0.
        result._value = _value.not();
        result.maskValue();
        return result;
    }

    public OctetString or4b(final OctetString b) {
        final int l = getLength();
        if (l != b.getLength()) {
        	throwTciError("or4b length mismatch: "+l+" != "+b.getLength());
        }
        final OctetString result = new OctetString(rb);
        result.setLength(l);
        result._value = _value.or(b._value);
        return result;
    }

    @Override
    public OctetString rotateRight(int octets) {
        // A negative count rotates the other way by its absolute value.
        if (octets < 0){
    		return rotateLeft(-octets);
    	}
        
        final OctetString result = new OctetString(rb);
        final int l = getLength();
        result.setLength(l);
        // Counts above the length wrap modulo the length; zero length skips the modulo to avoid
        // division by zero, and a count equal to the length returns the same value.
        if (octets > l && l > 0) {
            octets = octets % l;
        }
        final int bits = octets << 3;
        // `upper` holds the leading octets and `lower` the last `octets` octets, which move to the
        // top: 0xABCD rotated right by 1 gives 0xCD << 8 + 0xAB = 0xCDAB.
        final BigInteger upper = _value.shiftRight(bits);
        final BigInteger lower = _value.subtract(upper.shiftLeft(bits));
        result._value = lower.shiftLeft((l << 3) - bits).add(upper);
        return result;
    }

    @Override
    public OctetString rotateLeft(int octets){
    	if (octets < 0){
    		return rotateRight(-octets);
    	}
        final OctetString result = new OctetString(rb);
        final int l = getLength();
        result.setLength(l);
        if (octets > l && l > 0) {
            octets = octets % l;
        }
        final int bits = octets << 3;
        // Here `upper` holds the first `octets` octets, which move to the bottom: 0xABCDEF rotated
        // left by 1 gives 0xCDEF << 8 + 0xAB = 0xCDEFAB.
        final BigInteger upper = _value.shiftRight((l << 3) - bits);
        final BigInteger lower = _value.subtract(upper
                .shiftLeft((l << 3) - bits));
        result._value = lower.shiftLeft(bits).add(upper);
        return result;
    }

    @Override
    public OctetString shiftLeft(int octets) {
        if (octets < 0){
    		return shiftRight(-octets);
    	}
        final OctetString result = new OctetString(rb);
        final int l = getLength();
        result.setLength(l);
        // Counts above the length are clamped, so every octet is shifted out and the result is all
        // zeros.
        if (octets > l) {
            octets = l;
        }
        final int bits = octets << 3;
        result._value = _value.shiftLeft(bits);
        // The mask drops octets pushed above the top; shiftRight needs none because its value only
        // shrinks.
        result.maskValue();
        return result;
    }

    @Override
    public OctetString shiftRight(int octets) {
        if (octets < 0){
    		return shiftLeft(-octets);
    	}
        final OctetString result = new OctetString(rb);
        final int l = getLength();
        result.setLength(l);
        if (octets > l) {
            octets = l;
        }
        final int bits = octets << 3;
        result._value = _value.shiftRight(bits);
        return result;
    }

    @Override
    public OctetString substr(final int from, final int len) {
        if (isValue()) {
            // `to` is the inclusive last index, so from 1 with len 2 covers octets 1 and 2.
            final int to = from + len - 1;
            final int l = getLength();
            if (from < 0) {
            	this.throwTciError("start index out of bounds: "+from);
            } else if (to >= l) {
            	this.throwTciError("end index out of bounds: "+to);
            }
            final OctetString result = new OctetString(rb);
            // A len of 0 makes to - from negative and gives an empty result.
            if (to - from < 0) {
                result.setLength(0);
                return result;
            }
            result.setLength(to - from + 1);
            // Shifting drops the octets after `to`, then the mask keeps `len` octets: 0xABCDEF
            // with substr(1,1) shifts by 8 to 0xABCD and masks to 0xCD.
            result._value = _value.shiftRight(((l - to) - 1) << 3);
            final BigInteger mask = BigInteger.ZERO.setBit(
                    (((to - from) + 1) << 3)).subtract(BigInteger.ONE);
            result._value = result._value.and(mask);
            return result;
        } else if (description != null) {
            if (description.contains("*")) {
                throw new TestCaseError(
                        "substr only allowed on string templates containing ?");
            }
            // Doubling each ? makes every octet exactly two characters, so octet offsets become
            // character offsets times two; "AB?" with substr(0,1) gives "AB", while substr(2,1)
            // leaves ? and throws.
            String result = description.replaceAll("\\?", "??");
            result = result.substring(from << 1, (from + len) << 1);
            result = result.replaceAll("\\?\\?", "?");
            if (result.contains("?")) {
            	throw new TestCaseError("result of substr  is not a value: '"
                        + result + "'O");
            	
            }
            return new OctetString(rb,result);
        }
        throw new TestCaseError("substr not allowed for "+this);
    }

    public OctetString xor4b(final OctetString b) {
        final int l = getLength();
        if (l != b.getLength()) {
        	throwTciError("xor4b length mismatch: "+l+" != "+b.getLength());
        }
        final OctetString result = new OctetString(rb);
        result.setLength(l);
        result._value = _value.xor(b._value);
        return result;
    }
    
    /**
     * Logs the message with an "OctetString: " prefix, then hands it to the test management's
     * tciError.
     */
    private void throwTciError(final String error){
    	this.rb.getTciTLProvided_Latest().tliInfo("",RB.currentTimeNanos(),"",-1,null,3,"OctetString: "+error);
    	this.rb.tciTMProvided.tciError(error);
    }

	public String cutString(String octetstring) {
		// cut the quotation marks around the hex-string
		if(octetstring.startsWith("'") && octetstring.endsWith("'O")){
			
			StringBuffer buffer = new StringBuffer(); 
			buffer.append(octetstring);
			buffer.deleteCharAt(0);
			buffer.deleteCharAt(buffer.length()-1);
			buffer.deleteCharAt(buffer.length()-1);
			octetstring = buffer.toString();	
		}
		return octetstring ;
	}
	
	
	public OctetString replace(final int ind, final int len, final OctetString rep){
		
		// `ind` may equal the length, which with len 0 appends `rep` at the end.
		if (ind >= 0 && ind <= this.getLength()){
			if (len < 0){
				throw new TestCaseError("replacement length negative");
			}
			if (ind + len > this.getLength()){
				throw new TestCaseError("replacement area out of bounds");
			}
			
			StringBuffer s = new StringBuffer();
			String old =  this.getStringValue();
			// Works on hex text at two characters per octet: 'AABBCC'O with replace(1,1,'FF'O)
			// becomes "AA" + "FF" + "CC"; `rep` may have any length, so the result's length can
			// change.
			s.append(old.substring(0,ind*2));
			s.append(rep.getStringValue());
			s.append(old.substring((ind+len)*2));
			return new OctetString(rb,"'" + s.toString()+ "'O");
		} else {
			throw new TestCaseError("index out of bounds: "+ind);
		}
	}

    @Override
    public BinaryString and4b(final BinaryString b) {
        // These BinaryString overloads cast their argument, so anything other than an OctetString
        // raises ClassCastException.
        return and4b((OctetString) b);
    }

    @Override
    public BinaryString or4b(final BinaryString b) {
        return or4b((OctetString) b);
    }

    @Override
    public BinaryString xor4b(final BinaryString b) {
        return xor4b((OctetString) b);
    }

}
