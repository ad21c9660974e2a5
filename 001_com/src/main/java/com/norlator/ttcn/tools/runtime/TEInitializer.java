/*
 * Optionally warms up a TTCN-3 test system before or between runs by forcing class loading of
 * module, runtime-library and test-adapter code, initializing module templates and updating module
 * parameters. Each step is switched by its own SystemProperties flag and reports progress through
 * rb. The class-loading steps share one pattern: find where a class file was loaded from, turn a
 * jar URL into a local jar path, and hand that path with a class loader to ClassInitializer.
 * Directory locations are handled only for the test adapter.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.util.SystemProperties;
import com.norlator.util.load.ClassInitializer;

import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;

import org.etsi.ttcn.tci.TciModuleId;

/**
 * Initializer for a TTCN-3 test system.
 */
public final class TEInitializer {

	private TEInitializer() {
		// empty
	}

    /**
     * Runs the enabled steps in a fixed order: module classes, templates, runtime libraries, test
     * adapter, then module parameters; a disabled flag skips only its own step.
     */
    public static void initializeTestSuite(RB rb) {
        if ( (Boolean) SystemProperties.te_preload_modules.get() ) {
            loadAllModuleClasses(rb);
        }
        if ( (Boolean) SystemProperties.te_preload_templates.get() ) {
            initTemplates(rb);
        }
        if ( (Boolean) SystemProperties.te_preload_tt3runtime.get() ) {
            initTTthreeLibrary(rb);
        }
        if ( (Boolean) SystemProperties.te_preload_ta.get() ) {
            initTAClasses(rb);
        }
        if ( (Boolean) SystemProperties.te_preload_modulepars.get() ) {
            updateModulePars(rb);
        }
    }

	/**
	 * Repeats only the template and module-parameter steps, so class loading is not redone.
	 */
	public static void reinitializeTestSuite(RB rb) {
		if ((Boolean) SystemProperties.te_preload_templates.get()) {
			initTemplates(rb);
		}
		if ((Boolean) SystemProperties.te_preload_modulepars.get()) {
			updateModulePars(rb);
		}
	}

    private static void loadAllModuleClasses(RB rb) {
        rb.getProgress().reportProgress("preloading modules");
        // One IOException ends the whole loop, so modules after the failing one are not processed;
        // the exception is printed, not rethrown.
        try {
            long start = System.currentTimeMillis();
            for ( Module m : rb.ModuleHolder.getModuleMap().values() ) {
                rb.getProgress().reportProgress("preloading module " + m);
                String moduleClassName = m.getClass().getName();
                // Takes the simple class name, e.g. "a.b.M" becomes "M.class", which getResource
                // resolves relative to the class's own package.
                String moduleFileName =
                    moduleClassName.substring(moduleClassName.lastIndexOf('.') + 1) + ".class";
                URL moduleLocation = m.getClass().getResource(moduleFileName);
                if ( moduleLocation.getProtocol().equals("jar") ) {
                    String file = moduleLocation.getFile();
                    // For a jar resource the file part looks like "file:/x/m.jar!/a/b/M.class";
                    // the text before '!' is the jar's own URL.
                    URL jarURL = new URL(file.substring(0, file.indexOf('!')));
                    if ( jarURL.getProtocol().equals("file") ) {
                        // Decoding turns escapes such as %20 back into characters, so the File
                        // names the real path on disk.
                        File jarFile = new File(URLDecoder.decode(jarURL.getFile(), "UTF-8"));
                        // Uses the module's own class loader, unlike the other steps, which pass
                        // this class's loader.
                        ClassInitializer.initializeJar(jarFile.getCanonicalPath(), m.getClass().getClassLoader());
                    }
                }
            }
            if ( rb.debug ) {
                System.out.println("Loaded all module classes in: "
                    + (System.currentTimeMillis() - start) + "ms");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    private static void initTemplates(RB rb) {
        rb.getProgress().reportProgress("preloading templates");
        long start = System.currentTimeMillis();
        // Calls initTemplates on every module in the map, in the map's iteration order.
        for ( Module m : rb.ModuleHolder.getModuleMap().values() ) {
            rb.getProgress().reportProgress("preloading templates in module " + m);
            m.initTemplates();
        }
        if ( rb.debug ) {
            System.out.println("Initialized all templates in: "
                + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private static void initTAClasses(RB rb) {
        rb.getProgress().reportProgress("preloading test adapter");
        try {
            long start = System.currentTimeMillis();
            // Locates the test adapter's class file in the same way as for modules; a jar found
            // this way is loaded with this class's loader.
            String taName = rb.TestAdapter.getClass().getName();
            String taFileName =
                taName.substring(taName.lastIndexOf('.') + 1) + ".class";
            URL taLocation = rb.TestAdapter.getClass().getResource(taFileName);
            if ( taLocation.getProtocol().equals("jar") ) {
                String file = taLocation.getFile();
                URL jarURL = new URL(file.substring(0, file.indexOf('!')));
                if ( jarURL.getProtocol().equals("file") ) {
                    File jarFile = new File(URLDecoder.decode(jarURL.getFile(), "UTF-8"));
                    rb.getProgress().reportProgress("loading " + jarFile);
                    ClassInitializer.initializeJar(jarFile.getCanonicalPath(), TEInitializer.class.getClassLoader());
                }
            } else if ( taLocation.getProtocol().equals("file") ) {
                // For classes loaded from a directory, the root is found by cutting the package
                // path off the end: file "/r/a/b/T.class" minus "a/b/T.class" leaves "/r/".
                String file = taLocation.getFile();
                String taRelFileName = taName.replace(".", "/") + ".class";
                URL taRootLocation = new URL (
                		"file:" + file.substring(0, file.length() - taRelFileName.length()));
                if ( taRootLocation.getProtocol().equals("file") ) {
                    File taRootDir = new File(URLDecoder.decode(taRootLocation.getFile(), "UTF-8"));
                    rb.getProgress().reportProgress("loading " + taRootDir);
                    ClassInitializer.initializeDir(
                    		taRootDir.getCanonicalPath(), TEInitializer.class.getClassLoader(), null);
                }
            }
            if ( rb.debug ) {
                System.out.println("Loaded TA classes in: " + (System.currentTimeMillis() - start) + "ms");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    private static void initTTthreeLibrary(RB rb) {
        rb.getProgress().reportProgress("preloading libraries");
        try {
            long start = System.currentTimeMillis();

            // Locates the jar holding the runtime's Module class; the second block below does the
            // same for the TciModuleId type, so both libraries are warmed up.
            String mName = Module.class.getName();
            String mFileName =
                mName.substring(mName.lastIndexOf('.') + 1) + ".class";
            URL mLocation = Module.class.getResource(mFileName);
            // Only jar locations are handled here; a class found in a directory is skipped.
            if ( mLocation.getProtocol().equals("jar") ) {
                String file = mLocation.getFile();
                URL jarURL = new URL(file.substring(0, file.indexOf('!')));
                if ( jarURL.getProtocol().equals("file") ) {
                    File jarFile = new File(URLDecoder.decode(jarURL.getFile(), "UTF-8"));
                    rb.getProgress().reportProgress("loading " + jarFile);
                    ClassInitializer.initializeJar(jarFile.getCanonicalPath(), TEInitializer.class.getClassLoader());
                }
            }
            mName = TciModuleId.class.getName();
            mFileName =
                mName.substring(mName.lastIndexOf('.') + 1) + ".class";
            mLocation = TciModuleId.class.getResource(mFileName);
            if ( mLocation.getProtocol().equals("jar") ) {
                String file = mLocation.getFile();
                URL jarURL = new URL(file.substring(0, file.indexOf('!')));
                if ( jarURL.getProtocol().equals("file") ) {
                    File jarFile = new File(URLDecoder.decode(jarURL.getFile(), "UTF-8"));
                    rb.getProgress().reportProgress("loading " + jarFile);
                    ClassInitializer.initializeJar(jarFile.getCanonicalPath(), TEInitializer.class.getClassLoader());
                }
            }
            if ( rb.debug ) {
                System.out.println("Loaded TTthreeRuntime classes in: " + (System.currentTimeMillis() - start) + "ms");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Delegates to rb.ModuleHolder.updateModulePars and adds only progress reporting and debug
     * timing.
     */
    private static void updateModulePars(RB rb) {
        rb.getProgress().reportProgress("preloading module parameters");
        long start = System.currentTimeMillis();
        rb.ModuleHolder.updateModulePars();
        if ( rb.debug ) {
            System.out.println("All module parameters initialized in: " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
