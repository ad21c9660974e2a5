package com.norlator.util.plugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An element that holds an ordered list of parameters, such as a plugin extension or a plugin
 * configuration. Several parameters may share a name.
 */
public abstract class AbstractParametrizedElement {

	/**
	 * The parameters in their order.
	 */
	protected final List<IPluginParameter> parameters = new ArrayList<IPluginParameter>();

	protected AbstractParametrizedElement() {
	}

	protected AbstractParametrizedElement(IPluginParameter[] parameters) {
		if (parameters != null) {
			this.parameters.addAll(Arrays.asList(parameters));
		}
	}

	/**
	 * @return a new array of all parameters
	 */
	public IPluginParameter[] getParameters() {
		return parameters.toArray(new IPluginParameter[parameters.size()]);
	}

	/**
	 * @return the first parameter with the given name, or null
	 */
	public IPluginParameter getParameterByName(String name) {
		for (IPluginParameter parameter : parameters) {
			if (parameter.getName().equals(name)) {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * @return all parameters with the given name in their order; never null
	 */
	public IPluginParameter[] getParametersByName(String name) {
		List<IPluginParameter> result = new ArrayList<IPluginParameter>();
		for (IPluginParameter parameter : parameters) {
			if (parameter.getName().equals(name)) {
				result.add(parameter);
			}
		}
		return result.toArray(new IPluginParameter[result.size()]);
	}

	/**
	 * Appends the parameter.
	 */
	public void addParameter(IPluginParameter parameter) {
		parameters.add(parameter);
	}

	/**
	 * Appends the parameters in their order.
	 */
	public void addParameters(IPluginParameter[] newParameters) {
		parameters.addAll(Arrays.asList(newParameters));
	}

	/**
	 * Removes the first parameter equal to the given one.
	 */
	public void removeParameter(IPluginParameter parameter) {
		parameters.remove(parameter);
	}

	/**
	 * One line per parameter, each starting with a line break; the text ends with a line break, so
	 * that elements printed one after another stay on lines of their own.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (IPluginParameter parameter : parameters) {
			sb.append("\n  ").append(parameter);
		}
		return sb.append('\n').toString();
	}
}
