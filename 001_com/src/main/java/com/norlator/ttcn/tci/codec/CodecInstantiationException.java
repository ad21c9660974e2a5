/*
 * Checked exception for a codec that cannot be created; the reflective factory in CodecContainer
 * wraps any creation failure in it as the cause.
 */
package com.norlator.ttcn.tci.codec;

public class CodecInstantiationException extends Exception {

	public CodecInstantiationException() {
	}

	public CodecInstantiationException(String message) {
		super(message);
	}

	public CodecInstantiationException(Throwable cause) {
		super(cause);
	}

	public CodecInstantiationException(String message, Throwable cause) {
		super(message, cause);
	}

}
