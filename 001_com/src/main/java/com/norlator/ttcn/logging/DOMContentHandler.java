package com.norlator.ttcn.logging;

import java.io.IOException;

import org.jdom.input.SAXHandler;
import org.jdom.output.XMLOutputter;
import org.xml.sax.SAXException;

/**
 * The class used for SAX parsing XML to DOM
 * 
 * Removes quoting of HTML special characters
 */
public class DOMContentHandler extends SAXHandler {

	/**
	 * This is true until a TLI quoting false instruction arrives, and it is reset once the wrapped
	 * text that follows is complete, or at the end of its element.
	 */
	boolean quoteSpecialCharacters = true;

	/**
	 * Collects the text chunks that arrive while quoting is off until the wrapped text is complete.
	 */
	private StringBuilder pending = new StringBuilder();

	/**
	 * Writes DOM to standard error
	 */
	@Override
	public void endDocument() {
		//print resulting DOM to std::err
		try {
			super.endDocument();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
		XMLOutputter xmlOut = new XMLOutputter();
	
		try {
			xmlOut.output(this.getDocument(), System.err);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Recognizes the '<?TLI quoting false?>' processing instruction
	 */
	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
		// Only an exact match on both target and data is consumed here; any other instruction is
		// passed on to the DOM.
		if (target.equals("TLI") && data.equals("quoting false")) {
			quoteSpecialCharacters = false;
		} else {
			super.processingInstruction(target, data);
		}
	}

	/**
	 * Writes held-back text that never completed its wrapping as it is, and turns quoting back on.
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (pending.length() > 0) {
			super.characters(pending.toString().toCharArray(), 0, pending.length());
			pending.setLength(0);
			quoteSpecialCharacters = true;
		}
		super.endElement(namespaceURI, localName, qName);
	}

	/**
	 * Recognizes when the content of an element contains a wrapped '<![CDATA[' and
	 * prevents the quoting of the content (e.g. of '<' or '>')
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (quoteSpecialCharacters == true) {
			super.characters(ch, start, length);
		} else if (pending.length() == 0 && new String(ch, start, length).trim().length() == 0) {
			super.characters(ch, start, length);
		} else {
			pending.append(ch, start, length);
			if (pending.length() >= 12 && pending.indexOf("<![CDATA[") == 0
					&& pending.lastIndexOf("]]>") == pending.length() - 3) {
				startCDATA();
				// Strips 9 leading and 3 trailing characters, so a text of 15 characters such as
				// <![CDATA[a<b]]> leaves a<b, 3 characters.
				super.characters(pending.toString().toCharArray(), 9, pending.length() - 12);
				endCDATA();
				pending.setLength(0);
				quoteSpecialCharacters = true;
			}
		}
	}

}
