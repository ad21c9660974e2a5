/*
 * Appends TTCN-3 values as raw bits to a BitArrayOutputStream given at construction, and is the
 * write side that the tabular object classes drive from their encode methods. Each encode method
 * writes straight into that one stream in call order and turns any IOException into a
 * TabularException, so fields come out in the order the caller encodes them. Calling mark and then
 * getBytesFromMark copies out what was written since the mark. externalEncode hands a value to a
 * codec looked up through the runtime object and appends the octets it returns.
 */
package com.norlator.ttcn.tci.codec.tabular;

import com.norlator.util.BitArrayOutputStream;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tri.TriMessage;

public class TabularEncoder {

	/**
	 * Sink for every encode call; it is assigned only in the constructors, so all output of one
	 * encoder lands in one stream.
	 */
	private BitArrayOutputStream fBaos = null;

	/**
	 * Runtime object used for logging in encodeFloat and for the codec lookup in externalEncode;
	 * the one-argument constructor leaves it null.
	 */
	private final RB rb;

	public TabularEncoder(BitArrayOutputStream bis) {
		this(bis, (RB) null);
	}

	public TabularEncoder(BitArrayOutputStream bis, RB rb) {
		this.rb = rb;
		// setting and checking parameters
		assert (bis != null);
		fBaos = bis;
	}

	public RB getRb() {
		return rb;
	}

	public int getEncodedBits() {
		return fBaos.size();
	}

	public void encodeOctetstring(byte[] string) throws TabularException {
		assert (string.length >= 0);
		try {
			fBaos.write(string);
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	public void encodeBitstring(byte[] string) throws TabularException {
		assert (string.length >= 0);
		try {
			fBaos.write(string);
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	public void encodeBitstring(byte[] string, int bits) throws TabularException {
		// The array must hold the bits rounded up to whole bytes, e.g. 13 bits need 13/8 + 1 = 2
		// bytes.
		assert (string.length >= (bits / 8 + (bits % 8 != 0 ? 1 : 0)));
		try {
			fBaos.write(string, 0, bits);
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	public void encodeHexstring(byte[] string) throws TabularException {
		// Two hex digits per byte, so a 3-byte array is written as 6 digits.
		encodeHexstring(string, string.length << 1);
	}

	public void encodeHexstring(byte[] string, int hexes) throws TabularException {
		assert (string.length >= 0);
		try {
			// Each hex digit is 4 bits, so the digit count shifted left by 2 is the bit count
			// handed to the stream, e.g. 3 digits give 12 bits, the same kind of count
			// encodeBitstring passes.
			fBaos.write(string, 0, hexes << 2);
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	public void encodeInteger(int value, int len) throws TabularException {
		assert (len >= 0);
		try {
			fBaos.writeInt(value, len);
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode integer with lenght of " + len + " bits. Reason:"
					+ e.getMessage());
		}
	}

	public void encodeBigInteger(BigInteger value, int len) throws TabularException {
		assert (len >= 0);
		try {
			fBaos.writeBInt(value, len);
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode integer with lenght of " + len + " bits. Reason:"
					+ e.getMessage());
		}
	}

	public void encodeBoolean(boolean value, int len) throws TabularException {
		assert (len >= 0);
		try {
			// True is written as the number 1 and false as 0, in a field of len bits.
			fBaos.writeInt(value ? 1 : 0, len);
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode boolean with lenght of " + len + " bits. Reason:"
					+ e.getMessage());
		}
	}

	public void encodeByte(byte theByte) throws TabularException {
		try {
			fBaos.writeInt(theByte, 8);
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode byte Reason:" + e.getMessage());
		}
	}

	public void encodeBit(int theBit) throws TabularException {
		try {
			fBaos.write(theBit);
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode byte Reason:" + e.getMessage());
		}
	}

	public void encodeHex(int theHex) throws TabularException {
		try {
			// Each call is given the nibble shifted so that its lowest bit is the next nibble bit
			// in turn, from bit 3 down to bit 0.
			fBaos.write((theHex >> 3));
			fBaos.write((theHex >> 2));
			fBaos.write((theHex >> 1));
			fBaos.write(theHex);
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode byte Reason:" + e.getMessage());
		}
	}

	public void encodeFloat(float value, int mantissaSize, int base, int exponentSize, int scaleFactor)
			throws TabularException {
		// Sizes other than 23 and 8 only produce an info log entry through rb; the value below is
		// still written as its 32-bit IEEE bit pattern.
		if ((mantissaSize != 23) || (exponentSize != 8))
			rb.getLoggingManager().tliInfo("", RB.currentTimeNanos(), "", -1, rb.ComponentHolder.self(), 2,
					"Only IEEE \"single format\" (32 bit: 8 bit exponent, 32 bit mantissa, 1 bit sign) supported for encoding!");
		try {
			fBaos.writeInt(Float.floatToIntBits(value));
		} catch (IOException e) {
			throw new TabularException("Error while trying to encode float. Reason:" + e.getMessage(), e);
		}
	}

	public void encodeString(String theString) throws TabularException {
		try {
			// String.getBytes without arguments uses the platform default charset, so the bytes
			// written depend on where the code runs.
			fBaos.write(theString.getBytes());
		} catch (IOException e) {
			throw new TabularException("Error while encoding string. Reason: " + e.getMessage());
		}
	}

	public void encodeString(String theString, String charsetName, boolean encodeBom) throws TabularException {
		try {
			// An unknown charset name makes getBytes throw UnsupportedEncodingException, which is
			// an IOException and is wrapped by the catch below.
			byte[] bytes = theString.getBytes(charsetName);
			boolean bomBE_encoded = false;
			boolean bomLE_encoded = false;
			byte[] bomBE = null;
			byte[] bomLE = null;

			// Only these three charset names are accepted; UTF-8 has no little-endian mark here,
			// so bomLE stays null and Arrays.equals never matches it.
			if (charsetName.equals("UTF-8")) {
				bomBE = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
			} else if (charsetName.equals("UTF-16")) {
				bomBE = new byte[] { (byte) 0xfe, (byte) 0xff };
				bomLE = new byte[] { (byte) 0xff, (byte) 0xfe };
			} else if (charsetName.equals("UTF-32")) {
				bomBE = new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0xfe, (byte) 0xff };
				bomLE = new byte[] { (byte) 0xfe, (byte) 0xff, (byte) 0x00, (byte) 0x00 };
			} else {
				throw new TabularException("No generic support for " + charsetName + " provided!");
			}

			// Leading bytes are compared with the marks only when the encoding is longer than a
			// mark: "ab" in UTF-16 gives FE FF 00 61 00 62, which starts with the big-endian mark
			// and, with encodeBom false, is cut to 00 61 00 62. A little-endian mark is left as
			// found either way.
			if (bytes.length > bomBE.length) {
				byte[] checkBytes = new byte[bomBE.length];
				System.arraycopy(bytes, 0, checkBytes, 0, bomBE.length);
				if (Arrays.equals(bomBE, checkBytes)) {
					bomBE_encoded = true;
				} else if (Arrays.equals(bomLE, checkBytes)) {
					bomLE_encoded = true;
				}

				if (bomBE_encoded && !encodeBom) {
					bytes = removeBom(bytes, bomBE);
				}

				if (!bomBE_encoded && !bomLE_encoded && encodeBom) {
					bytes = addBom(bytes, bomBE);
				}
			} else if (encodeBom) {
				bytes = addBom(bytes, bomBE);
			}

			fBaos.write(bytes);
		} catch (IOException e) {
			throw new TabularException("Error while encoding string. Reason: " + e.getMessage());
		}

	}

	private byte[] addBom(byte[] bytes, byte[] bom) {
		byte[] result = new byte[bytes.length + bom.length];
		System.arraycopy(bom, 0, result, 0, bom.length);
		System.arraycopy(bytes, 0, result, bom.length, bytes.length);
		return result;
	}

	private byte[] removeBom(byte[] bytes, byte[] bom) {
		// Only called after the mark was found at the start of a longer array, so the new length
		// is always positive.
		byte[] result = new byte[bytes.length - bom.length];
		System.arraycopy(bytes, bom.length, result, 0, result.length);
		return result;
	}

	/**
	 * This method can lead to wrong results if the last byte is not to be encoded completely.
	 * @return byte array containing the encoded bits
	 */
	public byte[] toByteArray() {
		return fBaos.toByteArray();
	}
	
	/**
	 * Sets the point from which getBytesFromMark and getMarkedBitsCount count the written bits.
	 */
	public void mark() {
		fBaos.mark();
	}
	
	public byte[] getBytesFromMark() throws TabularException {
		// create byte array
		int len = fBaos.getMarkedBitsCnt();
		// Marked bits rounded up to whole bytes: 13 bits give 13 >> 3 = 1, plus 1 for the
		// remainder, so 2 bytes.
		int byteLength = len >> 3;
		if (len % 8 != 0) {
			byteLength++;
		}
		byte[] returnValue = new byte[byteLength];
		try {
			int readBits = fBaos.getMarked(returnValue);
			assert (readBits == len);
			// return byte array
			return returnValue;
		} catch (IOException e) {
			throw new TabularException(e);
		}
		
	}
	
	public int getMarkedBitsCount() {
		return fBaos.getMarkedBitsCnt();
	}

	public void externalEncode(TabularObject to, String encodingName) throws TabularException {
		try {
			// Needs a non-null rb, so an encoder built with the one-argument constructor cannot
			// use this.
			TciCDProvided codec = rb.TestAdapter.getCodec(encodingName);
			if (codec == null)
				throw new TabularException("No codec found for " + encodingName);
			TriMessage msg = codec.encode(to.tciValue);
			if (msg == null)
				throw new TabularException(
						"Could not be encoded by external codec - encoding name was " + encodingName);
			encodeOctetstring(msg.getEncodedMessage());
		} catch (Exception e) {
			throw new TabularException(e);
		}
	}
}
