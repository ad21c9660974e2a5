/*
 * Universal charstring whose characters are Unicode code points kept in a UTF-16 Java string, so
 * one character may take two chars. The getCharIndex override maps a code-point index to a char
 * offset using a lazily built, cached list of code-point positions where surrogate pairs start;
 * the mutating overrides here clear that cache so it is rebuilt from new content. All instances
 * share one static type object, created by whichever constructor runs first. The remaining
 * overrides narrow base-class results to UniCharString by casting.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;

public class UniCharString extends BaseCharString implements TTCNObject, UniversalCharstringValue {

	/**
	 * Shared by every instance; the anonymous type captures the rb of the first constructor call,
	 * and its newInstance builds strings with that rb.
	 */
	private static Type myType;
	
	public final Type type;
	private int[] surrogateCodePoints;
	
	public UniCharString(RB rb, char[] content) {
		super(rb, content);
		if (myType == null) {
			myType = new AbstractType(rb, "universal charstring", 20, UniCharString.class) {
				public Value newInstance() {
					return new UniCharString(rb);
				}
			};
		}
		type = myType;
	}
	
	public UniCharString(RB rb, String s) {
		super(rb, s);
		if (myType == null) {
			myType = new AbstractType(rb, "universal charstring", 20, UniCharString.class) {
				public Value newInstance() {
					return new UniCharString(rb);
				}
			};
		}
		type = myType;
	}
	
	public UniCharString(RB rb, BaseCharString[] c) {
		super(rb, c);
		if (myType == null) {
			myType = new AbstractType(rb, "universal charstring", 20, UniCharString.class) {
				public Value newInstance() {
					return new UniCharString(rb);
				}
			};
		}
		type = myType;
	}
	
	public UniCharString(RB rb) {
		super(rb);
		// bootstrap
		if (myType == null) {
			myType = new AbstractType(rb, "universal charstring", 20, UniCharString.class) {
				public Value newInstance() {
					return new UniCharString(rb);
				}
			};
		}
		type = myType;
	}
	
	/**
	 * Builds a string whose character 0 is the code point c, stored through setChar so its
	 * validity check applies.
	 */
	public UniCharString(RB rb, int c) {
		super(rb);
		if (myType == null) {
			myType = new AbstractType(rb, "universal charstring", 20, UniCharString.class) {
				public Value newInstance() {
					return new UniCharString(rb);
				}
			};
		}
		type = myType;
		toValue();
		setChar(0, c);
	}
	
	/**
	 * Convert this UniCharString to a Java int array where each object
	 * contains a U+ number.
	 * @return A new Java int array.
	 */
	public int[] toUniCharArray() {
		lazyInit();
		
		// Sized by getLength(), which must equal the number of code points the loop yields;
		// otherwise the array is too short and overflows, or keeps trailing zeros.
		int[] ucArray = new int[this.getLength()];
		int n = this.content.length();
		int newIndex = 0;
		for (int origIndex = 0; origIndex < n; origIndex += 1) {
			ucArray[newIndex] = Character.codePointAt(this.content, origIndex);
			// The low half of a surrogate pair is skipped so each pair yields one entry; for chars
			// 'a', high, low of U+1F600 the result is {0x61, 0x1F600}.
			if ((origIndex + 1 < n)  &&  
				(Character.isSurrogatePair(this.content.charAt(origIndex), this.content.charAt(origIndex + 1)))) {
				origIndex += 1;
			}
			newIndex += 1;
		}
		
		return ucArray;
	}

	/**
	 * Returns a big-endian binary representation of this UniCharString.
	 * Each U+ character is encoded in 4 bytes in a big-endian byte order.
	 * @return 4 bytes encoding for each U+ character in this UniCharString .
     */
	public byte[] getEncodedBytes() {
		lazyInit();
		
		int[] ucArray = this.toUniCharArray();
		// Four bytes per code point, most significant first; U+1F600 becomes 00 01 F6 00 and 'a'
		// becomes 00 00 00 61.
		byte[] encodedChars = new byte[ucArray.length * 4];
		byte[] ucBuffer = new byte[4];
		int nextPosition = 0;
		
		for (int uchar : ucArray) {
			ucBuffer[0] = (byte)(uchar >> 24 & 0xff);
		    ucBuffer[1] = (byte)(uchar >> 16 & 0xff);
		    ucBuffer[2] = (byte)(uchar >> 8 & 0xff);
		    ucBuffer[3] = (byte)(uchar >> 0 & 0xff);
			System.arraycopy(ucBuffer, 0, encodedChars, nextPosition, 4);
			nextPosition += 4;
		}
		return encodedChars;
	}
	
	@Override
	public Type getType() {
		return type;
	}

	public Type getElementType() {
		return new UniChar(rb).type;
	}

	// UniCharstringValue
	
	public int length() {
		return getLength();
	}

	public int getChar(int n) {
		lazyInit();
		return getChar0(n);
	}
	
	/**
	 * Skips lazyInit, unlike getChar, so callers must have initialised first; index must lie in
	 * [0, length) and the string must be a value.
	 */
	public int getChar0(int index) {
		if (!isValue()) {
			throw new TestCaseError("getChar on " + this + " not allowed");
		}
		if (index < 0 || index >= length) {
			throw new TestCaseError("index out of bounds: " + index);
		}
		return getUniChar(index);
	}
	
	
	/**
	 * toValue() comes first so a non-value string becomes a value before the character is written;
	 * an invalid result throws InvalidAssignmentError.
	 */
	public void setChar(int n, int c) {
		toValue();
		setUniChar(n, c);
		if (!isValidValue())
			throw new InvalidAssignmentError(this);
	}
	
	@Override
	protected void setStringInternal(String s) {
		surrogateCodePoints = null;
		super.setStringInternal(s);
	}
	
	/**
	 * A string already in value state keeps its cache; only the switch into value state can
	 * rebuild the content, so only then is it cleared.
	 */
	@Override
	protected ValueImpl toValue0() {
		if (!isValue0()) {
			surrogateCodePoints = null;
		}
		return super.toValue0();
	}
	
	@Override
	protected synchronized void setUniChar(int index, int c) {
		surrogateCodePoints = null;
		super.setUniChar(index, c);
	}
	
	@Override
	protected void setItems(int from, int to, String str) throws TestCaseError {
		surrogateCodePoints = null;
		super.setItems(from, to, str);
	}
	
	/**
	 * Records, in ascending order, the code-point index of each surrogate pair. For chars a, H, L,
	 * b, H, L the pairs start at code points 1 and 3, giving {1, 3}; a lone surrogate counts as
	 * one code point and is not recorded.
	 */
	private synchronized int[] getSurrogates() {
		if (this.surrogateCodePoints == null) {
			ArrayList surrogateCodePoints = new ArrayList();
			int copyPos = 0;
			int n = this.content.length();
			int j = 0;
			while (copyPos < n) {
				if ((copyPos + 1 < n)  &&
					(Character.isSurrogatePair(this.content.charAt(copyPos), this.content.charAt(copyPos + 1)))) {
					surrogateCodePoints.add(Integer.valueOf(j));
					copyPos += 1;
				}
				copyPos += 1;
				j += 1;
			}
			this.surrogateCodePoints = new int[surrogateCodePoints.size()];
			for (int i = 0; i < this.surrogateCodePoints.length; i++) {
				this.surrogateCodePoints[i] = ((Integer)surrogateCodePoints.get(i)).intValue();
			}
		}
		return this.surrogateCodePoints;
	}
	
	@Override
	protected int getCharIndex(int outer) {
		// Index 0 needs no lookup, which also avoids building the cache.
		if (outer == 0) {
			return 0;
		}
		// Calculation can be expensive, let's cache it
		final int[] surrogates = getSurrogates();
		// Now "outer" points to a position in the int array,
		// but in the char array its displaced by more
		// characters.
		int index = Arrays.binarySearch(surrogates, outer);
		// The found position, or the insertion point when absent, equals the number of pairs
		// before outer, each adding one extra char. With surrogates {1, 3}: outer 2 is absent,
		// insertion point 1, giving 3; outer 3 is at position 1, giving 4.
		if (index < 0) {
			index = -index - 1;
		}
		return outer + index;
	}

	public void setCharstring(String s) {
		setString(s);
	}

	public SingleUniChar getItem(int index) {
		SingleUniChar v = new SingleUniChar(rb);
		v.setUniversalChar(getChar(index));
		return v;
	}

	@Override
	public void setItem(int index, Int value) {
		lazyInit();
		setChar(index, value.intValue());
	}

	@Override
	public UniCharStringReference createReference(RB rb, boolean quote, boolean alphabetString) {
		return new UniCharStringReference(this.rb, this, quote, alphabetString);
	}

	public SingleUniChar getDataItem(int index) {
		lazyInit();
		return getDataItem0(index);
	}
	
	@Override
	public SingleUniChar getDataItem0(int index) {
		return new SingleUniChar(rb, getChar0(index));
	}

	public UniCharString concat(CharString operand) {
		// The cast assumes the base concat returns a UniCharString for this receiver; any other
		// type throws ClassCastException.
		return (UniCharString)concat((BaseCharString)operand);
	}

	public UniCharString concat(UniCharString operand) {
		return (UniCharString)concat((BaseCharString)operand);
	}

	@Override
	public UniCharString rotateLeft(int rotCount) {
		return (UniCharString)super.rotateLeft(rotCount);
	}

	@Override
	public UniCharString rotateRight(int rotCount) {
		return (UniCharString)super.rotateRight(rotCount);
	}

	@Override
	public UniCharString shiftLeft(int rotCount) {
		return (UniCharString)super.shiftLeft(rotCount);
	}

	@Override
	public UniCharString shiftRight(int rotCount) {
		return (UniCharString)super.shiftRight(rotCount);
	}

	@Override
	public UniCharString substr(int index, int returnCount) {
		return (UniCharString)super.substr(index, returnCount);
	}

	public UniCharString replace(int index, int len, CharString rep) {
		return (UniCharString)super.replace(index, len, rep);
	}

	public UniCharString replace(int index, int len, UniCharString rep) {
		return (UniCharString)super.replace(index, len, rep);
	}

	public CharString regexp(CharString pattern, BigInteger groupno) {
		// With a CharString pattern the base result is cast to CharString rather than
		// UniCharString.
		return (CharString)super.regexp(pattern, groupno);
	}

	public CharString regexp(CharString pattern, int groupno) {
		return (CharString)super.regexp(pattern, groupno);
	}

	public UniCharString regexp(UniCharString pattern, BigInteger groupno) {
		return (UniCharString)super.regexp(pattern, groupno);
	}

	public UniCharString regexp(UniCharString pattern, int groupno) {
		return (UniCharString)super.regexp(pattern, groupno);
	}

	public CharString regexp0(CharString pattern, BigInteger groupno) {
		return (CharString)super.regexp0(pattern, groupno);
	}

	public CharString regexp0(CharString pattern, int groupno) {
		return (CharString)super.regexp0(pattern, groupno);
	}

	public UniCharString regexp0(UniCharString pattern, BigInteger groupno) {
		return (UniCharString)super.regexp0(pattern, groupno);
	}

	public UniCharString regexp0(UniCharString pattern, int groupno) {
		return (UniCharString)super.regexp0(pattern, groupno);
	}

	@Override
	public UniCharString toPattern(String name) {
		return (UniCharString)super.toPattern(name);
	}

	@Override
	public UniCharString toPattern() {
		return (UniCharString)super.toPattern();
	}

}
