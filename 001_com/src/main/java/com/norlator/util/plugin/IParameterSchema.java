package com.norlator.util.plugin;

/**
 * What an extension point allows for one of its parameters.
 */
public interface IParameterSchema {

	/**
	 * @return the parameter name
	 */
	public String getTag();

	/**
	 * @return false if the value is not of the declared type
	 */
	public boolean isValidValue(IPluginParameter parameter);

	/**
	 * @return false if the parameter may not occur that often in one extension
	 */
	public boolean isValidCount(int count);

}
