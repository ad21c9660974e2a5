/*
 * Wraps ParameterCodec for the plugin framework by forwarding encode and decode to a codec created
 * in setRB. The lifecycle hooks are empty, so setRB must run before use.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.tci.codec.base.ParameterCodec;
import com.norlator.ttcn.tri.AbstractCodecPlugin;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

/**
 * Plugin version of the ParameterCodec
 */
public class ParameterCodecPlugin extends AbstractCodecPlugin {

	protected RB rb;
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
		// Strong typing is on: a decode whose requested type differs from the stored value's type
		// yields null instead of a converted value.
		fTheCodec = new ParameterCodec(rb,true);
	}
}
