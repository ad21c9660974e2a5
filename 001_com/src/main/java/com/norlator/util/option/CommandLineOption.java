package com.norlator.util.option;

/**
 * An option of a command line, with a short name (such as -c), a long name (such as --control) or
 * both, a description for the help text and the arguments that follow the option on the command
 * line. Subclasses act on a given option by overriding {@link #invoke(CommandLineOptionModel)}.
 */
public class CommandLineOption {

	/** Short name of an option that has none. */
	public static final char NO_SHORT_NAME = 0;

	/**
	 * An argument of an option, which takes the next word of the command line.
	 */
	public abstract static class Argument {

		private final String name;

		protected Argument(final String name) {
			this.name = name;
		}

		/**
		 * Returns the name shown in the help text.
		 */
		public String getName() {
			return name;
		}

		/**
		 * Converts the word of the command line into the value of this argument.
		 * 
		 * @throws CommandLineOptionException if the word is not of the right form
		 */
		protected abstract Object parse(CommandLineOption option, String word) throws CommandLineOptionException;
	}

	/**
	 * An argument taken as it is.
	 */
	public static class StringArgument extends Argument {

		public StringArgument(final String name) {
			super(name);
		}

		@Override
		protected Object parse(final CommandLineOption option, final String word) {
			return word;
		}
	}

	/**
	 * An int argument.
	 */
	public static class IntArgument extends Argument {

		public IntArgument(final String name) {
			super(name);
		}

		@Override
		protected Object parse(final CommandLineOption option, final String word) throws CommandLineOptionException {
			try {
				return Integer.valueOf(word.trim());
			} catch (final NumberFormatException e) {
				throw new CommandLineOptionException("Option " + option.getDisplayName() + ": <" + getName()
						+ "> must be an integer, but is '" + word + "'");
			}
		}
	}

	private final char shortName;

	private final String longName;

	private final String description;

	private final Argument[] arguments;

	/**
	 * An option with a short and a long name and the given arguments.
	 */
	public CommandLineOption(final char shortName, final String longName, final String description,
			final Argument[] arguments) {
		this.shortName = shortName;
		this.longName = longName;
		this.description = description;
		this.arguments = arguments;
	}

	/**
	 * An option with a short and a long name and no arguments.
	 */
	public CommandLineOption(final char shortName, final String longName, final String description) {
		this(shortName, longName, description, new Argument[0]);
	}

	/**
	 * An option with a short and a long name and one string argument.
	 */
	public CommandLineOption(final char shortName, final String longName, final String description,
			final String argumentName) {
		this(shortName, longName, description, new Argument[] { new StringArgument(argumentName) });
	}

	/**
	 * An option with only a long name and the given arguments.
	 */
	public CommandLineOption(final String longName, final String description, final Argument[] arguments) {
		this(NO_SHORT_NAME, longName, description, arguments);
	}

	/**
	 * An option with only a long name and no arguments.
	 */
	public CommandLineOption(final String longName, final String description) {
		this(NO_SHORT_NAME, longName, description, new Argument[0]);
	}

	/**
	 * An option with only a long name and one string argument.
	 */
	public CommandLineOption(final String longName, final String description, final String argumentName) {
		this(NO_SHORT_NAME, longName, description, new Argument[] { new StringArgument(argumentName) });
	}

	public char getShortName() {
		return shortName;
	}

	public String getLongName() {
		return longName;
	}

	public String getDescription() {
		return description;
	}

	public Argument[] getArguments() {
		return arguments;
	}

	/**
	 * Returns the name used in messages: the long name with "--", or else the short name with "-".
	 */
	public String getDisplayName() {
		return longName != null ? "--" + longName : "-" + shortName;
	}

	/**
	 * Called by {@link CommandLineModel#invoke()} for each time the option is given, in the order
	 * of the command line. Does nothing unless overridden.
	 * 
	 * @param model the option as given, with its arguments
	 */
	protected void invoke(final CommandLineOptionModel model) {
		// nothing to do by default
	}

	/**
	 * Tells whether the option is shown in the help text.
	 */
	public boolean isDisplay() {
		return true;
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
