/*
 * Plugin interface that hands out a TciTLProvidedV321TT logging implementation.
 */
package com.norlator.ttcn.extension;

import com.norlator.ttcn.logging.TciTLProvidedV321TT;
import com.norlator.util.plugin.PluginInterface;

public interface TLIV321TTProvider extends PluginInterface {

	public TciTLProvidedV321TT getLogging();

}
