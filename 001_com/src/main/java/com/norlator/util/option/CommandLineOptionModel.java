package com.norlator.util.option;

/**
 * One occurrence of an option on a parsed command line, with the values of its arguments.
 */
public class CommandLineOptionModel {

	private final CommandLineOption option;

	private final Object[] values;

	CommandLineOptionModel(final CommandLineOption option, final Object[] values) {
		this.option = option;
		this.values = values;
	}

	public CommandLineOption getOption() {
		return option;
	}

	/**
	 * Returns the value of the argument, or null if the option has no such argument.
	 */
	Object getValue(final CommandLineOption.Argument argument) {
		final CommandLineOption.Argument[] arguments = option.getArguments();
		for (int i = 0; i < arguments.length; i++) {
			if (arguments[i] == argument) {
				return values[i];
			}
		}
		return null;
	}

	/**
	 * Returns the value of the first argument, or null if the option has no arguments.
	 */
	Object getValue() {
		return values.length > 0 ? values[0] : null;
	}

	/**
	 * Returns the first argument as a string, or null if the option has no arguments.
	 */
	public String getString() {
		final Object value = getValue();
		return value != null ? value.toString() : null;
	}

	/**
	 * Returns the given argument of the option, or null if the option has no such argument.
	 */
	public String getString(final CommandLineOption.StringArgument argument) {
		final Object value = getValue(argument);
		return value != null ? value.toString() : null;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder(option.getDisplayName());
		for (final Object value : values) {
			result.append(' ').append(value);
		}
		return result.toString();
	}
}
