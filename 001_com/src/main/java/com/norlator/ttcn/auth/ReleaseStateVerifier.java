package com.norlator.ttcn.auth;

import com.norlator.auth.core.mf.Manifest;
import com.norlator.auth.core.mf.ManifestEntry;

import java.io.IOException;

/**
 * Finds the release state of test cases from the release entries
 * ({@link ManifestEntry.Kind#TESTCASE_ENTRY}) of the test suite's manifest, checked against the
 * key repository of {@link TTthreeAuthCore}.
 */
public class ReleaseStateVerifier {

	public static final String MANIFEST_NAME = "manifest.auth";

	private final TTthreeAuthCore authCore;

	private final Manifest manifest;

	private ReleaseStateVerifier(TTthreeAuthCore authCore, Manifest manifest) {
		this.authCore = authCore;
		this.manifest = manifest;
	}

	/**
	 * Reads the test suite's manifest once, with the key repository loaded at this time. A
	 * manifest that cannot be read is reported and counts as absent.
	 */
	public static ReleaseStateVerifier createInstance() {
		TTthreeAuthCore authCore = TTthreeAuthCore.getInstance();
		Manifest manifest = null;
		try {
			manifest = authCore.getManifest(MANIFEST_NAME);
		} catch (IOException e) {
			System.err.println("WARNING: cannot read " + MANIFEST_NAME + ": " + e.getMessage());
		}
		return new ReleaseStateVerifier(authCore, manifest);
	}

	/**
	 * @param testCaseName
	 *            "module.testcase"
	 */
	public ReleaseState getReleaseState(String testCaseName) {
		if (!authCore.isInitialized()) {
			return ReleaseState.UNKNOWN;
		}
		if (manifest == null) {
			return ReleaseState.NOT_RELEASED;
		}
		ManifestEntry entry = manifest.getEntry(ManifestEntry.Kind.TESTCASE_ENTRY, testCaseName);
		if (entry != null && authCore.isTrusted(entry)) {
			return ReleaseState.RELEASED;
		}
		return ReleaseState.NOT_RELEASED;
	}
}
