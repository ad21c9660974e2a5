/*
 * Implements six built-in conversion functions for the runtime. triExternalFunction dispatches by
 * exact function name to an eval method, which reads the first parameter through the RB's
 * TestAdapter, converts it into a new value of a TCI type fetched in the constructor, and writes
 * it into the return parameter via the TestAdapter, returning that status. The public str2int,
 * str2float and x2string methods perform the same conversions directly on TCI values. Any other
 * function name yields a status saying it is not implemented.
 */
package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import java.math.BigInteger;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriStatus;

public class ExternalFunctions implements ExternalFunctionsDefinition {
	/**
	 * The type server and every type below are resolved once from the RB at construction, so the
	 * RB must already provide its TciCDRequired when this object is created.
	 */
	final TciCDRequired typeServer;
	final Type charstringType;
	final Type floatType;
	final Type intType;
	final Type bistringType;
	final Type hexstringType;
	final Type octetstringType;
	final Type universalcharstringType;
	final Type booleanType;
	final Type verdictType;

	protected transient RB RB;
	/**
	 * TestAdapter holds the reference RB.TestAdapter had at construction, while the eval methods
	 * read RB.TestAdapter afresh on each call.
	 */
	protected TestAdapter TestAdapter;

	public ExternalFunctions(RB rb) {
		this.RB = rb;
		typeServer = RB.getTciCDRequired();
		charstringType = this.typeServer.getCharstring();
		floatType = this.typeServer.getFloat();
		intType = this.typeServer.getInteger();
		bistringType = this.typeServer.getBitstring();
		hexstringType = this.typeServer.getHexstring();
		octetstringType = this.typeServer.getOctetstring();
		universalcharstringType = this.typeServer.getUniversalCharstring();
		booleanType = typeServer.getBoolean();
		verdictType = typeServer.getVerdict();

		TestAdapter = this.RB.TestAdapter;
	}

	public TriStatus triExternalFunction(final TriFunctionId functionId,
			final TriParameterList parameterList, final TriParameter returnValue) {
		// Default result when no name matches; comparisons are case-sensitive, so "Str2Int" falls
		// through to it.
		TriStatus evalStatus = new TriStatusImpl("triExternalFunction: "
				+ functionId.getFunctionName() + " not implemented");

		// "str2float" is routed to evalStr2float, which only forwards to evalStr2Float.
		if (functionId.getFunctionName().equals("str2float")) {
			evalStatus = evalStr2float(parameterList, returnValue);
		} else if (functionId.getFunctionName().equals("str2int")) {
			evalStatus = evalStr2Int(parameterList, returnValue);
		} else if (functionId.getFunctionName().equals("hex2string")) {
			evalStatus = evalHex2String(parameterList, returnValue);
		} else if (functionId.getFunctionName().equals("bit2string")) {
			evalStatus = evalBit2String(parameterList, returnValue);
		} else if (functionId.getFunctionName().equals("oct2string")) {
			evalStatus = evalOct2String(parameterList, returnValue);
		} else if (functionId.getFunctionName().equals("float2str")) {
			evalStatus = evalFloat2Str(parameterList, returnValue);
		}
		return evalStatus;
	}

	public IntegerValue str2int(final CharstringValue theStr) {
		final IntegerValue theReturnValue = (IntegerValue) intType
				.newInstance();
		// BigInteger parses decimal digits with an optional sign, e.g. "-42" gives -42; any other
		// text, including an empty string, throws NumberFormatException.
		theReturnValue.setBigInt(new BigInteger(theStr.getString()));

		return (theReturnValue);
	}

	public FloatValue str2float(final CharstringValue theStr) {
		final FloatValue theReturnValue = (FloatValue) floatType.newInstance();
		// The text is parsed at float precision, and Float.parseFloat throws NumberFormatException
		// on text it cannot parse.
		theReturnValue.setFloat(Float.parseFloat(theStr.getString()));
		return (theReturnValue);
	}

	public CharstringValue bit2string(final BitstringValue theStr) {
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		// Drops the first character and the last two of toString(); e.g. if toString gives
		// "'0101'B" the result is "0101". A toString shorter than three characters makes substring
		// throw StringIndexOutOfBoundsException.
		theReturnValue.setString(theStr.toString().substring(1,
				theStr.toString().length() - 2));
		return (theReturnValue);
	}

	public CharstringValue hex2string(final HexstringValue theStr) {
		// An omitted value is rejected with a TestCaseError before its toString is trimmed.
		if (theStr.notPresent()) {
			throw new TestCaseError(
					"hex2string: omit not supported as parameter");
		}
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		theReturnValue.setString(theStr.toString().substring(1,
				theStr.toString().length() - 2));

		return (theReturnValue);
	}

	public CharstringValue oct2string(final OctetstringValue theStr) {
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		theReturnValue.setString(theStr.toString().substring(1,
				theStr.toString().length() - 2));
		return (theReturnValue);
	}

	public CharstringValue float2str(final FloatValue theStr) {
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		// The text is FloatValue.toString() unchanged, so its format is whatever that
		// implementation produces.
		theReturnValue.setString(theStr.toString());
		return (theReturnValue);
	}

	/**
	 * implementation of TriExternalFunction-Interface
	 */

	protected TriStatus evalStr2Int(final TriParameterList parameterList,
			final TriParameter returnValue) {
		// The decoded first parameter is cast without a check, so a parameter of another type
		// throws ClassCastException.
		final Object value = RB.TestAdapter.getValueForParam(parameterList
				.get(0));
		final CharstringValue theStr = (CharstringValue) value;
		final IntegerValue theReturnValue = (IntegerValue) intType
				.newInstance();
		theReturnValue.setBigInt(new BigInteger(theStr.getString()));
		// The TestAdapter encodes the converted value into returnValue, and its status becomes the
		// function's result.
		final TriStatus returnState = RB.TestAdapter.setValue(theReturnValue,
				returnValue);
		return (returnState);
	}

	protected TriStatus evalStr2Float(final TriParameterList parameterList,
			final TriParameter returnValue) {
		final Object value = RB.TestAdapter.getValueForParam(parameterList
				.get(0));
		final CharstringValue theStr = (CharstringValue) value;
		final FloatValue theReturnValue = (FloatValue) floatType.newInstance();
		theReturnValue.setFloat(Float.parseFloat(theStr.getString()));
		final TriStatus returnState = RB.TestAdapter.setValue(theReturnValue,
				returnValue);
		return (returnState);
	}

	protected TriStatus evalStr2float(final TriParameterList parameterList,
			final TriParameter returnValue) {
		// Alias for the lower-case spelling used by the dispatcher.
		return (evalStr2Float(parameterList, returnValue));
	}

	protected TriStatus evalBit2String(final TriParameterList parameterList,
			final TriParameter returnValue) {
		final Object value = RB.TestAdapter.getValueForParam(parameterList
				.get(0));
		final BitstringValue theStr = (BitstringValue) value;
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		theReturnValue.setString(theStr.toString().substring(1,
				theStr.toString().length() - 2));
		final TriStatus returnState = RB.TestAdapter.setValue(theReturnValue,
				returnValue);
		return (returnState);
	}

	protected TriStatus evalHex2String(final TriParameterList parameterList,
			final TriParameter returnValue) {
		final Object value = RB.TestAdapter.getValueForParam(parameterList
				.get(0));

		final HexstringValue theStr = (HexstringValue) value;
		// Same omit check as hex2string with its own message; the TestCaseError propagates out of
		// triExternalFunction instead of becoming a status.
		if (theStr.notPresent()) {
			throw new TestCaseError("hex2string: omit as parameter unsupported");
		}
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		theReturnValue.setString(theStr.toString().substring(1,
				theStr.toString().length() - 2));
		final TriStatus returnState = RB.TestAdapter.setValue(theReturnValue,
				returnValue);
		return (returnState);
	}

	protected TriStatus evalOct2String(final TriParameterList parameterList,
			final TriParameter returnValue) {
		final Object value = RB.TestAdapter.getValueForParam(parameterList
				.get(0));
		final OctetstringValue theStr = (OctetstringValue) value;
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		theReturnValue.setString(theStr.toString().substring(1,
				theStr.toString().length() - 2));
		final TriStatus returnState = RB.TestAdapter.setValue(theReturnValue,
				returnValue);
		return (returnState);
	}

	protected TriStatus evalFloat2Str(final TriParameterList parameterList,
			final TriParameter returnValue) {
		final Object value = RB.TestAdapter.getValueForParam(parameterList
				.get(0));
		final FloatValue theStr = (FloatValue) value;
		final CharstringValue theReturnValue = (CharstringValue) charstringType
				.newInstance();
		theReturnValue.setString(theStr.toString());
		final TriStatus returnState = RB.TestAdapter.setValue(theReturnValue,
				returnValue);
		return (returnState);
	}

}
