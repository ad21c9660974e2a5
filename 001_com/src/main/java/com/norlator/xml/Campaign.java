package com.norlator.xml;

/**
 * One test campaign listed in a meta campaign.
 */
public class Campaign {

	private final String path;

	public Campaign(String path) {
		this.path = path;
	}

	/**
	 * Returns the path of the campaign loader file (*.clf).
	 */
	public String getPath() {
		return path;
	}
}
