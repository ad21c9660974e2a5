/*
 * Implements TciCDProvided on top of AbstractXMLCodec, turning values into XML text carried in TRI
 * messages and back again. The encode methods wrap internalEncodeString output in a
 * TriMessageImpl. The decode methods build a String from the message bytes and hand it to
 * internalDecodeString with an optional expected type. Message-based methods log XMLCodecException
 * and return null, whereas the String-based ones throw it to the caller.
 */
package com.norlator.xml.codec;

import com.norlator.ttcn.tciext.ExtendedValue;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class XMLValueCodec extends AbstractXMLCodec implements TciCDProvided {

	protected XMLValueCodec(RB runtimeBridge, boolean useSchemaValidation) {
		super(runtimeBridge, useSchemaValidation);
	}

	public String getVersion() {
		return "$Revision: 1.8 $ $Date: 2014/03/12 17:23:56 $";
	}

	/**
	 * A null value is logged and returns null. Passing a null diffList and false, where
	 * encodeAsTemplate passes true, gives plain value encoding.
	 */
	public TriMessage encode(Value value) {
		if (value == null) {
			logNullValue("encode(Value)");
			return null;
		}
		try {
			// Casts to ExtendedValue first, so other Value implementations fail with
			// ClassCastException. getBytes uses the platform default charset.
			byte[] bytes = internalEncodeString((ExtendedValue)value, null, false).getBytes();
			return TriMessageImpl.valueOf(bytes);
		} catch (XMLCodecException e) {
			logCodingException(e);
			return null;
		}
	}

	public TriMessage encodeAsTemplate(Value value) {
		if (value == null) {
			logNullValue("encode(Value)");
			return null;
		}
		try {
			// Unlike encode, passes the Value on without casting it.
			byte[] bytes = internalEncodeString(value, null, true).getBytes();
			return TriMessageImpl.valueOf(bytes);
		} catch (XMLCodecException e) {
			logCodingException(e);
			return null;
		}
	}

	public String encodeString(Value value) throws XMLCodecException {
		if (value == null) {
			logNullValue("encodeString(Value)");
			return null;
		}
		return internalEncodeString(value, null, false);
	}
	public String encodeStringAsTemplate(Value value) throws XMLCodecException {
		if (value == null) {
			logNullValue("encodeString(Value)");
			return null;
		}
		return internalEncodeString(value, null, true);
	}

	public Value decode(TriMessage message) {
		try {
			// The bytes are read with the platform default charset, the same one encode uses, so a
			// round trip relies on both sides sharing it.
			String xml = new String(message.getEncodedMessage());
			return internalDecodeString(xml, null);
		} catch (XMLCodecException e) {
			logCodingException(e);
			return null;
		}
	}

	/**
	 * type is forwarded as the expected type, where decode(TriMessage) passes null.
	 */
	public Value decode(TriMessage message, Type type) {
		try {
			String xml = new String(message.getEncodedMessage());
			return internalDecodeString(xml, type);
		} catch (XMLCodecException e) {
			logCodingException(e);
			return null;
		}
	}

	public Value decode(String xml) throws XMLCodecException {
		return internalDecodeString(xml, null);
	}

	public Value decode(String xml, Type type) throws XMLCodecException {
		return internalDecodeString(xml, type);
	}
}
