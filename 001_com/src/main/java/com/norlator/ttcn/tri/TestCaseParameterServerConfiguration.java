/*
 * Builds and caches a test case parameter server assembly for a configured plugin, and writes the
 * configuration out as XML. toTCPSAssembly looks the plugin up in a repository, resolves its
 * extension and provider through the base class, and wraps the provider in an assembly that
 * creates servers later, when it is given a runtime bridge. The assembly is kept in the inherited
 * assembly field, so later calls skip the lookup. Each failure is reported to the repository's
 * message handler and leaves the field null.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.extension.TestCaseParameterServerProvider;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TestCaseParameterServerConfiguration extends BasePluginConfiguration {

	public TestCaseParameterServerConfiguration(PluginIdentifier pluginId, IPluginParameter[] parameters) {
		super(pluginId, parameters);
	}

	public TestCaseParameterServerConfiguration(PluginIdentifier pluginId) {
		super(pluginId);
	}

	public TCPSAssembly toTCPSAssembly() {
		PluginRepository pluginRepository = PluginRepository.getInstance();
		return toTCPSAssembly(pluginRepository);
	}

	public TCPSAssembly toTCPSAssembly(PluginRepository pluginRepository) {
		// Only a successful build fills the cache; after a failure the field stays null, so the
		// next call runs the whole lookup again.
		if (assembly == null) {
			try {
				final IPlugin pluginById = pluginRepository.getPluginById(pluginId.getPluginId());
				if (pluginById != null) {
					IExtension extension = getExtension(pluginById);
					// The cast relies on the provider matching the type returned by
					// getExtensionClass, which the base class uses to resolve it.
					final TestCaseParameterServerProvider tcpsProfile = (TestCaseParameterServerProvider) getPluginProvider(pluginById, extension);
					if (tcpsProfile != null) {
						setPluginIdentifier(tcpsProfile, pluginId);						
						// The te_preload_ta system property is read as a Boolean; when true, the
						// plugin is preloaded before the assembly is built.
						if ((Boolean) SystemProperties.te_preload_ta.get()) {
							pluginById.preload();
						}
						// Server creation is deferred: each internalInstantiate call asks the
						// provider for a server bound to the given runtime bridge and tags that
						// server with this configuration's plugin identifier.
						assembly = new TCPSAssembly(pluginId,extension,null){

							@Override
							protected TestCaseParameterServer internalInstantiate(RB runtimeBridge)
									throws InstantiationException, IllegalAccessException {
								TestCaseParameterServer tcps = tcpsProfile.getTestCaseParameterServer(runtimeBridge);
								TestCaseParameterServerConfiguration.this.setPluginIdentifier(tcps,
										TestCaseParameterServerConfiguration.this.pluginId);
								return tcps;
							}
							
						};
					} else {
						// The provider was not found: the error is logged, no assembly is stored,
						// and the method returns null.
						pluginRepository.getMessageHandler().report(new LogMessage.Error(
								"The test case parameter server extension '" + 
									Arrays.toString(pluginId.getParameters()) +
									"' was not found in the plugin'" +
									pluginId.getPluginId()+
									"'. This plugin will not be available at runtime.\n"));
					}
				} else {
					pluginRepository.getMessageHandler().report(new LogMessage.Error(
							"The test case parameter server plugin '" + Arrays.toString(pluginId.getParameters()) +
							"' could not be found.\n Please check your installed plugins and the PluginTestAdapter configuration."));				
				}
			} catch (PluginInstantiationException e) {
				pluginRepository.getMessageHandler().report(new LogMessage.Error(
						"An error occured during instantiation of the test case parameter server plugin '" + 
							pluginId.getPluginId() +
							"'. This plugin will not be available at runtime.\n" +
							Util.exception2String(e)));
			}
		}
		// Returns null whenever any step above failed.
		return (TCPSAssembly) assembly;
	}

	/* (non-Javadoc)
	 * @see com.norlator.ttcn.tri.BasePluginConfiguration#toXMLElement(org.w3c.dom.Document)
	 */
	@Override
	public Node toXMLElement(Document doc) {
		// Produces a "tcps" element holding the plugin id element first, then one child per
		// parameter in array order.
		Element rootNode = doc.createElement("tcps");
		rootNode.appendChild(pluginId.toXMLElement(doc));
		for (IPluginParameter p : parameters) {
			rootNode.appendChild(p.toXMLElement(doc));
		}
		return rootNode;
	}

	 /*
	  * (non-Javadoc)
	  * 
	  * @see java.lang.Object#equals(java.lang.Object)
	  */
	 @Override
	 public boolean equals(Object o) {
		 // Only the plugin id and the "class" parameter take part in the comparison; all other
		 // parameters are ignored.
		 if (!(o instanceof TestCaseParameterServerConfiguration))
			 return false;
		 if ((((TestCaseParameterServerConfiguration) o).getPluginId().getPluginId()
					.equals(pluginId.getPluginId()))
					&& (((TestCaseParameterServerConfiguration) o).getPluginId()
							.getParameterByName("class")
							.equals(pluginId.getParameterByName("class")))) {
			 return true;
		 } else {
			 return false;
		 }
	 }

	/**
	 * @see com.norlator.ttcn.tri.BasePluginConfiguration#getExtensionClass()
	 */
	@Override
	public Class<?> getExtensionClass() {
		// Tells the base class which provider type to resolve from the plugin's extension.
		return TestCaseParameterServerProvider.class;
	}
}
