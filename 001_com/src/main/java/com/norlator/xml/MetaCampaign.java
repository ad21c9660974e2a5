package com.norlator.xml;

import java.util.ArrayList;

import org.w3c.dom.Document;

/**
 * A meta campaign: a name and the test campaigns to run one after the other, read by
 * {@link MetaCampaignConfigParser}.
 */
public class MetaCampaign {

	private final String name;
	private final ArrayList<Campaign> campaigns;
	private final Document xml;

	public MetaCampaign(String name, ArrayList<Campaign> campaigns, Document xml) {
		this.name = name;
		this.campaigns = campaigns;
		this.xml = xml;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the campaigns in file order.
	 */
	public ArrayList<Campaign> getCampaigns() {
		return campaigns;
	}

	/**
	 * Returns the document the meta campaign was read from.
	 */
	public Document getXML() {
		return xml;
	}
}
