package com.norlator.util.plugin;

import java.net.URI;
import java.net.URL;

/**
 * A plugin read from its descriptor: its extensions, the jars its classes come from and the
 * plugins it depends on.
 */
public interface IPlugin {

	/**
	 * What the descriptor says about the plugin itself.
	 */
	public interface Descriptor {

		public String getId();

		/**
		 * @return the readable name; the id if the descriptor gives none
		 */
		public String getName();

		/**
		 * @return the location of the descriptor file
		 */
		public URL getManifest();
	}

	public Descriptor getPluginDescriptor();

	/**
	 * @return all extensions in descriptor order
	 */
	public IExtension[] getExtensions();

	/**
	 * @return the extensions of the given extension point; never null
	 */
	public IExtension[] getExtensions(String extensionPoint);

	/**
	 * @return the first extension of the given extension point, or null
	 */
	public IExtension getExtension(String extensionPoint);

	/**
	 * Selects an extension of the given point by parameters: the first extension that has, for
	 * each given parameter, a parameter of the same name and value. Null or no parameters select
	 * the first extension of the point.
	 * 
	 * @return the extension, or null
	 */
	public IExtension getExtension(String extensionPoint, IPluginParameter[] parameters);

	/**
	 * Instantiates the class of the first extension of the given point, loaded with the
	 * repository's class loader as parent.
	 */
	public Object instantiate(String extensionPoint) throws PluginInstantiationException;

	/**
	 * Instantiates the class of the extension selected as in
	 * {@link #getExtension(String, IPluginParameter[])}, loaded with the given parent loader.
	 */
	public Object instantiate(String extensionPoint, IPluginParameter[] parameters, ClassLoader parent)
			throws PluginInstantiationException;

	/**
	 * Instantiates the class named by the "class" parameter of the given extension through its
	 * public no-argument constructor.
	 */
	public Object instantiate(IExtension extension, ClassLoader parent) throws PluginInstantiationException;

	/**
	 * Loads the class of the extension selected as in
	 * {@link #getExtension(String, IPluginParameter[])}.
	 */
	public Class<?> loadClass(String extensionPoint, IPluginParameter[] parameters, ClassLoader parent)
			throws PluginInstantiationException;

	/**
	 * Loads all classes of the plugin's jars ahead of use.
	 */
	public void preload();

	/**
	 * @return the locations of the plugin's jars
	 */
	public URI[] getLibraries();

	/**
	 * @return the plugins this plugin depends on, or null if it names none
	 */
	public Dependency getDependency();

}
