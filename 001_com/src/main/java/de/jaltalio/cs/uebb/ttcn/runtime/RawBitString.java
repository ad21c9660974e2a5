/*
 * Holds a TTCN bitstring as an unsigned BigInteger plus a bit length, with index 0 the leftmost
 * bit, so index i sits at BigInteger position length-(i+1). Text with ? or * instead makes a
 * template, kept as a description and a regular expression. Bitwise operations, shifts, rotations
 * and substr build a new BitString and mask _value so no bit at or above the length stays set.
 * decvalue pads the bits to whole bytes, hands them to the codec named by the target's encoding,
 * and returns 0, 1 or 2 as the decoding outcome.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tciext.DecodingErrorImpl;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;
import java.util.regex.Pattern;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

class RawBitString extends RawString implements BitstringValue {
	public RawBitString(RB runtime, int bitlength, byte[] v) {
		super(runtime, (byte) 1, bitlength, v);
		// myType is static, so the first instance built creates the bitstring type and every later
		// instance shares it; its newInstance yields a BitString on that first instance's runtime.
		if (myType == null)
			myType = new AbstractType(rb, "bitstring", 2, BitString.class) {
				
				@Override
				public Value newInstance() {
					return new BitString(rb);
				}
				
			};

		type = myType;

        // Each constructor replaces both shared Int entries with Ints on its own runtime; getItem
        // hands out these two objects instead of building one per call.
        I[0] = new Int(rb, 0);
        I[1] = new Int(rb, 1);
	}

	public RawBitString(RB runtime) {
		super(runtime, (byte) 1);
		if (myType == null)
			myType = new AbstractType(rb, "bitstring", 2, BitString.class) {
				
				@Override
				public Value newInstance() {
					return new BitString(rb);
				}
				
			};

		type = myType;

        I[0] = new Int(rb, 0);
        I[1] = new Int(rb, 1);
	}

	/**
	 * The text goes through setString, so both '101'B and 101 are accepted, and ? or * make a
	 * template.
	 */
	public RawBitString(RB runtime, String description) {
		this(runtime);
		setString(description);
	}
	private static Type myType = null;
	public final Type type;

	/**
	 * Index == length appends: the value shifts left and the new bit lands at position 0, so
	 * setBit(2, 1) on '10'B gives '101'B. Any other index must lie in 0..length-1.
	 */
	public void setBit(int index, int value) {
		this.lazyInit();
		this.initUninitializedString();
		if (index == length) {
			length++;
			_value = _value.shiftLeft(1);
			if (value != 0)
				_value = _value.setBit(0);
		} else if (index < 0 || index >= length)
			throw new TestCaseError("index out of bounds: " + index);
		else if (value != 0)
			_value = _value.setBit(this.length - (index + 1));
		else
			_value = _value.clearBit(this.length - (index + 1));
		// Checked after the change, so an invalid result throws with the new bit already in
		// _value.
		if (!isValidValue())
			throw new InvalidAssignmentError(this);
	}

	public int getBit(int index) {
		this.lazyInit();
		if (index < 0 || index >= length)
			throw new TestCaseError("index out of bounds: " + index);
		// For '100'B, getBit(0) tests position 2 and returns 1.
		return _value.testBit(length - (index + 1)) ? 1 : 0;
	}

	/**
	 * The bytes are read as an unsigned big-endian number, eight bits per byte, so {0x0F} gives
	 * '00001111'B.
	 */
	public void setBitstring(byte[] newBitstring) {
		setLength(newBitstring.length << 3);
		_value = new BigInteger(1, newBitstring);
		maskValue();
		if (!isValidValue())
			throw new InvalidAssignmentError(this);
	}

	/**
	 * Only the low newBitstringLength bits survive maskValue, so bits are taken right-aligned from
	 * the array: {0x0F} with length 4 gives '1111'B.
	 */
	public void setBitstring(byte[] newBitstring, int newBitstringLength) {
		if (newBitstringLength < 0) {
			throwTciError("Illegal argument: " + newBitstringLength + "\n" +
					"given length must be equal or greater than 0");
			// If tciError returns, this keeps a negative length from reaching setLength.
			return;
		}
		
		setLength(newBitstringLength);
		// A zero length never reads the array, so the byte argument is not touched here.
		if (newBitstringLength == 0)
			return;
		_value = new BigInteger(1, newBitstring);
		maskValue();
		if (!isValidValue())
			throw new InvalidAssignmentError(this);
	}

	public void setItem(int index, Int value) {
		setBit(index, value.getInt());
	}

	/**
	 * Only a one-bit string is accepted; its value, 0 or 1, becomes the Int passed on.
	 */
	public void setItem(int index, RawBitString value) {
		if (value.length() != 1)
			throwTciError("only single bits can be set");
		setItem(index, new Int(rb, value._value.intValue()));
	}

	public Int getItem(int index) {
		this.lazyInit();
		return I[getBit(index)];
	}

	@Override
	public void setLength(int length) {
		super.setLength(length);
	}
	
	public ValueImpl getOwnDataItem(int index) {
		return getItem(index);
	}

	public void setStringPattern(String description) {
		toAny(description);
		// ? becomes one-character . and * becomes .*, anchored and case-insensitive, so 1?0*
		// becomes ^1.0.*$.
		String pstring = description.replaceAll("\\?", ".").replaceAll("\\*", ".*");
		this.pattern = Pattern.compile("^" + pstring + "$", Pattern.CASE_INSENSITIVE);
	}

	protected void maskValue() {
		// The mask is 2^length-1, e.g. 111 for length 3, clearing every bit at or above length.
		BigInteger mask = BigInteger.ZERO.setBit(length).subtract(BigInteger.ONE);
		_value = _value.and(mask);
	}
	
	public void setString(String s) {
		this.lazyInit();
		// Clearing pattern first drops any earlier template; plain text is parsed as base-2
		// digits, e.g. '101'B gives length 3 and value 5.
		this.pattern = null;
		s = cutBitstring(s);
		if (s.indexOf('?') >= 0 || s.indexOf('*') >= 0) {
			setStringPattern(s);
		} else {
			setLength(s.length());
			try {
				// An empty string is handled apart because new BigInteger("", 2) throws
				// NumberFormatException.
				if (length == 0)
					_value = BigInteger.ZERO;
				else {
					_value = new BigInteger(s, 2);
					maskValue();
				}
			} catch (NumberFormatException e) {
				throwTciError(s + " has wrong format");
			}
			toValue();
			if (!isValidValue())
				throw new InvalidAssignmentError(this);
		}
	}
	
	public String getString() {
		// Values come back quoted as '...'B; templates as their description or *.
		if (isValue())
			return "'" + getStringValue() + "'B";
		else
			return getStringValue();
	}
	

	public String getStringValue() {
		this.lazyInit();
		if (description != null)
			return description;
		else if (isValue0()) {
			StringBuffer buf = new StringBuffer();
			if (length > 0) {
				// The digits are padded with leading zeros up to length and, when longer than
				// length, cut to their last length characters; length 0 gives an empty string.
				String x = ValueUtils.getString(_value.toByteArray(), 2);
				for (int l = x.length(); l < length; ++l)
					buf.append("0");
				buf.append(x);
			}
			String result = buf.toString();
			if (result.length() > length)
				result = result.substring(result.length() - length);
			return result;
		} else if (isAny0())
			return "*";
		else
			return null;
	}

	public String valueToString() {
		return getString();
	}

	public Type getType() {
		return type;
	}

	public void setValue(RawString b) {
		// Either path ends in RawString.setValue.
		if (b instanceof BitString)
			setValue((BitString) b);
		else
			super.setValue(b);
	}
	
	public void setValue(BitString b) {
		super.setValue(b);
	}

	public BitString and4b(BitString b) {
		int l = this.getLength();
		// Lengths must match; the AND of two values within l bits stays within l bits, so no mask
		// is needed, and the same holds for or4b and xor4b.
		if (l != b.getLength())
			throwTciError("and4b length mismatch: " + l + " != " + b.getLength());
		BitString result = new BitString(rb);
		result.setLength(l);
		result._value = this._value.and(b._value);
		return result;
	}

	public BitString concat(BitString other) {
		return (BitString) super.concat(other);
	}

	public int length() {
		return this.getLength();
	}

	public BitString not4b() {
		int l = this.getLength();
		BitString result = new BitString(rb);
		result.setLength(l);
		// BigInteger.not gives a negative number that maskValue brings back to l bits: '0110'B,
		// value 6, becomes -7, masked to 1001.
		result._value = this._value.not();
		result.maskValue();
		return result;
	}

	public BitString or4b(BitString b) {
		int l = this.getLength();
		if (l != b.getLength())
			throwTciError("or4b length mismatch: " + l + " != " + b.getLength());
		BitString result = new BitString(rb);
		result.setLength(l);
		result._value = this._value.or(b._value);
		return result;
	}

	/**
	 * Rotate bit string right.
	 * rotate_right("1101"B, 1) == '1110'B
	 * rotate_right("1101"B, 2) == '0111'B
	 * rotate_right("1101"B, 3) == '1011'B
	 * @param   bits number of bits to rotate
	 * @return  bit string
	 */
	public BitString rotateRight(int bits) {
		if (bits < 0)
			return rotateLeft(- bits);
		BitString result = new BitString(rb);
		int l = this.getLength();
		result.setLength(l);
		// Counts above l are reduced modulo l; a count equal to l leaves upper 0 and lower the
		// whole value, so the bits return unchanged.
		if (bits > l && l > 0)
			bits = bits % l;
		// upper is the bits that stay, lower the bits rotated out, moved to the top: '1101'B by 1
		// gives upper 110, lower 1, result 1000+110 = 1110.
		BigInteger upper = this._value.shiftRight(bits);
		BigInteger lower = this._value.subtract(upper.shiftLeft(bits));
		result._value = lower.shiftLeft(l - bits).add(upper);
		return result;
	}

	public BitString rotateLeft(int bits) {
		if (bits < 0)
			return rotateRight(- bits);
		BitString result = new BitString(rb);
		int l = this.getLength();
		result.setLength(l);
		if (bits > l && l > 0)
			bits = bits % l;
		// upper is the top bits that wrap round: '1101'B left by 1 gives upper 1, lower 101,
		// result 1010+1 = 1011.
		BigInteger upper = this._value.shiftRight(l - bits);
		BigInteger lower = this._value.subtract(upper.shiftLeft(l - bits));
		result._value = lower.shiftLeft(bits).add(upper);
		return result;
	}

	public BitString shiftLeft(int bits) {
		if (bits < 0)
			return shiftRight(- bits);
		BitString result = new BitString(rb);
		int l = this.getLength();
		result.setLength(l);
		// no shift left by more than length
		if (bits > l)
			bits = l;
		// maskValue drops bits pushed above length: '1101'B by 1 becomes 11010, masked to 1010.
		result._value = this._value.shiftLeft(bits);
		result.maskValue();
		return result;
	}

	public BitString shiftRight(int bits) {
		if (bits < 0)
			return shiftLeft(- bits);
		BitString result = new BitString(rb);
		int l = this.getLength();
		result.setLength(l);
		// no shift right by more than length
		if (bits > l)
			bits = l;
		// A right shift only drops bits and feeds zeros from the left, so no mask is needed.
		result._value = this._value.shiftRight(bits);
		return result;
	}

	public BitString substr(int from, int len) {
		if (isValue()) {
			// to is the last index taken; len 0 makes to-from negative and returns an empty
			// result.
			int to = from + len - 1;
			int l = this.getLength();
			if (from < 0)
				throwTciError("start index out of bounds: " + from);
			else if (to >= l)
				throwTciError("end index out of bounds: " + to);
			BitString result = new BitString(rb);
			if ((to - from) < 0) {
				result.setLength(0);
				return result;
			}
			result.setLength((to - from) + 1);
			// Shifting right by l-to-1 drops bits after to, then the mask keeps len bits:
			// '110100'B, from 1, len 3 gives to 3, shift 2 to 1101, masked to 101.
			result._value = this._value.shiftRight(l - to - 1);
			BigInteger mask = BigInteger.ZERO.setBit((to - from) + 1).subtract(BigInteger.ONE);
			result._value = result._value.and(mask);
			return result;
		} else if (description != null) {
			// A template may be cut only if it has no *, and the piece must hold no ? to be a
			// value.
			if (description.contains("*"))
				throw new TestCaseError("substr only allowed on string templates containing ?");
			else {
				String result = description.substring(from, from + len);
				if (result.contains("?"))
					throw new TestCaseError("result of substr is not a value: '" + result + "'B");
				else
					return new BitString(rb, result);
			}
		}
		throw new TestCaseError("substr not allowed for " + this);
	}

	public BitString xor4b(BitString b) {
		int l = this.getLength();
		if (l != b.getLength())
			throwTciError("xor4b length mismatch: " + l + " != " + b.getLength());
		BitString result = new BitString(rb);
		result.setLength(l);
		result._value = this._value.xor(b._value);
		return result;
	}

	public BinaryString and4b(BinaryString b) {
		return this.and4b((BitString) b);
	}

	public BinaryString or4b(BinaryString b) {
		return this.or4b((BitString) b);
	}

	public BinaryString xor4b(BinaryString b) {
		return this.xor4b((BitString) b);
	}
	
	private void throwTciError(String error) {
		// Logs with the prefix BitString.setBitstring whichever method calls it, then reports
		// through tciError.
		rb.getTciTLProvided_Latest().tliInfo(
				"",
				RB.currentTimeNanos(),
				"",
				-1,
				null,
				3,
				"BitString.setBitstring: " + error);
		rb.tciTMProvided.tciError(error);
	}

	/**
	 * Shared Ints for 0 and 1, indexed by bit value.
	 */
	private static final Int[] I = new Int[2];

	public String cutBitstring(String s) {
		// Strips the '...'B quoting, so '101'B becomes 101; other text is returned unchanged.
		if (s.startsWith("'") && s.endsWith("'B")) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(s);
			buffer.deleteCharAt(0);
			buffer.deleteCharAt(buffer.length() - 1);
			buffer.deleteCharAt(buffer.length() - 1);
			return buffer.toString();
		}
		return s;
	}

	/**
	 * Replace part of a value.
	 * @param ind	 index of first replaced element
	 * @param len	 number of replaced elements
	 * @param repl	 replacement value
	 * @return result value
	 */
	public BitString replace(int ind, int len, BitString repl) {
		if (isValue()) {
			// ind may equal the length, which appends repl. The splice works on digit strings, so
			// the length becomes length-len plus repl's length: '110100'B, ind 2, len 2, repl '1'B
			// gives 11100.
			if (ind < 0 || ind > this.getLength())
				throw new TestCaseError("index out of bounds: " + ind);
			else if (len < 0)
				throw new TestCaseError("replacement length negative");
			else if (ind + len > this.getLength())
				throw new TestCaseError("replacement area out of bounds");
			StringBuffer s = new StringBuffer();
			String old = getStringValue();
			s.append(old.substring(0, ind));
			s.append(repl.getStringValue());
			s.append(old.substring(ind + len));
			return new BitString(rb, "'" + s.toString() + "'B");
		}
		throw new TestCaseError("replace not allowed on " + this);
	}
	
	public final BigInteger decvalue(ValueImpl result) {
		if (!this.isvalue())
			throw new TestCaseError("decvalue not allowed for non-value:\n" + this);
		String encoding = result.getValueEncoding();
		if (encoding == null)
			encoding = "";
		// A missing encoding is looked up as the empty name; with no codec this only logs and
		// returns 1.
		TciCDProvided codec = rb.codecServer.getCodec(encoding);
		if (codec == null) {
			rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, rb.ComponentHolder.self(), 2, "decvalue: No codec found for encoding '" + encoding + "'.");
			return BigInteger.ONE;
		}
		BitString leftAlignedBitString = new BitString(rb, this);
		int l = getLength();
		// Bits are left-aligned in whole bytes: 10110 with l 5 gets 3 padding bits and becomes
		// 10110000, while the message still records 5 bits.
		leftAlignedBitString.setLength(l + (8 - l % 8) % 8);
		leftAlignedBitString = leftAlignedBitString.shiftLeft((8 - l%8) % 8);
		byte[] byteArray = leftAlignedBitString.toByteArray();
		
		TriMessage encodedMessage = TriMessageImpl.valueOf(byteArray, l);
		
		// A second message from the same bytes and length goes to logDecode, apart from the one
		// handed to decode.
		TriMessage originalMessage = TriMessageImpl.valueOf(byteArray, l);
		ComponentLocalEntity self = rb.self();
		// The component's decoding error is cleared before decode and read right after, so only an
		// error set during this call counts; finally clears it again.
		self.setDecodingError(null);
		Value decodedValue = codec.decode(encodedMessage, result.getType());
		DecodingErrorImpl decodingError = self.getDecodingError();
		ValueImpl.logDecode(rb, encoding, originalMessage, decodedValue, decodingError);
		try {
			if (decodedValue == null) {
				if (decodingError != null) {
					int decodingResult = decodingError.getDecodingResult();
					// Results 1 and 2 pass through; any other is logged and treated as 1, and 1 is
					// also returned when no error was recorded.
					switch (decodingResult) {
					case 1:
					case 2:
						break;
					default:
						rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, self, 2, "unknown decoding result " + decodingResult + ", using 1 instead");
						decodingResult = 1;
					}
					return BigInteger.valueOf((decodingResult != 2) ? 1 : decodingResult);
				} else {
					return BigInteger.ONE;
				}
			} else {
				// On success the target takes the decoded value and, unless this is constant, this
				// takes the bits the message holds after decode; 0 signals success.
				result.set((ValueImpl) decodedValue);
				if (!this.isConst())
					this.set(new BitString(rb,  encodedMessage.getNumberOfBits(), encodedMessage.getEncodedMessage()));
				return BigInteger.ZERO;
			}
		} finally {
			self.setDecodingError(null);
		}
	}
}
