package com.norlator.ttcn.tri.extension.rt;

import com.norlator.ttcn.tri.rt.IXSARTPlugin;

/**
 * This interface is to be implemented by extended TRI-plugins for real-time
 * functionality only and allows to expose the correct configuration class to
 * the real-time dispatcher.
 * 
 * 
 */
public interface XRTPortPluginProvider {

	/**
	 * Extended counterpart of RTPortPluginProvider, returning the plugin typed as IXSARTPlugin.
	 */
	public IXSARTPlugin getXPortPlugin();

}
