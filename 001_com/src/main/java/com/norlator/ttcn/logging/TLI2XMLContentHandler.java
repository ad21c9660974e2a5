package com.norlator.ttcn.logging;

import com.norlator.xml.ContentPrinter;

import java.io.PrintWriter;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Content printer for TLI events that can switch off the quoting of XML
 * special characters for the next character data.
 */
public class TLI2XMLContentHandler extends ContentPrinter {

	private boolean quoteSpecialCharacters = true;

	/**
	 * Constructs a new XML formatter on the given writer.
	 * 
	 */
	public TLI2XMLContentHandler(PrintWriter writer) {
		super(writer);
	}

	/**
	 * Constructs a new XML formatter on the given writer.
	 * 
	 * @param writer
	 *            the writer to use for XML output
	 * @param reindent
	 *            true if the XML output is to be reindented
	 * @param quoting
	 *            true if XML special characters are to be quoted.
	 */
	public TLI2XMLContentHandler(PrintWriter writer, boolean reindent,
			boolean quoting) {
		super(writer, reindent, quoting);
	}

	public void setDocumentLocator(Locator locator) {
		// not relevant
	}

	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		// TODO: generate xmlns attribute when next begin event occurs?
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		// ignore, we're re-indenting anyway.
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (quoteSpecialCharacters) {
			super.characters(ch, start, length);
		} else {
			// Closes a pending start tag before the raw text, as the quoting path would.
			if (elementPending) {
				out.print(">");
			}

			int n = start + length;
			for (int i = start; i < n; i++) {
				out.print(ch[i]);
			}

			// assume quoted caracters were raw-formatted by user
			// FIXME: should re-allow reindent when new element is started
			reindent = false;

			elementPending = false;
			// Quoting resumes after this one chunk. If the parser splits text over several
			// characters calls, only the first chunk is written raw.
			quoteSpecialCharacters = true;
		}
	}

	public void setQuoting(boolean quoting) {
		quoteSpecialCharacters = quoting;
	}

	@Override
	public void processingInstruction(String target, String data) {

		// The instruction <?TLI quoting false?> is consumed, not printed. It turns off quoting for
		// the next characters call only.
		if (target.equals("TLI") && data.equals("quoting false")) {
			quoteSpecialCharacters = false;
		} else {
			super.processingInstruction(target, data);
		}
	}
}
