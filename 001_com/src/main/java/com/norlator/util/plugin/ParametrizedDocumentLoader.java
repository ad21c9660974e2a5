package com.norlator.util.plugin;

import com.norlator.util.logging.DefaultMessageHandler;
import com.norlator.util.logging.MessageHandler2;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the parameters of elements of an XML document. A parameter is written as
 * 
 * <pre>
 * &lt;parameter name="host" value="localhost"/&gt;
 * </pre>
 * 
 * and may hold nested parameter elements and one XML value element (any other element):
 * 
 * <pre>
 * &lt;parameter name="taParams"&gt;
 *   &lt;parameter name="port" value="4711"/&gt;
 * &lt;/parameter&gt;
 * </pre>
 */
public abstract class ParametrizedDocumentLoader {

	private MessageHandler2 messageHandler = new DefaultMessageHandler();

	public MessageHandler2 getMessageHandler() {
		return messageHandler;
	}

	public void setMessageHandler(MessageHandler2 messageHandler) {
		this.messageHandler = messageHandler;
	}

	/**
	 * Reads the parameter elements directly below the given element, in document order; other
	 * child elements are not parameters of it.
	 * 
	 * @return the parameters; never null
	 * @throws PluginInitException
	 *             if a parameter element has no name
	 */
	protected IPluginParameter[] buildParameters(Element element) throws PluginInitException {
		List<IPluginParameter> parameters = new ArrayList<IPluginParameter>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(IPluginTags.PARAMETER)) {
				parameters.add(buildParameter((Element) node));
			}
		}
		return parameters.toArray(new IPluginParameter[parameters.size()]);
	}

	/**
	 * A parameter element without nested parameter elements is a leaf.
	 */
	protected PluginParameter buildParameter(Element element) throws PluginInitException {
		if (!element.hasAttribute(IPluginTags.NAME)) {
			throw new PluginInitException("<" + IPluginTags.PARAMETER + "> without attribute '" + IPluginTags.NAME
					+ "' in <" + element.getParentNode().getNodeName() + ">");
		}
		String name = element.getAttribute(IPluginTags.NAME);
		String value = element.hasAttribute(IPluginTags.VALUE) ? element.getAttribute(IPluginTags.VALUE) : null;
		String valueElement = null;
		List<IPluginParameter> children = new ArrayList<IPluginParameter>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			if (node.getNodeName().equals(IPluginTags.PARAMETER)) {
				children.add(buildParameter((Element) node));
			} else if (valueElement == null) {
				valueElement = toXMLString(node);
			}
		}
		return new PluginParameter(name, value, valueElement,
				children.isEmpty() ? null : children.toArray(new IPluginParameter[children.size()]));
	}

	private static String toXMLString(Node node) throws PluginInitException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			throw new PluginInitException("cannot write the value element <" + node.getNodeName() + ">", e);
		}
	}
}
