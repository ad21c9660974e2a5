/*
 * Hands out XML and binary codec instances. getCodec serves the CodecProvider interface, while the
 * static methods build a new codec on every call, with schema validation switched on or off by the
 * caller.
 */
package com.norlator.xml.codec;

import com.norlator.ttcn.extension.CodecProvider;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

public class XMLCodecFactory implements CodecProvider {

	/**
	 * The codec a test adapter configuration names: an XMLValueCodec without schema validation.
	 * The encoding rule is not used.
	 */
	@Override
	public TciCDProvided getCodec(RB rb, String encodingRule) {
		return getXMLValueCodec(rb, false);
	}

	/**
	 * Being in the same package, these methods can reach the protected XMLNomatchCodec and
	 * XMLValueCodec constructors.
	 */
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
	/**
	 * oldValueDumping is passed straight to BinaryXMLCodec; the no-argument variant uses that
	 * class's default constructor.
	 */
	public static final BinaryXMLCodec getBinaryXMLCodec(
			boolean oldValueDumping) {
		return new BinaryXMLCodec(oldValueDumping);
	}
}
