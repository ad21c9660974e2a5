package com.norlator.ttcn.tri;

/**
 * Plugin implementations that implement this interface get their
 * PluginIdentifier instance set.
 */
public interface PluginIdentifierContainer {
	/**
	 * Called with the identifier under which this plugin was registered.
	 */
	public void setPluginIdentifier(PluginIdentifier pluginId);
}
