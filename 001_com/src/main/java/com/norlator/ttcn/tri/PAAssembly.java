package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;

/**
 * Represents the assembly of a PA plugin: the plugin id, the related
 * extension, the plugin class and the plugin object, for example an
 * {@link IPAPlugin}.
 * 
 */
public class PAAssembly extends Assembly<ITriPlatformPA> implements IAssembly {

	/**
	 * All four parts are passed unchanged to Assembly.
	 */
	public PAAssembly(PluginIdentifier pluginId, IExtension extension, Class<? extends ITriPlatformPA> pluginClass, ITriPlatformPA plugin) {
		super(pluginId, extension, pluginClass, plugin);
	}

	@Override
	public String toString() {
		// The class name and the plugin are printed on separate lines. A missing plugin prints as
		// "null".
		return fPluginClass.getName() + "\n" + ((fPlugin == null) ? "null" : fPlugin);
	}

}
