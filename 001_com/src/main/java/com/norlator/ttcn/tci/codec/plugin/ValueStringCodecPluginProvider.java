/*
 * Hands out a new ValueStringCodecPlugin for each request without calling setRB, so the plugin
 * receives no runtime here. The encoding rule is ignored.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.util.plugin.PluginInitException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

/**
 * CodecProvider for the ValueStringCodec 
 */
public class ValueStringCodecPluginProvider implements CodecProvider { 
	@Override
	public TciCDProvided getCodec(RB RB, String encodingRule)  throws PluginInitException {
		ValueStringCodecPlugin vcp = new ValueStringCodecPlugin();
		return vcp;
	}
}
