package com.norlator.util.plugin;

import java.util.List;

/**
 * What an extension point allows: its id and the parameters of its extensions.
 */
public interface IExtensionSchema {

	public String getId();

	/**
	 * @return true if every plugin has to have an extension of this point
	 */
	public boolean isMandatory();

	/**
	 * @return true if a plugin may have at most one extension of this point
	 */
	public boolean isUnique();

	public List<IParameterSchema> getParameters();

	/**
	 * @return the schema of the parameter with the given name, or null if it is not declared
	 */
	public IParameterSchema getParameter(String tag);

}
