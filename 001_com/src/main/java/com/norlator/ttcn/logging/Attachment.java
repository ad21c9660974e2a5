/*
 * Holds an attachment's attributes as string properties and converts them to and from one line of
 * text. The line is the word attach followed by ;-separated items: EMBED or LINK comes first as a
 * bare key, and every other attribute follows as key="value" with backslashes and quotes escaped.
 * Decoding reverses this, reads a bare key as the <empty> placeholder, and returns null for any
 * input it cannot handle.
 */
package com.norlator.ttcn.logging;

import java.io.File;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class Attachment {

	private static final char SEMI = ';';
	public static final String ATTACH = "attach";
	public static final String KEY_DESCRIPTION = "Description";
	public static final String KEY_CONTENT_TYPE = "Content-Type";
	public static final String KEY_LINK = "LINK";
	public static final String KEY_EMBED = "EMBED";
	public static final String KEY_EMBED_LATER = "EMBED_LATER";
	public static final String KEY_FILE = "FILE";
	public static final String KEY_TESTCASE_ALIAS = "Testcase-Alias";

	/**
	 * Placeholder value for flag attributes such as EMBED and LINK, where only the presence of the
	 * key matters.
	 */
	private static final String EMPTY = "<empty>";

	private Properties attrs = new Properties();

	/**
	 * Starts with no attributes; decode uses it and then fills in the parsed items.
	 */
	private Attachment() {
		this( null, null, false );
	}

	public Attachment( String description ) {
		this( description, null, false );
	}

	public Attachment( String description, File file, boolean embed ) {
		this( description, file, embed, null );
	}

	/**
	 * The embed or link flag and the content type are recorded only when a file is given, and the
	 * file is stored by its absolute path.
	 */
	public Attachment( String description, File file,
	    boolean embed, String contentType ) {

		if ( description != null ) {
			setAttribute( KEY_DESCRIPTION, description );
		}

		if ( file != null ) {
			setAttribute( KEY_FILE, file.getAbsolutePath() );
			if ( embed ) {
				setAttribute( KEY_EMBED, EMPTY );
			}
			else {
				setAttribute( KEY_LINK, EMPTY );
			}

			if ( contentType != null ) {
				setAttribute( KEY_CONTENT_TYPE, contentType );
			}
		}
	}

	public String getAttribute( String key ) {
		return attrs.getProperty( key );
	}

	public boolean hasAttribute( String key ) {
		if ( attrs.getProperty( key ) != null ) {
			return true;
		}

		return false;
	}

	/**
	 * Either EMBED or EMBED_LATER counts as embedded.
	 */
	public boolean isEmbedded() {
		if ( hasAttribute( KEY_EMBED ) || hasAttribute( KEY_EMBED_LATER ) ) {
			return true;
		}

		return false;
	}

	public boolean hasLink() {
		return hasAttribute( KEY_LINK );
	}

	public boolean hasFile() {
		return hasAttribute( KEY_FILE );
	}

	public boolean isTestcaseAlias() {
		return hasAttribute( KEY_TESTCASE_ALIAS );
	}

	public void setAttribute( String key, String value ) {
		this.attrs.setProperty( key, value );
	}

	public void removeAttribute( String key ) {
		this.attrs.remove( key );
	}

	/**
	 * Returns true only when some incoming key already existed. With 2 own keys and 3 incoming
	 * keys of which 1 overlaps, len is 5 but the size becomes 4, so the result is true. A null
	 * argument returns false.
	 */
	public boolean setAttributes( Properties attrs ) {
		if ( attrs == null ) {
			return false;
		}

		int len = this.attrs.size() + attrs.size();
		this.attrs.putAll( attrs );

		if ( len != this.attrs.size() ) {
			return true;
		}

		return false;
	}

	/**
	 * For a linked file with description log, the result is attach;LINK followed by
	 * ;Description="log" and ;FILE="..." in hash-set order.
	 */
	public String encode() {
		StringBuilder sb = new StringBuilder();
		sb.append( ATTACH );

		// If there is an EMBED attribute it comes first, otherwise a LINK
		// attribute. Copy the keys so that the one written first can be
		// removed from the remaining set.
		Set keys = new HashSet( attrs.keySet() );
		// If both flags are set, only EMBED is removed here, so LINK is written again later as
		// LINK="<empty>".
		if ( attrs.containsKey( KEY_EMBED ) ) {
			sb.append( SEMI ).append( KEY_EMBED );
			keys.remove( KEY_EMBED );
		}
		else if ( attrs.containsKey( KEY_LINK ) ) {
			sb.append( SEMI ).append( KEY_LINK );
			keys.remove( KEY_LINK );
		}

		for ( Object key : keys ) {
			String value = getAttribute( ( String ) key );
			sb.append( SEMI ).append( key ).append( "=\"" )
			    .append( escape( value ) ).append( '"' );
		}
		return sb.toString();
	}

	/**
	 * Returns null for null input, a missing attach prefix, a missing first semicolon, or any
	 * exception during parsing.
	 */
	public static Attachment decode( String encodedContent ) {
		if ( encodedContent == null ||
		    !encodedContent.startsWith( ATTACH ) ) {
			return null;
		}

		try {
			// Cut preamble
			encodedContent = encodedContent.replaceFirst( ATTACH, "" );
			encodedContent = encodedContent.trim();

			// String has to start with SEMI
			if ( !encodedContent.startsWith( ";" ) ) {
				return null;
			}

			// Cut first SEMI
			encodedContent = encodedContent.replaceFirst(
			    ";", "" );
			// Add trailing SEMI
			encodedContent = encodedContent.trim();
			if ( !encodedContent.endsWith( ";" ) ) {
				encodedContent += SEMI;
			}

			Attachment attachment = new Attachment();

			int startItemOffset = 0;
			boolean insideString = false;
			// Starting as a space means the first character is never treated as escaped. For the
			// encoded value "x\\" the second backslash resets lastCh, so the closing quote still
			// ends the string.
			char lastCh = ' ';
			char ch;

			String item;
			String key;
			String value;

			for ( int endItemOffset = startItemOffset; endItemOffset < encodedContent
			    .length(); endItemOffset++ ) {
				ch = encodedContent.charAt( endItemOffset );

				// A semicolon inside quotes is kept, so Description="a;b" is one item with the
				// value a;b.
				if ( ch == SEMI && !insideString ) {
					// Copy substring and trim
					item = encodedContent.substring(
					    startItemOffset, endItemOffset ).trim();
					int indexOfEq = item.indexOf( '=' );
					// A bare key such as EMBED gets the placeholder, matching the way encode
					// writes flags.
					if ( indexOfEq < 0 ) {
						key = item;
						value = EMPTY;
					}
					else {
						key = item.substring( 0, indexOfEq ).trim();
						value = item.substring( indexOfEq + 1 ).trim();
						if ( value.startsWith( "\"" )
						    && value.endsWith( "\"" ) ) {
							value = value
							    .substring( 1, value.length() - 1 );
							value = unescape( value );
						}
					}
					attachment.setAttribute( key, value );
					// The next item starts just past this semicolon; the trailing semicolon added
					// above makes the last item end here too.
					startItemOffset = endItemOffset + 1;
				}
				// Escaped quotes do not toggle the string state
				if ( ch == '"' && lastCh != '\\' ) {
					insideString = !insideString;
				}
				// An escaped backslash does not escape the character after it.
				lastCh = ( lastCh == '\\' && ch == '\\' ) ? ' ' : ch;
			}

			return attachment;
		}
		catch ( Throwable e ) {
			return null;
		}
	}

	private static String escape( String value ) {
		value = value.replace( "\\", "\\\\" );
		value = value.replace( "\"", "\\\"" );
		return value;
	}

	private static String unescape( String value ) {
		value = value.replace( "\\\"", "\"" );
		value = value.replace( "\\\\", "\\" );
		return value;
	}

	/**
	 * Returns a copy, so changes to it do not alter this attachment.
	 */
	public Properties getAttributes() {
		return ( Properties ) attrs.clone();
	}

	public String toString() {
		return attrs.toString();
	}

}
