package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.tci.TciTemplate;
import com.norlator.ttcn.tci.codec.tabular.TabularDecoder;
import com.norlator.ttcn.tci.codec.tabular.TabularEncoder;
import com.norlator.ttcn.tci.codec.tabular.TabularException;
import com.norlator.ttcn.tri.AbstractCodecPlugin;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.util.BitArrayInputStream;
import com.norlator.util.BitArrayOutputStream;
import com.norlator.util.Util;

import de.jaltalio.cs.uebb.muttcn.runtime.BigInt;
import de.jaltalio.cs.uebb.muttcn.runtime.OfLength;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.EnumeratedValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriMessage;

/**
 * Base class for codecs that encode on the bit level, so the TabularEncoder and
 * TabularDecoder can provide the basic encoder and decoder methods on the bit
 * level.<br />
 * An example for such an encoding rule is TTCN-3 <code>Bitstring</code>,
 * whose number of valid bits in its content need not be a multiple of 8.
 *
 */
public class AbstractBitBaseCodecPlugin extends AbstractCodecPlugin {
	/**
	 * It will be initialised with the decoding in a method like
	 * {@link #initDecode(TriMessage message)}.
	 */
	protected TabularDecoder dec;

	/**
	 * It will be initialised with the encoding in a method like
	 * {@link #initEncode()}
	 */
	protected TabularEncoder enc;

	private boolean enableTagging = true;

	/**
	 * Uses the {@link #decodeValue(Type)} methods to decode from
	 * <code>message</code>. The encoded bits of this message are set after
	 * the decoding to the rest of these bits.
	 *
	 * @param message
	 *            Contains the encoded message to be decoded.
	 * @param decodingHypothesis
	 *            The type which is used as a prototype for the value to be
	 *            decoded.
	 * @return The decoded value from the encoded message.
	 * @see #decodeValue(Type)
	 */
	@Override
	public synchronized Value decode(final TriMessage message, final Type decodingHypothesis) {
		// A type class of -1 yields a fresh instance marked present. Nothing is read from the
		// message and the message is left unchanged.
		if (decodingHypothesis.getTypeClass() == -1) {
			Value theValue = decodingHypothesis.newInstance();
			((ValueImpl) theValue).setPresent();
			return theValue;
		}
		// The decoder is rebuilt on every call from the message's bytes, so no read position
		// carries over from an earlier decode. The method is synchronized because dec is a shared
		// field.
		initDecode(message);
		final Value decodedValue = decodeValue(decodingHypothesis);
		// After a successful decode the message is cut down to the bits not yet consumed. Example:
		// a 100-bit message that yields a 40-bit value is left holding 60 bits. On a null result
		// the message keeps its full content.
		if (null != decodedValue) {
			try {
				// the remaining bits after decoding
				int remaining = dec.infinity();
				// copy the remaining bits
				byte[] bytes = dec.decodeBitstring(remaining);
				// set them for this message
				message.setEncodedMessage(bytes);
				// The bit count is set as well as the bytes, because the rest need not fill whole
				// octets.
				message.setNumberOfBits(remaining);
			} catch (TabularException e) {
				// ignored
			}
		}
		return decodedValue;
	}

	/**
	 * Initialises {@link #dec}
	 *
	 * @param message
	 */
	protected void initDecode(final TriMessage message) {
		BitArrayInputStream bis = new BitArrayInputStream(message.getEncodedMessage());
		dec = new TabularDecoder(bis);
	}

	/**
	 * Instantiate a value with the given decodingHypothesis via
	 * {@link Type#newInstance()}, which will be used in
	 * {@link #decodeValue(Value)}
	 *
	 * @param decodingHypothesis
	 *            Denotes the expected type of the value to be returned. This
	 *            type will be used as a prototype for an instance to be filled
	 *            with the decoded content.
	 * @return The decoded stuff from the encoded parameter or <code>null</code>.
	 */
	protected Value decodeValue(final Type decodingHypothesis) {
		return decodeValue(decodingHypothesis.newInstance());
	}

	/**
	 * This plugin supports encoding and decoding with tagging by default. This
	 * means for example that {@link CharstringValue}s are always encoded with
	 * their length and also decoded if this length is retrieved from the
	 * received message. If this plugin is used in a context where there is no
	 * tagging supported in the encoding and decoding process, this flag has to
	 * be set to false. <br/>
	 * <code>Unions</code> and <code>anytypes</code> will not be handled by
	 * this plugin in such a case, and optional record fields are assumed to be
	 * present. Please overwrite methods like
	 * {@link #decodeCharstringValue(Value)}
	 * ,{@link #decodeRecordValue(Value)} for those cases.
	 *
	 * @param enableTagging
	 */
	public void setEnableTagging(final boolean enableTagging) {
		this.enableTagging = enableTagging;
	}

	/**
	 * Decodes the content of the given value according to the type class of
	 * its type.
	 *
	 * @param result
	 *            The instance to be filled with the decoded content.
	 * @return The decoded value or <code>null</code> if decoding failed.
	 */
	protected Value decodeValue(final Value result) {
		Value decodedValue = null;

		try {
			int typeClass = result.getType().getTypeClass();
			switch (typeClass) {
			case 1:
				decodedValue = decodeAnytypeValue(result);
				break;
			case 2:
				decodedValue = decodeBitstringValue(result);
				break;
			case 3:
				decodedValue = decodeBooleanValue(result);
				break;
			case 5:
				decodedValue = decodeCharstringValue(result);
				break;
			case 7:
				decodedValue = decodeEnumeratedValue(result);
				break;
			case 8:
				decodedValue = decodeFloatValue(result);
				break;
			case 9:
				decodedValue = decodeHexstringValue(result);
				break;
			case 10:
				// isUsingBigInt() chooses the octet-count-prefixed integer layout. The encoder
				// chooses by whether the value is a BigInt, so both sides must pick the same
				// layout for the bits to line up.
				if (isUsingBigInt()) {
					decodedValue = decodeBigIntegerValue(result);
				} else {
					decodedValue = decodeIntegerValue(result);
				}
				break;
			case 12:
				decodedValue = decodeOctetstringValue(result);
				break;
			case 13:
			case 16:
				decodedValue = decodeRecordValue(result);
				break;
			case 14:
			case 15:
			case 17:
				decodedValue = decodeRecordOfValue(result);
				break;
			case 18:
				decodedValue = decodeUnionValue(result);
				break;
			case 20:
				decodedValue = decodeUniversalCharstringValue(result);
				break;
			case 21:
				decodedValue = decodeVerdictValue(result);
				break;
			case 26:
				// Type class 26 consumes no bits, which matches the encoder writing nothing for
				// it.
				decodedValue = new de.jaltalio.cs.uebb.ttcn.runtime.Void(getRB());
				break;
			default:
				setDecodingError("AbstractBitBaseCodecPlugin: Unsupported type class: " + typeClass, result);
				break;
			}
		} catch (TabularException e) {
			// An I/O cause is reported with error code 2 and anything else with code 1. In both
			// catch paths decodedValue is still null, so null is returned.
			int decodingError = e.getCause() instanceof IOException ? 2 : 1;
			setDecodingError("Error occured while decoding: " + Util.throwable2String(e), result, decodingError);
		} catch (Throwable e) {
			setDecodingError("Error occured while decoding: " + Util.throwable2String(e), result);
			return null;
		}
		return decodedValue;
	}

	protected UnionValue decodeAnytypeValue(final Value result) throws TabularException {
		if (result instanceof UnionValue) {
			if (this.enableTagging) {
				UnionValue value = (UnionValue) result;
				String typeName = decodeAnytypePresentVariant(value);
				value.setVariant(typeName, decodeValue(value.getVariant(typeName)));
				return (UnionValue) result;
			} else {
				throw new TabularException(
						"Cannot decode anytype in a generic way without tagging enabled! Either enable tagging or overwrite the method decodeAnytypeValue.");
			}
		} else {
			throw new TabularException("Given value is not an instance of " + UnionValue.class.getName());
		}
	}

	/**
	 * Returns the {@link UnionValue#getPresentVariantName()}, which will be
	 * used in {@link #decodeAnytypeValue(Value)} With this information which
	 * given value should be decoded exactly.<br/>
	 * To get this information, a length-prefixed <code>charstring</code> is
	 * expected in the encoded message.
	 *
	 * @param value
	 * @return The {@link UnionValue#getPresentVariantName()} from the
	 *         {@link UnionValue} in parameter <code>value</code>
	 * @throws TabularException
	 */
	protected String decodeAnytypePresentVariant(UnionValue value) throws TabularException {
		// The variant name is a 32-bit length followed by that many octet characters. The length
		// may not exceed the octets still available; for example, 40 bits left allow at most 5
		// characters.
		int length = checkLength(decodeIntegerValue().getInt(), dec.infinity() >> 3);
		return decodeCharstringValue(length).getString();
	}

	protected BooleanValue decodeBooleanValue() throws TabularException {
		return decodeBooleanValue(newBooleanValue());
	}

	protected BooleanValue decodeBooleanValue(final Type decodingHypothesis) throws TabularException {
		return decodeBooleanValue(decodingHypothesis.newInstance());
	}

	protected BooleanValue decodeBooleanValue(final Value result) throws TabularException {
		return decodeBooleanValue(8, result);
	}

	protected BooleanValue decodeBooleanValue(final int length) throws TabularException {
		return decodeBooleanValue(length, newBooleanValue());
	}

	protected BooleanValue decodeBooleanValue(final int length, final Type decodingHypothesis) throws TabularException {
		return decodeBooleanValue(length, decodingHypothesis.newInstance());
	}

	protected BooleanValue decodeBooleanValue(final int length, final Value result) throws TabularException {
		boolean decodedBoolean = dec.decodeBoolean(length);
		if (result instanceof BooleanValue) {
			((BooleanValue) result).setBoolean(decodedBoolean);
			return (BooleanValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + BooleanValue.class.getName());
		}
	}

	protected BitstringValue decodeBitstringValue() throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with the maximum available bits in the received message!");
		return decodeBitstringValue(dec.infinity());
	}

	protected BitstringValue decodeBitstringValue(final Type decodingHypothesis) throws TabularException {
		return decodeBitstringValue(decodingHypothesis.newInstance());
	}

	protected BitstringValue decodeBitstringValue(final Value result) throws TabularException {
		// With tagging, the length is a 32-bit prefix read from the message. Without tagging, it
		// comes from the value's length constraint. Either way it is in bits, bounded by the bits
		// left.
		int length = computeLength((ValueImpl) result, dec.infinity());
		return decodeBitstringValue(length, result);
	}

	protected BitstringValue decodeBitstringValue(final int length) throws TabularException {
		return decodeBitstringValue(length, newBitstringValue());
	}

	protected BitstringValue decodeBitstringValue(final int length, final Type decodingHypothesis)
			throws TabularException {
		return decodeBitstringValue(length, decodingHypothesis.newInstance());
	}

	protected BitstringValue decodeBitstringValue(final int length, final Value result) throws TabularException {
		byte[] decodedBitString = dec.decodeBitstring(length);
		// Partial trailing octets come back left-aligned and are shifted so the bits start from
		// the right. Example: 5 bits read as 0b10110000 become 0b00010110 after shifting by 8 - 5
		// = 3. toByteArray may drop leading zero octets, so the array can shrink.
		if (length % 8 > 0) {
			// shift right in order to have the bits starting from the right
			decodedBitString = new BigInteger(1, decodedBitString).shiftRight(8 - (length % 8)).toByteArray();
		}
		if (result instanceof BitString) {
			((BitString) result).setBitstring(decodedBitString, length);
		} else if (result instanceof BitstringValue) {
			((BitstringValue) result).setString(newBitstringValue(decodedBitString, length).getString());
		} else {
			throw new TabularException("Given value is not an instance of " + BitstringValue.class.getName());
		}
		return (BitstringValue) result;
	}

	protected CharstringValue decodeCharstringValue() throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with the maximum available chars in the received message!");
		return decodeCharstringValue(dec.infinity() >> 3);
	}

	protected CharstringValue decodeCharstringValue(final Type decodingHypothesis) throws TabularException {
		return decodeCharstringValue(decodingHypothesis.newInstance());
	}

	protected CharstringValue decodeCharstringValue(final Value result) throws TabularException {
		// Characters are one octet each, so the bound is the remaining bits divided by 8.
		int length = computeLength((ValueImpl) result, dec.infinity() >> 3);
		return decodeCharstringValue(length, result);
	}

	protected CharstringValue decodeCharstringValue(final int length) throws TabularException {
		return decodeCharstringValue(length, newCharstringValue());
	}

	protected CharstringValue decodeCharstringValue(final int length, final Type decodingHypothesis)
			throws TabularException {
		return decodeCharstringValue(length, decodingHypothesis.newInstance());
	}

	protected CharstringValue decodeCharstringValue(final int length, final Value result) throws TabularException {
		String decodedString = dec.decodeString(length);
		if (result instanceof CharstringValue) {
			((CharstringValue) result).setString(decodedString);
			return (CharstringValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + CharstringValue.class.getName());
		}
	}

	/**
	 * Decodes the enumerated value with the default length of 32 bits.
	 */
	protected EnumeratedValue decodeEnumeratedValue(final Type decodingHypothesis) throws TabularException {
		return decodeEnumeratedValue(decodingHypothesis.newInstance());
	}

	protected EnumeratedValue decodeEnumeratedValue(final Value result) throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"EnumeratedValue will be decoded with 32 bits length by default!");
		return decodeEnumeratedValue(32, result);
	}

	protected EnumeratedValue decodeEnumeratedValue(final int length, final Type decodingHypothesis)
			throws TabularException {
		return decodeEnumeratedValue(true, length, decodingHypothesis);
	}

	protected EnumeratedValue decodeEnumeratedValue(final int length, final Value result) throws TabularException {
		return decodeEnumeratedValue(true, length, result);
	}

	protected EnumeratedValue decodeEnumeratedValue(final boolean signum, final int length,
			final Type decodingHypothesis) throws TabularException {
		return decodeEnumeratedValue(signum, length, decodingHypothesis.newInstance());
	}

	protected EnumeratedValue decodeEnumeratedValue(final boolean signum, final int length, final Value result)
			throws TabularException {
		int decodedInteger = dec.decodeInteger(signum, length);
		if (result instanceof EnumeratedValue) {
			((EnumeratedValue) result).setInt(decodedInteger);
			return (EnumeratedValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + EnumeratedValue.class.getName());
		}
	}

	protected FloatValue decodeFloatValue() throws TabularException {
		return decodeFloatValue(newFloatValue());
	}

	/**
	 * Decodes the float value with the default length of 32 bits.
	 */
	protected FloatValue decodeFloatValue(final Type decodingHypothesis) throws TabularException {
		return decodeFloatValue(decodingHypothesis.newInstance());
	}

	protected FloatValue decodeFloatValue(final Value result) throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"FloatValue will be decoded with 32 bits length by default!");
		return decodeFloatValue(32, result);
	}

	protected FloatValue decodeFloatValue(final int length) throws TabularException {
		return decodeFloatValue(length, newFloatValue());
	}

	protected FloatValue decodeFloatValue(final int length, final Type decodingHypothesis) throws TabularException {
		return decodeFloatValue(length, decodingHypothesis.newInstance());
	}

	protected FloatValue decodeFloatValue(final int length, final Value result) throws TabularException {
		// The length is given in bits and read as whole octets; 32 bits become 4 octets. The
		// octets are taken as a two's-complement number and intValue() keeps the low 32 bits as
		// the raw float bits.
		byte[] theFloatArray = dec.decodeOctetstring(length >> 3);
		float decodedFloat = Float.intBitsToFloat(new BigInteger(theFloatArray).intValue());
		if (result instanceof FloatValue) {
			((FloatValue) result).setFloat(decodedFloat);
			return (FloatValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + FloatValue.class.getName());
		}
	}

	protected HexstringValue decodeHexstringValue() throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with the maximum available hexes in the received message!");
		return decodeHexstringValue(dec.infinity() >> 2);
	}

	protected HexstringValue decodeHexstringValue(final Type decodingHypothesis) throws TabularException {
		return decodeHexstringValue(decodingHypothesis.newInstance());
	}

	protected HexstringValue decodeHexstringValue(final Value result) throws TabularException {
		// Hex digits are 4 bits each, so the bound is the remaining bits divided by 4. Example: 20
		// bits allow 5 digits.
		final int length = computeLength((ValueImpl) result, dec.infinity() >> 2);
		return decodeHexstringValue(length, result);
	}

	protected HexstringValue decodeHexstringValue(final int length) throws TabularException {
		return decodeHexstringValue(length, newHexstringValue());
	}

	protected HexstringValue decodeHexstringValue(final int length, final Type decodingHypothesis)
			throws TabularException {
		return decodeHexstringValue(length, decodingHypothesis.newInstance());
	}

	protected HexstringValue decodeHexstringValue(final int length, final Value result) throws TabularException {
		byte[] decodedHexstring = dec.decodeHexstring(length);
		// An odd digit count leaves the last nibble in the high half of the final octet, and it is
		// shifted down by one nibble. Example: digits ABC read as 0xAB 0xC0 become 0x0A 0xBC.
		if (length % 2 > 0) {
			// shift right in order to have the bits starting from the right
			decodedHexstring = new BigInteger(1, decodedHexstring).shiftRight(4).toByteArray();
		}
		if (result instanceof HexString) {
			((HexString) result).setHexstring(decodedHexstring, length);
		} else if (result instanceof HexstringValue) {
			((HexstringValue) result).setString(newHexstringValue(decodedHexstring, length).getString());
		} else {
			throw new TabularException("Given value is not an instance of " + HexstringValue.class.getName());
		}
		return (HexstringValue) result;
	}

	protected IntegerValue decodeIntegerValue() throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with 32 bits for an integer!");
		return decodeIntegerValue(32);
	}

	protected IntegerValue decodeIntegerValue(final boolean signed) throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with 32 bits for an integer!");
		return decodeIntegerValue(signed, 32);
	}

	protected IntegerValue decodeIntegerValue(final int length) throws TabularException {
		return decodeIntegerValue(true, length);
	}

	protected IntegerValue decodeIntegerValue(final Type decodingHypothesis) throws TabularException {
		return decodeIntegerValue(true, decodingHypothesis);
	}

	protected IntegerValue decodeIntegerValue(final Value result) throws TabularException {
		return decodeIntegerValue(true, result);
	}

	protected IntegerValue decodeIntegerValue(final boolean signed, final int length) throws TabularException {
		return decodeIntegerValue(signed, length, newIntegerValue());
	}

	protected IntegerValue decodeIntegerValue(final boolean signed, final Type decodingHypothesis)
			throws TabularException {
		return decodeIntegerValue(signed, decodingHypothesis.newInstance());
	}

	/**
	 * {@link #decodeIntegerValue(boolean, int, Value)} is used with a
	 * number of 32 bit. Always 32 bit will be used in this case.
	 */
	protected IntegerValue decodeIntegerValue(final boolean signed, final Value result) throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with 32 bits for an integer!");
		return decodeIntegerValue(signed, 32, result);
	}

	protected IntegerValue decodeIntegerValue(final int length, final Type decodingHypothesis) throws TabularException {
		return decodeIntegerValue(true, length, decodingHypothesis);
	}

	protected IntegerValue decodeIntegerValue(final int length, final Value result) throws TabularException {
		return decodeIntegerValue(true, length, result);
	}

	/**
	 *
	 * @param signed
	 *            Determines whether the encoded integer is signed.
	 * @param length
	 * @param decodingHypothesis
	 * @return
	 * @throws TabularException
	 */
	protected IntegerValue decodeIntegerValue(final boolean signed, final int length, final Type decodingHypothesis)
			throws TabularException {
		return decodeIntegerValue(signed, length, decodingHypothesis.newInstance());
	}

	protected IntegerValue decodeIntegerValue(final boolean signed, final int length, final Value result)
			throws TabularException {
		if (result instanceof IntegerValue) {
			// Up to 32 bits fit an int. Longer lengths go through BigInteger so no bits are lost.
			if (length <= 32) {
				int decodedInteger = dec.decodeInteger(signed, length);
				((IntegerValue) result).setInt(decodedInteger);
			} else {
				BigInteger decodedInteger = dec.decodeBigInteger(signed, length);
				((IntegerValue) result).setBigInt(decodedInteger);
			}
			return (IntegerValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + IntegerValue.class.getName());
		}
	}

	protected IntegerValue decodeBigIntegerValue() throws TabularException {
		IntegerValue length = decodeIntegerValue();
		// The prefix counts octets, and the shift turns it into bits. Example: a prefix of 3
		// decodes 24 bits through the int path, while a prefix of 5 decodes 40 bits through the
		// BigInteger path.
		return decodeIntegerValue(checkLength(length.getInt(), dec.infinity() >> 3) << 3);
	}

	/**
	 * @param signed
	 *            Determines whether the encoded integer is signed.
	 * @return
	 * @throws TabularException
	 */
	protected IntegerValue decodeBigIntegerValue(final boolean signed) throws TabularException {
		IntegerValue length = decodeIntegerValue();
		return decodeIntegerValue(signed, checkLength(length.getInt(), dec.infinity() >> 3) << 3);
	}

	protected IntegerValue decodeBigIntegerValue(final Type decodingHypothesis) throws TabularException {
		return decodeBigIntegerValue(decodingHypothesis.newInstance());
	}

	protected IntegerValue decodeBigIntegerValue(final Value result) throws TabularException {
		return decodeBigIntegerValue(true, result);
	}

	/**
	 * The same like {@link #decodeBigIntegerValue(boolean)} but the decoded
	 * content is filled into an instance of the given type.
	 *
	 * @param signed
	 * @param decodingHypothesis
	 * @return
	 * @throws TabularException
	 */
	protected IntegerValue decodeBigIntegerValue(final boolean signed, final Type decodingHypothesis)
			throws TabularException {
		return decodeBigIntegerValue(signed, decodingHypothesis.newInstance());
	}

	protected IntegerValue decodeBigIntegerValue(final boolean signed, final Value result) throws TabularException {
		IntegerValue length = decodeIntegerValue();
		// The 32-bit octet-count prefix is read before the value itself, in the same order that
		// encodeIntegerLength writes it.
		return decodeIntegerValue(signed, checkLength(length.getInt(), dec.infinity() >> 3) << 3, result);
	}

	protected OctetstringValue decodeOctetstringValue() throws TabularException {
		tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 1,
				"No decoding length given! Decode with the maximum available octets in the received message!");
		return decodeOctetstringValue(dec.infinity() >> 3);
	}

	protected OctetstringValue decodeOctetstringValue(final Type decodingHypothesis) throws TabularException {
		return decodeOctetstringValue(decodingHypothesis.newInstance());
	}

	protected OctetstringValue decodeOctetstringValue(final Value result) throws TabularException {
		final int length = computeLength((ValueImpl) result, dec.infinity() >> 3);
		return decodeOctetstringValue(length, result);
	}

	protected OctetstringValue decodeOctetstringValue(final int length) throws TabularException {
		return decodeOctetstringValue(length, newOctetstringValue());
	}

	protected OctetstringValue decodeOctetstringValue(final int length, final Type decodingHypothesis)
			throws TabularException {
		return decodeOctetstringValue(length, decodingHypothesis.newInstance());
	}

	protected OctetstringValue decodeOctetstringValue(final int length, final Value result) throws TabularException {
		byte[] decodedOctetstring = dec.decodeOctetstring(length);
		if (result instanceof OctetString) {
			((OctetString) result).setOctetstring(decodedOctetstring, length);
		} else if (result instanceof OctetstringValue) {
			((OctetstringValue) result).setString(newOctetstringValue(decodedOctetstring).getString());
		} else {
			throw new TabularException("Given value is not an instance of " + OctetstringValue.class.getName());
		}
		return (OctetstringValue) result;
	}

	protected RecordValue decodeRecordValue(final Type decodingHypothesis) throws TabularException {
		return decodeRecordValue(decodingHypothesis.newInstance());
	}

	protected RecordValue decodeRecordValue(final Value result) throws TabularException {
		if (result instanceof RecordValue) {
			RecordValue value = (RecordValue) result;

			for (String fieldName : value.getFieldNames()) {
				Value field = value.getField(fieldName);
				// Only decode mandatory fields and optional fields that are present.
				if (!((ValueImpl) field).isOptional() || decodeRecordFieldPresence(value, fieldName)) {
					// A fresh instance of the field's type is decoded, not the existing field
					// object.
					field = decodeValue(field.getType());
					value.setField(fieldName, field);
				}
			}
			return (RecordValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + RecordValue.class.getName());
		}
	}

	protected boolean decodeRecordFieldPresence(final RecordValue value, final String fieldName)
			throws TabularException {
		if (!this.enableTagging) {
			logDebug(
					"To be able to provide the information about the presence of an optional field, either tagging have to be enabled or decodeRecordFieldPresence needs to be overwritten!",
					getCurrentComponent());
			return true;
		} else {
			// The presence flag is an 8-bit boolean, the same width encodeRecordFieldPresence
			// writes.
			return decodeBooleanValue().getBoolean();
		}
	}

	protected RecordOfValue decodeRecordOfValue(final Type decodingHypothesis) throws TabularException {
		return decodeRecordOfValue(decodingHypothesis.newInstance());
	}

	protected RecordOfValue decodeRecordOfValue(final Value result) throws TabularException {
		// Integer.MAX_VALUE leaves the element count unbounded here, so only a negative decoded
		// count is rejected. The loop below still stops at the end of input.
		final int numberOfElements = computeLength((ValueImpl) result, Integer.MAX_VALUE);
		return decodeRecordOfValue(numberOfElements, result);
	}

	protected RecordOfValue decodeRecordOfValue(final int numberOfElements, final Type decodingHypothesis)
			throws TabularException {
		return decodeRecordOfValue(numberOfElements, decodingHypothesis.newInstance());
	}

	protected RecordOfValue decodeRecordOfValue(final int numberOfElements, final Value result)
			throws TabularException {
		if (result instanceof RecordOfValue) {
			RecordOfValue value = (RecordOfValue) result;
			// reset content
			value.setLength(0);
			// Decoding ends at the decoded count or at the end of input, whichever comes first, so
			// the result can hold fewer elements than the count.
			for (int i = 0; i < numberOfElements && !dec.isEOF(); i++) {
				value.appendField(decodeValue(value.getElementType()));
			}
			return (RecordOfValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + RecordOfValue.class.getName());
		}
	}

	protected UnionValue decodeUnionValue(final Type decodingHypothesis) throws TabularException {
		return decodeUnionValue(decodingHypothesis.newInstance());
	}

	protected UnionValue decodeUnionValue(final Value result) throws TabularException {
		if (result instanceof UnionValue) {
			if (this.enableTagging) {
				UnionValue value = (UnionValue) result;
				String presentVariant = decodeUnionPresentVariant(value);
				value.setVariant(presentVariant, decodeValue(value.getVariant(presentVariant)));
				return (UnionValue) result;
			} else {
				throw new TabularException(
						"Cannot decode union in a generic way without tagging enabled! Either enable tagging or overwrite the method decodeUnionValue.");
			}
		} else {
			throw new TabularException("Given value is not an instance of " + UnionValue.class.getName());
		}
	}

	/**
	 * Returns the {@link UnionValue#getPresentVariantName()}, which will be
	 * used in {@link #decodeUnionValue(Value)} With this information which
	 * given value should be decoded exactly.<br/>
	 * To get this information, the index of the variant is expected as
	 * <code>integer</code> in the encoded message.
	 *
	 * @param value
	 * @return The {@link UnionValue#getPresentVariantName()} from the
	 *         {@link UnionValue} in parameter <code>value</code>
	 * @throws TabularException
	 */
	protected String decodeUnionPresentVariant(UnionValue value) throws TabularException {
		String[] fieldNames = value.getVariantNames();
		// The variant is sent as its 32-bit position in getVariantNames(). Any index outside that
		// array, including -1, is rejected.
		int variant = decodeIntegerValue().getInt();
		if (variant >= 0 && variant < fieldNames.length) {
			String presentVariant = fieldNames[variant];
			return presentVariant;
		} else {
			throw new TabularException("Unknown encoded variant (" + variant + ") for type " + value.getType());
		}
	}

	protected UniversalCharstringValue decodeUniversalCharstringValue(final Type decodingHypothesis)
			throws TabularException {
		return decodeUniversalCharstringValue(decodingHypothesis.newInstance());
	}

	protected UniversalCharstringValue decodeUniversalCharstringValue(final Value result) throws TabularException {
		// Each universal character takes 32 bits, so the bound is the remaining bits divided by
		// 32. Example: 96 bits allow 3 characters.
		final int length = computeLength((ValueImpl) result, dec.infinity() >> 5);
		return decodeUniversalCharstringValue(length, result);
	}

	protected UniversalCharstringValue decodeUniversalCharstringValue(final int length) throws TabularException {
		return decodeUniversalCharstringValue(length, getUniversalCharstring());
	}

	protected UniversalCharstringValue decodeUniversalCharstringValue(final int length,
			final Type decodingHypothesis) throws TabularException {
		return decodeUniversalCharstringValue(length, decodingHypothesis.newInstance());
	}

	protected UniversalCharstringValue decodeUniversalCharstringValue(final int length, final Value result)
			throws TabularException {
		if (result instanceof UniversalCharstringValue) {
			UniversalCharstringValue universalCharstring = (UniversalCharstringValue) result;
			// The length is set before the loop so that setChar can fill positions 0 to length -
			// 1.
			universalCharstring.setLength(length);
			byte[] tempByte;
			IntegerValue value;
			// each character is encoded with 4 octets
			for (int i = 0; i < length; i++) {
				tempByte = dec.decodeOctetstring(4);
				// The 4 octets are read as a signed big-endian int, matching the 32-bit integer
				// written per character by encodeUniversalCharstring.
				value = newIntegerValue(new BigInteger(tempByte).intValue());
				universalCharstring.setChar(i, value.getInt());
			}
			return (UniversalCharstringValue) result;
		} else {
			throw new TabularException(
					"Given value is not an instance of " + UniversalCharstringValue.class.getName());
		}
	}

	protected VerdictValue decodeVerdictValue(final Value result) throws TabularException {
		if (result instanceof VerdictValue) {
			VerdictValue verdict = (VerdictValue) result;
			// The verdict is a plain 32-bit integer, the same width encodeVerdict writes.
			IntegerValue value = decodeIntegerValue();
			verdict.setVerdict(value.getInt());
			return (VerdictValue) result;
		} else {
			throw new TabularException("Given value is not an instance of " + VerdictValue.class.getName());
		}
	}

	/**
	 * Uses the {@link #encodeValue(Value)} method to encode the given value in
	 * <code>value</code>.
	 *
	 * @param value
	 *            Represents the value to be encoded.
	 * @return The encoded message as a TriMessage, or <code>null</code> if
	 *         encoding failed.
	 * @see #encodeValue(Value)
	 */
	@Override
	public synchronized TriMessage encode(final Value value) {
		// A new encoder and output stream are created for every call, so no bits from an earlier
		// encode remain.
		initEncode();
		try {
			encodeValue(value);

			// The exact bit count travels with the bytes because the final octet may be only
			// partly used.
			return TriMessageImpl.valueOf(enc.toByteArray(), enc.getEncodedBits());
		} catch (Throwable e) {
			tliInfo("", currentTimestamp(), "", -1, null, 2,
					"Error occured while encoding: " + Util.throwable2String(e));
			return null;
		}
	}

	/**
	 * An OutPutStream is created and the encoder subsequently
	 */
	@SuppressWarnings("resource")
	protected void initEncode() {
		BitArrayOutputStream out = new BitArrayOutputStream();
		enc = new TabularEncoder(out);
	}

	protected void encodeValue(final Value value) throws TabularException {
		// Template wildcards have no wire form, and this is reported through tciErrorReq.
		if (((TciTemplate) value).isAnyOrOmit() || ((TciTemplate) value).isAny()) {
			tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 3,
					getClass().getName() + ": Can't send wildcard " + value.getType().getName());
			tciErrorReq(getClass().getName() + ": Can't send wildcard " + value.getType().getName());
		}
		// Values that are not present write no bits. For an optional record field, the presence
		// flag is then the only trace on the wire.
		if (!value.notPresent()) {
			switch (value.getType().getTypeClass()) {
			case 1:
				encodeAnytype((UnionValue) value);
				break;
			case 2:
				encodeBitstring((BitstringValue) value);
				break;
			case 3:
				encodeBoolean((BooleanValue) value);
				break;
			case 5:
				encodeCharstring((CharstringValue) value);
				break;
			case 7:
				encodeEnumerated((EnumeratedValue) value);
				break;
			case 8:
				encodeFloat((FloatValue) value);
				break;
			case 9:
				encodeHexstring((HexstringValue) value);
				break;
			case 10:
				IntegerValue intValue = (IntegerValue) value;
				// The layout is chosen by the value's runtime class. A BigInt gets an octet-count
				// prefix when tagging is on; any other integer is written as a fixed 32 bits.
				if (value instanceof BigInt) {
					encodeBigInteger((IntegerValue) intValue);
				} else {
					encodeInteger((IntegerValue) intValue);
				}
				break;
			case 12:
				encodeOctetstring((OctetstringValue) value);
				break;
			case 13:
			case 16:
				encodeRecord((RecordValue) value);
				break;
			case 14:
			case 15:
			case 17:
				encodeRecordOf((RecordOfValue) value);
				break;
			case 18:
				encodeUnion((UnionValue) value);
				break;
			case 20:
				encodeUniversalCharstring((UniversalCharstringValue) value);
				break;
			case 21:
				encodeVerdict((VerdictValue) value);
				break;
			case 26:
				// it is not seen as an value
				break;
			default:
				tliInfo("", currentTimestamp(), "", -1, getCurrentComponent(), 3,
						"Unknown TypeClass (" + value.getType().getTypeClass() + ")");
				tciErrorReq("Unsupported TypeClass (" + value.getType().getTypeClass() + ")");
			}
		}

	}

	protected void encodeAnytype(final UnionValue value) throws TabularException {
		if (check(value)) {
			encodeAnytypePresentVariant(value);
			Value fieldValue = value.getVariant(value.getPresentVariantName());
			encodeValue(fieldValue);
		}
	}

	/**
	 * Encodes the {@link UnionValue#getPresentVariantName()} as
	 * length-prefixed <code>charstring</code>, which can be decoded later in
	 * {@link #decodeAnytypeValue(Value)}
	 *
	 * @param value
	 * @throws TabularException
	 */
	protected void encodeAnytypePresentVariant(UnionValue value) throws TabularException {
		if (this.enableTagging) {
			String typeName = value.getPresentVariantName();
			// The name is written as a 32-bit length followed by its characters, with no second
			// prefix. decodeAnytypePresentVariant reads the length and then decodes the characters
			// from the length it was given.
			encodeInteger(newIntegerValue(typeName.length()));
			enc.encodeString(typeName);
		}

	}

	protected void encodeBoolean(final BooleanValue value) throws TabularException {
		if (check(value)) {
			// Booleans default to 8 bits, the same default decodeBooleanValue uses.
			enc.encodeBoolean(value.getBoolean(), 8);
		}
	}

	protected void encodeBoolean(final BooleanValue value, final int numberOfBits) throws TabularException {
		if (check(value)) {
			enc.encodeBoolean(value.getBoolean(), numberOfBits);
		}
	}

	protected void encodeBitstring(final BitstringValue value) throws TabularException {
		if (check(value)) {
			byte[] tValue = ((BitString) value).toByteArray();
			int len = value.getLength();
			// The runtime keeps a partial trailing octet right-aligned, and the wire wants it
			// left-aligned. Example: 5 bits stored as 0x16 shift left by 3 to 0xB0. toByteArray
			// then returns 0x00 0xB0, because of the sign octet, and only the rightmost octet is
			// kept.
			if (len % 8 > 0) {
				// shift the contents left so that the bits start at the leftmost bit
				byte[] tmp = new BigInteger(1, tValue).shiftLeft(8 - (len % 8)).toByteArray();
				if (tmp.length > tValue.length) {
					// the leftmost byte was used for computation, so copy only the
					// rightmost octets
					System.arraycopy(tmp, tmp.length - tValue.length, tValue, 0, tValue.length);
				} else {
					// When toByteArray returns fewer octets than the original, the result is
					// copied right-aligned into tValue.
					System.arraycopy(tmp, 0, tValue, tValue.length - tmp.length, tmp.length);
				}
			}
			// The bit count is written as a 32-bit prefix only with tagging. Without tagging the
			// decoder must take the length from a constraint.
			if (this.enableTagging) {
				// encode length with U32
				enc.encodeInteger(len, 32);
			}
			enc.encodeBitstring(tValue, len);
		}
	}

	protected void encodeCharstring(final CharstringValue value) throws TabularException {
		if (check(value)) {
			if (this.enableTagging) {
				// encode length with U32
				enc.encodeInteger(value.getLength(), 32);
			}
			enc.encodeString(value.getString());
		}
	}

	protected void encodeEnumerated(final EnumeratedValue value) throws TabularException {
		if (check(value)) {
			encodeInteger((IntegerValue) value);
		}
	}

	/**
	 * Encodes like {@link #encodeInteger(IntegerValue, int)} the int-value.
	 * No length- or size-informations will also be encoded.
	 *
	 * @param value
	 * @param numberOfBits
	 * @throws TabularException
	 */
	protected void encodeEnumerated(final EnumeratedValue value, final int numberOfBits) throws TabularException {
		if (check(value)) {
			// Prefix length should not be encoded here.
			encodeInteger((IntegerValue) value, numberOfBits);
		}
	}

	protected void encodeFloat(final FloatValue value) throws TabularException {
		if (check(value)) {
			// The float travels as its raw 32-bit IEEE pattern. decodeFloatValue reads it back as
			// 4 octets.
			encodeInteger(newIntegerValue(Float.floatToIntBits(value.getFloat())));
		}
	}

	protected void encodeInteger(final IntegerValue value) throws TabularException {
		if (check(value)) {
			enc.encodeInteger(value.getInt(), 32);
		}
	}

	protected void encodeInteger(final IntegerValue value, int numberOfBits) throws TabularException {
		if (check(value)) {
			enc.encodeInteger(value.getInt(), numberOfBits);
		}
	}

	/**
	 * Encodes the value with {@link BigInteger} with the computed number of
	 * bits to denote the minimal length. This minimal length is computed from
	 * {@link BigInteger#toByteArray()} and its length in bits.
	 *
	 * @param value
	 * @throws TabularException
	 */
	protected void encodeBigInteger(final IntegerValue value) throws TabularException {
		if (check(value)) {
			BigInteger bigInt = value.getBigInt();
			// encodeIntegerLength writes the octet-count prefix, when tagging is on, before the
			// value bits are written.
			int length = encodeIntegerLength(value);
			// encode the BigInteger in binary representation with the given length
			enc.encodeBigInteger(bigInt, length);
		}
	}

	/**
	 * Compute and encode the number of octets with {@link #enc} for a value to
	 * be encoded.
	 *
	 * @throws TabularException
	 */
	protected int encodeIntegerLength(final IntegerValue value) throws TabularException {
		int length = 32;
		if (this.enableTagging) {
			if (value instanceof BigInt) {
				BigInt bigInt = (BigInt) value;
				// The bit width is taken from the minimal two's-complement octets. Example: 255
				// gives 0x00 0xFF, which is 16 bits and a prefix of 2. Without tagging, no prefix
				// is written and 32 bits are used.
				length = bigInt.getBigInt().toByteArray().length << 3;
			}
			// encode length in octets with U32
			encodeInteger(newIntegerValue(length >> 3));
		}
		return length;
	}

	protected void encodeHexstring(final HexstringValue value) throws TabularException {
		if (check(value)) {
			byte[] tValue = ((HexString) value).toByteArray();
			int len = value.getLength();
			// An odd digit count is shifted up by one nibble so the digits start at the leftmost
			// bit. Example: ABC stored as 0x0A 0xBC becomes 0xAB 0xC0. toByteArray returns an
			// extra sign octet here, which is why the rightmost octets are the ones copied.
			if (len % 2 > 0) {
				// shift the contents left so that the nibbles start at the leftmost bit
				byte[] tmp = new BigInteger(1, tValue).shiftLeft(4).toByteArray();
				if (tmp.length > tValue.length) {
					// the leftmost byte was used for computation, so copy only the
					// rightmost octets
					System.arraycopy(tmp, tmp.length - tValue.length, tValue, 0, tValue.length);
				} else {
					System.arraycopy(tmp, 0, tValue, tValue.length - tmp.length, tmp.length);
				}
			}
			if (this.enableTagging) {
				// encode length with U32
				enc.encodeInteger(len, 32);
			}
			enc.encodeHexstring(tValue, len);
		}
	}

	protected void encodeOctetstring(final OctetstringValue value) throws TabularException {
		if (check(value)) {
			if (this.enableTagging) {
				// tagging length
				enc.encodeInteger(value.getLength(), 32);
			}
			// The octets are written unchanged. With tagging they follow a 32-bit count of octets.
			enc.encodeOctetstring(((OctetString) value).toByteArray());
		}
	}

	protected void encodeRecord(final RecordValue value) throws TabularException {
		if (check(value)) {
			String[] allFields = value.getFieldNames();
			for (int i = 0, n = allFields.length; i < n; i++) {
				Value fieldValue = value.getField(allFields[i]);
				// Only optional fields get a presence flag, and it is written before the field.
				// This order must match decodeRecordValue.
				if (((ValueImpl) fieldValue).isOptional()) {
					encodeRecordFieldPresence(value, allFields[i]);
				}
				encodeValue(fieldValue);
			}
		}
	}

	protected void encodeRecordFieldPresence(final RecordValue value, final String fieldName) throws TabularException {
		if (this.enableTagging) {
			// The flag is true when the field holds a value. An absent field then adds no further
			// bits through encodeValue.
			encodeBoolean(newBooleanValue(!value.getField(fieldName).notPresent()));
		}
	}

	protected void encodeRecordOf(final RecordOfValue value) throws TabularException {
		if (check(value)) {
			final int len = value.getLength();
			if (this.enableTagging) {
				// The element count goes out as 32 bits. The decoder reads it back through
				// computeLength.
				enc.encodeInteger(len, 32);
			}
			for (int i = 0, n = len; i < n; i++) {
				Value fieldValue = value.getField(i);
				encodeValue(fieldValue);
			}
		}
	}

	protected void encodeUnion(final UnionValue value) throws TabularException {
		if (check(value)) {
			encodeUnionPresentVariant(value);
			Value fieldValue = value.getVariant(value.getPresentVariantName());
			encodeValue(fieldValue);
		}
	}

	/**
	 * Encodes the position of {@link UnionValue#getPresentVariantName()} in
	 * {@link UnionValue#getVariantNames()} as <code>integer</code>, which can
	 * be decoded later in {@link #decodeUnionValue(Value)}
	 *
	 * @param value
	 * @throws TabularException
	 */
	protected void encodeUnionPresentVariant(UnionValue value) throws TabularException {
		if (this.enableTagging) {
			String[] variantNames = value.getVariantNames();
			// The variant's position in getVariantNames() is written as a 32-bit integer. indexOf
			// gives -1 for a name not in the list, and the decoder rejects that index.
			int index = Arrays.asList(variantNames).indexOf(value.getPresentVariantName());
			encodeInteger(newIntegerValue(index));
		}

	}

	protected void encodeUniversalCharstring(final UniversalCharstringValue value) throws TabularException {
		if (check(value)) {
			int len = value.getLength();
			if (this.enableTagging) {
				// tagging length with U32
				enc.encodeInteger(len, 32);
			}
			for (int i = 0; i < len; i++) {
				int intValue = value.getChar(i);
				// Each character is written as a 32-bit integer, which
				// decodeUniversalCharstringValue reads back as 4 octets.
				encodeInteger(newIntegerValue(intValue));
			}
		}
	}

	protected void encodeVerdict(final VerdictValue value) throws TabularException {
		if (check(value)) {
			// Verdicts are sent as their index over 32 bits.
			encodeInteger(((Verdict) value).getIndex());
		}
	}

	/**
	 * Lengths from 0 to max inclusive are accepted; anything outside throws.
	 */
	private static int checkLength(final int length, final int max) throws TabularException {
		if (length < 0 || length > max) {
			throw new TabularException("Decoded length (" + length + ") exceeds the available content (" + max + ")");
		}
		return length;
	}

	/**
	 * Returns false for null, absent or wildcard values, and callers then write nothing for them.
	 * Wildcards are also reported as errors.
	 */
	private boolean check(final Value v) {
		if (v == null || v.notPresent()) {
			return false;
		}
		if (((TciTemplate) v).isAnyOrOmit() || ((TciTemplate) v).isAny()) {
			logError(getClass().getName() + ": Can't send wildcard " + v.getType().getName(), getCurrentComponent());
			tciErrorReq(getClass().getName() + ": Can't send wildcard " + v.getType().getName());
			return false;
		}
		return true;
	}
	
	/**
	 * Computes the number of steps or (encoded) elements that should be
	 * processed from an initialised value in order to take the constraints
	 * into account. With tagging enabled the length is decoded from the
	 * message instead.<br/>
	 * Here is no type compatibility checks between the input value and the
	 * related type!<br/>
	 *
	 * @param value
	 *            a value that may have a some restrictions attached like
	 *            {@link OfLength}
	 * @param length
	 *            represents the maximum available length
	 * @return the decoded length with tagging, otherwise the fixed length
	 *         restriction, or the minimum of the maximum restriction and
	 *         <code>length</code>, or <code>length</code> itself.
	 * @throws TabularException
	 */
	protected int computeLength(final Value value, final int length) throws TabularException {
		// With tagging, the length comes from a 32-bit prefix in the message and must lie within 0
		// to length. Example: a prefix of 6 against 5 available octets throws.
		if (this.enableTagging) {
			// Just decode from the message content
			return checkLength(dec.decodeInteger(32), length);
		}
		// With no constraint, everything still available is used.
		int newLength = length;

		/* get a length restriction if possible */
		ValueImpl constraint = ((ValueImpl) value).getConstraint();
		if (constraint != null) {
			ValueImpl v = constraint.getTemplate();
			if (v instanceof OfLength) {
				OfLength len = (OfLength) v;

				// only decode if length has a fixed constraint
				if (len.getMinLength() == len.getMaxLength()) {
					// A fixed restriction is taken as it stands and is not compared with the
					// available length.
					newLength = len.getMinLength();
				} else {
					logInfo(value.getType().getName() + " has not a fixed length restriction(" + len + " )! "
							+ "Decode with the maximum restriction!", getCurrentComponent());
					// For a range restriction, the upper bound is capped by what is still
					// available. Example: a maximum of 10 with 4 available gives 4.
					newLength = Math.min(len.getMaxLength(), length);
				}
			}
		} else {
			logInfo(value.getType().getName() + " has no length restriction! "
					+ "Decode with the maximum available elements in the received message!", getCurrentComponent());
		}
		return newLength;
	}
}
