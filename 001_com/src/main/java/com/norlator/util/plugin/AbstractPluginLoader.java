/*
 * Reads XML plugin descriptors from a file-system location, a non-file URL or the resources of a
 * class loader, builds a Plugin from each with its libraries, dependencies and extensions,
 * validates it and registers it in the repository. load decides what kind of location it has and
 * hands over to readPluginDirectory or readPluginJar; both of these call readPlugin to parse the
 * XML, and addPlugin then validates and registers the result. Each Plugin builds its class loaders
 * lazily, one per parent loader, and adds the loaders of the plugins it depends on as further
 * parents, all under one shared static lock. instantiate and loadClass resolve an extension's
 * class parameter through that loader, and load reports read faults through the repository's
 * message handler instead of throwing them.
 */
package com.norlator.util.plugin;

import com.norlator.util.logging.LogMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads plugins from their descriptors and adds them to a repository. A plugin is a directory or
 * a jar with the descriptor file (named by {@link #getPluginConstants()}) at its top:
 * 
 * <pre>
 * &lt;plugin id="my.plugin" name="My plugin"&gt;
 *   &lt;library path="my.jar"/&gt;
 *   &lt;dependency id="other.plugin"/&gt;
 *   &lt;extension point="com.norlator.ttcn.tri.extension.PortPluginProvider"&gt;
 *     &lt;parameter name="class" value="my.PortProvider"/&gt;
 *   &lt;/extension&gt;
 * &lt;/plugin&gt;
 * </pre>
 * 
 * The classes of a plugin directory come from the jars named by its library elements or, if it
 * names none, from all jars in the directory. The classes of a plugin jar come from the jar itself
 * and the library elements, which are relative to the directory of the jar.
 */
public abstract class AbstractPluginLoader extends ParametrizedDocumentLoader {

	private static final String JAR_SUFFIX = ".jar";

	/**
	 * Guards the creation of plugin class loaders across plugins that depend on each other.
	 */
	private static final Object CLASS_LOADER_LOCK = new Object();

	/**
	 * Receives every plugin that passes validation. Its message handler gets all reports, and it
	 * resolves dependency ids when class loaders are built.
	 */
	private final PluginRepository repository;

	protected AbstractPluginLoader(PluginRepository repository) {
		this.repository = repository;
	}

	/**
	 * @return the validator plugins must pass, or null to accept every plugin that can be read
	 */
	protected abstract IPluginValidator createPluginValidator();

	/**
	 * Supplies the descriptor file name used by every search and read below.
	 */
	protected abstract IPluginConstants getPluginConstants();

	/**
	 * Reads the plugins at a location and adds the valid ones to the repository. The location is a
	 * plugin directory, a plugin jar, the descriptor file itself, or a directory whose
	 * subdirectories and jars are plugins. Faults are reported through the repository's message
	 * handler.
	 * 
	 * @return the plugins added
	 */
	public List<IPlugin> load(URL location) {
		List<IPlugin> loaded = new ArrayList<IPlugin>();
		String descriptorName = getPluginConstants().getPluginDescriptorName();
		try {
			if (!"file".equals(location.getProtocol())) {
				// A trailing slash is added so that the descriptor name resolves inside the
				// location rather than replacing its last path segment. A base ending in ".../a"
				// would otherwise give ".../plugin.xml" next to "a". The fixed library array is
				// empty, so only library elements supply classes here.
				URL base = new URL(location.toString().endsWith("/") ? location.toString() : location + "/");
				addPlugin(readPlugin(new URL(base, descriptorName), base, new URI[0]), loaded);
				return loaded;
			}
			File file = toFile(location);
			if (file.isDirectory()) {
				// A directory that holds the descriptor is one plugin. Otherwise, each
				// subdirectory holding the descriptor and each jar with it as a top entry is a
				// plugin of its own; other children are ignored.
				if (new File(file, descriptorName).isFile()) {
					addPlugin(readPluginDirectory(file), loaded);
				} else {
					File[] children = file.listFiles();
					// Sorting by file name gives a stable load order. Because the catch blocks are
					// outside the loop, a read failure in one child ends the scan, and the plugins
					// added before it stay in the repository and in the returned list.
					Arrays.sort(children);
					for (File child : children) {
						if (child.isDirectory() && new File(child, descriptorName).isFile()) {
							addPlugin(readPluginDirectory(child), loaded);
						} else if (child.isFile() && child.getName().endsWith(JAR_SUFFIX)
								&& hasEntry(child, descriptorName)) {
							addPlugin(readPluginJar(child), loaded);
						}
					}
				}
			} else if (file.isFile() && file.getName().equals(descriptorName)) {
				// A location that is the descriptor itself is read through its parent directory,
				// so the jar default of readPluginDirectory applies.
				addPlugin(readPluginDirectory(file.getAbsoluteFile().getParentFile()), loaded);
			} else if (file.isFile() && file.getName().endsWith(JAR_SUFFIX)) {
				addPlugin(readPluginJar(file), loaded);
			} else {
				report(new LogMessage.Error("Plugin location '" + location + "' does not exist or is no plugin."));
			}
		} catch (PluginInitException e) {
			// Appends the cause, if there is one, because PluginInitException wraps parser and URI
			// failures.
			report(new LogMessage.Error("Cannot read the plugin at '" + location + "': " + e.getMessage()
					+ (e.getCause() != null ? " (" + e.getCause() + ")" : "")));
		} catch (IOException e) {
			report(new LogMessage.Error("Cannot read the plugin at '" + location + "': " + e));
		}
		return loaded;
	}

	/**
	 * Reads the plugins whose descriptors the given class loader finds at the top of its class
	 * path and adds the valid ones to the repository.
	 * 
	 * @return the plugins added
	 */
	public List<IPlugin> loadFromClassPath(ClassLoader classLoader) {
		List<IPlugin> loaded = new ArrayList<IPlugin>();
		String descriptorName = getPluginConstants().getPluginDescriptorName();
		try {
			Enumeration<URL> descriptors = classLoader.getResources(descriptorName);
			while (descriptors.hasMoreElements()) {
				URL descriptor = descriptors.nextElement();
				String path = descriptor.toString();
				// For a jar URL such as "jar:file:/x/p.jar!/plugin.xml", the part between "jar:"
				// and "!/" is the URL of the jar itself, so load reads the whole jar as a plugin
				// jar. A file URL of a plain descriptor instead reaches the descriptor-file case
				// of load.
				int jarEnd = path.indexOf("!/");
				if ("jar".equals(descriptor.getProtocol()) && jarEnd >= 0) {
					loaded.addAll(load(new URL(path.substring("jar:".length(), jarEnd))));
				} else {
					loaded.addAll(load(descriptor));
				}
			}
		} catch (IOException e) {
			report(new LogMessage.Error("Cannot search the class path for plugins: " + e));
		}
		return loaded;
	}

	private void addPlugin(Plugin plugin, List<IPlugin> loaded) {
		// The subclass creates a new validator for each plugin, and null skips validation. Each
		// fault is reported on its own, and a plugin with faults is neither registered nor
		// returned.
		IPluginValidator validator = createPluginValidator();
		if (validator != null) {
			List<String> faults = validator.validate(plugin);
			if (!faults.isEmpty()) {
				for (String fault : faults) {
					report(new LogMessage.Error("Plugin '" + plugin.getId() + "' at '" + plugin.getManifest()
							+ "' is not loaded: " + fault));
				}
				return;
			}
		}
		repository.addPlugin(plugin);
		loaded.add(plugin);
	}

	private void report(LogMessage message) {
		repository.getMessageHandler().report(message);
	}

	private Plugin readPluginDirectory(File directory) throws PluginInitException, IOException {
		File descriptor = new File(directory, getPluginConstants().getPluginDescriptorName());
		// Collects every jar directly inside the directory, sorted by name. They are used only if
		// the descriptor names no library element, so listing any library replaces this default
		// set completely.
		List<URI> jars = new ArrayList<URI>();
		File[] files = directory.listFiles();
		Arrays.sort(files);
		for (File file : files) {
			if (file.isFile() && file.getName().endsWith(JAR_SUFFIX)) {
				jars.add(file.getAbsoluteFile().toURI());
			}
		}
		Plugin plugin = readPlugin(descriptor.toURI().toURL(), directory.getAbsoluteFile().toURI().toURL(),
				new URI[0]);
		if (plugin.libraries.length == 0) {
			plugin.libraries = jars.toArray(new URI[jars.size()]);
		}
		return plugin;
	}

	private Plugin readPluginJar(File jar) throws PluginInitException, IOException {
		// The "jar:<jar URI>!/<entry>" form addresses the descriptor inside the jar. The base is
		// the jar's parent directory, so library paths resolve next to the jar, and the jar itself
		// is the one fixed library.
		URL descriptor = new URL("jar:" + jar.getAbsoluteFile().toURI() + "!/"
				+ getPluginConstants().getPluginDescriptorName());
		return readPlugin(descriptor, jar.getAbsoluteFile().getParentFile().toURI().toURL(),
				new URI[] { jar.getAbsoluteFile().toURI() });
	}

	private static boolean hasEntry(File jar, String name) {
		// The jar is closed after the check. A jar that cannot be opened counts as no plugin and
		// is skipped silently.
		try (JarFile jarFile = new JarFile(jar)) {
			return jarFile.getEntry(name) != null;
		} catch (IOException e) {
			return false;
		}
	}

	private static File toFile(URL url) {
		// toURI fails on URLs whose text is not a legal URI, and File(URI) rejects URIs that are
		// not hierarchical file URIs. In both cases the raw URL path is used unchanged.
		try {
			return new File(url.toURI());
		} catch (URISyntaxException e) {
			return new File(url.getPath());
		} catch (IllegalArgumentException e) {
			return new File(url.getPath());
		}
	}

	/**
	 * Reads one descriptor.
	 * 
	 * @param base
	 *            the URL library paths are relative to
	 * @param libraries
	 *            the libraries the plugin has in any case
	 */
	private Plugin readPlugin(URL descriptor, URL base, URI[] libraries) throws PluginInitException, IOException {
		Document document;
		try (InputStream in = descriptor.openStream()) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Passing the descriptor's URL as the system id lets relative references inside the
			// document resolve against the descriptor's location.
			document = factory.newDocumentBuilder().parse(in, descriptor.toString());
		} catch (IOException e) {
			// An IOException is rethrown unchanged so that load reports it as a read failure.
			// Parser configuration and parse errors are wrapped as malformed XML instead.
			throw e;
		} catch (Exception e) {
			throw new PluginInitException("'" + descriptor + "' is no well-formed XML", e);
		}
		Element root = document.getDocumentElement();
		if (!root.getNodeName().equals(IPluginTags.PLUGIN)) {
			throw new PluginInitException("the root element of '" + descriptor + "' is <" + root.getNodeName()
					+ ">, not <" + IPluginTags.PLUGIN + ">");
		}
		// The DOM returns an empty value for a missing attribute, so this check rejects both a
		// missing and an empty id.
		String id = root.getAttribute(IPluginTags.ID);
		if (id.length() == 0) {
			throw new PluginInitException("<" + IPluginTags.PLUGIN + "> in '" + descriptor + "' has no "
					+ IPluginTags.ID);
		}
		// hasAttribute tells an absent name from an empty one. Only an absent name falls back to
		// the id; an explicit empty name is kept.
		String name = root.hasAttribute(IPluginTags.NAME) ? root.getAttribute(IPluginTags.NAME) : id;
		Plugin plugin = new Plugin(repository, id, name, descriptor);

		// The insertion order keeps the fixed libraries first, then the library elements in
		// document order, and drops duplicates. A jar plugin whose library element names the jar
		// itself therefore lists it once.
		Set<URI> libs = new LinkedHashSet<URI>(Arrays.asList(libraries));
		List<String> dependencies = new ArrayList<String>();
		NodeList nodes = root.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Only direct child elements are read; text, comments and unrecognised element names
			// are ignored.
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) node;
			if (element.getNodeName().equals(IPluginTags.LIBRARY)) {
				try {
					libs.add(new URL(base, element.getAttribute(IPluginTags.PATH)).toURI());
				} catch (URISyntaxException e) {
					throw new PluginInitException("bad library path '" + element.getAttribute(IPluginTags.PATH)
							+ "'", e);
				}
			} else if (element.getNodeName().equals(IPluginTags.DEPENDENCY)) {
				// The id is not checked here. An unknown id is reported only when a class loader
				// is built.
				dependencies.add(element.getAttribute(IPluginTags.ID));
			} else if (element.getNodeName().equals(IPluginTags.EXTENSION)) {
				String point = element.getAttribute(IPluginTags.POINT);
				if (point.length() == 0) {
					throw new PluginInitException("<" + IPluginTags.EXTENSION + "> without attribute '"
							+ IPluginTags.POINT + "' in '" + descriptor + "'");
				}
				plugin.extensions.add(new Extension(point, buildParameters(element)));
			}
		}
		plugin.libraries = libs.toArray(new URI[libs.size()]);
		// A dependency is kept only if at least one dependency element was found.
		plugin.dependency = dependencies.isEmpty() ? null : new Dependency(dependencies);
		return plugin;
	}

	/**
	 * An extension as read from a descriptor.
	 */
	private static final class Extension extends AbstractParametrizedElement implements IExtension {

		/**
		 * Matched exactly against the point names that callers pass to getExtension and
		 * instantiate.
		 */
		private final String extensionPoint;

		Extension(String extensionPoint, IPluginParameter[] parameters) {
			super(parameters);
			this.extensionPoint = extensionPoint;
		}

		public String getExtensionPoint() {
			return extensionPoint;
		}

		@Override
		public String toString() {
			// The output is the point name followed by one line per parameter.
			return extensionPoint + super.toString();
		}
	}

	/**
	 * A plugin as read from a descriptor. Its classes are loaded by one class loader per parent
	 * loader; the class loaders of the plugins it depends on are further parents of it.
	 */
	private static final class Plugin implements IPlugin, IPlugin.Descriptor {

		private final PluginRepository repository;

		private final String id;

		private final String name;

		private final URL manifest;

		private final List<IExtension> extensions = new ArrayList<IExtension>();

		/**
		 * Not final because readPluginDirectory replaces the libraries after parsing when the
		 * descriptor names none.
		 */
		private URI[] libraries = new URI[0];

		private Dependency dependency;

		/**
		 * Keyed by parent loader. It is read and written only inside getClassLoader, under
		 * CLASS_LOADER_LOCK.
		 */
		private final Map<ClassLoader, MultiParentClassLoader> classLoaders = new HashMap<ClassLoader, MultiParentClassLoader>();

		Plugin(PluginRepository repository, String id, String name, URL manifest) {
			this.repository = repository;
			this.id = id;
			this.name = name;
			this.manifest = manifest;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public URL getManifest() {
			return manifest;
		}

		public Descriptor getPluginDescriptor() {
			return this;
		}

		public IExtension[] getExtensions() {
			return extensions.toArray(new IExtension[extensions.size()]);
		}

		public IExtension[] getExtensions(String extensionPoint) {
			List<IExtension> result = new ArrayList<IExtension>();
			for (IExtension extension : extensions) {
				if (extension.getExtensionPoint().equals(extensionPoint)) {
					result.add(extension);
				}
			}
			return result.toArray(new IExtension[result.size()]);
		}

		public IExtension getExtension(String extensionPoint) {
			return getExtension(extensionPoint, null);
		}

		public IExtension getExtension(String extensionPoint, IPluginParameter[] parameters) {
			for (IExtension extension : getExtensions(extensionPoint)) {
				if (matches(extension, parameters)) {
					return extension;
				}
			}
			return null;
		}

		/**
		 * A null array matches any extension, and so does an empty one; null entries are skipped.
		 * Each other entry needs at least one parameter of the same name with an equal value,
		 * where null equals null. For example, class=a.B matches an extension that has the class
		 * parameters "x" and "a.B".
		 */
		private static boolean matches(IExtension extension, IPluginParameter[] parameters) {
			if (parameters == null) {
				return true;
			}
			for (IPluginParameter parameter : parameters) {
				if (parameter == null) {
					continue;
				}
				boolean found = false;
				for (IPluginParameter candidate : extension.getParametersByName(parameter.getName())) {
					String value = candidate.getValue();
					if (value == null ? parameter.getValue() == null : value.equals(parameter.getValue())) {
						found = true;
						break;
					}
				}
				if (!found) {
					return false;
				}
			}
			return true;
		}

		public Object instantiate(String extensionPoint) throws PluginInstantiationException {
			return instantiate(extensionPoint, null, null);
		}

		public Object instantiate(String extensionPoint, IPluginParameter[] parameters, ClassLoader parent)
				throws PluginInstantiationException {
			return instantiate(findExtension(extensionPoint, parameters), parent);
		}

		/**
		 * Requires a public constructor with no arguments. InvocationTargetException is caught
		 * before its supertype ReflectiveOperationException so that the constructor's own
		 * exception is reported as the cause.
		 */
		public Object instantiate(IExtension extension, ClassLoader parent) throws PluginInstantiationException {
			Class<?> extensionClass = loadClass(extension, parent);
			try {
				return extensionClass.getConstructor().newInstance();
			} catch (InvocationTargetException e) {
				throw new PluginInstantiationException("The constructor of " + extensionClass.getName()
						+ " (plugin '" + id + "') failed: " + e.getCause(), e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new PluginInstantiationException("Cannot instantiate " + extensionClass.getName()
						+ " (plugin '" + id + "'): " + e, e);
			} catch (LinkageError e) {
				throw new PluginInstantiationException("Cannot instantiate " + extensionClass.getName()
						+ " (plugin '" + id + "'): " + e, e);
			}
		}

		public Class<?> loadClass(String extensionPoint, IPluginParameter[] parameters, ClassLoader parent)
				throws PluginInstantiationException {
			return loadClass(findExtension(extensionPoint, parameters), parent);
		}

		private IExtension findExtension(String extensionPoint, IPluginParameter[] parameters)
				throws PluginInstantiationException {
			IExtension extension = getExtension(extensionPoint, parameters);
			if (extension == null) {
				throw new PluginInstantiationException("Plugin '" + id + "' has no extension of '" + extensionPoint
						+ "'" + (parameters != null ? " with " + Arrays.toString(parameters) : ""));
			}
			return extension;
		}

		/**
		 * The value is trimmed, so whitespace around the class name in the XML does not break the
		 * lookup. Loading with initialize set to true runs static initializers, and their failures
		 * arrive as a LinkageError.
		 */
		private Class<?> loadClass(IExtension extension, ClassLoader parent) throws PluginInstantiationException {
			IPluginParameter classParameter = extension.getParameterByName(IPluginTags.CLASS);
			if (classParameter == null || classParameter.getValue() == null) {
				throw new PluginInstantiationException("The extension of '" + extension.getExtensionPoint()
						+ "' in plugin '" + id + "' names no " + IPluginTags.CLASS);
			}
			String className = classParameter.getValue().trim();
			try {
				return Class.forName(className, true, getClassLoader(parent));
			} catch (ClassNotFoundException e) {
				throw new PluginInstantiationException("Class " + className + " of plugin '" + id
						+ "' not found in " + Arrays.toString(libraries), e);
			} catch (LinkageError e) {
				throw new PluginInstantiationException("Cannot load class " + className + " of plugin '" + id
						+ "': " + e, e);
			}
		}

		private ClassLoader getClassLoader(ClassLoader parent) {
			synchronized (CLASS_LOADER_LOCK) {
				// A null parent means the loader of PluginRepository. Each top-level request
				// starts with an empty visiting set.
				return getClassLoader(parent != null ? parent : PluginRepository.class.getClassLoader(),
						new HashSet<Plugin>());
			}
		}

		/**
		 * @param visiting
		 *            the plugins whose loaders are being built; a dependency back to one of them is
		 *            left out, so that no loader asks itself in a circle
		 */
		private MultiParentClassLoader getClassLoader(ClassLoader parent, Set<Plugin> visiting) {
			// Returning the cached loader for the same parent keeps the identity of classes across
			// calls.
			MultiParentClassLoader loader = classLoaders.get(parent);
			if (loader != null) {
				return loader;
			}
			List<URL> urls = new ArrayList<URL>();
			for (URI library : libraries) {
				try {
					urls.add(library.toURL());
				} catch (MalformedURLException e) {
					// A library whose URI cannot become a URL is left out with a warning, and the
					// remaining libraries are still used.
					repository.getMessageHandler().report(
							new LogMessage.Warning("Plugin '" + id + "': bad library location " + library));
				}
			}
			loader = new MultiParentClassLoader(urls.toArray(new URL[urls.size()]), parent, true);
			// The plugin is marked before its dependencies are visited. With a cycle A to B to A,
			// building A visits B, and B skips A because A is in visiting.
			visiting.add(this);
			if (dependency != null) {
				for (String dependencyId : dependency.getPluginIds()) {
					IPlugin required = repository.getPluginById(dependencyId);
					// A registered plugin that is not of this loader's Plugin type is skipped
					// without a report.
					if (required instanceof Plugin && !visiting.contains(required)) {
						loader.addParent(((Plugin) required).getClassLoader(parent, visiting));
					} else if (required == null) {
						repository.getMessageHandler().report(new LogMessage.Warning(
								"Plugin '" + id + "' depends on plugin '" + dependencyId + "', which is not installed"));
					}
				}
			}
			visiting.remove(this);
			// The loader is cached only after its dependencies are done. In the cycle example, B's
			// cached loader lacks A as a parent even when B is later asked for directly.
			classLoaders.put(parent, loader);
			return loader;
		}

		public void preload() {
			// Uses the default parent and loads, without initializing, every class of each library
			// that is a local file. For example, the entry "a/b/C.class" becomes the class
			// "a.b.C".
			ClassLoader loader = getClassLoader(null);
			for (URI library : libraries) {
				File file;
				try {
					file = new File(library);
				} catch (IllegalArgumentException e) {
					// File(URI) rejects URIs that are not file URIs, and such libraries are
					// skipped, as are directories at the next check.
					continue;
				}
				if (!file.isFile()) {
					continue;
				}
				try (JarFile jar = new JarFile(file)) {
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String entry = entries.nextElement().getName();
						if (entry.endsWith(".class") && !entry.endsWith("module-info.class")) {
							String className = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
							try {
								Class.forName(className, false, loader);
							} catch (Throwable t) {
								// a class that cannot be loaded now fails again when it is used
							}
						}
					}
				} catch (IOException e) {
					repository.getMessageHandler().report(
							new LogMessage.Warning("Plugin '" + id + "': cannot preload " + file + ": " + e));
				}
			}
		}

		public URI[] getLibraries() {
			// Cloned so that callers cannot change the plugin's own array.
			return libraries.clone();
		}

		public Dependency getDependency() {
			return dependency;
		}

		@Override
		public String toString() {
			return id + " (" + manifest + ")";
		}
	}
}
