package com.norlator.util.plugin;

/**
 * Parameter schema given by name, value type and multiplicity. The multiplicity m tells how often
 * the parameter may occur in one extension: {@link #AT_MOST_ONCE}, {@link #AT_LEAST_ONCE} or
 * {@link #ANY_NUMBER}.
 */
public class DefaultParameterSchema implements IParameterSchema {

	/**
	 * The value types of parameters.
	 */
	public enum Type {
		/** a leaf whose value is "true" or "false" */
		BOOLEAN,
		/** a leaf with a text value */
		STRING,
		/** any content: text value, XML value element and nested parameters */
		XML
	}

	/** The parameter may be left out and may occur once. */
	public static final short AT_MOST_ONCE = 0;

	/** The parameter has to occur and may occur several times. */
	public static final short AT_LEAST_ONCE = 1;

	/** The parameter may be left out and may occur several times. */
	public static final short ANY_NUMBER = 2;

	/** readable name of the extension */
	public static final DefaultParameterSchema NAME_PARAMETER = new DefaultParameterSchema("name", Type.STRING,
			AT_MOST_ONCE);

	/** class that implements the extension */
	public static final DefaultParameterSchema CLASS_PARAMETER = new DefaultParameterSchema(IPluginTags.CLASS,
			Type.STRING, AT_MOST_ONCE);

	/** description of the extension */
	public static final DefaultParameterSchema DESCRIPTION_PARAMETER = new DefaultParameterSchema("description",
			Type.STRING, AT_MOST_ONCE);

	private final String tag;

	private final Type type;

	private final short multiplicity;

	public DefaultParameterSchema(String tag, Type type, short m) {
		this.tag = tag;
		this.type = type;
		this.multiplicity = m;
	}

	public String getTag() {
		return tag;
	}

	public boolean isValidValue(IPluginParameter parameter) {
		switch (type) {
		case BOOLEAN:
			return parameter.isLeaf()
					&& ("true".equals(parameter.getValue()) || "false".equals(parameter.getValue()));
		case STRING:
			return parameter.isLeaf() && parameter.getValue() != null;
		default:
			return true;
		}
	}

	public boolean isValidCount(int count) {
		switch (multiplicity) {
		case AT_MOST_ONCE:
			return count <= 1;
		case AT_LEAST_ONCE:
			return count >= 1;
		default:
			return true;
		}
	}

	@Override
	public String toString() {
		return tag + " (" + type + ")";
	}
}
