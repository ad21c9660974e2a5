/*
 * Describes one external function plugin by its identifier and parameters and turns it into an
 * ExFAssembly on demand. toExFAssembly looks the plugin up in a PluginRepository, loads its
 * ExternalFunctionsProvider class, gets a provider from annotations or else from the extension,
 * and caches an assembly that asks that provider for definitions per RB. Failures are reported to
 * the repository's message handler and yield null, leaving the cache empty so a later call tries
 * again. The configuration also writes itself as an "extfunc" XML element and compares equal by
 * plugin id and "class" parameter.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.extension.ExternalFunctionsProvider;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExtFuncConfiguration extends BasePluginConfiguration {

	public ExtFuncConfiguration(PluginIdentifier id, IPluginParameter[] rest) {
		super(id, rest);
	}

	public ExtFuncConfiguration(PluginIdentifier pi) {
		super(pi);
	}

	public ExFAssembly toExFAssembly() {
		// Uses the shared repository singleton; the overload below takes the repository
		// explicitly.
		PluginRepository pr = PluginRepository.getInstance();
		return toExFAssembly(pr);
	}

	public ExFAssembly toExFAssembly(PluginRepository repository) {
		// The assembly field acts as a cache: once built, later calls return it without consulting
		// the repository.
		if (assembly == null) {
			try {
				IPlugin p = repository.getPluginById(pluginId.getPluginId());
				if (p == null) {
					repository
							.getMessageHandler()
							.report(new LogMessage.Error(
									"The external function plugin "
											+ pluginId.getPluginId()
											+ (" parameters: '"
													+ Arrays.toString(pluginId
															.getParameters()) + "' could not be found.\n")
											+ (" Please check your installed plugins and the PluginTestAdapter configuration.")));
					return null;
				}
				Class<?> exfProviderClass = p.loadClass(
						ExternalFunctionsProvider.class.getName(),
						pluginId.getParameters(), getClass().getClassLoader());
				IExtension extension = getExtension(p);
				ExternalFunctionsProvider exfProvider = (ExternalFunctionsProvider) AnnotationsExternalFunctionWrapper
						.createExternalFunctionsProvider(exfProviderClass);
				if (exfProvider == null) {
					exfProvider = (ExternalFunctionsProvider) getPluginProvider(
							p, extension);
				}
				if (exfProvider == null) {
					repository
							.getMessageHandler()
							.report(new LogMessage.Error(
									"The external function extension '"
											+ Arrays.toString(pluginId
													.getParameters())
											+ "' was not found in the plugin'"
											+ pluginId.getPluginId()
											+ "'. This plugin will not be available at runtime.\n"));
					return null;
				}
				setPluginIdentifier(exfProvider, pluginId);
				// Preloading happens only when the te_preload_ta system property is true, and
				// before the assembly is built.
				if ((Boolean) SystemProperties.te_preload_ta.get()) {
					p.preload();
				}
				final ExternalFunctionsProvider finalExfProvider = exfProvider;
				// The plugin class handed to the superclass is null because instantiation is
				// redirected to the captured provider; each produced definition is tagged with
				// this configuration's plugin identifier, as the provider was above.
				assembly = new ExFAssembly(pluginId, extension, null) {
					@Override
					protected ExternalFunctionsDefinition internalInstantiate(
							RB rb) throws IllegalArgumentException,
							SecurityException, InstantiationException,
							IllegalAccessException, InvocationTargetException,
							NoSuchMethodException {
						ExternalFunctionsDefinition finalExfd = finalExfProvider
								.getExternalFunctions(rb);
						ExtFuncConfiguration.this.setPluginIdentifier(finalExfd,
								ExtFuncConfiguration.this.pluginId);
						return finalExfd;
					};
				};
			} catch (PluginInstantiationException e) {
				repository
						.getMessageHandler()
						.report(new LogMessage.Error(
								"An error occured during instantiation of the external functions plugin '"
										+ pluginId.getPluginId()
										+ "'. This plugin will not be available at runtime.\n"
										+ Util.exception2String(e)));
			}
		}
		return (ExFAssembly) assembly;
	}

	@Override
	public Node toXMLElement(Document document) {
		Element extensionXML = document.createElement("extfunc");

		// add plugin identifier
		extensionXML.appendChild(pluginId.toXMLElement(document));

		// add parameters
		for (IPluginParameter ppi : parameters) {
			Node ppiXMLElement = ppi.toXMLElement(document);
			extensionXML.appendChild(ppiXMLElement);
		}

		return extensionXML;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the plugin id and the "class" parameter are compared, so two configurations with
		// the same id and class but different other parameters are equal.
		if (!(obj instanceof ExtFuncConfiguration))
			return false;

		if (((ExtFuncConfiguration) obj).getPluginId().getPluginId()
				.equals(pluginId.getPluginId())
				&& ((ExtFuncConfiguration) obj).getPluginId()
						.getParameterByName("class")
						.equals(pluginId.getParameterByName("class"))) {
			return true;
		}
		return false;
	}

	@Override
	public Class<?> getExtensionClass() {
		return ExternalFunctionsProvider.class;
	}
}
