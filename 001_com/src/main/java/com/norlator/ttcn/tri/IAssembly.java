package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

/**
 * @see PluginIdentifier
 */
public interface IAssembly {
	/**
	 * Returns the id of the plugin.
	 */
	public String getPluginId();

	/**
	 * Returns the plugin object.
	 */
	public Object getPlugin();
	
	/**
	 * Loads the TestAdapterParameterType modules of the plugin.
	 */
	public void loadTestAdapterParameterTypeModules(RB rb);
}
