/*
 * Plugin interface that returns a TCI codec for a given RB and language name, or fails with
 * PluginInitException.
 */
package com.norlator.ttcn.extension;

import com.norlator.util.plugin.PluginInitException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciCDProvided;

public interface CodecProvider {

	public TciCDProvided getCodec( RB rb, String language ) throws PluginInitException;

}
