package com.norlator.util.option;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed command line: the options given, in their order, and the plain arguments.
 */
public class CommandLineModel {

	private final List<CommandLineOptionModel> options;

	private final String[] arguments;

	CommandLineModel(final List<CommandLineOptionModel> options, final String[] arguments) {
		this.options = options;
		this.arguments = arguments;
	}

	/**
	 * Calls {@link CommandLineOption#invoke(CommandLineOptionModel)} for each option given, in the
	 * order of the command line.
	 */
	public void invoke() {
		for (final CommandLineOptionModel model : options) {
			model.getOption().invoke(model);
		}
	}

	/**
	 * Returns the option as given, or null if it was not given. Of an option given several times,
	 * the last occurrence is returned.
	 */
	public CommandLineOptionModel getOption(final CommandLineOption option) {
		CommandLineOptionModel result = null;
		for (final CommandLineOptionModel model : options) {
			if (model.getOption() == option) {
				result = model;
			}
		}
		return result;
	}

	/**
	 * Returns every occurrence of the option, in the order of the command line.
	 */
	public List<CommandLineOptionModel> getAllOptions(final CommandLineOption option) {
		final List<CommandLineOptionModel> result = new ArrayList<CommandLineOptionModel>();
		for (final CommandLineOptionModel model : options) {
			if (model.getOption() == option) {
				result.add(model);
			}
		}
		return result;
	}

	/**
	 * Returns the first argument of every occurrence of the option, in the order of the command
	 * line; an empty list if the option was not given.
	 */
	public List<String> getAllStrings(final CommandLineOption option) {
		final List<String> result = new ArrayList<String>();
		for (final CommandLineOptionModel model : getAllOptions(option)) {
			result.add(model.getString());
		}
		return result;
	}

	/**
	 * Returns the first argument of the option, or the default if the option was not given.
	 */
	public String getString(final CommandLineOption option, final String defaultValue) {
		final CommandLineOptionModel model = getOption(option);
		return model != null ? model.getString() : defaultValue;
	}

	/**
	 * Returns the first argument of the option as an int, or the default if the option was not
	 * given.
	 */
	public int getInt(final CommandLineOption option, final int defaultValue) {
		final CommandLineOptionModel model = getOption(option);
		if (model == null) {
			return defaultValue;
		}
		final Object value = model.getValue();
		return value instanceof Integer ? ((Integer) value).intValue() : Integer.parseInt(String.valueOf(value));
	}

	/**
	 * Returns the plain arguments (the words that are neither options nor their arguments), in the
	 * order of the command line.
	 */
	public String[] getArguments() {
		return arguments;
	}
}
