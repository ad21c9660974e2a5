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
	 * This is true until a TLI quoting false instruction arrives, and it is reset after the next
	 * characters call.
	 */
	boolean quoteSpecialCharacters = true;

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
	 * Recognizes when the content of an element contains a wrapped '<![CDATA[' and
	 * prevents the quoting of the content (e.g. of '<' or '>')
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (quoteSpecialCharacters == true) {
			super.characters(ch, start, length);
		} else {
			startCDATA();
			// Strips 9 leading and 3 trailing characters, so a chunk of 15 characters such as
			// <![CDATA[a<b]]> leaves a<b, 3 characters.
			super.characters(ch, start + 9, length - 12);
			endCDATA();
			quoteSpecialCharacters = true;
		}
	}

}
