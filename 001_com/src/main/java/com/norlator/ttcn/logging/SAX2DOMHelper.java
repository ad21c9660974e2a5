/*
 * Forwards every SAX event to a SAX2DOM builder and gives each document event stream its own
 * builder. startDocument pushes the current builder and starts a new one, and endDocument pops the
 * previous one back, so nested streams build separate trees. getDocument reads the innermost open
 * builder; after the outermost endDocument no builder is current.
 */
package com.norlator.ttcn.logging;

import java.util.LinkedList;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class SAX2DOMHelper implements ContentHandler {

	/**
	 * Outer builders saved by startDocument; at the top level the saved entry is null.
	 */
	private LinkedList<SAX2DOM> stack = new LinkedList<SAX2DOM>();
	private SAX2DOM current;
	private Locator locator;

	@Override
	public void setDocumentLocator(Locator locator) {
		// Kept so builders created by later startDocument calls receive the locator too.
		this.locator = locator;
		if (current != null) {
			current.setDocumentLocator(locator);
		}
	}

	@Override
	public void startDocument() throws SAXException {
		// The outer builder is saved before being replaced, so endDocument can restore it.
		stack.addFirst(current);
		current = new SAX2DOM();
		if (locator != null) {
			current.setDocumentLocator(locator);
		}
		current.startDocument();

	}

	@Override
	public void endDocument() throws SAXException {
		current.endDocument();
		// At the outermost level this sets current back to null.
		current = stack.removeFirst();
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		// This and the later forwarding methods expect startDocument first, since before it
		// current is null.
		current.startPrefixMapping(prefix, uri);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		current.endPrefixMapping(prefix);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		current.startElement(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		current.endElement(uri, localName, qName);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		current.characters(ch, start, length);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
		current.ignorableWhitespace(ch, start, length);
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
		current.processingInstruction(target, data);
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		current.skippedEntity(name);
	}

	public Document getDocument() {
		return current.getDocument();
	}
}
