package com.norlator.ttcn.tci.codec.tabular;

import com.norlator.ttcn.tciext.DecodedValue;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.util.BitArrayInputStream;
import com.norlator.util.ReferenceObject;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.io.IOException;
import java.math.BigInteger;
import java.util.HashMap;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

/**
 * "Tabular" like decoding of a TCI bitstream.
 * 
 */
public class TabularDecoder {
	// The base input stream for this decoding.
	private BitArrayInputStream fBis = null;
	// For storing decoded values for later usage.
	private HashMap tagMap = new HashMap();

	private final RB rb;

	private Type decodingHypothesis;

	/**
	 * Constructor for a tabular codec - to be used, if there is no RB available.
	 * 
	 * @param bis
	 *            The BitArrayInputStream to decode (with different decoding
	 *            methods)
	 */
	public TabularDecoder(BitArrayInputStream bis) {
		// Without an RB, decodeFloat on its default path, externalDecode and externalPreDecode
		// cannot be used.
		this(bis, null);
	}

	/**
	 * Constructor for a tabular codec - to be used, if there is need to access
	 * the RB from the decoding routine
	 * 
	 * @param bis
	 *            The BitArrayInputStream to decode (with different decoding
	 *            methods)
	 * @param rb
	 *            The Runtime bindings for access to values and helper functions.
	 */
	public TabularDecoder(BitArrayInputStream bis, RB rb) {
		this.rb = rb;
		// This check runs only with assertions enabled.
		assert (bis != null);
		fBis = bis;
	}

	public void setDecodingHypothesis(final Type decodingHypothesis) {
		this.decodingHypothesis = decodingHypothesis;
	}

	/**
	 * A hypothesis must be set first; otherwise there is no type to name.
	 */
	public String getDecodingHypothesisName() {
		return decodingHypothesis.getName();
	}

	public Type getDecodingHypothesisType() {
		return decodingHypothesis;
	}

	public HashMap getTagMap() {
		return tagMap;
	}

	/**
	 * The given map itself is kept, not a copy, so tags are shared with whoever else holds it.
	 */
	public void setTagMap(HashMap tagMap) {
		this.tagMap = tagMap;
	}

	public RB getRb() {
		return rb;
	}

	/**
	 * Checks for a bit value without modification of stream position.
	 * 
	 * @param pos
	 *            the position to start.
	 * @param len
	 *            the length of bits to check for.
	 * @param value
	 *            the value to check for.
	 * 
	 * @return true, if there is bitstring matching.
	 */
	public boolean bits(int pos, int len, int value) {
		assert (fBis != null);
		assert (len > 0 && len <= 32) : "len=" + len;
		assert (pos >= 0) : "pos=" + pos;
		boolean isPresent = false;
		try {
			// The read limit covers the pos skipped bits plus the len read bits, with one spare.
			// For example, pos=3 and len=8 give 12. A smaller limit could make the reset below
			// fail.
			fBis.mark(len + pos + 1);
			fBis.skip(pos);
			int readAhead = fBis.readInt(len);
			isPresent = (value == readAhead);
			// Resetting returns to the position before the skip, so a probe never consumes bits.
			fBis.reset();
		} catch (IOException iex) {
			// Even a failed read, such as too few bits, is reset. Any error results in false
			// rather than an exception, so probes can be used freely in conditions.
			try {
				fBis.reset();
				isPresent = false;
			} catch (IOException e) {
				isPresent = false;
			}
		}
		return isPresent;
	}

	/**
	 * Checks for a bit value without modification of stream position.
	 * 
	 * @param len
	 *            the length of bits to check for.
	 * @param value
	 *            the value to check for.
	 * 
	 * @return true, if there is bitstring matching.
	 */
	public boolean bits(int len, int value) {
		return bits(0, len, value);
	}

	/**
	 * Checks for a bit range value (<=) without modification of stream
	 * position.
	 * 
	 * @param pos
	 *            the position to start.
	 * @param len
	 *            the length of bits to check for.
	 * @param rangeMin
	 *            the minimum value to check for.
	 * @param rangeMax
	 *            the maximum value to check for.
	 * 
	 * @return true, if there is bit range matching.
	 */
	public boolean bitsRange(int pos, int len, int rangeMin, int rangeMax) {
		assert (fBis != null);
		assert (len > 0 && len <= 32) : "len=" + len;
		assert (pos >= 0) : "pos=" + pos;
		boolean isPresent = false;
		try {
			fBis.mark(len + pos + 1);
			fBis.skip(pos);
			int readAhead = fBis.readInt(len);
			isPresent = (rangeMin <= readAhead && readAhead <= rangeMax);
			fBis.reset();
		} catch (IOException iex) {
			try {
				fBis.reset();
				isPresent = false;
			} catch (IOException e) {
				isPresent = false;
			}
		}
		return isPresent;
	}

	/**
	 * Checks for a bit range value (<=) without modification of stream
	 * position.
	 * 
	 * @param len
	 *            the length of bits to check for.
	 * @param rangeMin
	 *            the minimum value to check for.
	 * @param rangeMax
	 *            the maximum value to check for.
	 * 
	 * @return true, if there is bit range matching.
	 */
	public boolean bitsRange(int len, int rangeMin, int rangeMax) {
		return bitsRange(0, len, rangeMin, rangeMax);
	}

	/**
	 * Checks for a byte value without modification of stream position.
	 * 
	 * @param pos
	 *            the position to start (in bytes).
	 * @param len
	 *            the length in bytes.
	 * @param value
	 *            the byte value to check for.
	 * 
	 * @return true, if there is bitstring matching.
	 */
	public boolean bytes(int pos, int len, int value) {
		assert (fBis != null);
		// At most 4 bytes are allowed, because the value is compared as a 32-bit int.
		assert (len > 0 && len <= 4) : "len=" + len;
		assert (pos >= 0) : "pos=" + pos;
		boolean isPresent = false;
		try {
			// Byte positions and lengths are shifted into bits. For example, pos=2 and len=2 give
			// a limit of 40, a skip of 16 and a read of 16 bits.
			fBis.mark((len + pos + 1) << 3);
			fBis.skip(pos << 3);
			int readAhead = fBis.readInt(len << 3);
			isPresent = (value == readAhead);
			fBis.reset();
		} catch (IOException iex) {
			try {
				fBis.reset();
				isPresent = false;
			} catch (IOException e) {
				isPresent = false;
			}
		}
		return isPresent;
	}

	/**
	 * Checks for a byte value without modification of stream position.
	 * 
	 * @param len
	 *            the length in bytes.
	 * @param value
	 *            the value to check for.
	 * 
	 * @return true, if there is bitstring matching.
	 */
	public boolean bytes(int len, int value) {
		return bytes(0, len, value);
	}

	/**
	 * Checks for a byte range value (<=) without modification of stream
	 * position.
	 * 
	 * @param pos
	 *            the position to start (in bytes).
	 * @param len
	 *            the length in bytes.
	 * @param rangeMin
	 *            the minimum value to check for.
	 * @param rangeMax
	 *            the maximum value to check for.
	 * 
	 * @return true, if there is byte range matching.
	 */
	public boolean bytesRange(int pos, int len, int rangeMin, int rangeMax) {
		assert (fBis != null);
		assert (len > 0 && len <= 4) : "len=" + len;
		assert (pos >= 0) : "pos=" + pos;
		boolean isPresent = false;
		try {
			fBis.mark((len + pos + 1) << 3);
			fBis.skip(pos << 3);
			int readAhead = fBis.readInt(len << 3);
			isPresent = (rangeMin <= readAhead && readAhead <= rangeMax);
			fBis.reset();
		} catch (IOException iex) {
			try {
				fBis.reset();
				isPresent = false;
			} catch (IOException e) {
				isPresent = false;
			}
		}
		return isPresent;
	}

	/**
	 * Checks for a byte range value (<=) without modification of stream
	 * position.
	 * 
	 * @param len
	 *            the length in bytes.
	 * @param rangeMin
	 *            the minimum value to check for.
	 * @param rangeMax
	 *            the maximum value to check for.
	 * 
	 * @return true, if there is byte range matching.
	 */
	public boolean bytesRange(int len, int rangeMin, int rangeMax) {
		return bytesRange(0, len, rangeMin, rangeMax);
	}

	/**
	 * Probes for bit value in stream without skip. For checking values for IF
	 * and WHILE.
	 * 
	 * @param pos
	 *            position to start for decoding.
	 * @param len
	 *            number of bits to decode.
	 * @return value of bits decoded.
	 */
	public int getBits(int pos, int len) throws TabularException {
		assert (fBis != null);
		assert (len > 0 && len <= 32) : "len=" + len;
		assert (pos >= 0) : "pos=" + pos;
		try {
			fBis.mark(len + pos + 1);
			fBis.skip(pos);
			int readAhead = fBis.readInt(len);
			fBis.reset();
			return readAhead;
		} catch (IOException iex) {
			// Unlike bits(), failures are thrown. If the reset also fails, its error is reported
			// instead of the read error.
			try {
				fBis.reset();
			} catch (IOException e) {
				throw new TabularException(e);
			}
			throw new TabularException(iex);
		}
	}

	/**
	 * Probes for byte value in stream without skip. For checking values for IF
	 * and WHILE.
	 * 
	 * @param pos
	 *            position to start for decoding.
	 * @param len
	 *            number of bytes to decode.
	 * @return value of bytes decoded.
	 */
	public int getBytes(int pos, int len) throws TabularException {
		assert (fBis != null);
		assert (len > 0 && len <= 4) : "len=" + len;
		assert (pos >= 0) : "pos=" + pos;
		try {
			fBis.mark((len + pos + 1) << 3);
			fBis.skip(pos << 3);
			int readAhead = fBis.readInt(len << 3);
			fBis.reset();
			return readAhead;
		} catch (IOException iex) {
			try {
				fBis.reset();
			} catch (IOException e) {
				throw new TabularException(e);
			}
			throw new TabularException(iex);
		}
	}

	/**
	 * Decodes a bitstring.
	 * 
	 * @param len
	 *            Number of bits to decode (NOT NUMBER OF BYTES!).
	 * @return a bitstring (byte array).
	 * 
	 * @throws TabularException
	 */
	public byte[] decodeBitstring(int len) throws TabularException {
		assert (len >= 0);
		// Bits are rounded up to whole bytes. For example, len=12 gives 2 bytes.
		int byteLength = (len >> 3);
		if (len % 8 != 0) {
			++byteLength;
		}
		byte[] returnValue = new byte[byteLength];
		int bitsRead = 0;
		try {
			bitsRead = fBis.read(returnValue, len);
			assert (bitsRead == len);
			if (bitsRead < len) {
				throw new TabularException("Not enough bits in decoding stream. Needed " + len + ", available where " + bitsRead + "!");
			}
			return returnValue;
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	/**
	 * Returns the byte array object from the previous marked position to the
	 * actual stream position.
	 */
	public byte[] getBytesFromMark() throws TabularException {
		// The user-marked bit count is rounded up to whole bytes. For example, 13 bits give 2
		// bytes.
		int len = fBis.getUserMarkedBits();
		int byteLength = (len >> 3);
		if (len % 8 != 0) {
			++byteLength;
		}
		byte[] returnValue = new byte[byteLength];
		int bitsRead = 0;
		try {
			bitsRead = fBis.readUserMark(returnValue);
			assert (bitsRead == len);
			return returnValue;
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	/**
	 * Returns the number of marked bits.
	 */
	public int getMarkedBitsCount() {
		return fBis.getMarkedBits();
	}

	/**
	 * Decodes an octetstring.
	 * 
	 * @param len
	 *            number of bytes to decode.
	 * @return the decoded octetstring.
	 */
	public byte[] decodeOctetstring(int len) throws TabularException {
		assert (len >= 0);
		byte[] returnValue = new byte[len];
		int bitsRead = 0;
		try {
			bitsRead = fBis.read(returnValue);
			// read reports bits, not bytes. For example, len=4 needs 32.
			if (bitsRead != (len << 3)) {
				// If there is no more bytes in stream (EOF), error
				throw new TabularException("Not enough octets in decoding stream. Needed " + len + ", available where " + (bitsRead >> 3) + "(" + bitsRead + " bits)" + "!");
			}
			assert (returnValue.length == len);
			return returnValue;
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	/**
	 * Decodes a hexstring.
	 * 
	 * @param len
	 *            number of hexes to decode.
	 * @return the decoded hexstring.
	 */
	public byte[] decodeHexstring(int len) throws TabularException {
		assert (len >= 0);
		// Two hex digits fit in one byte, and an odd count rounds up. For example, len=5 gives 3
		// bytes and 20 bits are read.
		byte[] returnValue = new byte[(len / 2) + (len % 2)];
		int bitsRead = 0;
		try {
			bitsRead = fBis.read(returnValue, len * 4);
			assert ((bitsRead / 4) == len);
			if (bitsRead < (len * 4)) {
				// If there is no more bytes in stream (EOF), error
				throw new TabularException("Not enough hexes in decoding stream. Needed " + len + ", available where "
						+ (bitsRead >> 2) + "(" + bitsRead + " bits)" + "!");
			}
			return returnValue;
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	/**
	 * Decodes an integer.
	 * 
	 * @param len
	 *            number of bits to decode. 0 < bits <= 32.
	 * @return decoded integer value.
	 */
	// TODO check for EOF
	public int decodeInteger(int len) throws TabularException {
		assert (len >= 0);
		try {
			return fBis.readInt(len);
		} catch (IOException iex) {
			throw new TabularException("Error while trying to decode integer with length of " + len + " bits. Reason:"
					+ iex.getMessage(), iex);
		}
	}
	
	/**
	 * Decodes an integer.
	 * 
	 * @param signed 
	 *            True = signed value, False = unsigned value
	 * @param len
	 *            number of bits to decode. 0 < bits <= 32.
	 * @return decoded integer value.
	 */
	// TODO check for EOF
	public int decodeInteger(boolean signed, int len) throws TabularException {
		assert (len >= 0);
		try {
			return fBis.readInt(signed, len);
		} catch (IOException iex) {
			throw new TabularException("Error while trying to decode integer with length of " + len + " bits. Reason:"
					+ iex.getMessage(), iex);
		}
	}
	
	/**
	 * Decodes an integer.
	 * 
	 * @param signed 
	 *            True = signed value, False = unsigned value
	 * @param len
	 *            number of bits to decode.
	 * @return decoded integer value.
	 */
	// TODO check for EOF
	public BigInteger decodeBigInteger(boolean signed, int len) throws TabularException {
		assert (len >= 0);
		try {
			return fBis.readBInt(signed, len);
		} catch (IOException iex) {
			throw new TabularException("Error while trying to decode integer with length of " + len + " bits. Reason:"
					+ iex.getMessage(), iex);
		}
	}

	/**
	 * Decodes a boolean value.
	 * 
	 * @param len
	 *            number of bits to decode. 0 < bits <= 32.
	 * @return true, if the decoded value is greater than 0.
	 */
	// TODO check for EOF
	public boolean decodeBoolean(int len) throws TabularException {
		assert (len >= 0);
		try {
			// Only a value greater than zero decodes as true.
			if (fBis.readInt(len) > 0) {
				return true;
			}
			return false;
		} catch (IOException iex) {
			throw new TabularException("Error while trying to decode boolean with length of " + len + " bits. Reason:"
					+ iex.getMessage(), iex);
		}
	}

	/**
	 * Decodes a byte.
	 * 
	 * @return byte from bitstream.
	 */
	// TODO check for EOF
	public byte decodeByte() throws TabularException {
		try {
			// The cast keeps the low 8 bits, so 0xFF becomes -1.
			return (byte) fBis.readInt(8);
		} catch (IOException iex) {
			throw new TabularException("Error while trying to decode byte Reason:" + iex.getMessage(), iex);
		}
	}

	/**
	 * Decodes a string. The string is assumed to be in the encoding of the
	 * platform.
	 * 
	 * @param len
	 *            number of characters.
	 * @return the decoded string.
	 */
	public String decodeString(int len) throws TabularException {
		assert (len >= 0);
		try {
			byte[] theArray = new byte[len];
			int bitsRead = fBis.read(theArray);
			// If there is no more bytes in stream (EOF), error
			if ((bitsRead >> 3) != len) {
				throw new TabularException("Not enough chars in decoding stream. Needed " + len + ", available where "
						+ (bitsRead >> 3) + "(" + bitsRead + " bits)" + "!");
			}
			// The platform default charset is used.
			return new String(theArray);
		} catch (IOException iex) {
			throw new TabularException("Error while decoding string. Reason: " + iex.getMessage(), iex);
		}
	}

	/**
	 * Decodes a string in one of the UTF-8, UTF-16 or UTF-32 charsets. A
	 * leading byte order mark is consumed and removed from the result.
	 * 
	 * @param len
	 *            number of characters to decode.
	 * @param charsetName
	 *            the charset to use.
	 * @param bom
	 *            true, if a byte order mark is required.
	 * @return the decoded string.
	 */
	public String decodeString(int len, String charsetName, boolean bom) throws TabularException {
		assert (len >= 0);
		// This initial value is always overwritten, because unsupported charsets throw before it
		// is used.
		int byteNo = len << 0;
		boolean bomCheck = false;
		try {
			if (charsetName.equals("UTF-8")) {
				byteNo = len * 1;
				// The BOM probe does not consume bits. When a mark is found, its bytes are added
				// to the read. For example, len=5 in UTF-8 with a BOM reads 8 bytes. len is turned
				// into bytes at a fixed width per charset: 1, 2 or 4.
				bomCheck = checkBom(charsetName, 0x00EFBBBF, 3);
				if (bomCheck) {
					byteNo += 3;
				}
			} else if (charsetName.equals("UTF-16")) {
				byteNo = len * 2;
				// Both byte orders are accepted, so either mark is counted into the bytes read.
				bomCheck = checkBom(charsetName, 0xFEFF, 2);
				if (!bomCheck) {
					bomCheck = checkBom(charsetName, 0xFFFE, 2);
				}
				if (bomCheck) {
					byteNo += 2;
				}
			} else if (charsetName.equals("UTF-32")) {
				byteNo = len * 4;
				bomCheck = checkBom(charsetName, 0x0000FEFF, 4);
				if (!bomCheck) {
					bomCheck = checkBom(charsetName, 0xFFFE0000, 4);
				}
				if (bomCheck) {
					byteNo += 4;
				}
			} else {
				throw new TabularException("No generic support for " + charsetName + " provided!");
			}
			// bom=true demands a mark. bom=false does not forbid one, and a present mark is still
			// read and then removed.
			if (bom) {
				if (!bomCheck)
					throw new TabularException("Byte Order Mask not available or does not match requested for "
							+ charsetName);
			}
			byte[] theArray = new byte[byteNo];
			int bitsRead = fBis.read(theArray);
			// If there is no more bytes in stream (EOF), error
			if ((bitsRead >> 3) != byteNo) {
				throw new TabularException("Not enough bytes in decoding stream. Needed " + len + ", available where "
						+ (bitsRead >> 3) + "(" + bitsRead + " bits)" + "!");
			}
			String result = new String(theArray, charsetName);
			// Only one leading U+FEFF is removed. Java's UTF-8 decoder keeps a leading U+FEFF in
			// the result, so without this it would reach the caller.
			if (result.startsWith("\uFEFF")) {
				result = result.substring(1);
			}
			return result;
		} catch (IOException iex) {
			throw new TabularException("Error while decoding string. Reason: " + iex.getMessage(), iex);
		}
	}

	/**
	 * Checks, if the byte order mark at the current stream position is matching
	 * the given value, without consuming it. Calling function must check for
	 * result and react to it!
	 * 
	 * @param charsetName
	 *            the charset name.
	 * @param bom
	 *            the expected byte order mark value.
	 * @param bomBytes
	 *            the number of bytes of the byte order mark.
	 * @return true, if the byte order mark matches.
	 */
	private boolean checkBom(String charsetName, int bom, int bomBytes) throws TabularException {
		if (!bytes(bomBytes, bom))
			return false;
		return true;
	}

	/**
	 * This is read once per instance. Setting the property to any value selects the alternative
	 * float branch.
	 */
	private boolean isPTD = System.getProperty("PTD_MODE") != null;

	/**
	 * Decodes a float value.
	 * 
	 * @param mantissa
	 *            length of mantissa.
	 * @param base
	 *            base of float.
	 * @param exponent
	 *            length of exponent.
	 * @param scaleFactor
	 *            scale factor of float.
	 * @return the float value.
	 */
	public float decodeFloat(int mantissa, int base, int exponent, int scaleFactor) throws TabularException {
		assert (mantissa > 0);
		assert (exponent >= 0);
		try {
			// This path ignores mantissa, base, exponent and scaleFactor, and always reads 32 bits
			// as an IEEE single. Other sizes are only logged, which needs a decoder built with an
			// RB.
			if (!isPTD) {
				// TODO: Implement all or most of them!
				if (mantissa != 23 || exponent != 8) { 
					rb.getLoggingManager().tliInfo("", RB.currentTimeNanos(), "", -1, rb.ComponentHolder.self(), 2,
							"Only IEEE \"single format\" (32 bit: 8 bit exponent, 32 bit mantissa, 1 bit sign) supported for decoding!");
				}
				return Float.intBitsToFloat(fBis.readInt(32));
			} else {
				System.out.println("NOTE: Implemented for PTD only");
				mantissa = 0;
				exponent = 0;
				byte[] singleByte = new byte[16];
				fBis.read(singleByte, 8);
				mantissa |= ~0xFFFFFFL & (long) singleByte[0] << 24;
				fBis.read(singleByte, 8);
				mantissa |= 0xFF0000L & (long) singleByte[0] << 16;
				fBis.read(singleByte, 8);
				mantissa |= 0xFF00L & (long) singleByte[0] << 8;
				fBis.read(singleByte, 8);
				mantissa |= 0xFFL & singleByte[0];

				fBis.read(singleByte, 8);
				exponent |= ~0xFFL & (long) singleByte[0] << 8;
				fBis.read(singleByte, 8);
				exponent |= 0xFFL & singleByte[0];

				if (0x80 == (singleByte[0] & 0xFF)) {
					return Float.POSITIVE_INFINITY;
				}

				return (float) (mantissa * Math.pow(2, exponent - 23));
			}
		} catch (IOException iex) {
			throw new TabularException("Error while trying to decode float with mantissa of " + (mantissa << 3) + " bits "
					+ "and with exponent of " + (exponent << 3) + " bits. " + "Reason:" + iex.getMessage(), iex);
		}
	}

	/**
	 * Tag a tabular object. Tagging is important e.g. for loop control
	 * variables.
	 * 
	 * @param key
	 *            the key of this tag
	 * @param to
	 *            the tabular object to tag.
	 */
	public void tag(String key, TabularObject to) {
		assert (key != null && !key.equals("")) : "Key has unsupported value " + key;
		assert (tagMap != null);
		// A later tag under the same key replaces the earlier one.
		tagMap.put(key, to);
	}

	/**
	 * Tagging an integer value. Tagging is important e.g. for loop control
	 * variables.
	 * 
	 * @param key
	 *            the key of this tag.
	 * @param i
	 *            the int value to store under this key.
	 */
	public void intTag(String key, int i) {
		assert (key != null && !key.equals("")) : "Key has unsupported value " + key;
		assert (tagMap != null);
		// Integer tags and object tags share one map. A key stored here and read through getTag
		// fails the cast, and the reverse fails in getIntTag.
		tagMap.put(key, new Integer(i));
	}

	/**
	 * Retrieves a tagged object.
	 * 
	 * @see #tag(String key, TabularObject to)
	 * @param key
	 *            the key of not primitive object.
	 * @return recovered tabular object.
	 */
	public TabularObject getTag(String key) {
		assert (key != null && !key.equals("")) : "Key has unsupported value " + key;
		return (TabularObject) tagMap.get(key);
	}

	/**
	 * Retrieves an integer tag. If none was stored under the key, the system
	 * property of that name is decoded instead.
	 * 
	 * @see #intTag(String key, int i)
	 * @param key
	 *            the key of the integer tag.
	 * @return the recovered int value.
	 */
	public int getIntTag(String key) throws TabularException {
		assert (key != null && !key.equals("")) : "Key has unsupported value " + key;
		try {
			Integer value = (Integer) tagMap.get(key);
			if (value == null) {
				// If no tag exists, the system property of the same name is used. Integer.decode
				// also accepts hex and octal forms, so "0x10" gives 16. A missing or malformed
				// value, or a non-Integer tag, ends in TabularException.
				String tag = System.getProperty(key);
				if (tag != null) {
					value = Integer.decode(tag);
				} else {
					throw new TabularException("Integer tag for \"" + key
							+ "\" was requested, where no value was stored before with this key!");
				}
			}
			return value;
		} catch (Exception ex) {
			throw new TabularException(ex);
		}
	}

	/**
	 * Tells whether there are no more bits in the stream.
	 * 
	 * @return true, if there are no more bits in stream, false otherwise.
	 */
	public boolean isEOF() {
		// A negative remainder also counts as end of stream.
		if (fBis.getRemainingBits() <= 0)
			return true;
		return false;
	}

	/**
	 * Gets the "infinite" value for length, i.e. the number of remaining bits
	 * in the stream.
	 */
	public int infinity() {
		return fBis.getRemainingBits();
	}

	/**
	 * Setting a mark on the stream. All marked bits can be read by getBytesFrom
	 * mark to a byte array.
	 */
	public void mark() {
		// This sets the stream's user mark, which getBytesFromMark reads. It is set through
		// setUserMark, not the mark() that the probes set and reset.
		fBis.setUserMark();
	}

	/**
	 * Setting a rollback marker on stream (if decoding is used for probing!).
	 */
	public void setRollback() {
		fBis.setRollback();
	}

	/**
	 * Rolls the stream back to the rollback marker.
	 */
	public void rollback() {
		fBis.rollback();
	}

	/**
	 * Clear the decoder.
	 */
	public void clear() {
		// Afterwards no stream is set and there is no setter for one, so this decoder cannot
		// decode again.
		tagMap.clear();
		fBis = null;
	}

	/**
	 * Decodes the remaining bits of known stream to a specifed type - with use of
	 * an extern codec of the RB.
	 * 
	 * @param to
	 *            the tabular object to store in
	 * @param encodingName
	 *            the name of encoding to use
	 */
	public void externalDecode(TabularObject to, String encodingName) throws TabularException {
		externalDecode(to, encodingName, -1);
	}

	/**
	 * Decodes the remaining bits (or len bits) of known stream to a specifed
	 * type - with use of an extern codec of the RB.
	 * 
	 * @param to
	 *            the tabular object to store in
	 * @param encodingName
	 *            the name of encoding to use
	 * @param len
	 *            number of bits to decode, -1 for the remaining bits
	 */
	public void externalDecode(TabularObject to, String encodingName, int len) throws TabularException {
		try {
			ReferenceObject bitsRead = new ReferenceObject(new Integer(0));
			byte[] buf;
			// -1 selects all remaining bits.
			if (len == -1)
				buf = fBis.readRemainingBits(bitsRead);
			else
				buf = fBis.readRemainingBits(bitsRead, len);

			TciCDProvided codec = rb.TestAdapter.getCodec(encodingName);
			if (codec == null) {
				throw new TabularException("No codec found for " + encodingName);
			}
			// The target type comes from the value already held by to, so to.tciValue must be set
			// before this call. On success it is replaced by the decoded value.
			to.tciValue = (ValueImpl) codec.decode(TriMessageImpl.valueOf(buf), to.tciValue.getType());
			if (to.tciValue == null) {
				throw new TabularException("Could not be decoded by external codec - encoding name was "
						+ encodingName);
			}
			// A DecodedValue reports how many bits the codec consumed. With len -1 only those bits
			// are skipped, so trailing bits stay available for further tabular decoding. With an
			// explicit len, exactly len bits are skipped whatever the codec used.
			if (to.tciValue instanceof DecodedValue) {
				DecodedValue decodedValue = (DecodedValue) to.tciValue;
				if (len == -1) {
					fBis.skip(decodedValue.getNumberOfBits());
				} else {
					fBis.skip(len);
				}
			} else {
				if (len == -1) {
					// Re-encode to find out how many bits were consumed
					TriMessage msg = codec.encode(to.tciValue);
					if (msg == null) {
						throw new TabularException("Could not be decoded by external codec - encoding name was "
								+ encodingName);
					}
					fBis.skip(msg.getNumberOfBits());
				} else {
					fBis.skip(len);
				}
			}
		} catch (Exception ex) {
			throw new TabularException(ex);
		}
	}

	/**
	 * Decodes like externalDecode, but no skip follows the decode and the result is returned
	 * instead of being stored in a TabularObject.
	 */
	public Value externalPreDecode(Type type, String encodingName, int len) throws TabularException {
		Value v = null;
		try {
			ReferenceObject bitsRead = new ReferenceObject(new Integer(0));
			byte[] buf;
			if (len == -1)
				buf = fBis.readRemainingBits(bitsRead);
			else
				buf = fBis.readRemainingBits(bitsRead, len);

			TciCDProvided codec = rb.TestAdapter.getCodec(encodingName);
			if (codec == null) {
				throw new TabularException("No codec found for " + encodingName);
			}
			v = codec.decode(TriMessageImpl.valueOf(buf), type);
			if (v == null) {
				throw new TabularException("Could not be decoded by external codec - encoding name was " + encodingName);
			}
			return v;
		} catch (Exception ex) {
			throw new TabularException(ex);
		}
	}
}
