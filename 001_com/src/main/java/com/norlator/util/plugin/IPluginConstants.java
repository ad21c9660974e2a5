package com.norlator.util.plugin;

/**
 * The values by which a product finds its plugins.
 */
public interface IPluginConstants {

	/**
	 * @return the file name of the plugin descriptor, looked up in a plugin directory, at the
	 *         root of a plugin jar and on the class path
	 */
	public String getPluginDescriptorName();

}
