package com.norlator.util.plugin;

import com.norlator.util.logging.DefaultMessageHandler;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.logging.MessageHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The installed plugins, found by id and by extension point. Plugins come from the class path
 * (each class path entry with a descriptor at its top) and from the locations given to
 * {@link #addURL(URL)}; the descriptor file name comes from the plugin constants.
 */
public class PluginRepository {

	/**
	 * Used until {@link #setPluginConstants(IPluginConstants)} is called.
	 */
	private static final IPluginConstants DEFAULT_PLUGIN_CONSTANTS = new IPluginConstants() {
		public String getPluginDescriptorName() {
			return "plugin.xml";
		}
	};

	private static PluginRepository instance;

	private static IPluginConstants pluginConstants = DEFAULT_PLUGIN_CONSTANTS;

	/**
	 * The plugins by id, in the order they were read.
	 */
	private final Map<String, IPlugin> plugins = new LinkedHashMap<String, IPlugin>();

	/**
	 * The locations given to addURL, read again by init.
	 */
	private final List<URL> urls = new ArrayList<URL>();

	private MessageHandler messageHandler = new DefaultMessageHandler();

	/**
	 * @return the shared repository
	 */
	public static synchronized PluginRepository getInstance() {
		if (instance == null) {
			instance = new PluginRepository();
		}
		return instance;
	}

	/**
	 * Sets the constants the plugins are read with from now on; {@link #init()} reads all plugin
	 * locations again with them.
	 */
	public static synchronized void setPluginConstants(IPluginConstants constants) {
		pluginConstants = constants;
	}

	public static synchronized IPluginConstants getPluginConstants() {
		return pluginConstants;
	}

	/**
	 * Sets the handler that faults of reading and using plugins are reported to.
	 * 
	 * @return this repository
	 */
	public PluginRepository with(MessageHandler handler) {
		this.messageHandler = handler;
		return this;
	}

	public MessageHandler getMessageHandler() {
		return messageHandler;
	}

	/**
	 * Reads all plugins again: first those on the class path, then those of the locations given to
	 * addURL, in that order.
	 */
	public synchronized void init() {
		plugins.clear();
		Loader loader = new Loader(this);
		loader.loadFromClassPath(PluginRepository.class.getClassLoader());
		for (URL url : urls) {
			loader.load(url);
		}
	}

	/**
	 * Installs the plugins at the given location: a plugin directory, a plugin jar or a directory
	 * of plugins.
	 */
	public synchronized void addURL(URL url) {
		urls.add(url);
		new Loader(this).load(url);
	}

	/**
	 * A plugin with the id of an installed one replaces it.
	 */
	synchronized void addPlugin(IPlugin plugin) {
		String id = plugin.getPluginDescriptor().getId();
		IPlugin old = plugins.remove(id);
		if (old != null && !old.getPluginDescriptor().getManifest().equals(plugin.getPluginDescriptor().getManifest())) {
			messageHandler.report(new LogMessage.Warning("Plugin '" + id + "' at '"
					+ plugin.getPluginDescriptor().getManifest() + "' replaces the one at '"
					+ old.getPluginDescriptor().getManifest() + "'"));
		}
		plugins.put(id, plugin);
	}

	/**
	 * @return the plugin with the given id, or null
	 */
	public synchronized IPlugin getPluginById(String id) {
		return plugins.get(id);
	}

	/**
	 * @return the plugins with at least one extension of the given point; never null
	 */
	public synchronized IPlugin[] getPluginsByExtensionPoint(String extensionPoint) {
		List<IPlugin> result = new ArrayList<IPlugin>();
		for (IPlugin plugin : plugins.values()) {
			if (plugin.getExtensions(extensionPoint).length > 0) {
				result.add(plugin);
			}
		}
		return result.toArray(new IPlugin[result.size()]);
	}

	/**
	 * @return the first plugin with an extension of the given point that has all the given
	 *         parameters (see {@link IPlugin#getExtension(String, IPluginParameter[])}), or null
	 */
	public synchronized IPlugin getPluginByParameters(String extensionPoint, IPluginParameter[] parameters) {
		for (IPlugin plugin : plugins.values()) {
			if (plugin.getExtension(extensionPoint, parameters) != null) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * @return the given plugins and all plugins they depend on, directly or not, in the order
	 *         found; dependencies that are not installed are left out
	 */
	public synchronized Set<IPlugin> computeReferencedPlugins(IPlugin[] roots) {
		Set<IPlugin> result = new LinkedHashSet<IPlugin>();
		LinkedList<IPlugin> open = new LinkedList<IPlugin>(Arrays.asList(roots));
		while (!open.isEmpty()) {
			IPlugin plugin = open.removeFirst();
			if (!result.add(plugin) || plugin.getDependency() == null) {
				continue;
			}
			for (String id : plugin.getDependency().getPluginIds()) {
				IPlugin required = plugins.get(id);
				if (required != null) {
					open.add(required);
				}
			}
		}
		return result;
	}

	/**
	 * Reads plugins with the current constants and without a schema.
	 */
	private static final class Loader extends AbstractPluginLoader {

		Loader(PluginRepository repository) {
			super(repository);
		}

		@Override
		protected IPluginValidator createPluginValidator() {
			return null;
		}

		@Override
		protected IPluginConstants getPluginConstants() {
			return PluginRepository.getPluginConstants();
		}
	}
}
