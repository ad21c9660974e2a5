package com.norlator.util.plugin;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A named parameter of a plugin extension or of a plugin configuration. A parameter holds a plain
 * text value, an XML value element, nested parameters, or several of these.
 */
public interface IPluginParameter {

	public String getName();

	/**
	 * @return the plain text value, or null if there is none
	 */
	public String getValue();

	/**
	 * @return the XML value element as text, or null if there is none
	 */
	public String getValueElement();

	/**
	 * @return the nested parameters, or null for a leaf
	 */
	public IPluginParameter[] getChildren();

	/**
	 * @return the nested parameters with the given name; never null
	 */
	public IPluginParameter[] getChildren(String name);

	/**
	 * @return the first nested parameter with the given name, or null
	 */
	public IPluginParameter getChild(String name);

	/**
	 * @return true if the parameter has no children array
	 */
	public boolean isLeaf();

	public void setChildren(IPluginParameter[] children);

	public void addChild(IPluginParameter child);

	public void removeChild(IPluginParameter child);

	/**
	 * @return a parameter element for the given document, with the nested parameters and the
	 *         value element inside
	 */
	public Element toXMLElement(Document document);

}
