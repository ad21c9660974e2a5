/*
 * Converts between TTCN-3 values and raw message bytes for basic types: decode reads one value of
 * the hypothesis type from a TriMessage, and encode walks a value tree and packs it into bytes.
 * Both directions share one bit cursor, bitpos, which the create* helpers read from and advance
 * and the encode* helpers advance as they write; encode also keeps the partial output byte in
 * theByte. decode resets the cursor, dispatches on the type class, then cuts the message down to
 * the bits it did not consume. encode resets both fields, recurses through encodeValue and flushes
 * a trailing partial byte. The two public entry points are synchronized because this cursor state
 * lives in instance fields.
 */
package com.norlator.ttcn.tci.codec.base;

import com.norlator.ttcn.logging.LoggingManager;
import com.norlator.ttcn.tci.TciTemplate;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.util.BitArrayInputStream;
import com.norlator.util.ReferenceObject;
import com.norlator.util.Util;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.EnumeratedValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriMessage;

/**
 * The protected create* helpers each decode one item at the current bitpos, and the encode*
 * helpers each write one item there. Code that combines them to handle a structured type must
 * therefore call them in wire order on the same instance, since each call starts where the
 * previous one stopped.
 */
@SuppressWarnings("deprecation")
public abstract class AbstractBaseCodec implements TciCDProvided {

    /**
     * Held for the rest of the codec's life: it supplies the component used in log entries, the
     * tciTMProvided error channel and the isUseBigInt switch that both decode and encode consult
     * for integers.
     */
    protected RB RB_2;
    /**
     * Result of the current decode call; cleared at the start of each decode and left null when
     * the type class is unsupported, which makes decode return null.
     */
    protected Value decodedValue;
    /**
     * Bytes of the message being decoded, replaced on every decode call; the create* helpers take
     * their own encodedMsg parameter, which hides this field inside them.
     */
    protected byte[] encodedMsg = null;
    /**
     * Bit cursor counted from the most significant bit of byte 0: during decode it is the number
     * of bits consumed, during encode the number of bits written. Byte index is bitpos >> 3 and
     * the bit inside that byte is 7 - bitpos % 8.
     */
    protected int bitpos = 0;
    /**
     * Output byte still being filled during encode, from its top bit down; it is written to the
     * stream once bitpos reaches a multiple of 8, and any leftover is flushed at the end of
     * encode.
     */
    private byte theByte = 0;
    /**
     * Source of the built-in types; their newInstance gives the plain values used when no decoding
     * hypothesis is passed or as scratch values before copying into the hypothesis type.
     */
    private TciCDRequired typeServer;
    /**
     * Logger that receives the warnings, errors and encode hints raised throughout this class.
     */
    private LoggingManager tciTLProvided;

    /**
     * Both providers are fetched once here, so later calls use the ones that the given RB returned
     * at construction time.
     */
    public AbstractBaseCodec(RB _rb) {
        this.RB_2 = _rb;
        this.typeServer = this.RB_2.getTciCDRequired();
        this.tciTLProvided = RB_2.getTciTLProvided_Latest();
    }

    /* TciCDProvided */
    @Override
    public synchronized Value decode(TriMessage rcvdMessage,
            Type decodingHypothesis) {
        // The cursor and the message are reset first so a decode never continues from where an
        // earlier decode or encode left bitpos.
        this.bitpos = 0;
        this.encodedMsg = rcvdMessage.getEncodedMessage();
        decodedValue = null;

        // For type class -1 a fresh instance of the hypothesis is marked present and returned
        // straight away: no bytes are read and the message is not cut down.
        if (decodingHypothesis.getTypeClass() == -1) {
            Value theValue = decodingHypothesis.newInstance();
            ((ValueImpl) theValue).setPresent();
            return theValue;
        }
        try {
            // Most cases hand over the whole message length in bits, so the value spans the full
            // message; a 3-byte charstring message, for example, is decoded with decodingLength
            // 24. Boolean reads one byte and integer reads 4 bytes or a length-prefixed run
            // instead.
            switch (decodingHypothesis.getTypeClass()) {
            case 5: // charstring
                // A type named char within the charstring class yields a single character instead
                // of a string.
                if (decodingHypothesis.getName().equals("char")) {
                    decodedValue = createCharValue(encodedMsg,
                            encodedMsg.length << 3, decodingHypothesis);
                } else {
                    decodedValue = createCharstringValue(encodedMsg,
                            encodedMsg.length << 3, decodingHypothesis);
                }
                break;
            case 20: // universal charstring
                decodedValue = createUniversalCharstringValue(encodedMsg,
                        encodedMsg.length << 3, decodingHypothesis);
                break;
            case 3: // boolean
                decodedValue = createBooleanValue(encodedMsg, decodingHypothesis);
                break;
            case 2: // bitstring
                decodedValue = createBitstringValue(encodedMsg,
                        encodedMsg.length << 3, decodingHypothesis);
                break;
            case 9: // hexstring
                decodedValue = createHexstringValue(encodedMsg,
                        encodedMsg.length << 3, decodingHypothesis);
                break;
            case 12: // octetstring
                decodedValue = createOctetstringValue(encodedMsg,
                        encodedMsg.length << 3, decodingHypothesis);
                break;
            case 10: // integer
                // The same isUseBigInt switch decides the integer layout in encodeValue, so sender
                // and receiver must agree on it: on a length-prefixed run, off a fixed 32-bit
                // word.
                if (RB_2.isUseBigInt()) {
                    decodedValue = createBigIntegerValue(encodedMsg, decodingHypothesis);
                }
                else {
                    decodedValue = createIntegerValue(encodedMsg, decodingHypothesis);
                }
                break;
            case 8: // float
                decodedValue = createFloatValue(encodedMsg,
                        encodedMsg.length << 3, decodingHypothesis);
                break;
            case 26: // null
                // The null type consumes no bits, so after decoding it the whole message remains
                // as the undecoded remainder.
                decodedValue = new de.jaltalio.cs.uebb.ttcn.runtime.Void(RB_2);
                break;
            default:
                // Unsupported type classes leave decodedValue null, so decode returns null and the
                // message keeps all its bits.
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "AbstractBaseCodec: Only basic types supported, unsupported type class: "
                                        + decodingHypothesis.getTypeClass());
                this.RB_2.tciTMProvided
                        .tciError("AbstractBaseCodec: Only basic types supported, unsupported type: "
                                + decodingHypothesis.getTypeClass());
            }
        } catch (Throwable th) {
            // Any Throwable from the helpers, such as reading past the end of the byte array, is
            // logged here and decode returns null; the message is not cut down in that case.
            this.tciTLProvided.tliInfo(
                    "",
                    RB.currentTimeNanos(),
                    "",
                    -1,
                    null,
                    0,
                    "Error occured while decoding: "
                            + Util.throwable2String(th));
            return null;
        }

        // The message is cut down only after a successful decode, so a caller that decodes several
        // values in turn from the same TriMessage sees each call start at the remaining bits.
        if (decodedValue != null) {
            // keep only the undecoded remainder in the message
            try {
                // The stream is limited to the message's declared bit count and then skips the
                // bitpos bits consumed; for example, a 5-byte message after an 8-bit boolean
                // leaves 32 bits to keep.
                BitArrayInputStream bitArrayInputStream = new BitArrayInputStream(
                        encodedMsg, rcvdMessage.getNumberOfBits());
                bitArrayInputStream.skip(bitpos);
                ReferenceObject remaining = new ReferenceObject();
                byte[] restBytes = bitArrayInputStream
                        .readRemainingBits(remaining);
                // When no rest bytes come back the old byte array stays in place, but the bit
                // count is still replaced with the value readRemainingBits put into remaining.
                if (restBytes != null)
                    rcvdMessage.setEncodedMessage(restBytes);
                rcvdMessage.setNumberOfBits((Integer) remaining.get());
            } catch (IOException e) {
            }
        }
        return decodedValue;
    }

    /**
     * A null field value is skipped, so the field keeps whatever it held; the record is returned
     * so calls can be chained.
     */
    protected RecordValue setField(RecordValue record, String fieldName,
            Value fieldValue) {
        if (fieldValue != null) {
            record.setField(fieldName, fieldValue);
        }
        return record;
    }

    /**
     * Same rule for unions: a null variant value leaves the union's selection unchanged.
     */
    protected UnionValue setField(UnionValue theUnion, String variantName,
            Value variantValue) {
        if (variantValue != null) {
            theUnion.setVariant(variantName, variantValue);
        }
        return theUnion;
    }

    /**
     * Dispatches on the runtime type class: record and set go to the record overload, union to the
     * union overload, and anything else is reported and gives null.
     */
    protected Value setField(Value theStructure, String fieldName,
            Value fieldValue) {
        switch (theStructure.getType().getTypeClass()) {
        case 13: // record
        case 16: // set
            return setField((RecordValue) theStructure, fieldName, fieldValue);
        case 18: // union
            return setField((UnionValue) theStructure, fieldName, fieldValue);
        default:
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: AbstractBaseCodec: Can not set member "
                                    + fieldName + " of  unstructured type "
                                    + theStructure.getType());
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Can not set member "
                            + fieldName + " of  unstructured type "
                            + theStructure.getType());
            return null;
        }
    }

    /**
     * Reads decodingLength bits one at a time, most significant first, starting at bitpos; a zero
     * length returns an empty bitstring without touching the cursor.
     */
    protected BitstringValue createBitstringValue(byte[] encodedMsg,
            int decodingLength) {
        BitstringValue bitstring = (BitstringValue) this.typeServer
                .getBitstring().newInstance();
        if (decodingLength == 0) {
            return bitstring;
        }
        bitstring.setLength(decodingLength);
        int theBit;
        for (int i = 0; i < decodingLength; i++) {
            // For bit i the absolute position is bitpos + i: with bitpos 3 and i 0, the byte index
            // is 0 and getBit tests bit 4, the fourth bit from the top.
            theBit = getBit(7 - (this.bitpos + i) % 8,
                    encodedMsg[(bitpos + i) >> 3]);
            bitstring.setBit(i, theBit);
        }
        this.bitpos += decodingLength;
        return bitstring;
    }

    /**
     * Unlike the overload without a hypothesis there is no zero-length shortcut; the bits are
     * first read into a built-in bitstring and then copied into a new instance of the hypothesis
     * type.
     */
    protected BitstringValue createBitstringValue(byte[] encodedMsg,
            int decodingLength, Type decodingHypothesis) {
        BitstringValue bitstring = (BitstringValue) this.typeServer
                .getBitstring().newInstance();
        bitstring.setLength(decodingLength);
        int theBit;
        for (int i = 0; i < decodingLength; i++) {
            theBit = getBit(7 - (this.bitpos + i) % 8,
                    encodedMsg[(bitpos + i) >> 3]);
            bitstring.setBit(i, theBit);
        }
        this.bitpos += decodingLength;

        BitstringValue result = (BitstringValue)decodingHypothesis.newInstance();
        // When both values are runtime BitString objects the copy goes through set; otherwise it
        // goes through the string form.
        if (result instanceof BitString && bitstring instanceof BitString) {
            ((BitString)result).set((BitString)bitstring);
        }
        else {
            result.setString(bitstring.getString());
        }
        return result;
    }

    protected CharstringValue createCharstringValue(byte[] encodedMsg,
            int decodingLength) {
        // The warning fires only when bitpos is off a byte boundary while decodingLength is a
        // whole number of bytes; decoding continues either way.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a charstring value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a charstring value not byte aligned or with a non integral number of bytes");
        }
        // Only decodingLength / 8 whole bytes are copied, starting at byte bitpos / 8; with
        // decodingLength 20, for instance, 2 bytes become the string while bitpos still advances
        // by 20.
        byte[] theCharstringArray = new byte[decodingLength >> 3];
        System.arraycopy(encodedMsg, this.bitpos >> 3, theCharstringArray, 0,
                decodingLength >> 3);
        CharstringValue charstring = (CharstringValue) this.typeServer
                .getCharstring().newInstance();
        // The bytes become a String through the platform default charset, so bytes above 0x7F
        // depend on that setting.
        String theString = new String(theCharstringArray);
        charstring.setString(theString);

        this.bitpos += decodingLength;

        return charstring;
    }

    protected CharstringValue createCharstringValue(byte[] encodedMsg,
            int decodingLength, Type decodingHypothesis) {
        // Same steps as the overload above, except that the value is a new instance of the
        // hypothesis type.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a charstring value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a charstring value not byte aligned or with a non integral number of bytes");
        }
        byte[] theCharstringArray = new byte[decodingLength >> 3];
        System.arraycopy(encodedMsg, this.bitpos >> 3, theCharstringArray, 0,
                decodingLength >> 3);
        CharstringValue charstring = (CharstringValue)decodingHypothesis
                .newInstance();
        String theString = new String(theCharstringArray);
        charstring.setString(theString);

        this.bitpos += decodingLength;

        return charstring;
    }

    /**
     * Decodes into the built-in universal charstring type when the caller has no type of its own.
     */
    protected UniversalCharstringValue createUniversalCharstringValue(
            byte[] encodedMsg, int decodingLength) {
        return createUniversalCharstringValue(encodedMsg, decodingLength,
                this.typeServer.getUniversalCharstring());
    }

    protected UniversalCharstringValue createUniversalCharstringValue(
            byte[] encodedMsg, int decodingLength, Type decodingHypothesis) {
        // The warning fires only when bitpos is off a byte boundary while decodingLength is a
        // whole number of bytes; decoding continues.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a universal charstring value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a universal charstring value not byte aligned or with a non integral number of bytes");
        }
        // Each character takes 32 bits, so a length that is not a multiple of 32 is reported, but
        // decoding still goes ahead.
        if (decodingLength % 32 != 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a universal charstring value not 4 bytes byte aligned");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a universal charstring value not 4 bytes byte aligned");
        }
        UniCharString universalCharstring = (UniCharString) decodingHypothesis.
                newInstance();
        // Character count is decodingLength / 32; an 8-byte run of 64 bits gives 2 characters.
        universalCharstring.setLength(decodingLength >> 5);

        // The loop steps i through byte offsets four at a time and stores the group at character
        // index i >> 2; each byte is read at bitpos >> 3, so a sub-byte offset in bitpos is not
        // honoured.
        for (int i = 0; i < (decodingLength >> 3); i += 4) {
            byte[] tempByte = new byte[4];
            tempByte[0] = encodedMsg[(this.bitpos) >> 3];
            this.bitpos += 8;
            tempByte[1] = encodedMsg[(this.bitpos) >> 3];
            this.bitpos += 8;
            tempByte[2] = encodedMsg[(this.bitpos) >> 3];
            this.bitpos += 8;
            tempByte[3] = encodedMsg[(this.bitpos) >> 3];
            this.bitpos += 8;
            // The 4 bytes are read as a big-endian two's-complement number; 00 00 00 41, for
            // example, gives the code point 65.
            Int theInt = new Int(RB_2, new BigInteger(tempByte).intValue());
            universalCharstring.setItem(i >> 2, theInt);
        }
        return universalCharstring;
    }

    protected CharValue createCharValue(byte[] encodedMsg, int decodingLength) {
        // The warning fires only when bitpos is off a byte boundary while decodingLength is a
        // whole number of bytes.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a char value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a char value not byte aligned or with a non integral number of bytes");
        }
        CharValue charstring = (CharValue) this.typeServer.getChar().newInstance();
        // The whole message is turned into a String and the character at index bitpos / 8 is
        // taken; for message bytes of AB at bitpos 0 the result is A, and bitpos then grows by the
        // full decodingLength, 16 here.
        String theString = new String(encodedMsg);
        charstring.setChar(theString.charAt(bitpos / 8));
        this.bitpos += decodingLength;
        return charstring;
    }

    protected CharValue createCharValue(byte[] encodedMsg, int decodingLength,
            Type decodingHypothesis) {
        // Same steps as the overload above, with the value created from the hypothesis type.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a char value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a char value not byte aligned or with a non integral number of bytes");
        }
        CharValue charstring = (CharValue) decodingHypothesis.newInstance();
        String theString = new String(encodedMsg);
        charstring.setChar(theString.charAt(bitpos / 8));
        this.bitpos += decodingLength;
        return charstring;
    }

    protected FloatValue createFloatValue(byte[] encodedMsg,
            int decodingLength) {
        // The warning fires only when bitpos is off a byte boundary while decodingLength is a
        // whole number of bytes.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a float value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a float value not byte aligned or with a non integral number of bytes");
        }
        // Copies decodingLength / 8 bytes; an empty copy makes new BigInteger throw
        // NumberFormatException, which decode catches and turns into null.
        byte[] theFloatArray = new byte[decodingLength >> 3];
        System.arraycopy(encodedMsg, this.bitpos >> 3, theFloatArray, 0,
                decodingLength >> 3);
        FloatValue floatValue = (FloatValue) this.typeServer.getFloat()
                .newInstance();
        // The bytes are read as a big-endian integer and its low 32 bits are taken as IEEE 754
        // float bits, so 3F 80 00 00 gives 1.0f; with more than 4 bytes only the last 4 count.
        float theFloat = Float.intBitsToFloat(new BigInteger(theFloatArray)
                .intValue());
        floatValue.setFloat(theFloat);
        this.bitpos += decodingLength;
        return floatValue;
    }

    protected FloatValue createFloatValue(byte[] encodedMsg,
            int decodingLength, Type decodingHypothesis) {
        // Same steps as the overload above, with the value created from the hypothesis type.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a float value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a float value not byte aligned or with a non integral number of bytes");
        }
        byte[] theFloatArray = new byte[decodingLength >> 3];
        System.arraycopy(encodedMsg, this.bitpos >> 3, theFloatArray, 0,
                decodingLength >> 3);
        FloatValue floatValue = (FloatValue) decodingHypothesis.newInstance();
        float theFloat = Float.intBitsToFloat(new BigInteger(theFloatArray)
                .intValue());
        floatValue.setFloat(theFloat);
        this.bitpos += decodingLength;
        return floatValue;
    }

    protected BooleanValue createBooleanValue(byte[] encodedMsg,
            int decodingLength) {
        // The warning fires only when bitpos is off a byte boundary while decodingLength is a
        // whole number of bytes.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded a boolean value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded a boolean value not byte aligned or with a non integral number of bytes");
        }
        byte[] theBooleanArray = new byte[decodingLength >> 3];
        System.arraycopy(encodedMsg, this.bitpos >> 3, theBooleanArray, 0,
                decodingLength >> 3);
        BooleanValue booleanValue = (BooleanValue) this.typeServer.getBoolean()
                .newInstance();
        boolean theBool = false;
        // The copied bytes are read as one signed big-endian number; 00 01 gives true, 00 00 gives
        // false.
        int i = new BigInteger(theBooleanArray).intValue();
        if (i == 0) {
            theBool = false;
        } else if (i == 1) {
            theBool = true;
        } else {
            // Any other number is reported and null is returned without advancing bitpos, so the
            // bits stay unconsumed.
            this.tciTLProvided.tliInfo("", currentTimestamp(), "", -1,
                    RB_2.ComponentHolder.self(), 3,
                    "AbstractBaseCodec: Cannot decode the boolean");
            RB_2.tciTMProvided.tciError("AbstractBaseCodec: Cannot decode the boolean");
            return null;
        }
        booleanValue.setBoolean(theBool);
        this.bitpos += decodingLength;
        return booleanValue;
    }

    /**
     * Reads exactly one byte at bitpos >> 3 regardless of how much of the message is left.
     */
    protected BooleanValue createBooleanValue(byte[] encodedMsg) {

        BooleanValue booleanValue = (BooleanValue) this.typeServer.getBoolean()
                .newInstance();
        boolean theBool = false;
        // The byte is read signed: 0 is false, 1 is true, and every other value, for example 0xFF
        // read as -1, is reported and gives null with bitpos unchanged.
        int i = (encodedMsg[(this.bitpos) >> 3]);
        if (i == 0) {
            theBool = false;
        } else if (i == 1) {
            theBool = true;
        } else {
            this.tciTLProvided.tliInfo("", currentTimestamp(), "", -1,
                    RB_2.ComponentHolder.self(), 3,
                    "AbstractBaseCodec: Cannot decode the boolean");
            RB_2.tciTMProvided.tciError("AbstractBaseCodec: Cannot decode the boolean");
            return null;
        }
        booleanValue.setBoolean(theBool);

        this.bitpos += 8;
        return booleanValue;
    }

    /**
     * This is the overload decode uses: one byte at bitpos >> 3, decoded into a new instance of
     * the hypothesis type.
     */
    protected BooleanValue createBooleanValue(byte[] encodedMsg, Type decodingHypothesis) {
        BooleanValue booleanValue = (BooleanValue) decodingHypothesis.newInstance();
        boolean theBool = false;
        // Only 0 and 1 are accepted; anything else is reported, null is returned and bitpos stays
        // put, so decode returns null and leaves the message uncut.
        int i = (encodedMsg[(this.bitpos) >> 3]);
        if (i == 0) {
            theBool = false;
        } else if (i == 1) {
            theBool = true;
        } else {
            this.tciTLProvided.tliInfo("", currentTimestamp(), "", -1,
                    RB_2.ComponentHolder.self(), 3,
                    "AbstractBaseCodec: Cannot decode the boolean");
            RB_2.tciTMProvided.tciError("AbstractBaseCodec: Cannot decode the boolean");
            return null;
        }
        booleanValue.setBoolean(theBool);

        this.bitpos += 8;
        return booleanValue;
    }

    /**
     * A zero length returns an empty hexstring without moving the cursor.
     */
    protected HexstringValue createHexstringValue(byte[] encodedMsg,
            int decodingLength) {
        HexstringValue hexstring = (HexstringValue) this.typeServer
                .getHexstring().newInstance();
        if (decodingLength == 0) {
            return hexstring;
        }
        // Compares in nibbles: the message holds length * 2 of them, and the request ends at
        // bitpos / 4 + decodingLength / 4. With 3 bytes (6 nibbles), bitpos 8 and a 24-bit
        // request, 2 + 6 exceeds 6, so the length is cut to (6 - 2) * 4 = 16 bits.
        if (encodedMsg.length << 1 < (bitpos >> 2) + (decodingLength >> 2)) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            2,
                            "AbstractBaseCodec: Trying to decode past the end of received message.\n"
                                    + "AbstractBaseCodec: Will decode until end of message, then aborting.\n"
                                    + "AbstractBaseCodec: Being at bit position "
                                    + this.bitpos
                                    + " trying to decode additional "
                                    + decodingLength + " bits for a hex digit.");
            decodingLength = ((encodedMsg.length << 1) - (bitpos >> 2)) << 2;

        }
        // On a byte boundary with whole bytes the raw bytes are handed over in one block, which
        // relies on the built-in hexstring being a HexString at runtime.
        if (this.bitpos % 8 == 0 && decodingLength % 8 == 0) {
            byte[] newMsg = new byte[decodingLength >> 3];
            System.arraycopy(encodedMsg, this.bitpos >> 3, newMsg, 0,
                    decodingLength >> 3);
            ((HexString) hexstring).setHexstring(newMsg);
            this.bitpos += decodingLength;
        } else if (this.bitpos % 4 == 0) {
            int nibblesToDecode = decodingLength >> 2;
            hexstring.setLength(nibblesToDecode);
            int theEncodedByte;
            for (int i = 0; i < nibblesToDecode; i++) {
                theEncodedByte = encodedMsg[(this.bitpos) >> 3];
                if ((this.bitpos) % 8 == 0) {
                    hexstring.setHex(i, (theEncodedByte >> 4) & 0x0F);
                } else if (this.bitpos % 4 == 0) {
                    hexstring.setHex(i, theEncodedByte & 0x0F);
                }
                this.bitpos += 4;
            }
        } else {
            // Positions not on a 4-bit boundary are reported; the hexstring comes back empty and
            // bitpos does not move.
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Can not decode hexstringstring at not nibble aligned position: "
                                    + this.bitpos);
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Can not decode hexstringstring at not nibble aligned position: "
                            + this.bitpos);
        }
        return hexstring;
    }

    protected HexstringValue createHexstringValue(byte[] encodedMsg,
            int decodingLength, Type decodingHypothesis) {
        // A built-in hexstring is filled first, with the same clamping and alignment rules as the
        // overload above but no zero-length shortcut, and is then copied into the hypothesis
        // instance.
        HexstringValue hexstring = (HexstringValue) this.typeServer
                .getHexstring().newInstance();
        HexstringValue result = (HexstringValue)decodingHypothesis.newInstance();
        if (encodedMsg.length << 1 < (bitpos >> 2) + (decodingLength >> 2)) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            2,
                            "AbstractBaseCodec: Trying to decode past the end of received message.\n"
                                    + "AbstractBaseCodec: Will decode until end of message, then aborting.\n"
                                    + "AbstractBaseCodec: Being at bit position "
                                    + this.bitpos
                                    + " trying to decode additional "
                                    + decodingLength + " bits for a hex digit.");
            decodingLength = ((encodedMsg.length << 1) - (bitpos >> 2)) << 2;

        }
        if (this.bitpos % 8 == 0 && decodingLength % 8 == 0) {
            byte[] newMsg = new byte[decodingLength >> 3];
            System.arraycopy(encodedMsg, this.bitpos >> 3, newMsg, 0,
                    decodingLength >> 3);
            ((HexString) hexstring).setHexstring(newMsg);
            this.bitpos += decodingLength;
        } else if (this.bitpos % 4 == 0) {
            int nibblesToDecode = decodingLength >> 2;
            hexstring.setLength(nibblesToDecode);
            int theEncodedByte;
            for (int i = 0; i < nibblesToDecode; i++) {
                theEncodedByte = encodedMsg[(this.bitpos) >> 3];
                if ((this.bitpos) % 8 == 0) {
                    hexstring.setHex(i, (theEncodedByte >> 4) & 0x0F);
                } else if (this.bitpos % 4 == 0) {
                    hexstring.setHex(i, theEncodedByte & 0x0F);
                }
                this.bitpos += 4;
            }
        } else {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Can not decode hexstringstring at not nibble aligned position: "
                                    + this.bitpos);
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Can not decode hexstringstring at not nibble aligned position: "
                            + this.bitpos);
        }
        // Copies through set when both are runtime HexString objects, otherwise through the string
        // form.
        if (result instanceof HexString && hexstring instanceof HexString) {
            ((HexString)result).set((HexString)hexstring);
        }
        else {
            result.setString(hexstring.getString());
        }
        return result;
    }

    protected IntegerValue createIntegerValue(byte[] encodedMsg,
            int decodingLength) {
        // Signed by default.
        return createIntegerValue(true, encodedMsg, decodingLength);
    }

    protected IntegerValue createIntegerValue(boolean signed,
            byte[] encodedMsg, int decodingLength) {
        // The warning fires only when bitpos is off a byte boundary while decodingLength is a
        // whole number of bytes.
        if (this.bitpos % 8 != 0 && decodingLength % 8 == 0) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Trying to decoded an integer value not byte aligned or with a non integral number of bytes");
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Trying to decoded an integer value not byte aligned or with a non integral number of bytes");
        }
        IntegerValue integer = (IntegerValue) this.typeServer.getInteger()
                .newInstance();
        // Takes decodingLength / 8 whole bytes from byte bitpos / 8 as a big-endian number; FF FF
        // gives -1 when signed and 65535 when unsigned. A zero-byte run throws
        // NumberFormatException when signed but gives 0 when unsigned.
        byte[] theIntArray = new byte[decodingLength >> 3];
        System.arraycopy(encodedMsg, this.bitpos >> 3, theIntArray, 0,
                decodingLength >> 3);
        BigInteger theInt;
        if (signed) {
            theInt = new BigInteger(theIntArray);
        }
        else {
            // read the bytes as an unsigned magnitude
            theInt = new BigInteger(1, theIntArray);
        }
        // The value goes in through setBigInt, so no truncation to 32 bits happens here.
        integer.setBigInt(theInt);

        this.bitpos += decodingLength;
        return integer;
    }

    /**
     * A plain integer occupies 32 bits, the size encodeInteger writes.
     */
    protected IntegerValue createIntegerValue(byte[] encodedMsg) {
        return createIntegerValue(encodedMsg, 32);
    }

    protected IntegerValue createIntegerValue(boolean signed, byte[] encodedMsg) {
        return createIntegerValue(signed, encodedMsg, 32);
    }

    /**
     * Reads the layout encodeBigInteger writes: a 4-byte signed byte count, then that many bytes;
     * 00 00 00 02 01 00 gives 256 and leaves bitpos 48 bits further on.
     */
    protected IntegerValue createBigIntegerValue(byte[] encodedMsg) {
        IntegerValue length = createIntegerValue(encodedMsg);
        // The count is in bytes, so it is shifted left by 3 to give the bit length the next read
        // expects.
        return createIntegerValue(encodedMsg, length.getInt() << 3);
    }

    protected IntegerValue createBigIntegerValue(
            boolean signed, byte[] encodedMsg) {
        IntegerValue length = createIntegerValue(encodedMsg);
        return  createIntegerValue(signed, encodedMsg, length.getInt() << 3);
    }

    /**
     * The decoded value is moved into a new instance of the hypothesis type unless the hypothesis
     * is the very same object as the built-in integer type, in which case it is returned as is.
     */
    protected IntegerValue createBigIntegerValue(byte[] encodedMsg,
                                                 Type decodingHypothesis)
    {
        IntegerValue value = createBigIntegerValue(encodedMsg);
        IntegerValue result;
        if (decodingHypothesis != this.RB_2.getTciCDRequired().getInteger()) {
            result = (IntegerValue)decodingHypothesis.newInstance();
            result.setBigInt(value.getBigInt());
        }
        else {
            result = value;
        }
        return result;
    }

    protected IntegerValue createBigIntegerValue(
            boolean signed, byte[] encodedMsg, Type decodingHypothesis) {
        // Same as the overload above, with the payload bytes read signed or unsigned as requested.
        IntegerValue value = createBigIntegerValue(signed, encodedMsg);
        IntegerValue result;
        if (decodingHypothesis != this.RB_2.getTciCDRequired().getInteger()) {
            result = (IntegerValue)decodingHypothesis.newInstance();
            result.setBigInt(value.getBigInt());
        }
        else {
            result = value;
        }
        return result;
    }

    /**
     * Signed by default.
     */
    protected IntegerValue createIntegerValue(byte[] encodedMsg,
            Type decodingHypothesis) {
        return createIntegerValue(true, encodedMsg, decodingHypothesis);
    }

    /**
     * Always reads exactly 4 bytes at byte bitpos / 8, big-endian, and advances 32 bits; fewer
     * than 4 bytes left makes arraycopy throw, which decode reports as a decoding error.
     */
    protected IntegerValue createIntegerValue(boolean signed,
            byte[] encodedMsg, Type decodingHypothesis) {
        IntegerValue integer = (IntegerValue) decodingHypothesis.newInstance();
        byte[] intArray = new byte[4];
        System.arraycopy(encodedMsg, this.bitpos >> 3, intArray, 0, 4);
        int theInt;
        if (signed) {
            theInt = new BigInteger(intArray).intValue();
        }
        else {
            // read the bytes as an unsigned magnitude
            theInt = new BigInteger(1, intArray).intValue();
        }
        // Stored through setInt, so the value is limited to the 32-bit range.
        integer.setInt(theInt);

        this.bitpos += 32;
        return integer;
    }

    protected OctetstringValue createOctetstringValue(byte[] encodedMsg,
            int decodingLength) {
        // A zero length returns an empty octetstring without touching the cursor.
        OctetstringValue octetstring = (OctetstringValue) this.typeServer
                .getOctetstring().newInstance();
        if (decodingLength == 0) {
            return octetstring;
        }
        // If the requested bytes run past the end, the length is cut to the whole bytes left: a
        // 4-byte message at bitpos 16 asked for 32 bits is cut to 16.
        if (encodedMsg.length < (bitpos >> 3) + (decodingLength >> 3)) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            2,
                            "AbstractBaseCodec: Trying to decode past the end of received message.\n"
                                    + "AbstractBaseCodec: Will decode until end of message, then aborting.\n"
                                    + "AbstractBaseCodec: Being at bit position "
                                    + this.bitpos
                                    + " trying to decode additional "
                                    + decodingLength + " bits for a hex digit.");
            decodingLength = (encodedMsg.length - (bitpos >> 3)) << 3;
        }
        // Byte aligned with whole bytes: the bytes are copied in one block, which requires the
        // built-in octetstring to be an OctetString at runtime.
        if (this.bitpos % 8 == 0 && decodingLength % 8 == 0) {
            byte[] newMsg = new byte[decodingLength >> 3];
            System.arraycopy(encodedMsg, this.bitpos >> 3, newMsg, 0,
                    decodingLength >> 3);
            ((OctetString) octetstring).setOctetstring(newMsg);
        } else if (this.bitpos % 8 == 0 && decodingLength % 8 != 0) {
            // Byte aligned with a partial final byte: the whole bytes are copied, then one more
            // byte holds only the top remainder bits. For 12 bits, blocks is 1, remainder is 4 and
            // the mask ~((1 << 4) - 1) keeps 0xF0 of the next byte.
            int blocks = decodingLength >> 3;
            int remainder = decodingLength & 7;
            byte[] newMsg = new byte[blocks + 1];
            int octetpos = bitpos >> 3;
            System.arraycopy(encodedMsg, octetpos, newMsg, 0, blocks);
            octetpos += blocks;
            newMsg[blocks] = (byte) (encodedMsg[octetpos] & (~((1 << (8 - remainder)) - 1)));
            ((OctetString) octetstring).setOctetstring(newMsg);
        } else {
            // Positions off a byte boundary are reported and nothing is copied.
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Can not decode octetstring at not bytealigned position: "
                                    + this.bitpos);
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Can not decode octetstring at not bytealigned position: "
                            + this.bitpos);
        }
        // bitpos advances by decodingLength on every path, including the unaligned one that copied
        // nothing.
        this.bitpos += decodingLength;
        return octetstring;
    }

    protected OctetstringValue createOctetstringValue(byte[] encodedMsg,
            int decodingLength, Type decodingHypothesis) {
        // The clamping and alignment rules match the overload above, but there is no zero-length
        // shortcut; the result is then copied into a new hypothesis instance.
        OctetstringValue octetstring = (OctetstringValue) this.typeServer
                .getOctetstring().newInstance();
        OctetstringValue result = (OctetstringValue)decodingHypothesis.newInstance();
        if (encodedMsg.length < (bitpos >> 3) + (decodingLength >> 3)) {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            2,
                            "AbstractBaseCodec: Trying to decode past the end of received message.\n"
                                    + "AbstractBaseCodec: Will decode until end of message, then aborting.\n"
                                    + "AbstractBaseCodec: Being at bit position "
                                    + this.bitpos
                                    + " trying to decode additional "
                                    + decodingLength + " bits for a hex digit.");
            decodingLength = (encodedMsg.length - (bitpos >> 3)) << 3;
        }
        if (this.bitpos % 8 == 0 && decodingLength % 8 == 0) {
            byte[] newMsg = new byte[decodingLength >> 3];
            System.arraycopy(encodedMsg, this.bitpos >> 3, newMsg, 0,
                    decodingLength >> 3);
            ((OctetString) octetstring).setOctetstring(newMsg);
        } else if (this.bitpos % 8 == 0 && decodingLength % 8 != 0) {
            int blocks = decodingLength >> 3;
            int remainder = decodingLength & 7;
            byte[] newMsg = new byte[blocks + 1];
            int octetpos = bitpos >> 3;
            System.arraycopy(encodedMsg, octetpos, newMsg, 0, blocks);
            octetpos += blocks;
            newMsg[blocks] = (byte) (encodedMsg[octetpos] & (~((1 << (8 - remainder)) - 1)));
            ((OctetString) octetstring).setOctetstring(newMsg);
        } else {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "AbstractBaseCodec: Can not decode octetstring at not bytealigned position: "
                                    + this.bitpos);
            this.RB_2.tciTMProvided
                    .tciError("AbstractBaseCodec: Can not decode octetstring at not bytealigned position: "
                            + this.bitpos);
        }
        this.bitpos += decodingLength;
        // Copies through set when both are runtime OctetString objects, otherwise through the
        // string form.
        if (result instanceof OctetString && octetstring instanceof OctetString)
            ((OctetString) result).set((OctetString)octetstring);
        else
            result.setString(octetstring.getString());
        return result;
    }

    /**
     * Position 0 is the least significant bit; getBit(7, (byte) 0x80) shifts the sign-extended
     * byte right 7 places and yields 1.
     */
    protected int getBit(int pos, byte theByte) {
        return ((byte) (1 & (theByte >> pos)) == 1) ? 1 : 0;
    }

    /* TciCDProvided */
    @Override
    public synchronized TriMessage encode(Value template) {
        // Both bitpos and theByte are reset here, so no bits pending from an earlier call that
        // ended early carry over into this message.
        this.bitpos = 0;
        this.theByte = 0;
        // The whole message is built in memory; nothing reaches the caller until encoding
        // finishes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            encodeValue(out, template);
            // A trailing partial byte is flushed with zero bits below the used ones, while the bit
            // count records the exact length; 12 bits give 2 bytes and numberOfBits 12.
            if (this.bitpos % 8 != 0) {
                out.write(this.theByte);
                this.theByte = 0;
            }
            TriMessage encodedMessage = TriMessageImpl.valueOf(out
                    .toByteArray());
            encodedMessage.setNumberOfBits(this.bitpos);
            return encodedMessage;

        } catch (Throwable th) {
            // Any Throwable during encoding, including a failed cast in the helpers, is logged and
            // gives a null message.
            this.tciTLProvided.tliInfo("", RB.currentTimeNanos(), "", -1,
                    null, 0,
                    "Error occured while encoding: "
                            + Util.throwable2String(th));
            return null;
        }
    }

    protected void encodeUnion(ByteArrayOutputStream out, UnionValue uv) {
        // An absent or not-present union contributes no bits at all.
        if (uv == null || uv.notPresent()) {
            // null, DO NOTHING
        } else {
            // Wildcards are reported but encoding still goes on with the selected variant.
            if (((TciTemplate) uv).isAnyOrOmit() || ((TciTemplate) uv).isAny())
            {
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "BaseEncoder: Can't send wildcard "
                                        + uv.getType().getName());
                this.RB_2.tciTMProvided
                        .tciError("BaseEncoder: Can't send wildcard "
                                + uv.getType().getName());
            }
            // Only the selected variant's value is written; no selector or tag goes into the
            // output, so the receiver must know the variant some other way.
            String fieldName = uv.getPresentVariantName();
            Value fieldValue = uv.getVariant(fieldName);
            encodeValue(out, fieldValue);
        }
    }
    
    protected void encodeHexstring(ByteArrayOutputStream out, HexstringValue hv) {
        // An absent or not-present hexstring contributes no bits.
        if (hv == null || hv.notPresent()) {
            // null, DO NOTHING
        } else {
            if (((TciTemplate) hv).isAnyOrOmit() || ((TciTemplate) hv).isAny())
            {
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "BaseEncoder: Can't send wildcard "
                                        + hv.getType().getName());
                this.RB_2.tciTMProvided
                        .tciError("BaseEncoder: Can't send wildcard "
                                + hv.getType().getName());
            }
            // Each digit takes 4 bits, placed from the top of theByte down; digits A then 5 from a
            // byte boundary fill the high and then the low half, and the byte A5 is written once
            // bitpos reaches 8.
            byte shiftByte = 0;
            int lastBits=0;
            for (int i = 0; i < hv.getLength(); i++) {
                int theHex = hv.getHex(i);
                // When bitpos % 8 is 5, 6 or 7 the digit does not fit in the pending byte and is
                // split across it and the next one.
                if (this.bitpos % 8 > 4) {
                    logEncode("Hint: The encoded Hexstring is not byte aligned");
                    // lastBits is how many of the digit's bits spill into the next byte; at bitpos
                    // % 8 equal to 6 it is 2.
                    lastBits = this.bitpos % 8 - 4;
                    // Shifting right by lastBits puts the digit's top bits into the free low bits
                    // of theByte: digit B (1011) at offset 6 adds 10 to bits 1 and 0.
                    shiftByte=(byte) (theHex>>lastBits);
                    this.theByte |= shiftByte;
                    shiftByte=0;
                    // Moves bitpos to the byte boundary so the completed byte can be written.
                    this.bitpos += (8 - this.bitpos % 8);
                    if (this.bitpos % 8 == 0) {
                        out.write(this.theByte);
                        this.theByte = 0;
                    } else {
                        this.tciTLProvided
                                .tliInfo("",
                                        currentTimestamp(),
                                        "",
                                        -1,
                                        RB_2.ComponentHolder.self(),
                                        3,
                                        "Bitposition is incorrect.");
                        this.RB_2.tciTMProvided.tciError("Bitposition is incorrect.");
                    }
                    // The spilled low bits go, highest first, into the top of the fresh byte; for
                    // digit B at offset 6, bits 1 and 1 give 0xC0 pending with bitpos % 8 at 2.
                    for (int j = lastBits; j-- > 0;) {
                        int lastBit = getBit(j, (byte)theHex);
                        if (lastBit==1) {
                            shiftByte |= (byte) (lastBit << (7 - (this.bitpos % 8)));
                            this.theByte |= shiftByte;
                            shiftByte = 0;
                        }
                        this.bitpos++;
                    }
                    
                } else {
                    // When bitpos % 8 is 0 to 4 the shift 4 - bitpos % 8 places the digit just
                    // below the used bits: 4 at offset 0 gives the high half, 0 at offset 4 the
                    // low half.
                    shiftByte = (byte) (theHex << (4 - (this.bitpos % 8)));
                    this.theByte |= shiftByte;
                    shiftByte = 0;
                    this.bitpos += 4;
                    if (this.bitpos % 8 == 0) {
                        out.write(this.theByte);
                        this.theByte = 0;
                    }
                }
            }
        }
    }

    protected void encodeBitstring(ByteArrayOutputStream out, BitstringValue bv) {
        // An absent or not-present bitstring contributes no bits.
        if (bv == null || bv.notPresent()) {
            // null, DO NOTHING
        } else {
            if (((TciTemplate) bv).isAnyOrOmit() || ((TciTemplate) bv).isAny())
            {
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "BaseEncoder: Can't send wildcard "
                                        + bv.getType().getName());
                this.RB_2.tciTMProvided
                        .tciError("BaseEncoder: Can't send wildcard "
                                + bv.getType().getName());
            }
            // Bits are set in theByte at position 7 - bitpos % 8 and the byte is written at each
            // boundary; 101 from a byte boundary leaves 0xA0 pending with bitpos 3.
            byte shiftByte = 0;
            for (int i = 0; i < bv.getLength(); i++) {
                if (bv.getBit(i) == 1) {
                    shiftByte = (byte) (1 << (7 - (this.bitpos % 8)));
                    this.theByte |= shiftByte;
                    shiftByte = 0;
                }
                this.bitpos++;
                if (this.bitpos % 8 == 0) {
                    out.write(this.theByte);
                    this.theByte = 0;
                }
            }
        }
    }

    protected void encodeOctetstring(ByteArrayOutputStream out,
            OctetstringValue ov) {
        // An absent or not-present octetstring contributes no bits.
        if (ov == null || ov.notPresent()) {
            // null, DO NOTHING
        } else {
            if (((TciTemplate) ov).isAnyOrOmit() || ((TciTemplate) ov).isAny())
            {
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "BaseEncoder: Can't send wildcard "
                                        + ov.getType().getName());
                this.RB_2.tciTMProvided
                        .tciError("BaseEncoder: Can't send wildcard "
                                + ov.getType().getName());
            }
            byte shiftByte = 0;
            int lastBits;
            int theOct;
            for (int i = 0; i < ov.getLength(); i++) {
                theOct = ov.getOctet(i);
                // When earlier bits left the cursor off a byte boundary, each octet is split
                // across the pending byte and the next one.
                if (this.bitpos % 8 > 0) {
                    logEncode("Hint: The encoded octetstring is not byte aligned");
                    // lastBits counts the bits already used in theByte, so the octet's top 8 -
                    // lastBits bits fill the rest: octet 0xFF at offset 3 adds 0x1F.
                    lastBits = this.bitpos % 8;
                    shiftByte = (byte) (theOct >> (lastBits));
                    this.theByte |= shiftByte;
                    shiftByte = 0;
                    this.bitpos += (8 - lastBits);
                    if (this.bitpos % 8 == 0) {
                        out.write(this.theByte);
                        this.theByte = 0;
                    } else {
                        this.tciTLProvided
                                .tliInfo("",
                                        currentTimestamp(),
                                        "",
                                        -1,
                                        RB_2.ComponentHolder.self(),
                                        3,
                                        "Bitposition is incorrect.");
                        this.RB_2.tciTMProvided.tciError("Bitposition is incorrect.");
                    }
                    // The octet's low lastBits bits then start the next byte, highest first; for
                    // 0xFF at offset 3 this leaves 0xE0 pending and bitpos again 3 bits past a
                    // boundary.
                    for (int j = lastBits; j-- > 0;) {
                        int lastBit = getBit(j, (byte)theOct);
                        if (lastBit==1) {
                            shiftByte |= (byte) (lastBit << (7 - (this.bitpos % 8)));
                            this.theByte |= shiftByte;
                            shiftByte = 0;
                        }
                        this.bitpos++;
                    }
                } else {
                    // On a boundary the octet is written as is, since adding 8 always lands on the
                    // next boundary.
                    this.bitpos += 8;
                    if (this.bitpos % 8 == 0) {
                        out.write(theOct);
                    }
                }
            }
        }
    }

    protected void encodeRecord(ByteArrayOutputStream out, RecordValue rv) {
        // An absent or not-present record contributes no bits.
        if (rv == null || rv.notPresent()) {
            // null, DO NOTHING
        } else {
            if (((TciTemplate) rv).isAnyOrOmit() || ((TciTemplate) rv).isAny())
            {
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "BaseEncoder: Can't send wildcard "
                                        + rv.getType().getName());
                this.RB_2.tciTMProvided
                        .tciError("BaseEncoder: Can't send wildcard "
                                + rv.getType().getName());
            }
            // Fields are written one after another in getFieldNames order with no separators or
            // length fields, so the field order defines the wire layout.
            String[] allFields = rv.getFieldNames();
            int n = allFields.length;
            for (int i = 0; i < n; i++) {
                Value fieldValue = rv.getField(allFields[i]);
                
                encodeValue(out, fieldValue);
            }
        }
    }

    protected void encodeRecordof(ByteArrayOutputStream out, RecordOfValue rov) {
        // An absent or not-present record of contributes no bits.
        if (rov == null || rov.notPresent()) {
            // null, DO NOTHING
        } else {
            if (((TciTemplate) rov).isAnyOrOmit() || ((TciTemplate) rov).isAny())
            {
                this.tciTLProvided
                        .tliInfo("",
                                currentTimestamp(),
                                "",
                                -1,
                                RB_2.ComponentHolder.self(),
                                3,
                                "BaseEncoder: Can't send wildcard "
                                        + rov.getType().getName());
                this.RB_2.tciTMProvided
                        .tciError("BaseEncoder: Can't send wildcard "
                                + rov.getType().getName());
            }
            // Elements are written in index order with no element count, so the receiver needs the
            // length from elsewhere.
            int n = rov.getLength();
            for (int i = 0; i < n; i++) {
                Value fieldValue = rov.getField(i);
                encodeValue(out, fieldValue);
            }
        }
    }

    protected void encodeValue(ByteArrayOutputStream out, Value value) {
        // Wildcards are reported, but the value is still encoded afterwards.
        if (((TciTemplate) value).isAnyOrOmit() || ((TciTemplate) value).isAny())
        {
            this.tciTLProvided
                    .tliInfo("",
                            currentTimestamp(),
                            "",
                            -1,
                            RB_2.ComponentHolder.self(),
                            3,
                            "BaseEncoder: Can't send wildcard "
                                    + value.getType().getName());
            this.RB_2.tciTMProvided.tciError("BaseEncoder: Can't send wildcard "
                    + value.getType().getName());
        }

        // Not-present values, such as omitted fields, produce no bits at all, so the next value
        // follows directly.
        if (value.notPresent()) {
            // do nothing
        } else {
            // Dispatches on the type class; enumerated, verdict and float values all come out as
            // 4-byte integers through encodeInteger.
            switch (value.getType().getTypeClass()) {
            case 26: // null
                break;
            case 7: // enumerated
                encodeEnumerated(out, (EnumeratedValue) value);
                break;
            case 21: // verdict
                encodeVerdict(out, (VerdictValue)value);
                break;
            case 5: // charstring
                encodeCharstring(out, (CharstringValue) value);
                break;
            case 20: // universal charstring
                encodeUniversalCharstring(out, (UniversalCharstringValue) value);
                break;
            case 9: // hexstring
                encodeHexstring(out, (HexstringValue) value);
                break;
            case 2: // bitstring
                encodeBitstring(out, (BitstringValue) value);
                break;
            case 12: // octetstring
                encodeOctetstring(out, (OctetstringValue) value);
                break;
            case 10: // integer
                IntegerValue intValue = (IntegerValue)value;
                // Must match the switch used in decode: on, a 4-byte byte count plus payload; off,
                // a fixed 4-byte word.
                if (RB_2.isUseBigInt()) {
                    encodeBigInteger(out, intValue);
                }
                else {
                    encodeInteger(out, intValue);
                }
                break;
            case 8: // float
                encodeFloat(out, (FloatValue) value);
                break;
            case 3: // boolean
                encodeBoolean(out, (BooleanValue) value);
                break;
            case 18: // union
                encodeUnion(out, (UnionValue) value);
                break;
            case 13: // record
            case 16: // set
                encodeRecord(out, (RecordValue) value);
                break;
            case 14: // record of
            case 17: // set of
            case 15: // array
                encodeRecordof(out, (RecordOfValue) value);
                break;
            default:
                // Unknown type classes are reported and write nothing, so the rest of the
                // structure is still encoded.
                this.tciTLProvided.tliInfo("", currentTimestamp(), "", -1,
                        RB_2.ComponentHolder.self(), 3,
                        "Unknown TypeClass ("
                                + value.getType().getTypeClass() + ")");
                this.RB_2.tciTMProvided.tciError("Unknown TypeClass ("
                        + value.getType().getTypeClass() + ")");
            }
        }
    }

    protected void encodeBoolean(ByteArrayOutputStream out,
            BooleanValue boolValue) {
        boolean theBool = boolValue.getBoolean();
        int i;
        i = (theBool) ? 1 : 0;
        byte[] b = new byte[1];
        // Booleans take one byte holding 0 or 1, written after any bits pending in theByte.
        b[0] = (byte) i; // cast from int to byte
        writeBytes(out, b);
        // writeBytes does not touch bitpos, so the 8 bits of the boolean are added here.
        this.bitpos += b.length << 3;
    }

    /**
     * Negative values come out in two's complement, for example -2 gives FF FF FF FE.
     */
    protected void encodeInteger(ByteArrayOutputStream out, IntegerValue intValue) {
        int i=intValue.getInt();
        byte[] b = new byte[4];
        // Integers are written as 4 bytes, big-endian. For example, 258 gives 00 00 01 02.
        b[0] = (byte) (i >> 24); // cast from int to byte
        b[1] = (byte) (i >> 16); // cast from int to byte
        b[2] = (byte) (i >> 8); // cast from int to byte
        b[3] = (byte) (i); // cast from int to byte
        writeBytes(out, b);
        // Adds 32 bits for the 4 bytes just written.
        this.bitpos += b.length << 3;
    }

    /**
     * Writes a 4-byte byte count and then the minimal two's-complement bytes: 256 gives 00 00 00
     * 02 01 00, and 128 needs two bytes, 00 80, so its sign reads correctly.
     */
    protected void encodeBigInteger(ByteArrayOutputStream out, IntegerValue intValue) {
        BigInteger bigInt = intValue.getBigInt();
        byte[] bytes = bigInt.toByteArray();
        // The count goes into a fresh built-in integer so encodeInteger can write it and advance
        // bitpos by 32 on its own.
        IntegerValue length = (IntegerValue)(this.typeServer.getInteger().newInstance());
        length.setInt(bytes.length);
        encodeInteger(out, length);
        writeBytes(out, bytes);
        // writeBytes leaves bitpos alone, so it is advanced here by hand.
        bitpos += bytes.length << 3;
    }

    protected void encodeUniversalCharstring(ByteArrayOutputStream out,
            UniversalCharstringValue uniCharstringValue) {
        byte[] b;
        int intValue, uniStringLength;
        uniStringLength = uniCharstringValue.getLength();
        // Each character becomes 4 big-endian bytes, the layout createUniversalCharstringValue
        // reads back; A gives 00 00 00 41. No length prefix is written.
        for (int i=0; i<uniStringLength; i++) {
            intValue=uniCharstringValue.getChar(i);
            b = new byte[4];
            b[0] = (byte) (intValue >> 24); // cast from int to byte
            b[1] = (byte) (intValue >> 16); // cast from int to byte
            b[2] = (byte) (intValue >> 8); // cast from int to byte
            b[3] = (byte) (intValue); // cast from int to byte
            writeBytes(out, b);
            this.bitpos += b.length << 3;
        }
    }

    protected void encodeCharstring(ByteArrayOutputStream out,
            CharstringValue charstringValue) {
        String charstring = charstringValue.getString();
        // getBytes uses the platform default charset, and bitpos grows by the character count
        // times 8, which equals the bytes written when every character encodes to a single byte.
        writeBytes(out, charstring.getBytes());
        this.bitpos += charstring.length() << 3;
    }

    protected void encodeVerdict(ByteArrayOutputStream out,
            VerdictValue value) {
        // The verdict's index is written as a 4-byte integer; the cast requires the value to be a
        // runtime Verdict.
        encodeInteger(out, ((Verdict)value).getIndex());
    }

    protected void encodeEnumerated(ByteArrayOutputStream out,
            EnumeratedValue value) {
        // The cast requires the enumerated value to also be an IntegerValue at runtime; its getInt
        // result is written as 4 bytes.
        encodeInteger(out, (IntegerValue)value);
    }

    protected void encodeFloat(ByteArrayOutputStream out, FloatValue value) {
        // The float's IEEE 754 bit pattern is written as a 4-byte integer, so 1.0f gives 3F 80 00
        // 00, which createFloatValue reads back.
        encodeInteger(out, new Int(RB_2, Float.floatToIntBits(value.getFloat())));
    }

    /**
     * Writes whole bytes at bitpos: straight to out when it is byte aligned, else each byte split
     * across the pending theByte and the next one, as encodeOctetstring does. bitpos is left to
     * the caller.
     */
    private void writeBytes(ByteArrayOutputStream out, byte[] bytes) {
        // used is the number of bits already in theByte; it stays the same after the call, since
        // whole bytes move the cursor by multiples of 8.
        int used = this.bitpos % 8;
        if (used == 0) {
            out.write(bytes, 0, bytes.length);
            return;
        }
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension: without it a byte such as 0x80 shifted right
            // would fill the top with ones and corrupt the pending bits. With used 3, theByte 0xA0
            // and byte 0xFF, the write is 0xBF.
            out.write(this.theByte | ((b & 0xFF) >> used));
            // The byte's low used bits move to the top of the new pending byte; for 0xFF with used
            // 3 that is 0xE0.
            this.theByte = (byte) (b << (8 - used));
        }
    }

    /**
     * Tags encode hints with the current component, unlike logDecode, which passes no component.
     */
    protected void logEncode(String logMessage) {
        this.tciTLProvided.tliInfo("", currentTimestamp(), "", -1,
                RB_2.ComponentHolder.self(), 0, logMessage);
    }

    /**
     * Decode messages are logged without a component reference.
     */
    protected void logDecode(String logMessage) {
        this.tciTLProvided.tliInfo("", currentTimestamp(), "", -1, null,
                0, logMessage);
    }

    /**
     * Supplies the timestamp for log entries in this class, except in the catch blocks of decode
     * and encode, which call RB.currentTimeNanos directly.
     */
    public long currentTimestamp() {
        return RB.currentTimeNanos();
    }
}
