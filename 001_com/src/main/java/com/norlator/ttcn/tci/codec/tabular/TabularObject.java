/*
 * Base of the tabular codec's value wrappers. Each subclass wraps a runtime TCI value and either
 * decodes into its own fields and writes them back through toValue, or encodes from the wrapped
 * value. present and the last decoder are kept here for subclasses. The static valueOf overloads
 * turn a wrapper into an int, and the TabularObject overload picks one of them by the wrapper's
 * runtime class.
 */
package com.norlator.ttcn.tci.codec.tabular;

import de.jaltalio.cs.uebb.muttcn.runtime.Enumeration;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.ttcn.runtime.RawString;

import java.math.BigInteger;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.Value;

public abstract class TabularObject {

	/**
	 * Starts true; TabularEnumerated clears it when the input is exhausted, and
	 * TabularHexstring.toValue returns an empty hexstring when it is false.
	 */
	public boolean present = true;

	public Value tciValue;

	/**
	 * Null until a subclass's decode stores its decoder here; TabularHexstring.getLength reads it
	 * afterwards.
	 */
	protected TabularDecoder dec = null;

	public TabularObject(Value decodingHyp) {
		assert (decodingHyp != null);
		// setting and checking parameters
		tciValue = decodingHyp;
	}

	public abstract TabularObject decode(TabularDecoder dec) throws TabularException;

	public abstract void encode(TabularEncoder enc) throws TabularException;

	public abstract TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException;

	public abstract void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException;

	public abstract Value toValue();

	public static boolean isNext(TabularDecoder dec) throws TabularException {
		if (dec.isEOF())
			return false;
		return true;
	}

	public static int valueOf(TabularOctetstring toc) throws TabularException {

		return toc.toInt();
	}

	public static int valueOf(TabularHexstring the) throws TabularException {

		return the.toInt();
	}

	public static int valueOf(TabularBitstring tbi) throws TabularException {

		return tbi.toInt();
	}

	public static int valueOf(TabularInteger ti) throws TabularException {

		return ti.toInt();
	}

	public static int valueOf(TabularBigInteger tbi) throws TabularException {

		return tbi.toInt();
	}

	public static int valueOf(TabularEnumerated te) throws TabularException {

		return te.toInt();
	}

	/**
	 * The present variant's value read as a number: a string as its unsigned bits, an enumerated
	 * as its number; any other type class throws.
	 */
	public static int valueOf(TabularUnion tu) throws TabularException {
		UnionValue uv = (UnionValue) tu.tciValue;
		Value variant = uv.getVariant(uv.getPresentVariantName());
		// dispatch on the type class of the present variant
		switch (variant.getType().getTypeClass()) {
		case 2:
		case 9:
		case 12:
			// The variant's bytes are taken as an unsigned big-endian number, and intValue keeps
			// only the low 32 bits: five bytes 01 00 00 00 00 give 2^32, which becomes 0.
			return new BigInteger(1, ((RawString) variant).toByteArray()).intValue();
		case 7:
			return ((Enumeration) variant).getInt();
		case 10:
			// The BigInteger is cut to its low 32 bits in the same way.
			return ((IntegerValue) variant).getBigInt().intValue();
		default:
			throw new TabularException("valueOf() for " + variant.getType().getName() + " not implemented");

		}
	}

	public static int valueOf(TabularBoolean tbo) throws TabularException {

		return tbo.toBoolean() ? 1 : 0;
	}

	public static int valueOf(TabularObject to) throws TabularException {

		// Only six wrapper classes are matched here; Java picks a valueOf overload from the
		// declared type at compile time, so a TabularUnion or TabularBigInteger passed as a
		// TabularObject reaches the exception below.
		if (to instanceof TabularOctetstring) {

			return TabularObject.valueOf((TabularOctetstring) to);
		} else if (to instanceof TabularHexstring) {

			return TabularObject.valueOf((TabularHexstring) to);
		} else if (to instanceof TabularBitstring) {

			return TabularObject.valueOf((TabularBitstring) to);
		} else if (to instanceof TabularBoolean) {

			return TabularObject.valueOf((TabularBoolean) to);
		} else if (to instanceof TabularInteger) {

			return TabularObject.valueOf((TabularInteger) to);
		} else if (to instanceof TabularEnumerated) {

			return TabularObject.valueOf((TabularEnumerated) to);
		}
		throw new TabularException("valueOf() for " + to.getClass() + " not implemented");
	}

	public long currentTimestamp() {
		return RB.currentTimeNanos();
	}
}
