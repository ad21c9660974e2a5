package com.norlator.ttcn.plugin;

import com.norlator.util.plugin.IPluginConstants;

/**
 * Plugin constants of the TTCN-3 runtime: a plugin is described by its TT3plugin.xml.
 */
public class TTthreePluginConstants implements IPluginConstants {

	/**
	 * File name of the plugin descriptor.
	 */
	public static final String PLUGIN_DESCRIPTOR = "TT3plugin.xml";

	public String getPluginDescriptorName() {
		return PLUGIN_DESCRIPTOR;
	}
}
