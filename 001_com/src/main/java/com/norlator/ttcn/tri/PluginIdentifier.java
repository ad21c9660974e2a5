package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.IPluginTags;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Identifies one configured use of a plugin: the plugin id, the parameters given to the plugin
 * element, and the sequence number under which the configuration built it.
 * 
 * @see PluginIdentifierContainer
 */
public class PluginIdentifier {

	private final String pluginId;
	private final IPluginParameter[] parameters;
	private final int index;

	/**
	 * An identifier for a plugin that was not read from a configuration: no parameters and index
	 * -1.
	 */
	public PluginIdentifier(String pluginId) {
		this(pluginId, new IPluginParameter[0], -1);
	}

	public PluginIdentifier(String pluginId, IPluginParameter[] parameters, int index) {
		this.pluginId = pluginId;
		this.parameters = parameters;
		this.index = index;
	}

	public String getPluginId() {
		return pluginId;
	}

	public IPluginParameter[] getParameters() {
		return parameters;
	}

	/**
	 * @return the first parameter of the plugin element with the given name, or null if there is
	 *         none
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
	 * Writes the plugin element as the configuration reads it back: the id as attribute and the
	 * parameters as child elements, in array order.
	 */
	public Element toXMLElement(Document document) {
		Element pluginXML = document.createElement(IPluginTags.PLUGIN);
		pluginXML.setAttribute(IPluginTags.ID, pluginId);
		for (IPluginParameter parameter : parameters) {
			pluginXML.appendChild(parameter.toXMLElement(document));
		}
		return pluginXML;
	}

	/**
	 * Two identifiers are the same when they carry the same plugin id and the same sequence number.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PluginIdentifier)) {
			return false;
		}
		PluginIdentifier other = (PluginIdentifier) obj;
		return index == other.index && pluginId.equals(other.pluginId);
	}

	@Override
	public int hashCode() {
		return pluginId.hashCode() * 31 + index;
	}

	@Override
	public String toString() {
		return pluginId;
	}
}
