package com.norlator.xml.mlf;

import org.w3c.dom.Document;

/**
 * A campaign loader document that {@link DTD#createDocument_campaignloader} has checked against
 * the elements of the campaign loader DTD.
 */
public class Document_campaignloader {

	private final Document document;

	Document_campaignloader(Document document) {
		this.document = document;
	}
}
