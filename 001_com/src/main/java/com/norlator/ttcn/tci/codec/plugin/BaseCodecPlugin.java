/*
 * Adapts BaseCodec to the plugin base class by forwarding encode and decode to a codec that setRB
 * builds. setUp and tearDown do nothing, so setRB has to run before the first encode or decode.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.tci.codec.base.BaseCodec;
import com.norlator.ttcn.tri.AbstractCodecPlugin;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

/**
 * Plugin version of the BaseCodec
 */
public class BaseCodecPlugin extends AbstractCodecPlugin {

	protected RB rb;
	/**
	 * Null until setRB runs, and encode and decode dereference it.
	 */
	private TciCDProvided fTheCodec;

	
	@Override
	public Value decode(TriMessage message, Type decodingHypothesis) {
		return fTheCodec.decode(message, decodingHypothesis);
	}

	@Override
	public TriMessage encode(Value value) {              
		return fTheCodec.encode(value);
	}

	@Override
	public boolean setUp() {
		return true;
	}
	
	@Override
	public void tearDown() {
	}
	
	@Override
	public void setRB(RB rb) {
		this.rb = rb;
		fTheCodec = new BaseCodec(rb);
	}
}
