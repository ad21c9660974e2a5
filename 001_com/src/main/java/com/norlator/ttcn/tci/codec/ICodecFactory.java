/*
 * Supplies a new codec to CodecContainer whenever its pool has to grow.
 */
package com.norlator.ttcn.tci.codec;

import org.etsi.ttcn.tci.TciCDProvided;

public interface ICodecFactory {
	public TciCDProvided createCodec() throws CodecInstantiationException;
}
