/*
 * Plugin schema whose extension list and lookups delegate to the static TT3PluginExtension
 * registry; getExtension returns the UNKNOWN fallback rather than null.
 */
package com.norlator.ttcn.plugin;

import com.norlator.util.plugin.IExtensionSchema;
import com.norlator.util.plugin.IPluginSchema;

import java.util.List;

public class TT3Plugin implements IPluginSchema {

	/* (non-Javadoc)
	 * @see com.norlator.util.plugin.IPluginSchema#getExtensions()
	 */
	public List<IExtensionSchema> getExtensions() {
		return TT3PluginExtension.getExtensionSchemas();
	}

	public IExtensionSchema getExtension(String extensionPoint) {
		return TT3PluginExtension.get(extensionPoint);
	}
}
