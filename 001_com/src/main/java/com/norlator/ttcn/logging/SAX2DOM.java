package com.norlator.ttcn.logging;

import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Builds a DOM document from SAX events. Each startDocument begins a new document. Elements with
 * an empty namespace URI keep their qualified name as it is, e.g. "Events:am".
 */
public class SAX2DOM implements ContentHandler {

	private Document document;

	/**
	 * The node that receives the next child.
	 */
	private Node current;

	/**
	 * Prefix and URI pairs, declared on the next element.
	 */
	private final List<String[]> prefixMappings = new ArrayList<String[]>();

	/**
	 * Returns the document built so far, or null before startDocument.
	 */
	public Document getDocument() {
		return document;
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		// positions are not kept in the DOM
	}

	@Override
	public void startDocument() throws SAXException {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		current = document;
		prefixMappings.clear();
	}

	@Override
	public void endDocument() {
		current = null;
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) {
		prefixMappings.add(new String[] { prefix, uri });
	}

	@Override
	public void endPrefixMapping(String prefix) {
		// the declaration stays on its element
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		String name = qName == null || qName.length() == 0 ? localName : qName;
		Element element = uri == null || uri.length() == 0 ? document.createElement(name)
				: document.createElementNS(uri, name);
		for (String[] mapping : prefixMappings) {
			String attributeName = mapping[0].length() == 0 ? "xmlns" : "xmlns:" + mapping[0];
			element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attributeName, mapping[1]);
		}
		prefixMappings.clear();
		for (int i = 0; i < atts.getLength(); i++) {
			String attributeName = atts.getQName(i);
			if (attributeName == null || attributeName.length() == 0) {
				attributeName = atts.getLocalName(i);
			}
			String attributeUri = atts.getURI(i);
			if (attributeName.equals("xmlns") || attributeName.startsWith("xmlns:")) {
				element.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attributeName, atts.getValue(i));
			} else if (attributeUri != null && attributeUri.length() > 0) {
				element.setAttributeNS(attributeUri, attributeName, atts.getValue(i));
			} else {
				element.setAttribute(attributeName, atts.getValue(i));
			}
		}
		current.appendChild(element);
		current = element;
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		current = current.getParentNode();
	}

	/**
	 * Text next to text is joined into one node. Text outside the root element is dropped, since
	 * a document cannot hold it.
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (current == document) {
			return;
		}
		Node last = current.getLastChild();
		if (last != null && last.getNodeType() == Node.TEXT_NODE) {
			((org.w3c.dom.Text) last).appendData(new String(ch, start, length));
		} else {
			current.appendChild(document.createTextNode(new String(ch, start, length)));
		}
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) {
		characters(ch, start, length);
	}

	@Override
	public void processingInstruction(String target, String data) {
		current.appendChild(document.createProcessingInstruction(target, data));
	}

	@Override
	public void skippedEntity(String name) {
		// the entity was not read, so there is nothing to add
	}
}
