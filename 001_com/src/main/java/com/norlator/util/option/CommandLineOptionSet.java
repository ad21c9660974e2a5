package com.norlator.util.option;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The options that a program accepts. It parses a command line into a {@link CommandLineModel} and
 * prints the help text.
 * <p>
 * A word of the command line is taken as follows:
 * <ul>
 * <li>"--name" is the option of that long name, "--name=value" also gives the option's first
 * argument;</li>
 * <li>"-c" is the option of that short name;</li>
 * <li>the words after an option are its arguments, as many as it has, whatever they look like;</li>
 * <li>"-h" and "--help" ask for the help text ({@link HelpRequired});</li>
 * <li>after "--" every word is a plain argument;</li>
 * <li>any other word (including "-" alone) is a plain argument. Plain arguments may stand
 * between options.</li>
 * </ul>
 */
public class CommandLineOptionSet {

	/**
	 * Thrown by {@link CommandLineOptionSet#parse(String[])} when the command line asks for the
	 * help text.
	 */
	public static class HelpRequired extends CommandLineOptionException {

		private static final long serialVersionUID = 1L;

		public HelpRequired() {
			super("help required");
		}
	}

	private static final String HELP_LONG_NAME = "help";

	private static final char HELP_SHORT_NAME = 'h';

	private static final String HELP_DESCRIPTION = "display this help text";

	private static final int DESCRIPTION_COLUMN = 32;

	private static final int LINE_WIDTH = 79;

	private final CommandLineOption[] options;

	public CommandLineOptionSet(final CommandLineOption[] options) {
		this.options = options;
	}

	private CommandLineOption findLong(final String name) {
		for (final CommandLineOption option : options) {
			if (name.equals(option.getLongName())) {
				return option;
			}
		}
		return null;
	}

	private CommandLineOption findShort(final char name) {
		for (final CommandLineOption option : options) {
			if (option.getShortName() != CommandLineOption.NO_SHORT_NAME && option.getShortName() == name) {
				return option;
			}
		}
		return null;
	}

	/**
	 * Parses the command line.
	 * 
	 * @throws HelpRequired if the help text is asked for
	 * @throws CommandLineOptionException for an unknown option, a missing argument or an argument
	 *             of the wrong form
	 */
	public CommandLineModel parse(final String[] args) throws CommandLineOptionException {
		final List<CommandLineOptionModel> models = new ArrayList<CommandLineOptionModel>();
		final List<String> plainArguments = new ArrayList<String>();
		int i = 0;
		while (i < args.length) {
			final String word = args[i++];
			final CommandLineOption option;
			String inlineValue = null;
			if (word.equals("--")) {
				while (i < args.length) {
					plainArguments.add(args[i++]);
				}
				break;
			} else if (word.startsWith("--")) {
				String name = word.substring(2);
				final int equals = name.indexOf('=');
				if (equals >= 0) {
					inlineValue = name.substring(equals + 1);
					name = name.substring(0, equals);
				}
				option = findLong(name);
				if (option == null) {
					if (name.equals(HELP_LONG_NAME)) {
						throw new HelpRequired();
					}
					throw new CommandLineOptionException("Unknown option: --" + name);
				}
			} else if (word.startsWith("-") && word.length() > 1) {
				if (word.length() != 2) {
					throw new CommandLineOptionException("Unknown option: " + word);
				}
				option = findShort(word.charAt(1));
				if (option == null) {
					if (word.charAt(1) == HELP_SHORT_NAME) {
						throw new HelpRequired();
					}
					throw new CommandLineOptionException("Unknown option: " + word);
				}
			} else {
				plainArguments.add(word);
				continue;
			}

			final CommandLineOption.Argument[] arguments = option.getArguments();
			final Object[] values = new Object[arguments.length];
			int next = 0;
			if (inlineValue != null) {
				if (arguments.length == 0) {
					throw new CommandLineOptionException("Option " + option.getDisplayName()
							+ " takes no argument");
				}
				values[next] = arguments[next].parse(option, inlineValue);
				next++;
			}
			for (; next < arguments.length; next++) {
				if (i >= args.length) {
					throw new CommandLineOptionException("Option " + option.getDisplayName() + " requires "
							+ getArgumentSynopsis(option).trim());
				}
				values[next] = arguments[next].parse(option, args[i++]);
			}
			models.add(new CommandLineOptionModel(option, values));
		}
		return new CommandLineModel(models, plainArguments.toArray(new String[plainArguments.size()]));
	}

	private static String getArgumentSynopsis(final CommandLineOption option) {
		final StringBuilder result = new StringBuilder();
		for (final CommandLineOption.Argument argument : option.getArguments()) {
			result.append(" <").append(argument.getName()).append('>');
		}
		return result.toString();
	}

	/**
	 * Prints the options that are to be displayed ({@link CommandLineOption#isDisplay()}), each with
	 * its names, arguments and description, followed by the help option.
	 */
	public void printHelpText(final PrintStream out) {
		out.println("Options:");
		for (final CommandLineOption option : options) {
			if (option.isDisplay()) {
				printOption(out, option.getShortName(), option.getLongName(), getArgumentSynopsis(option),
						option.getDescription());
			}
		}
		if (findLong(HELP_LONG_NAME) == null) {
			printOption(out, findShort(HELP_SHORT_NAME) == null ? HELP_SHORT_NAME : CommandLineOption.NO_SHORT_NAME,
					HELP_LONG_NAME, "", HELP_DESCRIPTION);
		}
		out.flush();
	}

	private static void printOption(final PrintStream out, final char shortName, final String longName,
			final String argumentSynopsis, final String description) {
		final StringBuilder line = new StringBuilder("  ");
		if (shortName != CommandLineOption.NO_SHORT_NAME) {
			line.append('-').append(shortName);
			line.append(longName != null ? ", " : "");
		} else {
			line.append("    ");
		}
		if (longName != null) {
			line.append("--").append(longName);
		}
		line.append(argumentSynopsis);
		if (line.length() + 1 > DESCRIPTION_COLUMN) {
			out.println(line);
			line.setLength(0);
		}
		final String[] words = description == null ? new String[0] : description.trim().split("\\s+");
		boolean lineHasWords = false;
		for (final String word : words) {
			if (lineHasWords && line.length() + 1 + word.length() > LINE_WIDTH) {
				out.println(line);
				line.setLength(0);
				lineHasWords = false;
			}
			while (line.length() < DESCRIPTION_COLUMN) {
				line.append(' ');
			}
			if (lineHasWords) {
				line.append(' ');
			}
			line.append(word);
			lineHasWords = true;
		}
		out.println(line);
	}
}
