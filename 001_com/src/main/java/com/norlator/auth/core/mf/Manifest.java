package com.norlator.auth.core.mf;

import com.norlator.auth.core.HashingUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of named digests, each signed on its own. Stored as UTF-8 text: a header section, then
 * one section per entry, sections separated by an empty line. Each line is "Key: value"; '%', CR
 * and LF in values are written as "%25", "%0D" and "%0A".
 * 
 * <pre>
 * Manifest-Version: 1.0
 * Digest-Algorithm: SHA-256
 * Certificate: &lt;base64 DER of each signer certificate&gt;
 *
 * Kind: TLZ_ENTRY
 * Name: main.log
 * Digest: &lt;base64&gt;
 * Comment: &lt;text, optional&gt;
 * Signature-Algorithm: SHA256withRSA
 * Signer: &lt;SHA-256 fingerprint of the signer certificate, hex&gt;
 * Signature: &lt;base64&gt;
 * </pre>
 */
public class Manifest {

	public static final String VERSION = "1.0";

	private final ManifestEntry.Factory factory;

	/**
	 * Keyed by kind and name, in the order of first addition.
	 */
	private final Map<String, ManifestEntry> entries = new LinkedHashMap<String, ManifestEntry>();

	/**
	 * @param factory
	 *            creates the entries added by {@link #sign}; may be null for a manifest that is
	 *            only read
	 * @param entries
	 *            entries to start with; a later entry of the same kind and name replaces an
	 *            earlier one
	 */
	public Manifest(ManifestEntry.Factory factory, List<ManifestEntry> entries) {
		this.factory = factory;
		if (entries != null) {
			for (ManifestEntry entry : entries) {
				add(entry);
			}
		}
	}

	private static String key(ManifestEntry.Kind kind, String name) {
		return kind.name() + '\n' + name;
	}

	private void add(ManifestEntry entry) {
		entries.put(key(entry.getKind(), entry.getName()), entry);
	}

	public List<ManifestEntry> getEntries() {
		return Collections.unmodifiableList(new ArrayList<ManifestEntry>(entries.values()));
	}

	/**
	 * The entry of the given kind and name, or null.
	 */
	public ManifestEntry getEntry(ManifestEntry.Kind kind, String name) {
		return entries.get(key(kind, name));
	}

	/**
	 * Adds an entry made by the factory of this manifest (signed if the factory holds a key),
	 * replacing any entry of the same kind and name.
	 * 
	 * @return the new entry
	 */
	public ManifestEntry sign(ManifestEntry.Kind kind, String name, byte[] digest, String comment) {
		if (factory == null) {
			throw new IllegalStateException("this manifest has no entry factory");
		}
		ManifestEntry entry = factory.createEntry(kind, name, digest, comment);
		add(entry);
		return entry;
	}

	public void write(OutputStream out) throws IOException {
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		line(w, "Manifest-Version", VERSION);
		line(w, "Digest-Algorithm", HashingUtils.ALGORITHM);
		Map<String, X509Certificate> certificates = new LinkedHashMap<String, X509Certificate>();
		for (ManifestEntry entry : entries.values()) {
			if (entry.isSigned()) {
				certificates.put(fingerprint(entry.getSigner()), entry.getSigner());
			}
		}
		try {
			for (X509Certificate certificate : certificates.values()) {
				line(w, "Certificate", Base64.getEncoder().encodeToString(certificate.getEncoded()));
			}
		} catch (CertificateEncodingException e) {
			throw new IOException("cannot write certificate: " + e.getMessage(), e);
		}
		for (ManifestEntry entry : entries.values()) {
			w.write("\n");
			line(w, "Kind", entry.getKind().name());
			line(w, "Name", entry.getName());
			if (entry.getDigest() != null) {
				line(w, "Digest", Base64.getEncoder().encodeToString(entry.getDigest()));
			}
			if (entry.getComment() != null) {
				line(w, "Comment", entry.getComment());
			}
			if (entry.isSigned()) {
				line(w, "Signature-Algorithm", entry.getSignatureAlgorithm());
				line(w, "Signer", fingerprint(entry.getSigner()));
				line(w, "Signature", Base64.getEncoder().encodeToString(entry.getSignature()));
			}
		}
		w.flush();
	}

	/**
	 * Reads a manifest written by {@link #write}. The stream is not closed.
	 * 
	 * @param factory
	 *            the factory of the manifest read, may be null
	 * @throws IOException
	 *             if the text is not a manifest
	 */
	public static Manifest read(InputStream in, ManifestEntry.Factory factory) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		List<Map<String, String>> sections = new ArrayList<Map<String, String>>();
		List<String> certificateTexts = new ArrayList<String>();
		Map<String, String> section = null;
		for (String line; (line = reader.readLine()) != null;) {
			if (line.length() == 0) {
				section = null;
				continue;
			}
			int colon = line.indexOf(": ");
			if (colon < 0) {
				throw new IOException("not a manifest line: " + line);
			}
			String name = line.substring(0, colon);
			String value = unescape(line.substring(colon + 2));
			if (section == null) {
				section = new HashMap<String, String>();
				sections.add(section);
			}
			if (sections.size() == 1 && name.equals("Certificate")) {
				certificateTexts.add(value);
			} else {
				section.put(name, value);
			}
		}
		if (sections.isEmpty() || !VERSION.equals(sections.get(0).get("Manifest-Version"))) {
			throw new IOException("not a manifest of version " + VERSION);
		}
		Map<String, X509Certificate> certificates = new HashMap<String, X509Certificate>();
		try {
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			for (String text : certificateTexts) {
				X509Certificate certificate = (X509Certificate) cf
						.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
				certificates.put(fingerprint(certificate), certificate);
			}
		} catch (CertificateException e) {
			throw new IOException("bad certificate in manifest: " + e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			throw new IOException("bad certificate in manifest: " + e.getMessage(), e);
		}
		List<ManifestEntry> entries = new ArrayList<ManifestEntry>();
		try {
			for (Map<String, String> s : sections.subList(1, sections.size())) {
				String kind = s.get("Kind");
				String name = s.get("Name");
				if (kind == null || name == null) {
					throw new IOException("manifest entry without kind or name");
				}
				String digest = s.get("Digest");
				String signature = s.get("Signature");
				X509Certificate signer = null;
				if (signature != null) {
					signer = certificates.get(s.get("Signer"));
					if (signer == null) {
						throw new IOException("no certificate for the signer of " + name);
					}
				}
				entries.add(new ManifestEntry(ManifestEntry.Kind.valueOf(kind), name,
						digest == null ? null : Base64.getDecoder().decode(digest), s.get("Comment"),
						s.get("Signature-Algorithm"),
						signature == null ? null : Base64.getDecoder().decode(signature), signer));
			}
		} catch (IllegalArgumentException e) {
			throw new IOException("bad manifest entry: " + e.getMessage(), e);
		}
		return new Manifest(factory, entries);
	}

	/**
	 * The SHA-256 fingerprint of a certificate, in hex.
	 */
	public static String fingerprint(X509Certificate certificate) {
		try {
			byte[] digest = HashingUtils.computeHash(certificate.getEncoded());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (CertificateEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static void line(Writer w, String name, String value) throws IOException {
		w.write(name);
		w.write(": ");
		w.write(escape(value));
		w.write("\n");
	}

	private static String escape(String value) {
		return value.replace("%", "%25").replace("\r", "%0D").replace("\n", "%0A");
	}

	private static String unescape(String value) {
		return value.replace("%0A", "\n").replace("%0D", "\r").replace("%25", "%");
	}
}
