package com.norlator.util.plugin;

/**
 * One extension of a plugin: the id of the extension point it serves and its parameters. The
 * "class" parameter names the class that implements the extension.
 */
public interface IExtension {

	/**
	 * @return the id of the extension point
	 */
	public String getExtensionPoint();

	/**
	 * @return a new array of all parameters in descriptor order
	 */
	public IPluginParameter[] getParameters();

	/**
	 * @return the first parameter with the given name, or null
	 */
	public IPluginParameter getParameterByName(String name);

	/**
	 * @return all parameters with the given name; never null
	 */
	public IPluginParameter[] getParametersByName(String name);

}
