package com.norlator.util;

import java.io.File;
import java.net.URL;
import java.security.CodeSource;

/**
 * Finds the base directory of the application, where files such as licences are looked for. A
 * resolver set with {@link #setResolver(BaseDirResolver)} decides; without one, the directory of
 * the jar file (or the class directory) that a class was loaded from is used.
 */
public final class ApplicationHome {

	/**
	 * Gives the base directory for a class.
	 */
	public interface BaseDirResolver {
		String resolveBaseDir(Class<?> clazz);
	}

	private static volatile BaseDirResolver resolver;

	private ApplicationHome() {
		// only static members
	}

	/**
	 * Replaces the resolver for all later calls of {@link #getBaseDir(Class)}; null restores the
	 * default.
	 */
	public static void setResolver(final BaseDirResolver baseDirResolver) {
		resolver = baseDirResolver;
	}

	/**
	 * Returns the base directory for the class.
	 */
	public static String getBaseDir(final Class<?> clazz) {
		final BaseDirResolver current = resolver;
		if (current != null) {
			return current.resolveBaseDir(clazz);
		}
		return getCodeSourceDir(clazz);
	}

	private static String getCodeSourceDir(final Class<?> clazz) {
		final CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
		final URL location = codeSource != null ? codeSource.getLocation() : null;
		if (location == null) {
			return new File(System.getProperty("user.dir")).getAbsolutePath();
		}
		final File file = Util.URLToFile(location);
		final File dir = file.isDirectory() ? file : file.getParentFile();
		return (dir != null ? dir : file).getAbsolutePath();
	}
}
