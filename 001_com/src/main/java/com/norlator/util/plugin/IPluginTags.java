package com.norlator.util.plugin;

/**
 * Element and attribute names of the plugin descriptor and of the parameter elements of
 * parametrized documents.
 * 
 * <pre>
 * &lt;plugin id="..." name="..."&gt;
 *   &lt;library path="lib/x.jar"/&gt;
 *   &lt;dependency id="other.plugin"/&gt;
 *   &lt;extension point="..."&gt;
 *     &lt;parameter name="class" value="..."/&gt;
 *     &lt;parameter name="taParams"&gt;
 *       &lt;parameter name="..." value="..."/&gt;
 *     &lt;/parameter&gt;
 *   &lt;/extension&gt;
 * &lt;/plugin&gt;
 * </pre>
 */
public interface IPluginTags {

	/** Root element of a plugin descriptor. */
	public static final String PLUGIN = "plugin";

	/** Attribute with the plugin id (on PLUGIN) or the id of a plugin depended on (on DEPENDENCY). */
	public static final String ID = "id";

	/** Attribute with a readable name (on PLUGIN) or the parameter name (on PARAMETER). */
	public static final String NAME = "name";

	/** Element naming a jar of the plugin. */
	public static final String LIBRARY = "library";

	/** Attribute of LIBRARY: the jar path, relative to the plugin directory. */
	public static final String PATH = "path";

	/** Element naming a plugin this plugin depends on. */
	public static final String DEPENDENCY = "dependency";

	/** Element of one extension. */
	public static final String EXTENSION = "extension";

	/** Attribute of EXTENSION: the id of the extension point. */
	public static final String POINT = "point";

	/** Element of one parameter; it may hold further parameters and an XML value element. */
	public static final String PARAMETER = "parameter";

	/** Attribute of PARAMETER: the plain text value. */
	public static final String VALUE = "value";

	/** The extension parameter that names the class to instantiate. */
	public static final String CLASS = "class";

}
