/*
 * Holds a meta campaign's version, mcf and mcf name plus an ordered list of TestCampaign entries,
 * and renders them as an index in two ways. getXML builds a fresh DOM with a meta_logindex root, a
 * header and one node supplied by each campaign. save writes a logindex text straight to a stream
 * in UTF-8, with no mc_name and with each campaign's fields written by this class itself.
 * Campaigns join the list through addTestCampaign or createTestCampaign, and both renderings walk
 * it in insertion order.
 */
package com.norlator.ttcn.logging;

import java.io.File;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Generates index file for multiple TTWB campaigns of a meta campaign.
 */

public class MetaCampaignLogIndex {
	String targetDir;
	/**
	 * Insertion order here is the order campaigns appear in both renderings.
	 */
	List<TestCampaign> testCampaigns = new ArrayList<TestCampaign>();
	private String version;
	private String mcf;
	private String mcfName;

	public String getMcf() {
		return mcf;
	}

	public void setMcf(String mcf) {
		this.mcf = mcf;
	}

	public String getMcfName() {
		return mcfName;
	}

	public void setMcfName(String mcfName) {
		this.mcfName = mcfName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the live list, so callers that change it change what getXML and save write.
	 */
	public List<TestCampaign> getTestCampaigns() {
		return testCampaigns;
	}

	public void addTestCampaign(TestCampaign tc) {
		testCampaigns.add(tc);
	}

	/**
	 * Relies on TestCampaign's equals, removes only the first match and returns false if none is
	 * found.
	 */
	public boolean removeTestCampaign(TestCampaign tc) {
		return testCampaigns.remove(tc);
	}

	/**
	 * Each call creates a new Document, so nodes from an earlier call are never reused; the header
	 * children come in the order version, mcf, mc_name.
	 */
	public Document getXML() throws ParserConfigurationException {
		Document logIndexDoc = null;

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		logIndexDoc = builder.newDocument();	

		Element logIndexElmnt = logIndexDoc.createElement("meta_logindex");

		// add header to logIndexDoc
		Element headerElmnt = logIndexDoc.createElement("header"); 
		{
			Element versionElmnt = logIndexDoc.createElement("version");
			Text versionTxt = logIndexDoc.createTextNode(getVersion());
			versionElmnt.appendChild(versionTxt);
			headerElmnt.appendChild(versionElmnt);

			Element clfElmnt = logIndexDoc.createElement("mcf");
			Text clfTxt = logIndexDoc.createTextNode(getMcf());
			clfElmnt.appendChild(clfTxt);
			headerElmnt.appendChild(clfElmnt);

			Element mcNameElmnt = logIndexDoc.createElement("mc_name");
			Text mcNameTxt = logIndexDoc.createTextNode(getMcfName());
			mcNameElmnt.appendChild(mcNameTxt);
			headerElmnt.appendChild(mcNameElmnt);	
		}
		logIndexElmnt.appendChild(headerElmnt);

		// add test campaigns to logIndexDoc
		for (int i = 0; i < testCampaigns.size(); i++) {
			// The campaign builds its node with logIndexDoc because DOM nodes can only be appended
			// inside the document that created them; a null result leaves that campaign out.
			Node tcNode = testCampaigns.get(i).getXML(logIndexDoc);
			if (tcNode != null) {
				logIndexElmnt.appendChild(tcNode);
			}
		}
		
		// The root is attached only once it is filled, as a Document holds a single document
		// element.
		logIndexDoc.appendChild(logIndexElmnt);

		return logIndexDoc;
	}

	/**
	 * XML parsing is NYI
	 */
	public void read(File indexFile) {
		return;
	}

	int size() {
		return testCampaigns.size();
	}

	public TestCampaign createTestCampaign(String id, String startTime,
			String endTime, String index) {
		TestCampaign tc = new TestCampaign();
		// For example, id "c1" and startTime "20" give the filename "c1_20.tlz"; the campaign is
		// appended before it is returned.
		tc.setFilename(id + "_" + startTime + ".tlz");
		tc.setStartTime(startTime);
		tc.setEndTime(endTime);
		tc.setId(id);
		tc.setIndex(index);
		addTestCampaign(tc);
		return tc;
	}

	/**
	 * Builds the whole text in memory and writes it once; every tag and every value sits on its
	 * own line, so each value is surrounded by newlines, and a null value is written as the text
	 * null.
	 */
	public void save(OutputStream out) {
		PrintWriter pw = new PrintWriter(new OutputStreamWriter(out, Charset.forName("UTF-8")));
		StringBuffer sb = new StringBuffer();
		appendLine(sb, "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
		appendLine(sb, "<logindex>");

		appendLine(sb, "<header>");

		appendLine(sb, "<version>");
		appendLine(sb, version);
		appendLine(sb, "</version>");

		appendLine(sb, "<mcf>");
		appendLine(sb, mcf);
		appendLine(sb, "</mcf>");

		appendLine(sb, "</header>");

		for (TestCampaign testCampaign : testCampaigns) {
			appendLine(sb, "<campaign>");

			appendLine(sb, "<id>");
			appendLine(sb, testCampaign.getId());
			appendLine(sb, "</id>");

			appendLine(sb, "<filename>");
			appendLine(sb, testCampaign.getFilename());
			appendLine(sb, "</filename>");

			appendLine(sb, "<start>");
			appendLine(sb, testCampaign.getStartTime());
			appendLine(sb, "</start>");

			appendLine(sb, "<end>");
			appendLine(sb, testCampaign.getEndTime());
			appendLine(sb, "</end>");

			appendLine(sb, "<index>");
			appendLine(sb, testCampaign.getTestrun());
			appendLine(sb, "</index>");

			appendLine(sb, "</campaign>");
		}

		appendLine(sb, "</logindex>");
		pw.write(sb.toString());
		pw.flush();
		// Closing the PrintWriter closes the given stream as well, so the caller cannot write to
		// it afterwards.
		pw.close();
	}

	private void appendLine(StringBuffer sb, String string) {
		sb.append(string);
		sb.append("\n");
	}

	@Override
	public boolean equals(Object obj) {
		// Delegates to Object, so two indexes are equal only when they are the same instance.
		return super.equals(obj);
	}

}
