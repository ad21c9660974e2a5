/*
 * Extends XMLValueCodec with encoders that also take a diffList array and pass it unchanged to
 * internalEncodeString. The TriMessage variants catch XMLCodecException, log it and return null,
 * while the String variants let it propagate. Each AsTemplate variant differs from its plain twin
 * only by passing true instead of false as the last argument.
 */
package com.norlator.xml.codec;

import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class XMLNomatchCodec extends XMLValueCodec {

	protected XMLNomatchCodec(RB runtimeBridge, boolean useSchemaValidation) {
		super(runtimeBridge, useSchemaValidation);
	}

	public String getVersion() {
		return "$Revision: 1.6 $ $Date: 2014/03/12 17:23:56 $";
	}

	/**
	 * The cast means a Value that is not an ExtendedValue fails with a ClassCastException, which
	 * is not caught here. The XML string becomes bytes in the platform default charset.
	 */
	public TriMessage encode(Value value, Value[][] diffList) {
		if (value == null) {
			logNullValue("encode(Value, Value[][], boolean)");
			return null;
		}
		try {
			byte[] bytes = internalEncodeString((ExtendedValue)value, diffList, false).getBytes();
			return TriMessageImpl.valueOf(bytes);
		} catch (XMLCodecException e) {
			logCodingException(e);
			return null;
		}
	}

	public TriMessage encodeAsTemplate(Value value, Value[][] diffList) {
		if (value == null) {
			logNullValue("encode(Value, Value[][], boolean)");
			return null;
		}
		try {
			byte[] bytes = internalEncodeString((ExtendedValue)value, diffList, true).getBytes();
			return TriMessageImpl.valueOf(bytes);
		} catch (XMLCodecException e) {
			logCodingException(e);
			return null;
		}
	}

	/**
	 * A null value is logged and returns null instead of throwing.
	 */
	public String encodeString(ExtendedValue value, Value[][] diffList) throws XMLCodecException {
		if (value == null) {
			logNullValue("encodeString(ExtendedValue, Value[][], boolean)");
			return null;
		}
		return internalEncodeString(value, diffList, false);
	}
	public String encodeStringAsTemplate(ExtendedValue value, Value[][] diffList) throws XMLCodecException {
		if (value == null) {
			logNullValue("encodeString(ExtendedValue, Value[][], boolean)");
			return null;
		}
		return internalEncodeString(value, diffList, true);
	}
}
