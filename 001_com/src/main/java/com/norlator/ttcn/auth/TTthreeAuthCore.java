package com.norlator.ttcn.auth;

import com.norlator.auth.core.mf.Manifest;
import com.norlator.auth.core.mf.ManifestEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Holds the key repository given with "-k": a Java KeyStore file (PKCS12 or JKS) with one private
 * key entry, whose key signs the manifest entries written here, and any number of certificates
 * trusted as signers of the manifests read. Without a key repository entries are written without
 * signature and no signature counts as trusted.
 * <p>
 * The store password comes from the system property {@value #PASSWORD_PROPERTY} or else the
 * environment variable {@value #PASSWORD_VARIABLE}; the key has the same password. If the store
 * holds more than one private key, the system property {@value #ALIAS_PROPERTY} names the one to
 * sign with.
 */
public class TTthreeAuthCore {

	public static final String PASSWORD_PROPERTY = "ttthree.keyrepository.password";

	public static final String PASSWORD_VARIABLE = "TTTHREE_KEYREPOSITORY_PASSWORD";

	public static final String ALIAS_PROPERTY = "ttthree.keyrepository.alias";

	private static TTthreeAuthCore instance = new TTthreeAuthCore(null, null, null,
			Collections.<X509Certificate>emptyList());

	private final String keyRepositoryFileName;

	private final PrivateKey signingKey;

	private final X509Certificate signingCertificate;

	private final List<X509Certificate> trusted;

	private final ManifestEntry.Factory entryFactory = new ManifestEntry.Factory() {
		public ManifestEntry createEntry(ManifestEntry.Kind kind, String name, byte[] digest,
				String comment) {
			ManifestEntry unsigned = new ManifestEntry(kind, name, digest, comment);
			if (signingKey == null) {
				return unsigned;
			}
			String algorithm = signatureAlgorithm(signingKey.getAlgorithm());
			try {
				Signature signer = Signature.getInstance(algorithm);
				signer.initSign(signingKey);
				signer.update(unsigned.getSignedContent());
				return new ManifestEntry(kind, name, digest, comment, algorithm, signer.sign(),
						signingCertificate);
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException("cannot sign manifest entry " + name + " with "
						+ algorithm + ": " + e.getMessage(), e);
			}
		}
	};

	private TTthreeAuthCore(String keyRepositoryFileName, PrivateKey signingKey,
			X509Certificate signingCertificate, List<X509Certificate> trusted) {
		this.keyRepositoryFileName = keyRepositoryFileName;
		this.signingKey = signingKey;
		this.signingCertificate = signingCertificate;
		this.trusted = trusted;
	}

	/**
	 * Loads the key repository; later calls of {@link #getInstance()} use it.
	 * 
	 * @throws IllegalArgumentException
	 *             if the file cannot be read as key store with the given password, or holds no
	 *             usable private key
	 */
	public static synchronized void init(String keyRepositoryFileName) {
		File file = new File(keyRepositoryFileName);
		String password = System.getProperty(PASSWORD_PROPERTY);
		if (password == null) {
			password = System.getenv(PASSWORD_VARIABLE);
		}
		if (password == null) {
			throw new IllegalArgumentException("no password for the key repository '"
					+ keyRepositoryFileName + "': set the system property " + PASSWORD_PROPERTY
					+ " or the environment variable " + PASSWORD_VARIABLE);
		}
		char[] pw = password.toCharArray();
		try {
			KeyStore store = KeyStore.getInstance(file, pw);
			String alias = System.getProperty(ALIAS_PROPERTY);
			List<X509Certificate> trusted = new ArrayList<X509Certificate>();
			List<String> keyAliases = new ArrayList<String>();
			for (Enumeration<String> e = store.aliases(); e.hasMoreElements();) {
				String a = e.nextElement();
				Certificate certificate = store.getCertificate(a);
				if (certificate instanceof X509Certificate) {
					trusted.add((X509Certificate) certificate);
				}
				if (store.isKeyEntry(a)) {
					keyAliases.add(a);
				}
			}
			if (alias == null) {
				if (keyAliases.size() != 1) {
					throw new IllegalArgumentException("the key repository '"
							+ keyRepositoryFileName + "' holds " + keyAliases.size()
							+ " private keys; name the one to use with the system property "
							+ ALIAS_PROPERTY);
				}
				alias = keyAliases.get(0);
			}
			if (!store.isKeyEntry(alias)
					|| !(store.getCertificate(alias) instanceof X509Certificate)) {
				throw new IllegalArgumentException("no private key with an X.509 certificate under '"
						+ alias + "' in the key repository '" + keyRepositoryFileName + "'");
			}
			PrivateKey key = (PrivateKey) store.getKey(alias, pw);
			instance = new TTthreeAuthCore(file.getAbsolutePath(), key,
					(X509Certificate) store.getCertificate(alias),
					Collections.unmodifiableList(trusted));
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read the key repository '"
					+ keyRepositoryFileName + "': " + e.getMessage(), e);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("cannot read the key repository '"
					+ keyRepositoryFileName + "': " + e.getMessage(), e);
		}
	}

	public static synchronized TTthreeAuthCore getInstance() {
		return instance;
	}

	/**
	 * Whether a key repository has been loaded.
	 */
	public boolean isInitialized() {
		return keyRepositoryFileName != null;
	}

	/**
	 * Makes manifest entries, signed with the key of the repository if one is loaded.
	 */
	public ManifestEntry.Factory getEntryFactory() {
		return entryFactory;
	}

	/**
	 * Reads the manifest of the given name that comes with the test suite: a resource of that name
	 * on the class path, or else a file of that name in the working directory.
	 * 
	 * @return the manifest, or null if there is none
	 * @throws IOException
	 *             if the manifest found cannot be read
	 */
	public Manifest getManifest(String name) throws IOException {
		InputStream in = null;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			in = loader.getResourceAsStream(name);
		}
		if (in == null) {
			in = TTthreeAuthCore.class.getClassLoader() == null ? null : TTthreeAuthCore.class
					.getClassLoader().getResourceAsStream(name);
		}
		if (in == null) {
			File file = new File(name);
			if (!file.isFile()) {
				return null;
			}
			in = new FileInputStream(file);
		}
		try {
			return Manifest.read(in, entryFactory);
		} finally {
			in.close();
		}
	}

	public void saveManifest(Manifest manifest, String path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			manifest.write(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Whether the entry carries a valid signature by a certificate of the key repository. Always
	 * false without a key repository.
	 */
	public boolean isTrusted(ManifestEntry entry) {
		if (!entry.isSigned() || !trusted.contains(entry.getSigner())) {
			return false;
		}
		return entry.verifySignature();
	}

	private static String signatureAlgorithm(String keyAlgorithm) {
		if ("RSA".equals(keyAlgorithm)) {
			return "SHA256withRSA";
		} else if ("EC".equals(keyAlgorithm)) {
			return "SHA256withECDSA";
		} else if ("DSA".equals(keyAlgorithm)) {
			return "SHA256withDSA";
		}
		// EdDSA keys (Ed25519, Ed448) name their own algorithm
		return keyAlgorithm;
	}
}
