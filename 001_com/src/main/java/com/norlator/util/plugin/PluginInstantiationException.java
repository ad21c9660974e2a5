package com.norlator.util.plugin;

/**
 * Thrown when the class of an extension cannot be loaded or instantiated.
 */
public class PluginInstantiationException extends Exception {

	private static final long serialVersionUID = 1L;

	public PluginInstantiationException(String message) {
		super(message);
	}

	public PluginInstantiationException(String message, Throwable cause) {
		super(message, cause);
	}

}
