/*
 * Builds and caches a timer platform adapter assembly for a configured plugin, and writes the
 * configuration out as XML. toPAAssembly resolves the plugin, its extension and its timer
 * provider, then creates the timer plugin straight away. It tags both the provider and the timer
 * plugin with the plugin identifier and wraps them in an assembly, which is cached in the
 * inherited assembly field. Failures are logged through the repository's message handler and make
 * the method return null.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.extension.TimerPluginProvider;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TimerConfiguration extends BasePluginConfiguration {
	
	public TimerConfiguration(PluginIdentifier pluginId,
			IPluginParameter[] parameters) {
		super(pluginId, parameters);
	}

	public TimerConfiguration(PluginIdentifier pluginId) {
		super(pluginId);
	}

	public PAAssembly toPAAssembly() {
		PluginRepository pluginRepository = PluginRepository.getInstance();
		return toPAAssembly(pluginRepository);
	}

	public PAAssembly toPAAssembly(PluginRepository pluginRepository) {
		// The cache is filled only on success, so a failed call is retried in full next time.
		if (assembly == null) {
			TimerPluginProvider prof = null;
			IPlugin pluginById = null;
			IExtension extension = null;
			try {
				pluginById = pluginRepository.getPluginById(pluginId.getPluginId());
				if (pluginById != null) {
					extension = getExtension(pluginById);
					prof = (TimerPluginProvider) getPluginProvider(pluginById, extension);
				}
				else {
					pluginRepository.getMessageHandler().report(new LogMessage.Error(
							"The timer plugin '" + pluginId.getPluginId() +
							"' could not be found.\n Please check your installed plugins and the PluginTestAdapter configuration."));				
					// Returning here keeps a missing plugin from also being reported as a missing
					// extension below.
					return null;
				}
			} catch (PluginInstantiationException e) {
				// After this exception the provider stays null, so the check below also logs its
				// error and returns null.
				pluginRepository.getMessageHandler().report(new LogMessage.Error(
						"An error occured during instantiation of the timer plugin '" + 
							pluginId.getPluginId() +
							"'. This plugin will not be available at runtime.\n" +
							Util.exception2String(e)));
			}
			if (prof == null) {
				pluginRepository.getMessageHandler().report(new LogMessage.Error(
						"The timer extension '" + Arrays.toString(pluginId.getParameters()) +
							"' was not found in the plugin'" +
							pluginId.getPluginId()+
							"'. This plugin will not be available at runtime.\n"));
				return null;
			}
			setPluginIdentifier(prof, pluginId);
			// The plugin is preloaded only when the te_preload_ta system property is true.
			if ((Boolean) SystemProperties.te_preload_ta.get()) {
				pluginById.preload();
			}
			// The timer plugin is created once per assembly; both its runtime class and the
			// instance itself are handed to PAAssembly.
			IPAPlugin paProv = prof.getTimerPlugin();
			setPluginIdentifier(paProv, pluginId);
			assembly = new PAAssembly(pluginId,extension,paProv.getClass(), paProv);
		}
		return (PAAssembly) assembly;
	}

	@Override
	public String toString() {
		// The capacity of 18 is only a starting size; the buffer grows if the base string is
		// longer.
		StringBuffer buf = new StringBuffer(18);
		buf.append("Timer: ");
		buf.append(super.toString());
		return buf.toString();
	}
	
	/* (non-Javadoc)
	 * @see com.norlator.ttcn.tri.BasePluginConfiguration#toXMLElement(org.w3c.dom.Document)
	 */
	@Override
	public Node toXMLElement(Document doc) {
		// Produces a "timer" element holding the plugin id element first, then one child per
		// parameter in order.
		Element rootNode = doc.createElement("timer");
		rootNode.appendChild(pluginId.toXMLElement(doc));
		for (IPluginParameter p : parameters) {
			rootNode.appendChild(p.toXMLElement(doc));
		}
		return rootNode;
	}

	/* (non-Javadoc)
	 * @see com.norlator.ttcn.tri.BasePluginConfiguration#getExtensionClass()
	 */
	@Override
	public Class<?> getExtensionClass() {
		return TimerPluginProvider.class;
	}
	
}
