/*
 * Builds additional-message text as a run of key:value; pairs, which AdditionalMessageUtil splits
 * apart again. In string values both separators are replaced by an escape, so a value cannot break
 * the pair structure. Numeric values are appended unchanged. Each append returns the builder for
 * chaining.
 */
package com.norlator.ttcn.logging;

public class AdditionalMessageBuilder implements AdditionalMessageConstants {

	protected StringBuilder sb;
	protected static String KEY_SEPARATOR = ":";
	protected static String KEY_VALUE_SEPARATOR = ";";
	/**
	 * An equals sign followed by the separator's hex code, so : becomes =3a and ; becomes =3b.
	 */
	protected String KEY_SEPARATOR_ENCODING = "=" + Integer.toHexString( KEY_SEPARATOR.charAt( 0 ) );
	protected String KEY_VALUE_SEPARATOR_ENCODING = "=" + Integer.toHexString( KEY_VALUE_SEPARATOR.charAt( 0 ) );

	public AdditionalMessageBuilder() {
		sb = new StringBuilder();
	}

	/**
	 * A prefix such as x:1 becomes x:1; so that the first append starts a new pair; an empty
	 * prefix stays empty.
	 */
	public AdditionalMessageBuilder( String prefix ) {
		sb = new StringBuilder( prefix );
		// If a non-empty prefix does not end with the key value separator,
		// append a key value separator.
		if ( !prefix.isEmpty() && !prefix.endsWith( KEY_VALUE_SEPARATOR ) ) {
			sb.append( KEY_VALUE_SEPARATOR );
		}
	}

	/**
	 * Null values are skipped. For a key whose getKey() is id, the value a:b is written as
	 * id:a=3ab;.
	 */
	public AdditionalMessageBuilder append( AdditionalMessageKey key, String value ) {
		assert key != null : "key must not be null!";
		if ( value == null ) {
			return this;
		}
		// encoding key separator to be able to parse the additional message
		String encodedValue = value.replaceAll( KEY_SEPARATOR, KEY_SEPARATOR_ENCODING );
		// encoding key/value separator
		encodedValue = encodedValue.replace( KEY_VALUE_SEPARATOR, KEY_VALUE_SEPARATOR_ENCODING );
		sb.append( key.getKey() ).append( KEY_SEPARATOR ).append( encodedValue ).append( KEY_VALUE_SEPARATOR );
		return this;
	}

	/**
	 * Numbers need no escaping because their text holds neither separator.
	 */
	public AdditionalMessageBuilder append( AdditionalMessageKey key, Integer value ) {
		assert key != null;
		if ( value == null ) {
			return this;
		}
		sb.append( key.getKey() ).append( KEY_SEPARATOR ).append( value ).append( KEY_VALUE_SEPARATOR );
		return this;
	}

	public AdditionalMessageBuilder append( AdditionalMessageKey key, Long value ) {
		assert key != null;
		if ( value == null ) {
			return this;
		}
		sb.append( key.getKey() ).append( KEY_SEPARATOR ).append( value ).append( KEY_VALUE_SEPARATOR );
		return this;
	}

	public AdditionalMessageBuilder append( AdditionalMessageKey key, Double value ) {
		assert key != null;
		if ( value == null ) {
			return this;
		}
		sb.append( key.getKey() ).append( KEY_SEPARATOR ).append( value ).append( KEY_VALUE_SEPARATOR );
		return this;
	}

	/*
	 * Expects alternating keys and values; each value is appended as its
	 * string representation.
	 */
	public static String build( Object... data ) {
		// Pairs are read two at a time, so build(k, 5) yields the same text as append(k, "5").
		assert validBuildParameters( data ) : "invalid parameters";
		AdditionalMessageBuilder amb = new AdditionalMessageBuilder();
		for ( int k = 0; k < data.length; k = k + 2 ) {
			amb.append( ( AdditionalMessageKey ) data[ k ], data[ k + 1 ].toString() );
		}
		return amb.toString();
	}

	/**
	 * Accepts an empty array. Otherwise the length must be even and every even index must hold a
	 * key; values are not checked.
	 */
	private static boolean validBuildParameters( Object[] data ) {
		if ( data.length > 0 ) {
			if ( data.length % 2 != 0 ) {
				return false;
			}
		}
		for ( int k = 0; k < data.length; k = k + 2 ) {
			if ( !( data[ k ] instanceof AdditionalMessageKey ) ) {
				return false;
			}
		}
		return true;
	}

	public String toString() {
		return sb.toString();
	}

}
