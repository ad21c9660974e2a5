package com.norlator.auth.core.mf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.cert.X509Certificate;

/**
 * One entry of a {@link Manifest}: what kind of thing it stands for, its name, the digest of its
 * content, an optional comment and, when signed, the signature over all of these together with
 * the certificate of the signer.
 */
public class ManifestEntry {

	public enum Kind {
		/** a file of a log archive; the digest is that of the file's content */
		TLZ_ENTRY,
		/**
		 * a test case declared released, named "module.testcase"; the digest, if any, is that of
		 * the released code
		 */
		TESTCASE_ENTRY
	}

	/**
	 * Creates the entries of a manifest, signing them if it holds a key.
	 */
	public interface Factory {
		ManifestEntry createEntry(Kind kind, String name, byte[] digest, String comment);
	}

	private final Kind kind;

	private final String name;

	private final byte[] digest;

	private final String comment;

	private final String signatureAlgorithm;

	private final byte[] signature;

	private final X509Certificate signer;

	/**
	 * An entry without signature.
	 */
	public ManifestEntry(Kind kind, String name, byte[] digest, String comment) {
		this(kind, name, digest, comment, null, null, null);
	}

	public ManifestEntry(Kind kind, String name, byte[] digest, String comment,
			String signatureAlgorithm, byte[] signature, X509Certificate signer) {
		if (kind == null || name == null) {
			throw new IllegalArgumentException("a manifest entry needs a kind and a name");
		}
		this.kind = kind;
		this.name = name;
		this.digest = digest == null ? null : digest.clone();
		this.comment = comment;
		this.signatureAlgorithm = signatureAlgorithm;
		this.signature = signature == null ? null : signature.clone();
		this.signer = signer;
	}

	public Kind getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	/**
	 * The digest, or null if the entry has none.
	 */
	public byte[] getDigest() {
		return digest == null ? null : digest.clone();
	}

	public String getComment() {
		return comment;
	}

	public boolean isSigned() {
		return signature != null && signer != null && signatureAlgorithm != null;
	}

	public String getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public byte[] getSignature() {
		return signature == null ? null : signature.clone();
	}

	public X509Certificate getSigner() {
		return signer;
	}

	/**
	 * The bytes that the signature covers: kind, name, digest and comment, each with its length
	 * in front, so that no two different entries give the same bytes.
	 */
	public byte[] getSignedContent() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			writeField(out, kind.name().getBytes(StandardCharsets.UTF_8));
			writeField(out, name.getBytes(StandardCharsets.UTF_8));
			writeField(out, digest);
			writeField(out, comment == null ? null : comment.getBytes(StandardCharsets.UTF_8));
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			// writing to memory does not fail
			throw new IllegalStateException(e);
		}
	}

	private static void writeField(DataOutputStream out, byte[] field) throws IOException {
		if (field == null) {
			out.writeInt(-1);
		} else {
			out.writeInt(field.length);
			out.write(field);
		}
	}

	/**
	 * Whether the entry is signed and its signature is valid for the signer's certificate. Whether
	 * that signer is trusted is for the caller to decide.
	 */
	public boolean verifySignature() {
		if (!isSigned()) {
			return false;
		}
		try {
			Signature verifier = Signature.getInstance(signatureAlgorithm);
			verifier.initVerify(signer.getPublicKey());
			verifier.update(getSignedContent());
			return verifier.verify(signature);
		} catch (GeneralSecurityException e) {
			return false;
		}
	}

	public String toString() {
		return kind + " " + name + (isSigned() ? " (signed by "
				+ signer.getSubjectX500Principal().getName() + ")" : " (unsigned)");
	}
}
