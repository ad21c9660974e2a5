package com.norlator.util.plugin;

import java.util.List;

/**
 * Checks a plugin read from its descriptor before it is added to the repository.
 */
public interface IPluginValidator {

	/**
	 * @return the faults found; empty if the plugin is valid
	 */
	public List<String> validate(IPlugin plugin);

}
