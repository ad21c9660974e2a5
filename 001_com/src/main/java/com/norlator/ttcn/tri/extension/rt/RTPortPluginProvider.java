package com.norlator.ttcn.tri.extension.rt;

import com.norlator.ttcn.tri.rt.ISARTPlugin;

/**
 * This interface is to be implemented by TRI-plugins for real-time
 * functionality only and allows to expose the correct configuration class to
 * the real-time dispatcher.
 * 
 * 
 */
public interface RTPortPluginProvider {

	/**
	 * Returns the plugin typed as ISARTPlugin, the configuration class the real-time dispatcher
	 * expects.
	 */
	public ISARTPlugin getPortPlugin();

}
