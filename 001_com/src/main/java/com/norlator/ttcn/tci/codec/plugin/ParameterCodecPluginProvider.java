/*
 * Creates a fresh ParameterCodecPlugin on each call and passes the runtime to setRB, which builds
 * its strongly typed ParameterCodec. The encoding rule is unused.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.util.plugin.PluginInitException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

/**
 * CodecProvider for the ParameterCodec 
 */
public class ParameterCodecPluginProvider implements CodecProvider { 
	@Override
	public TciCDProvided getCodec(RB RB, String encodingRule)  throws PluginInitException {
		ParameterCodecPlugin pcp = new ParameterCodecPlugin();
		pcp.setRB(RB);
		return pcp;
	}
}
