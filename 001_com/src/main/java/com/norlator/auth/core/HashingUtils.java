package com.norlator.auth.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of files and data, as recorded in manifests.
 */
public class HashingUtils {

	/**
	 * The digest algorithm of all manifest digests.
	 */
	public static final String ALGORITHM = "SHA-256";

	public static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			// every Java platform has to provide SHA-256
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The digest of the file's content.
	 * 
	 * @throws java.io.FileNotFoundException
	 *             if the file cannot be opened
	 */
	public static byte[] computeFileHash(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return computeHash(in);
		} finally {
			in.close();
		}
	}

	/**
	 * The digest of everything left in the stream; the stream is not closed.
	 */
	public static byte[] computeHash(InputStream in) throws IOException {
		MessageDigest digest = newDigest();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			digest.update(buffer, 0, n);
		}
		return digest.digest();
	}

	public static byte[] computeHash(byte[] data) {
		return newDigest().digest(data);
	}
}
