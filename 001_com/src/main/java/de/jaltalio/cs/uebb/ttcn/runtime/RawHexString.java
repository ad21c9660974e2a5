/*
 * Represents a TTCN-3 hexstring value or matching template as a BigInteger of nibbles plus a
 * nibble count, where index 0 is the most significant nibble. Constructors share one lazily
 * created hexstring Type and a 16-entry Int cache. Setters take quoted text, bytes or single
 * nibbles, mask the number to the length and check validity. The 4b operators, shifts, rotations
 * and substr build new HexString results from the same representation, while text with wildcards
 * turns the object into a regex template.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tci.util.ValueUtils;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;
import java.util.regex.Pattern;

import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

class RawHexString extends RawString implements HexstringValue {
  /**
   * Created by whichever constructor runs first, using that caller's RB; later instances reuse it,
   * and its newInstance yields a fresh HexString.
   */
  private static Type myType;
  public final Type type;

  /**
   * Fills the shared cache once with an Int for each nibble value 0 to 15, so getItem can return
   * one of these instead of allocating.
   */
  private static void initI(RB rb) {
    if (ints == null) {
      ints = new Int[16];
      int i = ints.length;
      while (i-- > 0) {
        ints[i] = new Int(rb, i);
      }
    }
  }

  public RawHexString(final RB rb) {
    super(rb, (byte) 4);
    if (myType == null) {
      myType =
          new AbstractType(rb, "hexstring",
              9, HexString.class) {
            @Override
            public Value newInstance() {
              return new HexString(RB);
            }
          };
    }
    type = myType;
    initI(rb);
  }

  /**
   * Parses s through setString only after the type and cache exist, so quoted, plain and wildcard
   * text are all accepted.
   */
  public RawHexString(final RB rb, final String s) {
    super(rb, (byte) 4);
    if (myType == null) {
      myType =
          new AbstractType(rb, "hexstring",
              9, HexString.class) {
            @Override
            public Value newInstance() {
              return new HexString(RB);
            }
          };
    }
    type = myType;
    initI(rb);
    setString(s);
  }

  public RawHexString(final RB rb, final int length, final byte[] b) {
    super(rb, (byte) 4, length, b);
    if (myType == null) {
      myType =
          new AbstractType(rb, "hexstring",
              9, HexString.class) {
            @Override
            public Value newInstance() {
              return new HexString(RB);
            }
          };
    }
    type = myType;
    initI(rb);
  }

  @Override
  public void setHex(int index, int hex) {
    lazyInit();
    initUninitializedString();
    final BigInteger b = BigInteger.valueOf(hex);
    // An index equal to the length appends the nibble at the least significant end, e.g. 0xAB with
    // index 2 and hex 0xC gives 0xABC and length 3.
    if (index == length) {
      length++;
      _value = _value.shiftLeft(4).or(b);
    } else if (index >= 0 && index < length) {
      // Indexes count from the left, so the shift is four times the number of nibbles to the
      // right; length 4 and index 1 give shift 8, and the mask clears bits 8 to 11 before the new
      // nibble is or-ed in.
      final int shiftwidth = (length - index - 1) << 2;
      final BigInteger mask = BigInteger.valueOf(0xF).shiftLeft(shiftwidth).not();
      _value = _value.and(mask);
      _value = _value.or(b.shiftLeft(shiftwidth));
    } else {
      throw new TestCaseError("index out of bounds: " + index);
    }
    if (!isValidValue())
      throw new InvalidAssignmentError(this);
  }

  @Override
  public int getHex(int index) {
    lazyInit();
    if (index >= 0 && index < length) {
      // E.g. value 0xABC, length 3, index 0: a shift of 8 leaves 0xA, and for other indexes the
      // 0xF mask drops the higher nibbles.
      final int shiftwidth = (length - index - 1) << 2;
      return _value.shiftRight(shiftwidth).and(BigInteger.valueOf(0xF)).intValue();
    } else {
      throw new TestCaseError("index out of bounds: " + index);
    }
  }

  public void setHexstring(byte[] x) {
    // Each byte contributes two nibbles, and signum 1 keeps bytes with the high bit set positive.
    setLength(x.length << 1);
    _value = new BigInteger(1, x);
    maskValue();
    if (!isValidValue()) {
      throw new InvalidAssignmentError(this);
    }
  }
  
  public void setHexstring(byte[] x, int valueLength) {
  
    if (valueLength < 0) {
      throwTciError("Illegal argument: "+valueLength + "\n"
          + "given length must be equal or greater than 0");
      return;
    }
    
    // A zero length leaves the value as setLength made it and skips the validity check.
    setLength(valueLength);
    if (valueLength == 0) {
      return;
    }
    
    BigInteger bi = new BigInteger(1, x);
    
    _value = bi;
    // The bytes are read as an unsigned number and only the lowest valueLength nibbles survive,
    // e.g. {0x12, 0x34} with valueLength 3 yields 0x234.
    maskValue();
    if (!isValidValue()) {
      throw new InvalidAssignmentError(this);
    }
  }

  @Override
  public void setItem(int index, Int val) {
    setHex(index, val.getInt());
  }

  public void setItem(int index, RawHexString rawHex) {
    // A one-nibble string is converted to its int value and stored through setHex.
    if (rawHex.length() != 1) {
      throwTciError("only single hexes can be set");
    }
    setItem(index, new Int(rb, rawHex._value.intValue()));
  }

  @Override
  public Int getItem(int index) {
    lazyInit();
    // Returns the shared cached Int for the nibble rather than a new object.
    return ints[getHex(index)];
  }

  @Override
  public void setLength(int length) {
    super.setLength(length);
  }

  public ValueImpl getOwnDataItem(int index) {
    return getItem(index);
  }

  public void setStringPattern(String patternstring) {
    toAny(patternstring);
    // Turns the wildcards into a regex in which ? matches one character and * any run; the match
    // is anchored and case-insensitive, so a and A are equal.
    String pstring = patternstring.replaceAll("\\?", ".").replaceAll("\\*", ".*");
    pattern = Pattern.compile("^" + pstring + "$", Pattern.CASE_INSENSITIVE);
  }

  protected void maskValue() {
    // The mask has length*4 low bits set, e.g. length 2 gives 0xFF, which drops anything above the
    // string's nibbles and turns negative numbers from not() into positive ones.
    final BigInteger mask = BigInteger.ZERO.setBit(length << 2).subtract(BigInteger.ONE);
    _value = _value.and(mask);
  }

  @Override
  public void setString(String hexstring) {
    lazyInit();
    // Clearing pattern first keeps a previous template from lingering when a concrete value is
    // assigned.
    pattern = null;
    hexstring = cutString(hexstring);
    if (hexstring.indexOf('?') >= 0 || hexstring.indexOf('*') >= 0) {
      setStringPattern(hexstring);
    } else {
      // The length comes from the text, so leading zeros count: "00A" has length 3 although its
      // number is 0xA.
      setLength(hexstring.length());
      try {
        // BigInteger cannot parse an empty string, so empty input is set to zero directly.
        if (length == 0) {
          _value = BigInteger.ZERO;
        } else {
          _value = new BigInteger(hexstring, 0x10);
          maskValue();
        }
      } catch (NumberFormatException e) {
        throwTciError(hexstring + " has wrong format");
      }
      toValue();
      if (!isValidValue()) {
        throw new InvalidAssignmentError(this);
      }
    }
  }

  @Override
  public String getString() {
    if (isValue()) {
      return "'" + getStringValue() + "'H";
    } else {
      return getStringValue();
    }
  }

  @Override
  public String getStringValue() {
    lazyInit();
    // A template description, if set, takes precedence over the numeric value.
    if (description != null) {
      return description;
    }
    if (isValue0()) {
      final StringBuffer buf = new StringBuffer();
      if (length > 0) {
        // Leading zero nibbles are lost in the number, so the text is padded with zeros up to
        // length; if the byte conversion yields more characters than length, only the trailing
        // length characters are kept.
        String x = ValueUtils.getString(_value.toByteArray(), 0x10);
        for (int l = x.length(); l < length; l++) {
          buf.append("0");
        }
        buf.append(x);
      }
      String result = buf.toString();
      if (result.length() > length) {
        result = result.substring(result.length() - length);
      }
      return result;
    }
    if (isAny0()) {
      return "*";
    }
    return null;
  }

  @Override
  public String valueToString() {
    return getString();
  }

  @Override
  public Type getType() {
    return type;
  }

  public void setValue(RawString b) {
    // Routes HexString arguments to the typed overload at run time, since overload choice
    // otherwise follows the static type.
    if (b instanceof HexString) {
      setValue((HexString) b);
    } else {
      super.setValue(b);
    }
  }

  public void setValue(HexString b) {
    super.setValue(b);
  }

  public HexString and4b(HexString b) {
    int l = getLength();
    // Bitwise operators require equal lengths, and the result keeps that length.
    if (l != b.getLength()) {
      throwTciError("and4b length mismatch: " + l + " != " + b.getLength());
    }
    final HexString result = new HexString(rb);
    result.setLength(l);
    result._value = _value.and(b._value);
    return result;
  }

  @Override
  public BinaryString and4b(BinaryString b) {
    // The cast throws ClassCastException if b is another kind of BinaryString.
    return and4b((HexString) b);
  }

  public HexString concat(HexString other) {
    return (HexString) super.concat(other);
  }

  public int length() {
    return getLength();
  }

  @Override
  public HexString not4b() {
    int l = getLength();
    final HexString result = new HexString(rb);
    result.setLength(l);
    // BigInteger.not yields a negative two's-complement number, so maskValue keeps only l nibbles,
    // e.g. 0x0F with length 2 becomes 0xF0.
    result._value = _value.not();
    result.maskValue();
    return result;
  }

  public HexString or4b(HexString b) {
    int l = getLength();
    if (l != b.getLength()) {
      throwTciError("or4b length mismatch: " + l + " != " + b.getLength());
    }
    final HexString result = new HexString(rb);
    result.setLength(l);
    result._value = _value.or(b._value);
    return result;
  }

  @Override
  public BinaryString or4b(BinaryString b) {
    return or4b((HexString) b);
  }

  @Override
  public HexString rotateRight(int hexes) {
    if (hexes < 0) {
      return rotateLeft(-hexes);
    }
    final HexString result = new HexString(rb);
    int l = getLength();
    result.setLength(l);
    // Counts above l are reduced modulo l, a count equal to l leaves the value unchanged, and the
    // l == 0 check avoids division by zero.
    if (hexes > l) {
      hexes = l == 0 ? 0 : hexes % l;
    }
    final int bits = hexes << 2;
    // upper holds the leading l-hexes nibbles and lower the trailing ones, which move to the
    // front: 0x1234 rotated right by 1 gives upper 0x123, lower 0x4 and result 0x4123.
    final BigInteger upper = _value.shiftRight(bits);
    final BigInteger lower = _value.subtract(upper.shiftLeft(bits));
    result._value = lower.shiftLeft((l << 2) - bits).add(upper);
    return result;
  }

  @Override
  public HexString rotateLeft(int hexes) {
    if (hexes < 0) {
      return rotateRight(-hexes);
    }
    final HexString result = new HexString(rb);
    int l = getLength();
    result.setLength(l);
    if (hexes > l) {
      hexes = l == 0 ? 0 : hexes % l;
    }
    final int bits = hexes << 2;
    // Here upper is the leading hexes nibbles, moved to the end: 0x1234 rotated left by 1 gives
    // upper 0x1, lower 0x234 and result 0x2341.
    final BigInteger upper = _value.shiftRight((l << 2) - bits);
    final BigInteger lower = _value.subtract(upper.shiftLeft((l << 2) - bits));
    result._value = lower.shiftLeft(bits).add(upper);
    return result;
  }

  @Override
  public HexString shiftLeft(int hexes) {
    if (hexes < 0) {
      return shiftRight(-hexes);
    }
    final HexString result = new HexString(rb);
    int l = getLength();
    result.setLength(l);
    if (hexes > l) {
      // Shifting by more than the length is clamped, which clears every nibble.
      hexes = l;
    }
    final int bits = hexes << 2;
    result._value = _value.shiftLeft(bits);
    // Masking drops nibbles pushed past the left end: 0x1234 shifted left by 1 is 0x12340, masked
    // to 0x2340.
    result.maskValue();
    return result;
  }

  @Override
  public HexString shiftRight(int hexes) {
    if (hexes < 0) {
      return shiftLeft(-hexes);
    }
    final HexString result = new HexString(rb);
    int l = getLength();
    result.setLength(l);
    if (hexes > l) {
      hexes = l;
    }
    final int bits = hexes << 2;
    // A right shift only shrinks the number, so no mask is needed; 0x1234 shifted by 1 gives
    // 0x0123.
    result._value = _value.shiftRight(bits);
    return result;
  }

  @Override
  public HexString substr(int from, int len) {
    if (isValue()) {
      // to is the inclusive end index; len 0 makes to smaller than from and yields an empty
      // result.
      int to = from + len - 1;
      int l = getLength();
      if (from < 0) {
        throwTciError("start index out of bounds: " + from);
      } else if (to >= l) {
        throwTciError("end index out of bounds: " + to);
      }
      final HexString result = new HexString(rb);
      if (to - from < 0) {
        result.setLength(0);
        return result;
      }
      result.setLength(to - from + 1);
      // Dropping the nibbles after to and masking len nibbles extracts the slice: 0x12345 with
      // from 1 and len 3 shifts by 4 to 0x1234 and masks with 0xFFF to 0x234.
      result._value = _value.shiftRight((l - to - 1) << 2);
      BigInteger mask = BigInteger.ZERO.setBit((to - from + 1) << 2).subtract(BigInteger.ONE);
      result._value = result._value.and(mask);
      return result;
    } else if (description != null) {
      if (description.contains("*")) {
        throw new TestCaseError("substr only allowed on string templates containing ?");
      } else {
        String result;
        result = description.substring(from, from + len);
        if (result.contains("?")) {
          throw new TestCaseError("result of substr is not a value: '" + result + "'H");
        } else {
          return new HexString(rb, result);
        }
      }
    }
    throw new TestCaseError("substr not allowed for " + this);
  }

  public HexString xor4b(HexString b) {
    int l = getLength();
    if (l != b.getLength()) {
      throwTciError("xor4b length mismatch: " + l + " != " + b.getLength());
    }
    final HexString result = new HexString(rb);
    result.setLength(l);
    result._value = _value.xor(b._value);
    return result;
  }

  @Override
  public BinaryString xor4b(BinaryString b) {
    return xor4b((HexString) b);
  }

  private void throwTciError(String error) {
    // Logs the message through the RB's TL interface, then reports it through tciError.
    rb
      .getTciTLProvided_Latest()
      .tliInfo(
          "",
          RB.currentTimeNanos(),
          "",
          -1,
          null,
          3,
          "HexString: " + error);
    rb.tciTMProvided.tciError(error);
  }

  /** remove single quotes and the H */
  public String cutString(String hexstring) {
    if (hexstring.startsWith("'") && hexstring.endsWith("'H")) {
      StringBuffer buffer = new StringBuffer();
      buffer.append(hexstring);
      buffer.deleteCharAt(0);
      buffer.deleteCharAt(buffer.length() - 1);
      buffer.deleteCharAt(buffer.length() - 1);
      return buffer.toString();
    } else {
      return hexstring;
    }
  }

  public HexString replace(int ind, int len, HexString rep) {
    // ind may equal the length so that rep can be appended; the edit is done on the text form and
    // reparsed, e.g. ABCD with ind 1, len 2 and rep 9 gives A9D.
    if (ind < 0 || ind > getLength()) {
      throw new TestCaseError("index out of bounds: " + ind);
    } else if (len < 0) {
      throw new TestCaseError("replacement length negative");
    } else if (ind + len > getLength()) {
      throw new TestCaseError("replacement area out of bounds");
    } else {
      StringBuffer s = new StringBuffer();
      String old = getStringValue();
      s.append(old.substring(0, ind));
      s.append(rep.getStringValue());
      s.append(old.substring(ind + len));
      return new HexString(rb, "'" + s.toString() + "'H");
    }
  }

  /**
   * Shared by all instances and filled by initI.
   */
  private static Int[] ints;
}
