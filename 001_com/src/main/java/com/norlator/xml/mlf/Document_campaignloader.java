package com.norlator.xml.mlf;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A campaign loader document that {@link DTD#createDocument_campaignloader} has checked against
 * the elements of the campaign loader DTD.
 */
public class Document_campaignloader {

	private final Document document;

	Document_campaignloader(Document document) {
		this.document = document;
	}

	/**
	 * Returns the campaignloader element.
	 */
	public Element getDocumentElement() {
		return document.getDocumentElement();
	}
}
