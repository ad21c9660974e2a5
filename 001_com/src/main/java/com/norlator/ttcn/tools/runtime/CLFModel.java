package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.tci.TciTestCaseIdImpl;
import com.norlator.util.Util;
import com.norlator.util.xml.XMLUtil;
import com.norlator.util.xml.XmlHandler;
import com.norlator.xml.mlf.MLFHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.etsi.ttcn.tci.TciTestCaseId;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds one parsed campaign loader file: the modules, test adapter, module parameters, test cases
 * and the control flag. parseXLF rebuilds all of it from a file.
 */
public class CLFModel {
	protected HashMap<String, ParameterStorage> moduleParameters = new HashMap<String, ParameterStorage>();
	protected ArrayList<TestCaseClfEntry> testcases = new ArrayList<TestCaseClfEntry>();
	protected String testAdapterName;
	protected String testAdapterFileName;
	protected String testAdapterDescription;
	protected String campaignName;
	protected List<ModuleStorage> modules = new LinkedList<ModuleStorage>();
	protected boolean hasControlPart = false;

	private XmlHandler moduleLoaderHandler = new MLFHandler();
	protected Document moduleLoaderDocument = null;

	/**
	 * Puts every field back to its initial value. This lets one instance be reused for successive
	 * files.
	 */
	public void clear() {
		moduleParameters.clear();
		testcases.clear();
		testAdapterName = null;
		testAdapterFileName = null;
		testAdapterDescription = null;
		campaignName = null;
		modules.clear();
		hasControlPart = false;
		moduleLoaderDocument = null;
	}

	public List<TestCaseClfEntry> getTestcases() {
		// Read-only view; entries are only added during extractElements.
		return Collections.unmodifiableList(testcases);
	}

	private void setHasControlPart(boolean hasControlPart) {
		this.hasControlPart = hasControlPart;
	}

	public boolean hasControlPart() {
		return hasControlPart;
	}

	/**
	 * Parse XLF file to fill the parameter list and test cases list
	 * 
	 * @param loaderFile
	 *            : the given clf/xlf file
	 * @return true
	 * @throws IOException
	 */

	public boolean parseXLF(final File loaderFile) throws IOException {
		// Cleared before any check can throw, so a failed parse leaves an empty model and not data
		// from the previous file.
		clear();

		// parse the XLF file string with the help of XMLHandler
		if (!loaderFile.exists()) {
			throw new IOException("loader file '" + loaderFile.getAbsolutePath() + "' does not exist");
		}

		// create the URL
		final URL mlfUrl = com.norlator.util.Util.fileToURL(new File(loaderFile.toURI().getRawPath()));
		try {
			this.moduleLoaderDocument = this.moduleLoaderHandler.load(mlfUrl);
		} catch (XmlHandler.UnsupportedVersionException uve) {
			throw new IOException("Unsupported clf version: " + uve.getMessage() + "\n"
					+ "Please use the Graphical User Interface to update to newest" + " supported version");
		}

		if (this.moduleLoaderDocument != null) {
			final DocumentType doctype = this.moduleLoaderDocument.getDoctype();
			// A document without a non-blank public doctype id is rejected. The version number in
			// the message is fixed text, not read from the file.
			if (doctype == null || doctype.getPublicId() == null || doctype.getPublicId().trim().length() == 0) {
				throw new IOException("Unsupported mlf version: 1.5"
						+ "\nPlease use the Graphical User Interface to update to newest supported version");
			}
		}

		// Reached only if the load returned null; a loaded document has already passed the doctype
		// check above.
		if (this.moduleLoaderDocument == null) {
			throw new IOException("No Document found in the MLF " + mlfUrl);
		}

		// get the root node CampaignLoader
		final Node xlfNode = this.moduleLoaderDocument.getElementsByTagName("campaignloader").item(0);

		// fill the moduelParameters and testcases here by extract elements
		final Node campaignNode = XMLUtil.getChildNode(xlfNode, "campaign");
		this.campaignName = XMLUtil.getAttributeValue(campaignNode, "Name");
		// Only the exact string "true" sets the flag. A leaf test case named control can also set
		// it later.
		this.setHasControlPart(XMLUtil.getAttributeValue(campaignNode, "Control").equals("true"));
		this.extractElements(campaignNode);

		return true;
	}

	/**
	 * extract the module parameters and test cases
	 * 
	 * @param xmlNode
	 *            : one of the node in the XLF file.
	 */
	protected void extractElements(Node xmlNode) {
		// Dispatches on the element name. It recurses into campaign children, parameter groups and
		// test case groups. Non-element nodes such as whitespace text are ignored silently.
		String nodeName;
		String moduleName;
		String moduleFileName;
		String modulePackageName;
		String moduleParName;

		// for all kind of nodes, get the node name
		nodeName = xmlNode.getNodeName();

		// if the node is the root nodeCamapign, continue handling its
		// sub-nodes.
		if (nodeName.equals("campaign")) {
			NodeList moduleChildren = xmlNode.getChildNodes();
			for (int i = 0; i < moduleChildren.getLength(); i++) {
				extractElements(moduleChildren.item(i));
			}
		} else if (nodeName.equals("module")) {
			// handle the module node, use the module name and module file
			// name from clfNode to fill
			// ModuleStorage object, then add this object to the this.modules;

			moduleName = XMLUtil.getAttributeValue(xmlNode, "Name");
			moduleFileName = XMLUtil.getAttributeValue(xmlNode, "File");
			modulePackageName = XMLUtil.getAttributeValue(xmlNode, "Package");

			// An empty Package falls back to generated_ttcn, the same package
			// ModuleLoader.loadModule(String) uses.
			if (modulePackageName.equals("")) {
				modulePackageName = "generated_ttcn";
			}

			this.modules.add(new ModuleStorage(moduleName, moduleFileName, modulePackageName));
		} else if (nodeName.equals("testadapter")) {

			// handle the testadapter node

			this.testAdapterName = XMLUtil.getAttributeValue(xmlNode, "Name");
			this.testAdapterFileName = XMLUtil.getAttributeValue(xmlNode, "File");
			this.testAdapterDescription = XMLUtil.getChildNodeValue(xmlNode, "description");
		} else if (nodeName.equals("parameter")) {
			// handle the parameter node, the use the parameter name, which is
			// the key of the moduleParameters
			// hash, and some other infos to fill ParameterStoarge, then put it
			// to moduleParameter

			moduleParName = XMLUtil.getAttributeValue(xmlNode, "Name");
			// A parameter with nested parameter elements is a group. Its own name is not stored,
			// and every element child except description is recursed. A parameter with neither
			// nested parameters nor a value stores nothing.
			if (XMLUtil.nodeHasChildNode(xmlNode, "parameter")) {
				NodeList paraChildren = xmlNode.getChildNodes();
				for (int i = 0; i < paraChildren.getLength(); i++) {
					if (paraChildren.item(i).getNodeType() == Node.ELEMENT_NODE
							&& !paraChildren.item(i).getNodeName().equals("description")) {
						extractElements(paraChildren.item(i));
					}
				}
			} else if (XMLUtil.nodeHasChildNode(xmlNode, "value")) {
				// parameter contains no nested parameters
				String paraModule = XMLUtil.getAttributeValue(xmlNode, "Module");
				String paraModuleOfTypeDecl = XMLUtil.getAttributeValue(xmlNode, "ModuleOfTypeDecl");
				String paraType = XMLUtil.getChildNodeValue(xmlNode, "type");
				String paraValueStr = XMLUtil.getChildNodeValue(xmlNode, "value", 4);

				ParameterStorage param = new ParameterStorage();
				param.setParamName(moduleParName);
				param.setParamModuleName(paraModule);
				param.setParamType(paraType);
				param.setParamTypeModuleName(paraModuleOfTypeDecl);
				param.setParamValue(paraValueStr);
				// Key is Module.Name, or the bare Name when Module is empty: Module "M", Name "p"
				// gives "M.p". A duplicate key replaces the earlier entry.
				this.moduleParameters.put(paraModule.equals("") ? moduleParName : paraModule + "." + moduleParName,
						param);
			}

		} else if (nodeName.equals("testcase")) {
			// handle the test case node, use the test case name and module
			// and some other infos to create a TestCaseClfEntry, then add
			// that object to the testcases list
			String tcName = XMLUtil.getAttributeValue(xmlNode, "Name");

			// A test case group: only children named testcase are recursed, in document order, so
			// nesting only affects ordering.
			if (XMLUtil.nodeHasChildNode(xmlNode, "testcase")) {
				NodeList tgChildren = xmlNode.getChildNodes();
				for (int i = 0; i < tgChildren.getLength(); i++) {
					Node currentChild = tgChildren.item(i);
					if (currentChild.getNodeName().equals("testcase")) {
						extractElements(currentChild);
					}
				}
			} else {
				// A leaf named control, in any case, only marks the control part and is not added
				// as a test case.
				if (tcName.equalsIgnoreCase("control")) {
					this.setHasControlPart(true);
					return;
				}
				moduleName = XMLUtil.getAttributeValue(xmlNode, "Module");
				String numberOfRuns = XMLUtil.getAttributeValue(xmlNode, "Runs");
				String actionOnFail = XMLUtil.getAttributeValue(xmlNode, "ActionOnFail");
				String numberOfRetries = XMLUtil.getAttributeValue(xmlNode, "Retries");

				TciTestCaseId id = TciTestCaseIdImpl.valueOf(tcName, moduleName);
				// The index is the list size before the add, so entries are numbered 0, 1, 2 in
				// document order across all groups.
				TestCaseClfEntry testCaseClfEntry = new TestCaseClfEntry(id, numberOfRuns, actionOnFail, numberOfRetries,
						this.testcases.size());
				
				this.testcases.add(testCaseClfEntry);
			}
		} else if (xmlNode.getNodeType() == Node.ELEMENT_NODE) {
			// Only unknown element nodes are reported; parsing continues after the message.
			System.err.println("Unknown node type in given Loader File: " + nodeName);
		}

	}

	public String getCampaignName() {
		return this.campaignName;
	}

	public List<ModuleStorage> getModules() {
		// Returns the live list, unlike getTestcases, so callers can modify the model.
		return modules;
	}

	public String getTestAdapterName() {
		return testAdapterName;
	}

	public String getTestAdapterFileName() {
		return testAdapterFileName;
	}

	public String getTestAdapterDescription() {
		return testAdapterDescription;
	}

	public HashMap<String, ParameterStorage> getModuleParameters() {
		// Returns the live map keyed as built in extractElements.
		return moduleParameters;
	}

}
