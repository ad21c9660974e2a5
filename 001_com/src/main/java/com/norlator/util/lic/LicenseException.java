package com.norlator.util.lic;

/**
 * Thrown when a licence cannot be checked out.
 */
public class LicenseException extends Exception {

	private static final long serialVersionUID = 1L;

	public LicenseException(final String message) {
		super(message);
	}
}
