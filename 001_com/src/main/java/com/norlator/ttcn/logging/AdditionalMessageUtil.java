/*
 * Reads the key:value; text written by AdditionalMessageBuilder, either one value by key or all
 * pairs into a map, and passes each value through XMLUtil.unquoteIsoControl.
 */
package com.norlator.ttcn.logging;

import com.norlator.util.xml.XMLUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class AdditionalMessageUtil {

	/**
	 * Takes the first ;-separated token that starts with the key text and keeps what follows its
	 * first colon; returns null if no token matches. StringTokenizer skips empty tokens, so a
	 * trailing ; adds nothing.
	 */
	public static String getValue( String am, AdditionalMessageKey key ) {
		assert am != null;
		String value = null;
		StringTokenizer st = new StringTokenizer( am, AdditionalMessageBuilder.KEY_VALUE_SEPARATOR );

		while ( st.hasMoreTokens() ) {
			String token = st.nextToken();
			if ( token.startsWith( key.getKey() ) ) {
				int separatorPos = token.indexOf( AdditionalMessageBuilder.KEY_SEPARATOR );
				value = XMLUtil.unquoteIsoControl( token.substring( separatorPos + AdditionalMessageBuilder.KEY_SEPARATOR.length() ) );
				break;
			}
		}

		return value;
	}

	/**
	 * Null when the key is missing or its value does not parse as a long; the double variant below
	 * works the same way.
	 */
	public static Long getLongValue( String am, AdditionalMessageKey key ) {
		assert am != null;
		String strValue = getValue( am, key );
		if ( strValue != null ) {
			try {
				return Long.valueOf( strValue );
			}
			catch ( NumberFormatException e ) {
				return null;
			}
		}
		return null;
	}

	public static Double getDoubleValue( String am, AdditionalMessageKey key ) {
		assert am != null;
		String strValue = getValue( am, key );
		if ( strValue != null ) {
			try {
				return Double.valueOf( strValue );
			}
			catch ( NumberFormatException e ) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Tokens without a colon are dropped, and a repeated key keeps its last value, so a:1;b;a:2;
	 * yields only key a, with the value taken from a:2.
	 */
	public static Map<String, String> parse( String am ) {
		Map<String, String> result = new HashMap<String, String>();
		StringTokenizer st = new StringTokenizer( am, AdditionalMessageBuilder.KEY_VALUE_SEPARATOR );
		while ( st.hasMoreTokens() ) {
			String token = st.nextToken();
			String key = null;
			String value = null;
			int separatorPos = token.indexOf( AdditionalMessageBuilder.KEY_SEPARATOR );
			if ( separatorPos != -1 ) {
				key = token.substring( 0, separatorPos );
				value = XMLUtil.unquoteIsoControl( token.substring( separatorPos + 1 ) );
			}
			if ( key != null ) {
				result.put( key, value );
			}
		}
		return result;
	}

}
