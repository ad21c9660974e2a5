package com.norlator.util.load;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Loads and initializes classes ahead of their first use, so that the time this takes is not
 * spent later, for example during a test case.
 */
public final class ClassInitializer {

	private static final String CLASS_SUFFIX = ".class";

	private ClassInitializer() {
		// only static members
	}

	/**
	 * Loads and initializes every class in the jar file with the class loader. Classes that cannot
	 * be loaded or initialized are skipped.
	 * 
	 * @return the number of classes initialized
	 */
	public static int initializeJar(final String jarFileName, final ClassLoader loader) throws IOException {
		int initialized = 0;
		final JarFile jarFile = new JarFile(jarFileName);
		try {
			for (final Enumeration<JarEntry> entries = jarFile.entries(); entries.hasMoreElements();) {
				final JarEntry entry = entries.nextElement();
				final String name = entry.getName();
				if (!entry.isDirectory() && name.endsWith(CLASS_SUFFIX)) {
					if (initialize(toClassName(name), loader)) {
						initialized++;
					}
				}
			}
		} finally {
			jarFile.close();
		}
		return initialized;
	}

	/**
	 * Loads and initializes every class below the class directory with the class loader. Classes
	 * that cannot be loaded or initialized are skipped.
	 * 
	 * @param dirName the root directory of the class files (where the default package lies)
	 * @param packagePrefix only classes whose names start with it are initialized; null for all
	 * @return the number of classes initialized
	 */
	public static int initializeDir(final String dirName, final ClassLoader loader, final String packagePrefix)
			throws IOException {
		final File dir = new File(dirName);
		if (!dir.isDirectory()) {
			throw new IOException("Not a directory: " + dirName);
		}
		return initializeDir(dir, "", loader, packagePrefix);
	}

	private static int initializeDir(final File dir, final String path, final ClassLoader loader,
			final String packagePrefix) {
		int initialized = 0;
		final File[] files = dir.listFiles();
		if (files == null) {
			return 0;
		}
		for (final File file : files) {
			final String name = path + file.getName();
			if (file.isDirectory()) {
				initialized += initializeDir(file, name + "/", loader, packagePrefix);
			} else if (name.endsWith(CLASS_SUFFIX)) {
				final String className = toClassName(name);
				if ((packagePrefix == null || className.startsWith(packagePrefix)) && initialize(className, loader)) {
					initialized++;
				}
			}
		}
		return initialized;
	}

	private static String toClassName(final String fileName) {
		return fileName.substring(0, fileName.length() - CLASS_SUFFIX.length()).replace('/', '.');
	}

	private static boolean initialize(final String className, final ClassLoader loader) {
		try {
			Class.forName(className, true, loader);
			return true;
		} catch (final ClassNotFoundException e) {
			return false;
		} catch (final LinkageError e) {
			return false;
		} catch (final RuntimeException e) {
			return false;
		}
	}
}
