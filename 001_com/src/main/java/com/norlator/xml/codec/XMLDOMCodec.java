/*
 * Encodes values into DOM Elements and decodes them from Elements, instead of strings or TRI
 * messages, by delegating to the AbstractXMLCodec internals.
 */
package com.norlator.xml.codec;

import com.norlator.ttcn.tciext.ExtendedValue;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.w3c.dom.Element;

public class XMLDOMCodec extends AbstractXMLCodec {

	public XMLDOMCodec(RB runtimeBridge, boolean useSchemaValidation) {
		super(runtimeBridge, useSchemaValidation);
	}

	public String getVersion() {
		return "$Revision: 1.5 $ $Date: 2010/11/01 11:13:04 $";
	}

	/**
	 * A null value is logged and yields null. Encoding failures propagate as XMLCodecException
	 * rather than being logged.
	 */
	public Element encode(ExtendedValue value) throws XMLCodecException {
		if (value == null) {
			logNullValue("encode(ExtendedValue)");
			return null;
		}
		return internalEncodeAsElement(value);
	}
	
	public Value decode(Element xml, Type expectedType) throws XMLCodecException {
		return internalDecodeNode(xml, expectedType);
	}
	
	/**
	 * Passes null as the expected type, leaving the choice of target type to internalDecodeNode.
	 */
	public Value decode(Element xml) throws XMLCodecException {
		return internalDecodeNode(xml, null);
	}
}
