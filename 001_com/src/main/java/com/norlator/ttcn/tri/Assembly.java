/*
 * Bundles what the runtime needs to obtain one plugin: its identifier, its extension, its
 * implementation class and an optional ready instance. Before the plugin is used,
 * loadTestAdapterParameterTypeModules reads the extension's test adapter parameter declarations
 * and loads each TTCN-3 module that a qualified type names. getPlugin then hands out the stored
 * instance or, when none was given, a fresh instance of the class.
 */
package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPluginParameter;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.HashSet;
import java.util.Set;

public abstract class Assembly<PluginImplementation> implements IAssembly {

	protected final PluginIdentifier fPluginId;

	protected final IExtension fExtension;

	/**
	 * May be null; getPlugin then builds a new instance on each call and does not store it.
	 */
	protected PluginImplementation fPlugin;

	protected final Class<? extends PluginImplementation> fPluginClass;

	public Assembly(final PluginIdentifier pluginId, final IExtension extension,
			final Class<? extends PluginImplementation> pluginClass, final PluginImplementation plugin) {
		fPluginId = pluginId;
		fExtension = extension;
		fPluginClass = pluginClass;
		fPlugin = plugin;
	}

	@Override
	public String getPluginId() {
		return fPluginId.getPluginId();
	}

	@Override
	public void loadTestAdapterParameterTypeModules(final RB rb) {
		final Set<String> testAdapterParameterTypeModules = getTestAdapterParameterTypeModules();
		for (final String module : testAdapterParameterTypeModules) {
			rb.ModuleHolder.loadModule(module);
		}
	}

	/**
	 * Splits each declared type at its first dot only, so "Lib.Sub.T" yields "Lib", while an
	 * unqualified type such as "integer" adds nothing. The set keeps each module once, so the
	 * loader is asked for it once.
	 */
	private Set<String> getTestAdapterParameterTypeModules() {
		final Set<String> modules = new HashSet<String>();
		final IPluginParameter taParamsRoot = fExtension.getParameterByName("taParams");
		if (taParamsRoot != null) {
			final IPluginParameter[] taParams = taParamsRoot.getChildren();
			if (taParams != null) {
				// for each test adapter parameter declaration
				for (final IPluginParameter taParamDeclaration : taParams) {
					// get the TTCN-3 type
					final IPluginParameter typeParam = taParamDeclaration.getChild("type");
					final String type = typeParam.getValue();
					final String[] nameParts = type.split("\\.", 2);
					if (nameParts.length > 1) {
						// module.Type
						final String module = nameParts[0];
						modules.add(module);
					}
				}
				return modules;
			}
		}
		return modules;
	}

	@Override
	public PluginImplementation getPlugin() {
		if (fPlugin != null) {
			return fPlugin;
		}
		try {
			// Needs an accessible no-argument constructor. On either reflection failure the stack
			// trace is printed and null is returned.
			return fPluginClass.newInstance();
		} catch (final InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the fPluginClass
	 */
	public Class<? extends PluginImplementation> getPluginClass() {
		return fPluginClass;
	}

	/**
	 * @return the fExtension
	 */
	public IExtension getExtension() {
		return fExtension;
	}

}
