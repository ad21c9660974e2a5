package com.norlator.xml;

import com.norlator.util.xml.XMLException;
import com.norlator.util.xml.XMLUtil;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads a meta campaign file (*.mcf) of this form:
 * 
 * <pre>
 * &lt;metacampaign Name="nightly"&gt;
 *   &lt;campaign File="suite/a.clf"/&gt;
 *   &lt;campaign File="/abs/b.clf"/&gt;
 * &lt;/metacampaign&gt;
 * </pre>
 * 
 * A relative File is taken relative to the directory of the meta campaign file. Other elements
 * are ignored.
 */
public class MetaCampaignConfigParser {

	/**
	 * @throws XMLException
	 *             when the file cannot be read, is not a meta campaign, or a campaign names no
	 *             file.
	 */
	public MetaCampaign parse(File file) throws XMLException {
		Document doc = XMLUtil.xml2doc(file, false);
		Element root = doc.getDocumentElement();
		if (!root.getNodeName().equals("metacampaign")) {
			throw new XMLException("'" + file + "' is not a meta campaign: the root element is '"
					+ root.getNodeName() + "' and not 'metacampaign'");
		}
		File directory = file.getAbsoluteFile().getParentFile();
		ArrayList<Campaign> campaigns = new ArrayList<Campaign>();
		for (Element element : XMLUtil.getElements(root)) {
			if (element.getNodeName().equals("campaign")) {
				String path = XMLUtil.getAttributeValue(element, "File");
				if (path.length() == 0) {
					throw new XMLException("A campaign in '" + file + "' has no File attribute");
				}
				File clf = new File(path);
				if (!clf.isAbsolute()) {
					clf = new File(directory, path);
				}
				campaigns.add(new Campaign(clf.getPath()));
			}
		}
		return new MetaCampaign(XMLUtil.getAttributeValue(root, "Name"), campaigns, doc);
	}
}
