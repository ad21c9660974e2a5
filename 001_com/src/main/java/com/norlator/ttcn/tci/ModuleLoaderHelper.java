/*
 * Loads compiled TTCN-3 test suite modules from jar files and creates their generated module
 * classes through reflection. collectAllModules builds an ordered table of modules from the given
 * list plus the jars named in each jar manifest's Class-Path, with files resolved against the
 * module path. loadModules then builds a URL class loader over those jars and instantiates the
 * modules, either one by one or, when a system property asks for it, in parallel generations
 * ordered by the import graph. Each class lookup goes through a cached wrapper loader whose parent
 * holds the builtin plugin libraries, and the jar manifest's version attribute is checked against
 * the runtime before a module is built. The fields storedModules, loader and loadedModules set
 * during loading are what loadModule(String) and reloadModules work from later.
 */
package com.norlator.ttcn.tci;

import com.norlator.ttcn.common.TTthreeProperties;
import com.norlator.ttcn.extension.LanguageBuiltin;
import com.norlator.ttcn.plugin.TTthreePluginConstants;
import com.norlator.ttcn.tools.runtime.ConsoleManager;
import com.norlator.ttcn.tools.runtime.DeclarationDependencies;
import com.norlator.ttcn.tools.runtime.IModuleLoader;
import com.norlator.ttcn.tools.runtime.ModuleStorage;
import com.norlator.util.ReferenceObject;
import com.norlator.util.Util;
import com.norlator.util.graph.Graph;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.MultiParentClassLoader;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module loader for the runtime; one instance holds the class loaders and module tables of the
 * loaded suite, and its instantiate methods are synchronized on the instance, so only one module
 * is being constructed at a time, even when the parallel load path is active.
 */
public class ModuleLoaderHelper implements IModuleLoader {
	private static Logger logger = LoggerFactory
			.getLogger(ModuleLoaderHelper.class);

	/**
	 * Only file names that end in this suffix are treated as module jars; the module name is the
	 * file name with the suffix removed.
	 */
	private static final String JAR_SUFFIX = ".jar";
	/**
	 * Used to strip the suffix, e.g. "Foo.jar" has length 7, so removing 4 characters leaves
	 * "Foo".
	 */
	private static final int JAR_SUFFIX_LENGTH = JAR_SUFFIX.length();
	/**
	 * Runtime object passed to every generated module constructor; it also supplies the debug
	 * flag, the error reporting interface and the module holder consulted before instantiation.
	 */
	private transient RB RB;
	/**
	 * Created in the constructor and used as the parent of each wrapper loader, and also passed as
	 * the loader by the three-argument instantiate methods.
	 */
	private BuiltinClassLoader builtInLoader;

	/*
	 * a classloader that collects the built ins. This is necessary because the
	 * builtins have to be added to every custom classloader that is used to
	 * load a test suite.
	 */
	private static class BuiltinClassLoader extends URLClassLoader {
		/**
		 * Names given by the "module" parameters of builtin extensions; a module whose jar cannot
		 * be found is skipped or treated as builtin only when its name is in this set.
		 */
		Set<String> modules = new HashSet<String>();

		public BuiltinClassLoader(ClassLoader parent) {
			super(new URL[0], parent);
		}

		/**
		 * Records the module names of each LanguageBuiltin extension of the plugin and adds the
		 * plugin's library URIs to this loader's search path.
		 */
		public void addBuiltIn(IPlugin builtInPlugin) {
			for (IExtension extension : builtInPlugin
					.getExtensions(LanguageBuiltin.class.getName())) {

				// The library list belongs to the plugin, not to the extension, so it is read
				// again and its URLs added for each matching extension.
				URI urls[] = builtInPlugin.getLibraries();

				for (IPluginParameter moduleParameter : extension
						.getParametersByName("module")) {
					String moduleName = moduleParameter.getValue();

					modules.add(moduleName);
				}
				for (int i = 0; i < urls.length; i++) {
					// Null library entries are skipped, and a URI that cannot become a URL is
					// logged and left out instead of stopping the remaining libraries.
					if (urls[i] != null) {
						try {
							addURL(urls[i].toURL());
						} catch (MalformedURLException ex) {
							logger.warn("Bad url \"{}\"", urls[i], ex);
						}
					}
				}
			}
		}

		boolean isBuiltinModule(String module) {
			return modules.contains(module);
		}
	}

	/**
	 * The module path containing directories where external libraries can be
	 * found.
	 */
	private List<String> modulePath = new LinkedList<String>();

	/*
	 * hash map to store the multiple mappings between different parents
	 */
	private HashMap<URLClassLoader, URLClassLoader> loaders = new HashMap<URLClassLoader, URLClassLoader>();

	/*
	 * Returns the existing or creates a loader that has the builtins as parents.
	 */
	private ClassLoader getLoader(URLClassLoader ucl) {
		// Looks up a wrapper for this exact loader first; only when none is cached is a new one
		// made and stored.
		URLClassLoader l = loaders.get(ucl);

		if (l != null) {
			return l;
		}
		// The wrapper is built from the given loader's URLs with the builtin loader as parent,
		// which is how builtin library classes become visible to every suite's classes.
		MultiParentClassLoader loader = new MultiParentClassLoader(
				ucl.getURLs(), builtInLoader, true);
		loaders.put(ucl, loader);
		return loader;
	}

    /**
     * Sets up the plugin repository and gathers every plugin that provides the LanguageBuiltin
     * extension point into one shared builtin loader.
     */
    public ModuleLoaderHelper(RB rb) {
		this.RB = rb;
	
        // The plugin constants are set before init, which is the order the repository is driven in
        // here.
        PluginRepository.setPluginConstants(new TTthreePluginConstants());

        PluginRepository.getInstance().init();
        IPlugin builtins[] = PluginRepository.getInstance()
                .getPluginsByExtensionPoint(LanguageBuiltin.class.getName());

        /*
         * create a classLoader that is the parent of the loader that is used to
         * load a testsuite.
         */
        builtInLoader = new BuiltinClassLoader(this.getClass().getClassLoader());

        /*
         * add all builtins
         */
        for (int i = 0; i < builtins.length; i++) {
            // Each builtin plugin adds its module names and libraries to the same loader, so a
            // later plugin's URLs are searched after earlier ones.
            builtInLoader.addBuiltIn(builtins[i]);
        }
	}

	/**
	 * The class loader for the module jar files of the loaded test suite.
	 */
	private URLClassLoader loader;

	/**
	 * Stays null until collectAllModules runs, so loadModule(String), collectAdditionalModules and
	 * reloadModules depend on that call having been made.
	 */
	private Map<String, ModuleStorage> storedModules;

	/**
	 * Modules in the order they were loaded; reloadModules walks this list, and parallel tasks add
	 * to it under a lock on the list itself.
	 */
	private List<TciModuleId> loadedModules = new ArrayList<TciModuleId>();

	/**
	 * Filled with the runtime's version only when checkVersionCompatibility finds an incompatible
	 * jar, just before it throws.
	 */
	private String runtimeVersion = "";

	/**
	 * Filled with the version read from the module jar's manifest in the same case as
	 * runtimeVersion.
	 */
	private String compilerVersion = "";

    /**
     * TCI-style entry point that reports every failure through tciError and returns null rather
     * than throwing, and unlike instantiateModule it does not look for an already registered
     * module first.
     */
    public synchronized TciModuleId tciInstantiateModule(String packageName,
			String moduleId, Value[] parameters, ClassLoader loader) {
		if (RB.debug)
			System.out
					.println("ModuleHandler: tciInstatiateModule(String packageName, String moduleId, Value[] parameters, ClassLoader loader) entered");
		if (RB.debug)
			System.out
					.println("ModuleHandler: tciInstatiateModule(): the packageName is: "
							+ packageName);
		// Parameters are reported as unsupported but loading carries on, and the values are not
		// passed to the module.
		if (parameters != null && parameters.length > 0) {
			RB.getTciTMProvided().tciError("module parameters not supported");
		}
		try {
			Class moduleClass = getModuleClass(packageName, moduleId, loader);
			// checkVersion has already reported the reason through tciError when it returns false.
			if (!checkVersion(moduleClass))
				return null;
			if (RB.debug)
				System.out
						.println("ModuleHandler: tciInstatiateModule(): got the module class");
			// The generated class must have a public constructor taking the runtime object;
			// without one NoSuchMethodException is raised and reported below.
			Constructor constructor = moduleClass
					.getConstructor(new Class[] { RB.class });
			TciModuleId m = (TciModuleId) constructor.newInstance(RB);
			if (RB.debug) {
				System.out
						.println("ModuleHandler: tciInstatiateModule(): module instantiated");
			}
			return m;
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Each catch block reports through tciError, adding the cause's message when there is
			// a cause, and then falls through to return null.
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		} catch (java.lang.NoSuchMethodException e) {
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		} catch (java.lang.ClassNotFoundException e) {
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		} catch (java.lang.NoClassDefFoundError e) {
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot load module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		} catch (java.lang.IllegalAccessException e) {
			// Access and instantiation failures are reported as "cannot instantiate" while class
			// lookup and constructor failures above are reported as "cannot load".
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot instantiate module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot instantiate module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		} catch (java.lang.InstantiationException e) {
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot instantiate module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot instantiate module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		} catch (java.lang.Exception e) {
			if (e.getCause() != null)
				RB.getTciTMProvided().tciError(
						"cannot instantiate module `" + moduleId + "': "
								+ e.getCause().getMessage());
			else
				RB.getTciTMProvided().tciError(
						"cannot instantiate module `" + moduleId + "'");
			if (RB.debug)
				e.printStackTrace();
		}
		// Reached only after one of the catch blocks has reported an error.
		return null;
	}

    /**
     * Returns the instance already registered under moduleId if there is one; otherwise loads the
     * generated class, checks the jar's version and constructs the module, turning each failure
     * into a TTCNInstantiationException.
     */
    public synchronized TciModuleId instantiateModule(String packageName,
                                                      String moduleId, Value[] parameters, ClassLoader loader)
            throws TTCNInstantiationException {
        if (RB.debug)
            System.out
                    .println("ModuleLoaderHelper: instantiateModule(String packageName, String moduleId, Value[] parameters, ClassLoader loader) entered");
        if (RB.debug)
            System.out.println("instantiateModule: the packageName is: "
                    + packageName);
        // Parameters are reported as unsupported through tciError but do not stop instantiation.
        if (parameters != null && parameters.length > 0) {
            RB.getTciTMProvided().tciError("module parameters not supported");
        }
        // Lookup is by module id only, so a module of the same name is never built twice while the
        // holder still knows it.
        TciModuleId m = RB.ModuleHolder.findModule(moduleId);
        if (m != null) {
            if (RB.debug)
                System.out
                        .println("instantiateModule: module already instantiated: "
                                + moduleId);
            return m;
        }
        try {

            Class moduleClass = getModuleClass(packageName, moduleId, loader);
            // checkVersionCompatibility throws its own exception naming the module, its jar and
            // both versions when the versions do not match.
            if (!checkVersionCompatibility(moduleClass, moduleId))
                throw new TTCNInstantiationException(
                        "incompatible version of jar file: TTthreeRuntime "
                                + runtimeVersion + " vs. TTthreeCompiler "
                                + compilerVersion
                                + "\nPlease recompile the test suite with compiler version: "
                                + runtimeVersion);
            if (RB.debug)
                System.out
                        .println("ModuleHandler: instantiateModule(): got the module class");
            Constructor constructor = moduleClass
                    .getConstructor(new Class[]{RB.class});
            // The reflective call passes the runtime object as the single constructor argument,
            // matching the parameter type looked up just before.
            m = (TciModuleId) constructor.newInstance(RB);
            if (RB.debug) {
                System.out
                        .println("ModuleHandler: instantiateModule(): module instantiated");
            }
            return m;
        } catch (TTCNInstantiationException te) {
            throw te;
        } catch (java.lang.reflect.InvocationTargetException e) {
            handleException(moduleId, e);
        } catch (java.lang.NoSuchMethodException e) {
            handleException(moduleId, e);
        } catch (java.lang.ClassNotFoundException e) {
            // With a cause, its message is used, falling back to the exception's own message when
            // the cause has none; without a cause the message names the missing class and points
            // at the package and module names in the loader file.
            if (e.getCause() != null)
                throw new TTCNInstantiationException(
                        "cannot load module `"
                                + moduleId
                                + "': \n"
                                + (e.getCause().getMessage() != null ? e
                                .getCause().getMessage() : e.getMessage()), e);
            throw new TTCNInstantiationException("cannot load module `"
                    + moduleId + "'. \nCould not find class `" + e.getMessage()
                    + "'.\n"
                    + "Please assure that the correct module and package name " +
                    "is used in the loader file.", e);
        } catch (java.lang.NoClassDefFoundError e) {
            // Same message scheme as for ClassNotFoundException, without the hint about the loader
            // file.
            if (e.getCause() != null)
                throw new TTCNInstantiationException(
                        "cannot load module `"
                                + moduleId
                                + "': \n"
                                + (e.getCause().getMessage() != null ? e
                                .getCause().getMessage() : e.getMessage()), e);
            throw new TTCNInstantiationException("cannot load module `"
                    + moduleId + "'. \nCould not find class `" + e.getMessage()
                    + "'.", e);
        } catch (java.lang.IllegalAccessException e) {
            handleException(moduleId, e);
        } catch (java.lang.InstantiationException e) {
            handleException(moduleId, e);
        } catch (java.lang.Exception e) {
            handleException(moduleId, e);
        } catch (java.lang.UnsupportedClassVersionError e) {
            handleException(moduleId, e);
        }
        // handleException always throws, so this line only satisfies the compiler's need for a
        // return on every path.
        return null;
    }

    /**
     * Derives the generated class name from the module id and loads it, running its static
     * initializers, through the builtin-aware wrapper for the given loader.
     */
    protected Class getModuleClass(String packageName, String moduleId,
			ClassLoader loader) throws ClassNotFoundException {
		// For package "generated_ttcn" and module "Foo" this yields "TTCN3_Foo" and then
		// "generated_ttcn.TTCN3_Foo"; a null or empty package leaves the bare class name.
		String className = "TTCN3_" + moduleId;
		if (RB.debug)
			System.out
					.println("ModuleHandler: getModuleClass(): className is: "
							+ className);
		if (packageName != null && !packageName.equals(""))
			className = packageName + "." + className;
		if (RB.debug)
			System.out
					.println("ModuleHandler: getModuleClass(): trying to get the module class");
		// The loader is cast to URLClassLoader, so callers must pass one; the builtin loader and
		// the suite loader both qualify.
		Class moduleClass = Class.forName(className, true, getLoader((URLClassLoader) loader));
		return moduleClass;
	}

	/**
	 * Logs the exception, prints its stack trace in debug mode, and always throws a
	 * TTCNInstantiationException that wraps it.
	 */
	private void handleException(String moduleId, Throwable e)
			throws TTCNInstantiationException {
		logger.debug("Encountered exception", e);
		if (RB.debug) {
			e.printStackTrace();
		}
		// The detail text is the cause's message, or the exception's own message when the cause
		// has none; with no cause only the module name is given.
		if (e.getCause() != null)
			throw new TTCNInstantiationException("cannot instantiate module `"
					+ moduleId
					+ "': \n"
					+ (e.getCause().getMessage() != null ? e.getCause()
							.getMessage() : e.getMessage()), e);
		throw new TTCNInstantiationException("cannot instantiate module `"
				+ moduleId + "'", e);
	}

    /**
     * Reads the compiler version from the manifest of the jar that holds the module class and
     * compares it with the runtime, reporting problems through tciError; it returns false only for
     * a runtime/compiler mismatch.
     */
    private boolean checkVersion(Class moduleClass) {
		String qualifiedName = moduleClass.getName();
		// Takes the simple name after the last dot, e.g. "generated_ttcn.TTCN3_Foo" becomes
		// "TTCN3_Foo.class", which getResource resolves next to the class.
		String classFileName = qualifiedName.substring(qualifiedName
				.lastIndexOf('.') + 1)
				+ ".class";
		URL resURL = moduleClass.getResource(classFileName);
		try {

			// A class not loaded from a jar, such as one from a directory, has no manifest to
			// check and is accepted.
			if (!resURL.getProtocol().equals("jar"))
				return true;
			String res = resURL.getFile();
			// A jar resource URL file part looks like "file:/dir/Foo.jar!/pkg/TTCN3_Foo.class";
			// the text before '!' is the URL of the jar itself.
			URL jarURL = new URL(res.substring(0, res.indexOf('!')));
			if (!jarURL.getProtocol().equals("file"))
				return true;
			// URL paths escape characters such as spaces as %20, so the path is decoded before it
			// is used as a file name.
			File file = new File(URLDecoder.decode(jarURL.getFile(), "UTF-8"));
			// The jar is closed in the finally block as soon as the manifest has been read,
			// whether reading it succeeded or failed.
			JarFile jarFile = new JarFile(file);
			Manifest mf = null;
			try {
				mf = jarFile.getManifest();
			} finally {
				jarFile.close();
			}
			String compilerVersion = mf.getMainAttributes().getValue(
					"TTthree-Version");
			// The version is taken from the second space-separated token with its first character
			// dropped, e.g. "name v1.2" gives "1.2"; a value without a space skips the check and
			// returns true.
			String[] s = compilerVersion.split(" ");
			if (s.length > 1)
				compilerVersion = s[1].substring(1);
			else
				return true;

			// Falling below the minimum compiler version is only reported; the comparison with the
			// runtime's own version still follows.
			if (!new TTthreeProperties.Version(compilerVersion)
					.checkCompatibility(TTthreeProperties.MIN_COMPILER_VERSION)) {
				RB.tciTMProvided
						.tciError("incompatible version of compiled test suite: TTthreeRuntime "
								+ runtimeVersion
								+ " vs. TTthreeCompiler "
								+ compilerVersion
								+ "\nPlease recompile the test suite with min. compiler version: "
								+ TTthreeProperties.MIN_COMPILER_VERSION);
			}
			// The runtime version is the specification version of this class's package, as
			// declared in the manifest of the jar it was loaded from.
			Package pkg = this.getClass().getPackage();
			String runtimeVersion = pkg.getSpecificationVersion();
			if (new TTthreeProperties.Version(runtimeVersion)
					.checkCompatibility(new TTthreeProperties.Version(compilerVersion)))
				return true;
			RB.tciTMProvided.tciError("incompatible version of jar file: RT "
					+ runtimeVersion + " vs. TT3 " + compilerVersion);
			return false;
		} catch (MalformedURLException e) {
			return true;
		} catch (UnsupportedEncodingException e) {
			return true;
		} catch (IOException e) {
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Same manifest lookup and version parsing as checkVersion, but a version problem is thrown as
	 * a TTCNInstantiationException naming the module and jar instead of being reported, and true
	 * is returned otherwise.
	 */
	private boolean checkVersionCompatibility(Class moduleClass, String moduleId)
			throws TTCNInstantiationException {
		String qualifiedName = moduleClass.getName();
		String classFileName = qualifiedName.substring(qualifiedName
				.lastIndexOf('.') + 1)
				+ ".class";
		URL resURL = moduleClass.getResource(classFileName);
		try {
			if (!resURL.getProtocol().equals("jar"))
				return true;
			String res = resURL.getFile();
			URL jarURL = new URL(res.substring(0, res.indexOf('!')));
			if (!jarURL.getProtocol().equals("file"))
				return true;
			File file = new File(URLDecoder.decode(jarURL.getFile(), "UTF-8"));
			JarFile jarFile = new JarFile(file);
			Manifest mf = null;
			try {
				mf = jarFile.getManifest();
			} finally {
				jarFile.close();
			}
			String compilerVersion = mf.getMainAttributes().getValue(
					"TTthree-Version");
			String[] s = compilerVersion.split(" ");
			if (s.length > 1)
				compilerVersion = s[1].substring(1);
			else
				return true;

			// Unlike checkVersion, a compiler version below the minimum ends the check with an
			// exception.
			if (!new TTthreeProperties.Version(compilerVersion)
					.checkCompatibility(TTthreeProperties.MIN_COMPILER_VERSION)) {
				throw new TTCNInstantiationException(
						"incompatible version of compiled module " + moduleId
								+ " in " + file + ": TTthreeCompiler "
								+ compilerVersion
								+ "\nPlease recompile the module/test suite with min. compiler version: "
								+ TTthreeProperties.MIN_COMPILER_VERSION);
			}
			// The runtime version comes from the package of the runtime object's class rather than
			// from this loader's own package.
			Package pkg = RB.getClass().getPackage();
			String runtimeVersion = pkg.getSpecificationVersion();
			if (new TTthreeProperties.Version(runtimeVersion)
					.checkCompatibility(new TTthreeProperties.Version(compilerVersion)))
				return true;
			// The fields are set just before throwing, which is the only place they change from
			// their initial empty values.
			this.runtimeVersion = runtimeVersion;
			this.compilerVersion = compilerVersion;
			throw new TTCNInstantiationException(
					"incompatible version of compiled module " + moduleId
							+ " in " + file + ": TTthreeRuntime "
							+ runtimeVersion + " vs. TTthreeCompiler "
							+ compilerVersion
							+ "\nPlease recompile the module/test suite with compiler version: "
							+ runtimeVersion);
		} catch (TTCNInstantiationException e) {
			throw e;
		} catch (MalformedURLException e) {
			return true;
		} catch (UnsupportedEncodingException e) {
			return true;
		} catch (IOException e) {
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Uses the builtin loader as the class source, so only classes reachable from builtin
	 * libraries can be found this way.
	 */
	public synchronized TciModuleId tciInstantiateModule(String packageName,
			String moduleId, Value[] parameters) {
		if (RB.debug)
			System.out
					.println("ModuleHandler: tciInstatiateModule(String packageName, String moduleId, Value[] parameters) entered");
		return tciInstantiateModule(packageName, moduleId, parameters,
				builtInLoader);
	}

	/**
	 * Throwing counterpart of the method above, again with the builtin loader as the class source.
	 */
	public synchronized TciModuleId instantiateModule(String packageName,
			String moduleId, Value[] parameters)
			throws TTCNInstantiationException {
		if (RB.debug)
			System.out
					.println("ModuleHandler: instatiateModule(String packageName, String moduleId, Value[] parameters) entered");
		return instantiateModule(packageName, moduleId, parameters,
				builtInLoader);
	}

    /**
     * Collects all modules, builds the suite class loader over their jars and instantiates them,
     * setting the root module to the one named like the last entry of localModules; the loader is
     * returned for later use.
     */
    public URLClassLoader loadModules(List<ModuleStorage> localModules,
									  File loaderFile, ReferenceObject<TciModuleId> rootModuleRef)
			throws TTCNInstantiationException, IOException {

		// The root module is cleared first, so a failed load does not leave the previous suite's
		// root in place.
		RB.getTciTMRequired().tciRootModule(null);

		// Clearing here makes reloadModules see only modules from this load.
		loadedModules.clear();
        // Also resets storedModules, which loadModule(String) relies on for modules requested
        // later.
        final Map<String, ModuleStorage> modules = collectAllModules(localModules);
        final LinkedList<String> fileNames = new LinkedList<String>();
		// Modules without a file, such as builtins, add nothing to the class path here.
		for (ModuleStorage module : modules.values()) {
			if (module.getFile() != null) {
				fileNames.add(module.getFile());
			}
		}
		// Must be set before either load path, because instantiation and getImportRelation both
		// read the loader field.
		loader = createModuleClassLoader(fileNames, loaderFile);

		// The flag is switched off for the duration of loading and back on at the end of a
		// successful load.
		RB.setUseBigIntFix(false);
        // Parallel loading is taken only when the TE.load.modules.parallel system property equals
        // "true" in any case; absent or any other value means sequential.
        if (!System.getProperty("TE.load.modules.parallel", "false").equalsIgnoreCase("true")) {

            // Sequential path: modules load in the given order, and each module's dependencies
            // must be resolvable from the suite loader when its class initializes.
            for (ModuleStorage module : localModules) {
                TciModuleId ttcn3Module = loadModule(module);
                // A null result comes from a builtin that failed quietly, so it is never taken as
                // root.
                if (ttcn3Module != null
                        && ttcn3Module.getModuleName().equals(
                        localModules.get(localModules.size() - 1).getName())) {
                    RB.getTciTMRequired().tciRootModule(ttcn3Module);
                    rootModuleRef.set(ttcn3Module);
                }
            }
        } else {

            // Builds importer-to-imported edges, groups mutually importing modules into strongly
            // connected components and sorts the components into generations.
            final Graph<String> importRelation = getImportRelation(modules);
            final Graph<Set<String>> scc = importRelation.stronglyConnectedComponentsGraph();
            final Map<Set<String>, Integer> generations = scc.generationSort();
            // Result maps a generation number to its components; the loop below reads the keys as
            // 0 up to size minus one.
            final Map<Integer, Set<Set<String>>> sortedGenerations = Graph.bucketSort(scc.getNodes(), generations);

            final int availableProcessors = Runtime.getRuntime().availableProcessors();
            // One worker thread per available processor; tasks beyond that count wait in the
            // pool's queue.
            final ExecutorService executorService = Executors.newFixedThreadPool(availableProcessors);

            try {
                // Generations are processed from the highest number down to 0, and each finishes
                // completely before the next starts because invokeAll waits for all of its tasks.
                for (int i = sortedGenerations.size(); i-- > 0; ) {

                    final LinkedList<Callable<List<TciModuleId>>> tasks = new LinkedList<Callable<List<TciModuleId>>>();
                    // One task per component, so modules that import each other are loaded one
                    // after another in the same thread.
                    for (Set<String> moduleNames : sortedGenerations.get(i)) {

                        Set<ModuleStorage> modulesOfGeneration = new HashSet<ModuleStorage>();
                        for (String name : moduleNames) {
                            // a used module that was not collected, e.g. a builtin, is loaded on demand
                            if (modules.containsKey(name)) {
                                modulesOfGeneration.add(modules.get(name));
                            }
                        }
                        tasks.add(new LoadModuleTask(modulesOfGeneration));
                    }

                    final List<Future<List<TciModuleId>>> results;
                    try {
                        // invokeAll returns only once every task in the generation has finished,
                        // successfully or not.
                        results = executorService.invokeAll(tasks);
                    } catch (InterruptedException e) {
                        throw new TTCNInstantiationException("module loading interrupted");
                    }
                    for (Future<List<TciModuleId>> result : results) {
                        try {
                            List<TciModuleId> ttcn3Modules = result.get();
                            // The root module is looked for only among results of generation 0,
                            // the last one processed.
                            if (i == 0) {
                                for (TciModuleId ttcn3Module : ttcn3Modules) {
                                    if (ttcn3Module.getModuleName().equals(
                                            localModules.get(localModules.size() - 1).getName())) {
                                        RB.getTciTMRequired().tciRootModule(ttcn3Module);
                                        rootModuleRef.set(ttcn3Module);
                                    }
                                }
                            }
                        } catch (ExecutionException e) {
                            // TTCNInstantiationException and IOException causes are rethrown as
                            // is. Any other cause is wrapped in a TTCNInstantiationException.
                            final Throwable exception = e.getCause();
                            if (exception instanceof TTCNInstantiationException) {
                                throw (TTCNInstantiationException) exception;
                            } else if (exception instanceof IOException) {
                                throw (IOException) exception;
                            }
                            throw new TTCNInstantiationException("module loading failed: " + exception, exception);
                        } catch (InterruptedException e) {
                            throw new TTCNInstantiationException("module loading interrupted");
                        }
                    }
                }
            } finally {
                // shutdownNow runs on both success and failure so the worker threads do not
                // outlive the load.
                executorService.shutdownNow();
            }
        }

		// Reached only when loading finished without throwing.
		RB.setUseBigIntFix(true);
		return loader;
	}

    /**
     * Builds the import graph from each module's "<module>.dependencies" resource, adding an edge
     * from the module to every module it uses.
     */
    protected Graph<String> getImportRelation(final Map<String, ModuleStorage> modules) throws IOException {
        final Graph<String> importRelation = new Graph<String>();
        for (String module : modules.keySet()) {
            try {
                // Uses the suite loader field, so loadModules must have created it before this is
                // called.
                final Class moduleClass = getModuleClass(modules.get(module).getPackageName(), module, loader);
                // The leading slash makes the resource name absolute, so it is looked up at the
                // jar root rather than in the class's package directory.
                final URL res = moduleClass.getResource("/" + module + ".dependencies");
                if (res != null) {
                    final InputStream stream = res.openStream();
                    try {
                        // The stream is closed in the finally block below even if parsing fails;
                        // an error on close is ignored.
                        final DeclarationDependencies dep = new DeclarationDependencies(new BufferedInputStream(stream), true);
                        for (String usedModule : dep.getUsedModules()) {
                            importRelation.addSuccessor(module, usedModule);
                        }
                    } finally {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            } catch (java.lang.ClassNotFoundException e) {
                // A module whose class cannot be found gets no edges from this module and the
                // remaining modules are still processed.
                e.printStackTrace();
            }
        }
        return importRelation;
    }

    /**
     * Loads a module by name, reusing its stored entry or creating one whose file is looked up on
     * the module path, and caching that entry for later calls.
     */
    @Override
    public TciModuleId loadModule(String moduleName) throws TTCNInstantiationException, IOException {
        ModuleStorage module = storedModules.get(moduleName);
        if (module == null) {
            // A module not collected earlier gets the default package and no file until
            // resolveModuleFile finds one.
            module = new ModuleStorage(moduleName, null, "generated_ttcn");
            module.setFile(resolveModuleFile(module));
            // Marked builtin only when no jar was found and a builtin plugin declared the name, so
            // a jar on the module path takes precedence.
            if (module.getFile() == null && builtInLoader.isBuiltinModule(moduleName)) {
                module.setBuiltin(true);
            }
            // Stored before loading, so a failed load still leaves the entry in the table.
            storedModules.put(moduleName, module);
        }
        return loadModule(module);
    }

    /**
     * Unpacks the stored entry's fields into the four-argument overload.
     */
    protected TciModuleId loadModule(ModuleStorage module) throws TTCNInstantiationException, IOException {
        return loadModule(module.getName(), module.getFile(), module.getPackageName(), module.isBuiltin());
    }

    /**
     * Instantiates a module through the suite loader and records it as loaded; failures of
     * builtins are tolerated, those of other modules become exceptions.
     */
    protected TciModuleId loadModule(String moduleName, String moduleFileName, String modulePackageName, boolean builtin) throws TTCNInstantiationException, IOException {

        // An empty package name falls back to the default package; the value must not be null,
        // since equals is called on it.
        if (modulePackageName.equals("")) {
            modulePackageName = "generated_ttcn";
        }
        TciModuleId ttcn3Module = null;
        try {
            if (RB.debug) {
                if (moduleFileName == null) {
                    System.out.println("instantiate builtin module " + moduleName);
                } else {
                    System.out.println("instantiate module " + moduleName + " from " + moduleFileName);
                }
            }
            // Goes through instantiateModule, so a module already registered in the runtime is
            // returned as is.
            ttcn3Module = instantiateModule(modulePackageName, moduleName, new Value[0], loader);
        } catch (TTCNInstantiationException e) {

            // A builtin that fails to instantiate is only printed in debug mode and leaves
            // ttcn3Module null; a non-builtin with a file rethrows, and one without a file becomes
            // an IOException.
            if (!builtin) {
                if (moduleFileName != null) {
                    throw e;
                }
                throw new IOException("Given builtin module '" + moduleName + "' could not be loaded: " + e.getMessage() + ".", e);
            } else {
                if (RB.debug) {
                    System.err.println("builtin module " + moduleName + "' could not be instantiated");
                    e.printStackTrace();
                }
            }
        }

        // Covers a null result from a non-builtin, reported with the jar name when one is known.
        if (ttcn3Module == null && !builtin) {
            if (moduleFileName != null) {
                throw new IOException("Given module '" + moduleName + "' could not be found in referenced jar file: \n'" + moduleFileName + "'");
            } else {
                throw new IOException("Given builtin module '" + moduleName + "' could not be found.");
            }
        }

        if (ttcn3Module != null) {
            // Parallel load tasks reach this point at the same time, so additions are made under a
            // lock on the list.
            synchronized (loadedModules) {
                // A separate id built from the base and module names is stored instead of the
                // module object itself.
                loadedModules.add(TciModuleIdImpl.valueOf(ttcn3Module.baseName(),
                        ttcn3Module.getModuleName()));
            }
        }
        return ttcn3Module;
    }

	/**
	 * Replaces the suite loader with a fresh one over the same URLs and instantiates every
	 * previously loaded module again in load order, returning the last one or null when none were
	 * loaded.
	 */
	public TciModuleId reloadModules()
			throws TTCNInstantiationException {
		TciModuleId ttcn3Module = null;
		// create new loader for reloading the jar
		loader = new URLClassLoader(loader.getURLs());
		// Cached wrappers belong to the old loader, so the cache is emptied and a new wrapper is
		// made for the new loader on first use.
		loaders.clear();

		for (TciModuleId moduleId : loadedModules) {
			// Every module is reloaded with its collected package, or "generated_ttcn" when none
			// is known. The last one is returned, or null when none were loaded.
			ModuleStorage stored = storedModules.get(moduleId.baseName());
			String packageName = stored != null && !stored.getPackageName().equals("")
					? stored.getPackageName() : "generated_ttcn";
			// If the runtime's module holder still knows a module id, instantiateModule returns
			// that registered instance rather than loading the class from the new loader.
			ttcn3Module = instantiateModule(packageName,
					moduleId.baseName(), new Value[0], loader);
		}
		return ttcn3Module;
	}

	// collect all modules that must be loaded. This includes the given modules
	// and all jar files referenced as Class-Path in the manifest.
    public Map<String, ModuleStorage> collectAllModules(List<ModuleStorage> modules) {
        // A LinkedHashMap keeps insertion order, which decides the order of the returned modules.
        storedModules = new LinkedHashMap<String, ModuleStorage>();
        // Manifest imports are added first, so they come before the given modules in iteration
        // order.
        collectImportedModules(modules);
        for (ModuleStorage module : modules) {
            final String name = module.getName();
            final ModuleStorage stored = storedModules.get(name);
            // Removing and re-adding moves an already imported module to the end, so given modules
            // follow their imports; e.g. given A and B, where A's manifest lists C.jar, the order
            // becomes C, A, B.
            if (stored != null) {
                storedModules.remove(name);
                storedModules.put(name, stored);
            } else if (!module.isBuiltin()) {
                storedModules.put(name, new ModuleStorage(name, resolveModuleFile(module), module.getPackageName()));
            }
        }
        return storedModules;
    }

	// collects the jar files on the module path
	public void collectAdditionalModules() {
		// Every jar in every module path directory is recorded unless a module of that name is
		// already stored, so earlier collected entries and earlier directories win.
		for (final String dir : modulePath) {
			// The filter is used only for its side effect and rejects every name; a missing
			// directory makes list return null, which is ignored.
			new File(dir).list(new FilenameFilter() {
				public boolean accept(File dir, String name) {
                    if (name.endsWith(JAR_SUFFIX)) {
                        // for jar files add module without .jar ending
                        final String module = name.substring(0, name.length() - JAR_SUFFIX_LENGTH);
                        if (!storedModules.containsKey(module)) {
                            // Jars found this way get an empty package name, which loadModule
                            // later turns into the default package.
                            storedModules.put(module, new ModuleStorage(module, new File(dir, name).getAbsolutePath(), ""));
                        }
                    }
					return false;
				}

			});
		}
	}

    /**
     * Collects into a separate ordered map first and then adds everything to storedModules at
     * once, starting only from non-builtin modules that have a file.
     */
    private void collectImportedModules(Collection<ModuleStorage> modules) {
        final LinkedHashMap<String, ModuleStorage> importedModules = new LinkedHashMap<String, ModuleStorage>();
        for (ModuleStorage module: modules) {
            if (!module.isBuiltin() && module.getFile() != null) {
                collectImportedModules(module, importedModules);
            }
        }
        storedModules.putAll(importedModules);
    }

    /**
     * Reads the Class-Path of the module's jar and records, then expands, each listed jar that can
     * be found on the module path.
     */
    private void collectImportedModules(ModuleStorage module, HashMap<String, ModuleStorage> importedModules) {
        // Each imported module is recorded before recursing, so cycles between manifests end at
        // the checks below. The module recorded just before this call is still expanded.
        if (importedModules.containsKey(module.getName())
                && importedModules.get(module.getName()) != module) {
            return;
        }
        // The module's file is resolved again here, so a relative name can be found on the module
        // path.
        for (String classPathEntry : getClassPathEntries(resolveModuleFile(module))) {
            if (classPathEntry.endsWith(JAR_SUFFIX)) {
                // Only the base name is used, e.g. "lib/Foo.jar" becomes module "Foo" and is
                // looked for as "Foo.jar" in the module path directories, not at "lib".
                String baseName = new File(classPathEntry).getName();
                String importedModuleName = baseName.substring(0, baseName.length() - JAR_SUFFIX_LENGTH);
                if (!importedModules.containsKey(importedModuleName)) {
                    // The imported module inherits the importer's package name; a jar that cannot
                    // be found on the module path is skipped.
                    String importedJarFile = resolveModuleFile(new ModuleStorage(importedModuleName, null, module.getPackageName()));
                    if (importedJarFile != null) {
                        ModuleStorage importedModule = new ModuleStorage(importedModuleName, importedJarFile, module.getPackageName());
                        importedModules.put(importedModuleName, importedModule);
                        collectImportedModules(importedModule, importedModules);
                    }
                }
            }
        }
    }

    /**
     * Returns the Class-Path manifest entries of the jar split on single spaces, or an empty array
     * when the name does not end in .jar, there is no such attribute, or anything fails while
     * reading.
     */
    public String[] getClassPathEntries(String jarFile) {
		// return an empty list in order to prevent exceptions
        if (!jarFile.endsWith(JAR_SUFFIX)) {
			// The name must not be null, since endsWith is called before the try block.
			return new String[0];
		}
		JarInputStream jarInputStream = null;
		try {
			jarInputStream =
					new JarInputStream(new BufferedInputStream(
							new FileInputStream(jarFile)));
			// A jar without a manifest makes getManifest return null; the resulting exception is
			// caught below and yields an empty array.
			String classPath = jarInputStream.getManifest().getMainAttributes()
					.getValue(Attributes.Name.CLASS_PATH);
			if (classPath == null)
				return new String[0];
			return classPath.split(" ");
		} catch (Exception e) {
			if (RB.debug) {
				e.printStackTrace();
			}
			// The stream is still closed by the finally block on this path.
			return new String[0];
		} finally {
			try {
				if (jarInputStream != null) {
					jarInputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Appends the directories, so those added earlier are searched first.
	 */
	public void addModulePath(List<String> modulePath) {
		this.modulePath.addAll(modulePath);
	}

	/**
	 * Returns the module's file unchanged when it is an absolute path that exists; otherwise the
	 * first "<name>.jar" found on the module path; otherwise the original value, which may be
	 * relative or null.
	 */
	public String resolveModuleFile(ModuleStorage module) {
		String moduleFile = module.getFile();
		if (moduleFile != null) {
			File f = new File(moduleFile);
			if (f.isAbsolute() && f.exists())
				return moduleFile;
		}
		// The search uses the module name, not the stored file name, e.g. module "Foo" stored as
		// "x/Bar.jar" is searched for as "Foo.jar".
		for (String path : modulePath) {
            File file = new File(path, module.getName() + ".jar");
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		}
        return moduleFile;
	}

	/**
	 * Turns each module file name into a URL and builds one class loader over all of them; a name
	 * that cannot be resolved is skipped only when it names a builtin module.
	 */
	private URLClassLoader createModuleClassLoader(
			Collection<String> moduleFileNames, final File loaderFile)
            throws TTCNInstantiationException {
		List<URL> moduleFileURLList = new ArrayList<URL>();
		for (String moduleFileName : moduleFileNames) {
			URL moduleFileURL = null;
			try {
				moduleFileURL =
						resolveModuleReference(moduleFileURLList,
								moduleFileName, loaderFile);
			} catch (ConsoleManager.URLnotFound e) {
                // The builtin test uses the file's base name with a trailing ".jar" removed, e.g.
                // "dir/Foo.jar" is checked as "Foo".
                String moduleName = new File(moduleFileName).getName().replaceFirst("\\.jar$", "");
                if (builtInLoader.isBuiltinModule(moduleName)) {
                    continue;
                }
				throw new TTCNInstantiationException(
                        "Could not load TTCN-3 module!\n\nModule URL "
                        + e.getMessage() + " referenced in given loader file is invalid");
			} catch (ConsoleManager.FileNotFound e) {
                String moduleName = new File(moduleFileName).getName().replaceFirst("\\.jar$", "");
                if (builtInLoader.isBuiltinModule(moduleName)) {
                    continue;
                }
				throw new TTCNInstantiationException(
                        "Could not load TTCN-3 module!\n"
                        + "\nReferenced TTCN-3 Module file name '"
                        + e.getMessage() + "' does not exist. "
                        + "Please check the name of the referenced jar file in the "
                        + "loader file.");
			}
			// URLs are added in the order of the file names, which is the order the loader
			// searches them.
			moduleFileURLList.add(moduleFileURL);
		}
		// Built with the default parent; builtin classes are reached through the wrapper that
		// getLoader puts around this loader.
		URLClassLoader loader =
				new URLClassLoader(moduleFileURLList.toArray(new URL[moduleFileURLList
						.size()]));
		return loader;
	}

	/**
	 * Accepts either a URL whose file exists or a plain path; any other name ends in a
	 * FileNotFound or URLnotFound exception carrying the name.
	 */
	private static URL resolveModuleReference(
			List<URL> moduleFileURLList,
			String moduleFileName, final File loaderFile)
            throws TTCNInstantiationException, ConsoleManager.URLnotFound, ConsoleManager.FileNotFound {
		try {
			// A well-formed URL is accepted only if it maps to an existing file, e.g.
			// "file:/dir/Foo.jar"; the plain path search is not tried for it.
			URL moduleFileURL = new URL(moduleFileName);
			if (!Util.URLToFile(moduleFileURL).exists()) {
				throw new ConsoleManager.URLnotFound(moduleFileName);
			}
			return moduleFileURL;
		} catch (MalformedURLException e) {
			// Plain paths are tried as given, relative to the working directory, first.
			File moduleFile = new File(moduleFileName);
			if (!moduleFile.exists()) {
				// Next the name is resolved against the directory of the loader file.
				moduleFile = new File(loaderFile.getParent(), moduleFileName);
			}
			if (!moduleFile.exists()) {
				// search upwards for the enclosing project directory
				File dir = loaderFile.getParentFile();
				// Last, the directories above the loader file are walked up to the first one
				// containing a ".project" entry, and the name is resolved against that.
				while (dir != null && !(new File(dir, ".project").exists())) {
					dir = dir.getParentFile();
				}
				if (dir != null) {
					moduleFile = new File(dir, moduleFileName);
				}
			}
			if (moduleFile.exists()) {
				try {
					// Conversion through the file's URI escapes characters such as spaces in the
					// path.
					URL moduleFileURL = new URL(moduleFile.toURI().toString());
					return moduleFileURL;
				} catch (MalformedURLException e1) {
                    throw new RuntimeException(
                            "Could not load TTCN-3 module!\n\nReferenced TTCN-3 Module file name '"
                            + moduleFileName + "' is invalid."
                            + "Please check the name of the referenced jar file "
                            + "in the loader file.", e1);
				}
			}
			throw new ConsoleManager.FileNotFound(moduleFileName);
		}
	}

    /**
     * Loads one strongly connected component's modules in one thread, one after another, for the
     * parallel path.
     */
    private final class LoadModuleTask implements Callable<List<TciModuleId>> {
        private final Collection<ModuleStorage> modules;

        private LoadModuleTask(Collection<ModuleStorage> modules) {
            this.modules = modules;
        }

        @Override
        public List<TciModuleId> call() throws Exception {
            final LinkedList<TciModuleId> result = new LinkedList<TciModuleId>();
            for (ModuleStorage module : modules) {
                final TciModuleId ttcn3Module = loadModule(module);
                if (ttcn3Module != null) {
                    result.add(ttcn3Module);
                }
            }
            return result;
        }
    }
}
