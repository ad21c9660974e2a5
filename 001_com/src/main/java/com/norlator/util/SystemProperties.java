package com.norlator.util;

/**
 * Typed settings of the runtime that are read from Java system properties. Every setting reads
 * its property again on each {@link SystemProperty#get()}, so a later change of the property is
 * seen by callers that do not keep the value.
 */
public final class SystemProperties {

	private SystemProperties() {
		// only static members
	}

	/**
	 * A named system property with a default used while the property is not set.
	 * 
	 * @param <T> type of the value
	 */
	public abstract static class SystemProperty<T> {

		private final String name;

		private final T defaultValue;

		protected SystemProperty(final String name, final T defaultValue) {
			this.name = name;
			this.defaultValue = defaultValue;
		}

		/**
		 * Returns the current value of the property, or the default if it is not set or cannot be
		 * parsed.
		 */
		public T get() {
			final String value = System.getProperty(name);
			if (value == null) {
				return defaultValue;
			}
			try {
				return parse(value);
			} catch (final IllegalArgumentException e) {
				return defaultValue;
			}
		}

		protected abstract T parse(String value);

		@Override
		public String toString() {
			return name + "=" + get();
		}
	}

	/**
	 * A boolean property. A property that is set without a value (-Dname) counts as true.
	 */
	public static class BoolSystemProperty extends SystemProperty<Boolean> {

		public BoolSystemProperty(final String name, final boolean defaultValue) {
			super(name, Boolean.valueOf(defaultValue));
		}

		@Override
		protected Boolean parse(final String value) {
			return Boolean.valueOf(value.trim().length() == 0 || Boolean.parseBoolean(value.trim()));
		}
	}

	/**
	 * An int property; decimal, hexadecimal (0x) and octal forms are accepted.
	 */
	public static class IntSystemProperty extends SystemProperty<Integer> {

		public IntSystemProperty(final String name, final int defaultValue) {
			super(name, Integer.valueOf(defaultValue));
		}

		@Override
		protected Integer parse(final String value) {
			return Integer.decode(value.trim());
		}
	}

	/**
	 * A string property, returned as given.
	 */
	public static class StringSystemProperty extends SystemProperty<String> {

		public StringSystemProperty(final String name, final String defaultValue) {
			super(name, defaultValue);
		}

		@Override
		protected String parse(final String value) {
			return value;
		}
	}

	/**
	 * Tells whether a system property of the given name is set, whatever its value.
	 */
	public static boolean exists(final String name) {
		return System.getProperty(name) != null;
	}

	/** Whether values are passed through the fuzzer. */
	public static final BoolSystemProperty FUZZING_ENABLED = new BoolSystemProperty("fuzzing.enabled", false);

	/** Milliseconds to wait for all PTCs to terminate before they are killed. */
	public static final IntSystemProperty PTC_TERMINATE_TIMEOUT = new IntSystemProperty("ptc.terminate.timeout", 5000);

	/** When set, characters of 128 and above are allowed in a charstring. */
	public static final BoolSystemProperty TE_RELAX_CHARSTRING_CHECK = new BoolSystemProperty(
			"TE.relax.charstring.check", false);

	/** Whether external functions of plugins are added when none are configured. */
	public static final BoolSystemProperty addUnconfiguredExternalFunctions = new BoolSystemProperty(
			"addUnconfiguredExternalFunctions", false);

	/** Debug output of the binary XML codec. */
	public static final BoolSystemProperty debug_binary_logging = new BoolSystemProperty("debug.binary.logging",
			false);

	/** Whether a module parameter is also looked up by its name alone. */
	public static final BoolSystemProperty ignoreModuleParameterName = new BoolSystemProperty(
			"ignoreModuleParameterName", false);

	/** Whether the test adapter loads codec plugins for encoding rules automatically. */
	public static final BoolSystemProperty loadCodecsAutomatically = new BoolSystemProperty(
			"loadCodecsAutomatically", true);

	/** Binary instead of text logging over RMI. */
	public static final BoolSystemProperty logging_binary = new BoolSystemProperty("logging.binary", false);

	/** Local binary logging of the components. */
	public static final BoolSystemProperty logging_local = new BoolSystemProperty("logging.local", false);

	/** Flush of the local binary log after each event. */
	public static final BoolSystemProperty logging_local_autoflush = new BoolSystemProperty(
			"logging.local.autoflush", false);

	/** Debug output of the runtime. */
	public static final BoolSystemProperty rb_debug = new BoolSystemProperty("RB.debug", false);

	/** Debug output of the local binary logging. */
	public static final BoolSystemProperty rb_debug_binary_logging = new BoolSystemProperty(
			"RB.debug.binary.logging", false);

	/** Whether the debugger is initialized; the same property that attaches the debugger. */
	public static final BoolSystemProperty rb_debugger = new BoolSystemProperty("norlator.ttcn3.debugger.enabled",
			false);

	/** Preloading of the module parameters. */
	public static final BoolSystemProperty te_preload_modulepars = new BoolSystemProperty("TE.preload.modulepars",
			false);

	/** Preloading of the module classes. */
	public static final BoolSystemProperty te_preload_modules = new BoolSystemProperty("TE.preload.modules", false);

	/** Preloading of the test adapter classes and plugins. */
	public static final BoolSystemProperty te_preload_ta = new BoolSystemProperty("TE.preload.ta", false);

	/** Preloading of the templates. */
	public static final BoolSystemProperty te_preload_templates = new BoolSystemProperty("TE.preload.templates",
			false);

	/** Preloading of the runtime library classes. */
	public static final BoolSystemProperty te_preload_tt3runtime = new BoolSystemProperty("TE.preload.tt3runtime",
			false);

	/** Whether the test adapter is reset when module parameters change. */
	public static final BoolSystemProperty te_reset_ta_on_modulepar_change = new BoolSystemProperty(
			"TE.reset.ta.on.modulepar.change", false);

	/** Whether reading an unselected union variant selects it. */
	public static final BoolSystemProperty te_union_get_variant_changes_value = new BoolSystemProperty(
			"TE.union.get.variant.changes.value", false);

	/** Id of the test executable, which keeps registry names of several executables apart. */
	public static final StringSystemProperty testExecutable_id = new StringSystemProperty("testExecutable.id", null);

	/** Whether the XML codec encodes characters invalid in XML in ISO form. */
	public static final BoolSystemProperty xmlCodec_isoEncode = new BoolSystemProperty("xmlCodec.isoEncode", false);
}
