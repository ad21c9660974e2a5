/*
 * Supplies a new BaseCodecPlugin for each request and calls setRB with the given runtime before
 * returning it, so its wrapped codec exists. The encoding rule is ignored.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.util.plugin.PluginInitException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

/**
 * CodecProvider for the BaseCodec 
 */
public class BaseCodecPluginProvider implements CodecProvider { 

	@Override
	public TciCDProvided getCodec(RB RB, String encodingRule)  throws PluginInitException {
		BaseCodecPlugin bcp = new BaseCodecPlugin();
		bcp.setRB(RB);
		return bcp;
	}	
}
