package de.jaltalio.cs.uebb.tools.tdom;

/**
 * Raised when a typed document cannot be built, e.g. because the input does not follow the
 * document type.
 */
public class TDOMException extends Exception {

	private static final long serialVersionUID = 1L;

	public TDOMException(String message) {
		super(message);
	}
}
