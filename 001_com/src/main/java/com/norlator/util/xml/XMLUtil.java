package com.norlator.util.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Static helpers for DOM documents, built on the JDK parser and transformer, and for the quoting
 * of character data.
 * <p>
 * Character data in logs is quoted in two steps: ISO control characters that XML cannot carry,
 * and the quote character '=' itself, become '=' followed by two lower case hex digits (a tab
 * stays a tab, '=' becomes "=3d"); then the XML special characters become entity references.
 * {@link #unquoteIsoControl(String)} undoes the first step.
 */
public class XMLUtil {

	/**
	 * Starts a quoted ISO control character.
	 */
	private static final char QUOTE = '=';

	private XMLUtil() {
	}

	// =====================================================================
	// === Parsing and writing
	// =====================================================================

	/**
	 * Parses the XML text into a new document. External DTDs are not read.
	 * 
	 * @throws XMLException
	 *             when the text is not well-formed XML.
	 */
	public static Document xml2doc(String xml, boolean namespaceAware) throws XMLException {
		return parse(new InputSource(new StringReader(xml)), namespaceAware);
	}

	/**
	 * Parses the XML file into a new document. External DTDs are not read.
	 * 
	 * @throws XMLException
	 *             when the file cannot be read or is not well-formed XML.
	 */
	public static Document xml2doc(File file, boolean namespaceAware) throws XMLException {
		return parse(new InputSource(file.toURI().toString()), namespaceAware);
	}

	private static Document parse(InputSource source, boolean namespaceAware) throws XMLException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(namespaceAware);
			factory.setValidating(false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(THROWING_ERROR_HANDLER);
			return builder.parse(source);
		} catch (ParserConfigurationException e) {
			throw new XMLException(e);
		} catch (SAXException e) {
			throw new XMLException(e.getMessage(), e);
		} catch (IOException e) {
			throw new XMLException(e.getMessage(), e);
		}
	}

	/**
	 * Lets errors end the parse instead of being printed by the parser.
	 */
	static final ErrorHandler THROWING_ERROR_HANDLER = new ErrorHandler() {
		@Override
		public void warning(SAXParseException exception) {
			// warnings do not stop the parse
		}

		@Override
		public void error(SAXParseException exception) throws SAXException {
			throw exception;
		}

		@Override
		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception;
		}
	};

	/**
	 * Same as doc2xml(doc, false, true): no indentation, with the document type and an XML
	 * declaration.
	 */
	public static String doc2xml(Document doc) throws XMLException {
		return doc2xml(doc, false, true);
	}

	/**
	 * Same as doc2xml(doc, indent, doctype, true), with an XML declaration.
	 */
	public static String doc2xml(Document doc, boolean indent, boolean doctype) throws XMLException {
		return doc2xml(doc, indent, doctype, true);
	}

	/**
	 * Writes the document as UTF-8 XML text.
	 * 
	 * @param indent
	 *            true to put each element on its own line, indented by two spaces per level.
	 * @param doctype
	 *            true to write the document type declaration of the document, if it has one with
	 *            a system id.
	 * @param xmlDeclaration
	 *            true to start with an XML declaration.
	 */
	public static String doc2xml(Document doc, boolean indent, boolean doctype, boolean xmlDeclaration)
			throws XMLException {
		return transform(doc, "UTF-8", indent ? 2 : -1, doctype, xmlDeclaration);
	}

	/**
	 * Writes the document as indented XML text.
	 * 
	 * @param encoding
	 *            the encoding named in the XML declaration.
	 * @param doctype
	 *            true to write the document type declaration of the document, if it has one with
	 *            a system id.
	 * @param indent
	 *            spaces per nesting level.
	 * @param omitXmlDeclaration
	 *            true to leave out the XML declaration, e.g. when the caller writes it.
	 */
	public static String doc2prettyPrintedXMLString(Document doc, String encoding, boolean doctype, int indent,
			boolean omitXmlDeclaration) throws XMLException {
		return transform(doc, encoding, indent, doctype, !omitXmlDeclaration);
	}

	/**
	 * A negative indent writes the document as it is; otherwise whitespace-only text between
	 * elements is replaced by fresh indentation.
	 */
	private static String transform(Document doc, String encoding, int indent, boolean doctype,
			boolean xmlDeclaration) throws XMLException {
		try {
			Node source = doc;
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, xmlDeclaration ? "no" : "yes");
			if (indent >= 0) {
				// the copy keeps the caller's document unchanged
				Document copy = (Document) doc.cloneNode(true);
				removeIndentation(copy);
				source = copy;
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(indent));
			}
			DocumentType documentType = doc.getDoctype();
			if (doctype && documentType != null && documentType.getSystemId() != null) {
				transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, documentType.getSystemId());
				if (documentType.getPublicId() != null) {
					transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, documentType.getPublicId());
				}
			}
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(source), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			throw new XMLException(e.getMessage(), e);
		}
	}

	/**
	 * Removes whitespace-only text nodes from elements that also hold elements.
	 */
	private static void removeIndentation(Node node) {
		NodeList children = node.getChildNodes();
		boolean hasElements = !getElements(node).isEmpty();
		for (int i = children.getLength() - 1; i >= 0; i--) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.TEXT_NODE) {
				if (hasElements && child.getNodeValue().trim().length() == 0) {
					node.removeChild(child);
				}
			} else if (child.getNodeType() == Node.ELEMENT_NODE) {
				removeIndentation(child);
			}
		}
	}

	// =====================================================================
	// === Navigation
	// =====================================================================

	/**
	 * Returns the first child of the node with the given node name, e.g. "campaign" or
	 * "Events:am", or null.
	 */
	public static Node getChildNode(Node node, String name) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeName().equals(name)) {
				return children.item(i);
			}
		}
		return null;
	}

	public static boolean nodeHasChildNode(Node node, String name) {
		return getChildNode(node, name) != null;
	}

	/**
	 * Returns the text of the first child with the given name, or null without such a child.
	 */
	public static String getChildNodeValue(Node node, String name) {
		Node child = getChildNode(node, name);
		if (child == null) {
			return null;
		}
		return child.getTextContent();
	}

	/**
	 * Returns the joined values of the nodes of the given type (e.g. Node.CDATA_SECTION_NODE)
	 * directly below the first child with the given name. Returns null without such a child or
	 * without nodes of that type in it.
	 */
	public static String getChildNodeValue(Node node, String name, int nodeType) {
		Node child = getChildNode(node, name);
		if (child == null) {
			return null;
		}
		StringBuilder value = null;
		NodeList children = child.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == nodeType) {
				if (value == null) {
					value = new StringBuilder();
				}
				value.append(children.item(i).getNodeValue());
			}
		}
		return value == null ? null : value.toString();
	}

	/**
	 * Returns the value of the attribute, or "" when the node has no such attribute.
	 */
	public static String getAttributeValue(Node node, String name) {
		NamedNodeMap attributes = node.getAttributes();
		if (attributes == null) {
			return "";
		}
		Node attribute = attributes.getNamedItem(name);
		return attribute == null ? "" : attribute.getNodeValue();
	}

	/**
	 * Returns the child elements of the node in document order.
	 */
	public static Vector<Element> getElements(Node node) {
		Vector<Element> elements = new Vector<Element>();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add((Element) children.item(i));
			}
		}
		return elements;
	}

	/**
	 * Returns the first child element of the node, for a document its root element, or null.
	 */
	public static Element getFirstElement(Node node) {
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				return (Element) children.item(i);
			}
		}
		return null;
	}

	// =====================================================================
	// === Character data
	// =====================================================================

	/**
	 * Replaces '&amp;', '&lt;' and '&gt;' by entity references. Null gives "".
	 */
	public static String quoteAsPCDATA(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			appendQuotedXMLChar(sb, text.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Quotes ISO control characters as described in the class comment, then the XML special
	 * characters, so that the result can stand as character data in any XML document. Tab, line
	 * feed and carriage return stay as they are. Null gives "".
	 */
	public static String toValidXMLPCDATA(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == QUOTE || (Character.isISOControl(c) && c != '\t' && c != '\n' && c != '\r')) {
				sb.append(QUOTE);
				if (c < 0x10) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(c));
			} else {
				appendQuotedXMLChar(sb, c);
			}
		}
		return sb.toString();
	}

	private static void appendQuotedXMLChar(StringBuilder sb, char c) {
		switch (c) {
		case '&':
			sb.append("&amp;");
			break;
		case '<':
			sb.append("&lt;");
			break;
		case '>':
			sb.append("&gt;");
			break;
		default:
			sb.append(c);
		}
	}

	/**
	 * Turns every '=' followed by two hex digits back into the character with that code, e.g.
	 * "a=3ab" into "a:b". Any other '=' stays. Null gives null.
	 */
	public static String unquoteIsoControl(String text) {
		if (text == null || text.indexOf(QUOTE) < 0) {
			return text;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == QUOTE && i + 2 < text.length() && isHexDigit(text.charAt(i + 1))
					&& isHexDigit(text.charAt(i + 2))) {
				sb.append((char) Integer.parseInt(text.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHexDigit(char c) {
		return Character.digit(c, 16) >= 0 && c < 0x80;
	}
}
