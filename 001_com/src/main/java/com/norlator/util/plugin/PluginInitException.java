package com.norlator.util.plugin;

/**
 * Thrown when a plugin or one of its parts cannot be initialized, for example when a plugin
 * provider fails to build its plugin or a plugin configuration cannot be read.
 */
public class PluginInitException extends Exception {

	private static final long serialVersionUID = 1L;

	public PluginInitException(String message) {
		super(message);
	}

	public PluginInitException(String message, Throwable cause) {
		super(message, cause);
	}

}
