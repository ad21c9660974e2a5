package com.norlator.util.plugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plugins that a plugin depends on, named by their ids in the order of the descriptor.
 */
public class Dependency {

	private final List<String> pluginIds;

	public Dependency(List<String> pluginIds) {
		this.pluginIds = new ArrayList<String>(pluginIds);
	}

	/**
	 * @return the ids of the plugins depended on, read-only
	 */
	public List<String> getPluginIds() {
		return Collections.unmodifiableList(pluginIds);
	}

	@Override
	public String toString() {
		return pluginIds.toString();
	}
}
