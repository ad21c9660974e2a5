package com.norlator.xml.codec;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

/**
 * Every getter builds a new codec; nothing is cached or shared. It sits in the same package, so it
 * can reach the protected codec constructors.
 */
public class XMLCodecFactory {

	public static final XMLNomatchCodec getXMLNomatchCodec(RB runtimeBridge, boolean useSchemaValidation) {
		return new XMLNomatchCodec(runtimeBridge, useSchemaValidation);
	}
	public static final XMLValueCodec getXMLValueCodec(RB runtimeBridge, boolean useSchemaValidation) {
		return new XMLValueCodec(runtimeBridge, useSchemaValidation);
	}
	public static final XMLDOMCodec getXMLDOMCodec(RB runtimeBridge, boolean useSchemaValidation) {
		return new XMLDOMCodec(runtimeBridge, useSchemaValidation);
	}

	public static final BinaryXMLCodec getBinaryXMLCodec() {
		return new BinaryXMLCodec();
	}
	public static final BinaryXMLCodec getBinaryXMLCodec(
			boolean oldValueDumping) {
		return new BinaryXMLCodec(oldValueDumping);
	}
}
