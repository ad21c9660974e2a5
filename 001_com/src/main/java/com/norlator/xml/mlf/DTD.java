package com.norlator.xml.mlf;

import com.norlator.ttcn.logging.SAX2DOM;
import com.norlator.xml.SAXEventQueue;

import de.jaltalio.cs.uebb.tools.tdom.TDOMException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The document type of campaign loader files (*.clf). A file names it with
 * 
 * <pre>
 * &lt;!DOCTYPE campaignloader PUBLIC "-//norlator//DTD campaignloader 2.0//EN" "campaignloader.dtd"&gt;
 * </pre>
 * 
 * and the text of the DTD is kept here, so that it is never read from the system id.
 */
public class DTD {

	public static final String PUBLIC_ID = "-//norlator//DTD campaignloader 2.0//EN";

	public static final DTD dtd = new DTD();

	/**
	 * A parameter holds either a type and a value (and a default), or nested parameters; a
	 * testcase with nested testcases is a group. Values and defaults are CDATA sections holding
	 * the XML encoding of a TTCN-3 value. A leaf testcase named "control" stands for the control
	 * part.
	 */
	private static final String TEXT = ""
			+ "<!ELEMENT campaignloader (campaign)>\n"
			+ "<!ELEMENT campaign (description | testadapter | module | parameter | testcase)*>\n"
			+ "<!ATTLIST campaign\n"
			+ "  Name CDATA #REQUIRED\n"
			+ "  File CDATA #IMPLIED\n"
			+ "  Control (true | false) \"false\">\n"
			+ "<!ELEMENT description (#PCDATA)>\n"
			+ "<!ELEMENT testadapter (description?)>\n"
			+ "<!ATTLIST testadapter\n"
			+ "  Name CDATA #REQUIRED\n"
			+ "  File CDATA #IMPLIED>\n"
			+ "<!ELEMENT module (description?)>\n"
			+ "<!ATTLIST module\n"
			+ "  Name CDATA #REQUIRED\n"
			+ "  File CDATA #IMPLIED\n"
			+ "  Package CDATA \"\">\n"
			+ "<!ELEMENT parameter (description?, ((type, value, default?) | parameter+))>\n"
			+ "<!ATTLIST parameter\n"
			+ "  Name CDATA #REQUIRED\n"
			+ "  Module CDATA #IMPLIED\n"
			+ "  ModuleOfTypeDecl CDATA #IMPLIED>\n"
			+ "<!ELEMENT type (#PCDATA)>\n"
			+ "<!ELEMENT value (#PCDATA)>\n"
			+ "<!ELEMENT default (#PCDATA)>\n"
			+ "<!ELEMENT testcase (description?, testcase*)>\n"
			+ "<!ATTLIST testcase\n"
			+ "  Name CDATA #REQUIRED\n"
			+ "  Module CDATA #IMPLIED\n"
			+ "  Runs CDATA \"1\"\n"
			+ "  ActionOnFail (continue | stop | retry) \"continue\"\n"
			+ "  Retries CDATA \"0\"\n"
			+ "  Selection (true | false) \"true\"\n"
			+ "  Verdict CDATA #IMPLIED\n"
			+ "  Status CDATA #IMPLIED>\n";

	private static final Set<String> ELEMENTS = new HashSet<String>(Arrays.asList("campaignloader", "campaign",
			"description", "testadapter", "module", "parameter", "type", "value", "default", "testcase"));

	private DTD() {
	}

	/**
	 * Returns the text of the DTD.
	 */
	public String getText() {
		return TEXT;
	}

	/**
	 * Builds the campaign loader document from the recorded events of a parse.
	 * 
	 * @throws TDOMException
	 *             when the root is not campaignloader or an element is not one of this DTD.
	 */
	public Document_campaignloader createDocument_campaignloader(SAXEventQueue events) throws SAXException,
			TDOMException {
		SAX2DOM builder = new SAX2DOM();
		events.forward(builder);
		Document document = builder.getDocument();
		Element root = document == null ? null : document.getDocumentElement();
		if (root == null || !root.getNodeName().equals("campaignloader")) {
			throw new TDOMException("not a campaign loader document: the root element is "
					+ (root == null ? "missing" : "'" + root.getNodeName() + "'"));
		}
		checkElements(root);
		return new Document_campaignloader(document);
	}

	private static void checkElements(Element element) throws TDOMException {
		if (!ELEMENTS.contains(element.getNodeName())) {
			throw new TDOMException("element '" + element.getNodeName() + "' is not allowed in a campaign loader file");
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				checkElements((Element) children.item(i));
			}
		}
	}
}
