/*
 * Signals an XML encoding or decoding failure as an XMLException, passing message and cause
 * unchanged to the superclass.
 */
package com.norlator.xml.codec;

import com.norlator.util.xml.XMLException;

public class XMLCodecException extends XMLException {

	public XMLCodecException(String message) {
		super(message);
	}

	public XMLCodecException(Throwable cause) {
		super(cause);
	}

	public XMLCodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
