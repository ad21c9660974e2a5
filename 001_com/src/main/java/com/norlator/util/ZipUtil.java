package com.norlator.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip file entry by entry.
 */
public class ZipUtil {

	private final ZipOutputStream zipOutputStream;

	/**
	 * Creates (or overwrites) the zip file.
	 */
	public ZipUtil(final File zipFile) throws IOException {
		this.zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFile));
	}

	/**
	 * Adds the file as an entry.
	 * 
	 * @param fileName path of the file to add
	 * @param entryName name of the entry; null for the name of the file
	 * @param directory directory of the entry within the zip file; null for the top level
	 */
	public void addZipEntry(final String fileName, final String entryName, final String directory)
			throws IOException {
		final File file = new File(fileName);
		String name = entryName != null ? entryName : file.getName();
		if (directory != null && directory.length() > 0) {
			name = directory.endsWith("/") ? directory + name : directory + "/" + name;
		}
		final InputStream in = new FileInputStream(file);
		try {
			writeEntry(name, in);
		} finally {
			in.close();
		}
	}

	/**
	 * Adds an entry holding the given text, encoded as UTF-8.
	 */
	public void addZipEntry(final String entryName, final String content) throws IOException {
		zipOutputStream.putNextEntry(new ZipEntry(entryName));
		zipOutputStream.write(content.getBytes(StandardCharsets.UTF_8));
		zipOutputStream.closeEntry();
	}

	/**
	 * Adds the directory with all files below it. Entry names start with the name of the directory,
	 * so "log/attachments/1.txt" is stored as "attachments/1.txt".
	 */
	public void zipDirectory(final File dir) throws IOException {
		zipDirectory(dir, dir.getName());
	}

	private void zipDirectory(final File dir, final String prefix) throws IOException {
		final File[] children = dir.listFiles();
		if (children == null) {
			throw new IOException("Cannot list directory " + dir);
		}
		for (final File child : children) {
			final String name = prefix + "/" + child.getName();
			if (child.isDirectory()) {
				zipDirectory(child, name);
			} else {
				final InputStream in = new FileInputStream(child);
				try {
					writeEntry(name, in);
				} finally {
					in.close();
				}
			}
		}
	}

	private void writeEntry(final String name, final InputStream in) throws IOException {
		zipOutputStream.putNextEntry(new ZipEntry(name));
		final byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			zipOutputStream.write(buffer, 0, read);
		}
		zipOutputStream.closeEntry();
	}

	/**
	 * Finishes the zip file and closes it.
	 */
	public void closeZipOutputStream() throws IOException {
		zipOutputStream.close();
	}
}
