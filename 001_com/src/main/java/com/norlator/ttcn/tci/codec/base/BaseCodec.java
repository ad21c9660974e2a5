package com.norlator.ttcn.tci.codec.base;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

/**
 * Simple base codec. Implement TciCDProvided interface.
 */
public class BaseCodec extends AbstractBaseCodec {

	/**
	 * Adds only a constructor that hands rb to AbstractBaseCodec.
	 */
	public BaseCodec(RB rb) {
		super(rb);
	}
	
}
