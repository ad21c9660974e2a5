package com.norlator.util.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Creates SAX parsers that go on parsing after a fatal error, such as an invalid character in
 * character data, when the error handler does not throw. The rest of the document is still
 * delivered to the handler.
 */
public class ContinuingSAXParserFactory {

	private static final String CONTINUE_AFTER_FATAL_ERROR = "http://apache.org/xml/features/continue-after-fatal-error";

	private final SAXParserFactory factory;

	/**
	 * @throws ParserConfigurationException
	 *             when the JDK parser does not support continuing after fatal errors.
	 */
	public ContinuingSAXParserFactory() throws ParserConfigurationException, SAXException {
		factory = SAXParserFactory.newInstance();
		factory.setFeature(CONTINUE_AFTER_FATAL_ERROR, true);
	}

	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return factory.newSAXParser();
	}
}
