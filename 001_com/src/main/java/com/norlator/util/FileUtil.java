package com.norlator.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtil {

	private FileUtil() {
		// only static members
	}

	/**
	 * Returns the extension of the file name at the end of the path, without the dot, or an empty
	 * string if the name has none.
	 */
	public static String getFileExtension(final String path) {
		final String name = new File(path).getName();
		final int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return "";
		}
		return name.substring(dot + 1);
	}

	/**
	 * Copies the source file to the destination, creating the destination's directory if needed.
	 * An existing destination is overwritten.
	 */
	public static void copyFile(final String source, final String destination) throws IOException {
		final File destinationFile = new File(destination);
		final File parent = destinationFile.getAbsoluteFile().getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			throw new IOException("Could not create directory " + parent);
		}
		final InputStream in = new FileInputStream(source);
		try {
			final OutputStream out = new FileOutputStream(destinationFile);
			try {
				final byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes the directory with everything in it, or the file if it is no directory.
	 * 
	 * @return true if the directory no longer exists
	 */
	public static boolean deleteDir(final File dir) {
		final File[] children = dir.listFiles();
		if (children != null) {
			for (final File child : children) {
				deleteDir(child);
			}
		}
		return dir.delete() || !dir.exists();
	}
}
