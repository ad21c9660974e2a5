package com.norlator.ttcn.tri;

import com.norlator.util.plugin.AbstractParametrizedElement;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginParameter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Configuration of one plugin identifier and its parameters. Subclasses supply the XML form and
 * the extension class used to look up the plugin's extension.
 */
public abstract class BasePluginConfiguration extends AbstractParametrizedElement {
	protected PluginIdentifier pluginId;

	/**
	 * Runtime assembly built from this configuration
	 */
	protected IAssembly assembly;

	/**
	 * Returns the plugin independent representation of this plugin
	 * configuration which can later be instantiated.
	 * 
	 * @return the assembly, or null if none has been built yet
	 */
	public IAssembly getAssembly() {
		return assembly;
	}

	/**
	 * BasePluginConfiguration Constructor
	 * 
	 * @param _pluginId
	 */
	protected BasePluginConfiguration(final PluginIdentifier _pluginId) {
		pluginId = _pluginId;
	}

	protected BasePluginConfiguration(final PluginIdentifier _pluginId, final IPluginParameter[] _parameters) {
		super(_parameters);
		pluginId = _pluginId;
	}

	/**
	 * @return the pluginId
	 */
	public PluginIdentifier getPluginId() {
		return pluginId;
	}

	@Override
	public String toString() {
		final StringBuffer buf = new StringBuffer();
		buf.append(this.pluginId);
		buf.append(super.toString());
		return buf.toString();
	}

	/**
	 * This method returns an XML representation of this plugin configuration
	 * element.
	 * 
	 * @param document
	 *            the document that wraps the returned Element
	 * @return a new Element
	 */
	public abstract Node toXMLElement(final Document document);

	public abstract Class<?> getExtensionClass();

	/**
	 * This method sets the {@link PluginIdentifier} of a
	 * {@link PluginIdentifierContainer}. If <code>object</code> is not a
	 * {@link PluginIdentifierContainer}, nothing is done.
	 * 
	 * @param object
	 * @param pluginId
	 */
	protected void setPluginIdentifier(final Object object, final PluginIdentifier pluginId) {
		if (object instanceof PluginIdentifierContainer) {
			final PluginIdentifierContainer pic = (PluginIdentifierContainer) object;
			pic.setPluginIdentifier(pluginId);
		}

	}

	/**
	 * True adds a "default" parameter with value "true". False removes the one found by name, if
	 * there is any.
	 */
	public void setDefault(boolean defaultValue) {
		if (defaultValue) {
			addParameter(new PluginParameter("default", "true"));
		} else {
			final IPluginParameter defaultParameter = getParameterByName("default");
			if (defaultParameter != null) {
				removeParameter(defaultParameter);
			}
		}
	}

	public boolean isDefault() {
		final IPluginParameter parameterDefault = getParameterByName("default");
		if (parameterDefault != null) {
			// Compared ignoring case, so "TRUE" counts. Any other value, or no parameter at all,
			// means not default.
			return parameterDefault.getValue().equalsIgnoreCase("true");
		}
		return false;
	}

	public Object getPluginProvider(final IPlugin plugin) throws PluginInstantiationException {
		final IExtension extension = getExtension(plugin);
		return getPluginProvider(plugin, extension);
	}

	public Object getPluginProvider(final IPlugin plugin, final IExtension extension)
			throws PluginInstantiationException {
		// Without an extension nothing is instantiated and null is returned instead of an
		// exception.
		Object pluginProvider = null;
		if (extension != null) {
			pluginProvider = plugin.instantiate(extension, getClass().getClassLoader());
		}
		return pluginProvider;
	}

	public IExtension getExtension(final IPlugin plugin) {
		// The extension is matched by the extension class name together with the identifier's own
		// parameters.
		final IExtension extension = plugin.getExtension(getExtensionClass().getName(), pluginId.getParameters());
		return extension;
	}

	/**
	 * Checks all test adapter parameter declarations for direct references to
	 * module parameters.
	 * 
	 * @param parameterNames
	 *            the set of module parameters, for which dynamic lookups should
	 *            be checked
	 * @return the test adapter parameters with direct module parameter
	 *         references and their declared module parameters
	 */
	public Map<TAParameterId, String> getDependentTestAdapterParameters(final Set<String> parameterNames) {
		// LinkedHashMap keeps the result in declaration order.
		final Map<TAParameterId, String> referencingTaParams = new LinkedHashMap<TAParameterId, String>();
		final IPluginParameter taParamsRoot = getParameterByName("taParams");
		if (taParamsRoot != null) {
			final IPluginParameter[] taParams = taParamsRoot.getChildren();
			if (taParams != null) {
				// for each test adapter parameter declaration
				for (final IPluginParameter taParamDeclaration : taParams) {
					// group or two-part?
					if (!taParamDeclaration.isLeaf()) {
						final String groupName = taParamDeclaration.getName();
						// for each test adapter parameter declaration
						for (final IPluginParameter paramDeclaration : taParamDeclaration.getChildren()) {
							// add, if dynamic lookup of a module parameter
							addTAParameterReferencingModuleParameter(parameterNames, groupName, paramDeclaration,
									referencingTaParams);
						}
					} else {
						String group = null;
						// add, if dynamic lookup of a module parameter
						addTAParameterReferencingModuleParameter(parameterNames, group, taParamDeclaration,
								referencingTaParams);
					}
				}
				return referencingTaParams;
			}
		}
		return referencingTaParams;
	}

	// matches ${moduleParameterName}
	private static Pattern MODULEPAR = Pattern.compile("\\$\\{(.+)\\}");

	/**
	 * Checks the given test adapter parameter for direct reference to a module
	 * parameter
	 * 
	 * @param parameterNames
	 *            the module parameters to look for
	 * @param group
	 *            the groupname (or null) for this TA parameter
	 * @param taParameter
	 *            the test adapter parameter to check
	 * @param referencingTaParams
	 */
	protected void addTAParameterReferencingModuleParameter(final Set<String> parameterNames, final String group,
			final IPluginParameter taParameter, final Map<TAParameterId, String> referencingTaParams) {
		// try to get direct reference to module parameter
		final String value = taParameter.getValue();
		if (value != null) {
			// match ${moduleparname}
			Matcher matcher;
			if ((matcher = MODULEPAR.matcher(value)).matches()) {
				final String moduleParameterName = matcher.group(1);
				if (parameterNames.contains(moduleParameterName)) {
					final String taParamName = taParameter.getName();
					// A later declaration with the same group and name replaces the earlier entry.
					referencingTaParams.put(TAParameterIdImpl.valueOf(group, taParamName), moduleParameterName);
				}
			}
		}
	}

}
