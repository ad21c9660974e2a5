package com.norlator.ttcn.auth;

/**
 * Whether a test case is released, as recorded for it in the log index.
 */
public enum ReleaseState {
	/**
	 * The test suite's manifest holds a release entry for the test case, signed by a certificate
	 * of the key repository.
	 */
	RELEASED,
	/**
	 * There is no such entry, or its signature is not valid or not from a trusted signer.
	 */
	NOT_RELEASED,
	/**
	 * No key repository was given, so release entries cannot be checked.
	 */
	UNKNOWN
}
