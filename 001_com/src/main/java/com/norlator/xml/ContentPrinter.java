package com.norlator.xml;

import com.norlator.util.xml.XMLUtil;

import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Prints SAX events as XML text. A start tag is left open until the next event shows whether the
 * element is empty; then it is closed with "&gt;" or written as "&lt;a/&gt;". The output is
 * flushed at the end of the document.
 */
public class ContentPrinter implements ContentHandler {

	protected PrintWriter out;

	/**
	 * True to put each element on a new line, indented by two spaces per level.
	 */
	protected boolean reindent;

	/**
	 * True to quote '&amp;', '&lt;' and '&gt;' in character data.
	 */
	protected boolean quoting;

	/**
	 * True while the last start tag still waits for its closing '&gt;'.
	 */
	protected boolean elementPending = false;

	private int depth = 0;

	/**
	 * True when the current element holds text, so its end tag follows the text directly.
	 */
	private boolean textWritten = false;

	private boolean started = false;

	private final List<String[]> prefixMappings = new ArrayList<String[]>();

	/**
	 * Prints with quoting and without reindenting.
	 */
	public ContentPrinter(PrintWriter writer) {
		this(writer, false, true);
	}

	public ContentPrinter(PrintWriter writer, boolean reindent, boolean quoting) {
		this.out = writer;
		this.reindent = reindent;
		this.quoting = quoting;
	}

	/**
	 * Prints UTF-8 to the stream, with quoting and without reindenting.
	 */
	public ContentPrinter(PrintStream stream) {
		this(new PrintWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8)));
	}

	/**
	 * Closes a pending start tag with '&gt;'.
	 */
	private void closePendingStartTag() {
		if (elementPending) {
			out.print(">");
			elementPending = false;
		}
	}

	private void newLine(int level) {
		if (started) {
			out.println();
			for (int i = 0; i < level; i++) {
				out.print("  ");
			}
		}
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		// positions are not printed
	}

	@Override
	public void startDocument() {
		// nothing is printed before the first element
	}

	@Override
	public void endDocument() {
		closePendingStartTag();
		out.flush();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		prefixMappings.add(new String[] { prefix, uri });
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		// the declaration was printed on its element
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		closePendingStartTag();
		if (reindent) {
			newLine(depth);
		}
		started = true;
		out.print("<" + name(localName, qName));
		for (String[] mapping : prefixMappings) {
			out.print(mapping[0].length() == 0 ? " xmlns" : " xmlns:" + mapping[0]);
			out.print("=\"" + quote(mapping[1], true) + "\"");
		}
		prefixMappings.clear();
		if (atts != null) {
			for (int i = 0; i < atts.getLength(); i++) {
				out.print(" " + name(atts.getLocalName(i), atts.getQName(i)));
				out.print("=\"" + quote(atts.getValue(i), true) + "\"");
			}
		}
		elementPending = true;
		textWritten = false;
		depth++;
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		depth--;
		if (elementPending) {
			out.print("/>");
			elementPending = false;
		} else {
			if (reindent && !textWritten) {
				newLine(depth);
			}
			out.print("</" + name(localName, qName) + ">");
		}
		textWritten = false;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		closePendingStartTag();
		String text = new String(ch, start, length);
		out.print(quoting ? quote(text, false) : text);
		started = true;
		textWritten = true;
	}

	/**
	 * Whitespace is dropped when reindenting and printed as it is otherwise.
	 */
	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		if (!reindent) {
			closePendingStartTag();
			out.print(new String(ch, start, length));
		}
	}

	@Override
	public void processingInstruction(String target, String data) {
		closePendingStartTag();
		out.print("<?" + target + (data == null || data.length() == 0 ? "" : " " + data) + "?>");
		started = true;
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		closePendingStartTag();
		out.print("&" + name + ";");
	}

	private static String name(String localName, String qName) {
		return qName == null || qName.length() == 0 ? localName : qName;
	}

	/**
	 * Quotes the XML special characters, in attribute values also '"'.
	 */
	private static String quote(String text, boolean attribute) {
		String quoted = XMLUtil.quoteAsPCDATA(text);
		return attribute ? quoted.replace("\"", "&quot;") : quoted;
	}
}
