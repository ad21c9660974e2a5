/*
 * Returns a new AbstractBitBaseCodecPlugin for every request and ignores both the runtime and the
 * encoding rule, so no setRB call happens here.
 */
package com.norlator.ttcn.tci.codec.plugin;

import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.util.plugin.PluginInitException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

/**
 * CodecProvider for the AbstractBitBaseCodecPlugin 
 */
public class BitBaseCodecPluginProvider implements CodecProvider {

    @Override
    public TciCDProvided getCodec(RB RB, String encodingRule) throws PluginInitException {
        return new AbstractBitBaseCodecPlugin();
    }

}
