package com.norlator.util.plugin;

/**
 * Implemented by extension classes that have to be initialized after they were instantiated.
 */
public interface PluginInterface {

	/**
	 * Initializes the freshly instantiated extension.
	 * 
	 * @return false if the extension cannot be used
	 */
	public boolean init();

}
