/*
 * Plugin interface that hands out a TciTLProvided logging implementation.
 */
package com.norlator.ttcn.extension;

import com.norlator.ttcn.logging.TciTLProvided;
import com.norlator.util.plugin.PluginInterface;

public interface TLIProvider
    extends PluginInterface {

	public TciTLProvided getLogging();

}
