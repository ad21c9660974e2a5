package com.norlator.util;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * General helpers: stack traces as text and the conversion between files and URLs.
 */
public final class Util {

	private Util() {
		// only static members
	}

	/**
	 * Returns the stack trace of the throwable, with its causes, as printed by printStackTrace.
	 */
	public static String throwable2String(final Throwable throwable) {
		final StringWriter writer = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		printWriter.flush();
		return writer.toString();
	}

	/**
	 * Returns the stack trace of the exception, with its causes, as printed by printStackTrace.
	 */
	public static String exception2String(final Exception exception) {
		return throwable2String(exception);
	}

	/**
	 * Returns a file URL for the file. The path is taken as it is, without escaping, so a path that
	 * is already URL-encoded (such as the raw path of a URI) gives a valid URL. A directory gets a
	 * trailing slash, as class loaders expect.
	 */
	public static URL fileToURL(final File file) throws MalformedURLException {
		String path = file.getAbsolutePath();
		if (File.separatorChar != '/') {
			path = path.replace(File.separatorChar, '/');
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		if (!path.endsWith("/") && file.isDirectory()) {
			path = path + "/";
		}
		return new URL("file", "", path);
	}

	/**
	 * Returns the file that a file URL names, with its escapes decoded.
	 */
	public static File URLToFile(final URL url) {
		try {
			return new File(url.toURI());
		} catch (final URISyntaxException e) {
			// fall through to decoding the path
		} catch (final IllegalArgumentException e) {
			// fall through to decoding the path
		}
		String path = url.getPath();
		try {
			// URLDecoder would turn '+' into a space, which is wrong in a path
			path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			// UTF-8 is always supported
		} catch (final IllegalArgumentException e) {
			// keep an undecodable path as it is
		}
		return new File(path);
	}
}
