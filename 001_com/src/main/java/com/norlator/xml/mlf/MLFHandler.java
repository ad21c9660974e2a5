package com.norlator.xml.mlf;

import com.norlator.util.xml.XmlHandler;

/**
 * Loads campaign loader files (*.clf). Only the public id {@link DTD#PUBLIC_ID} is supported.
 */
public class MLFHandler extends XmlHandler {

	@Override
	protected String getDTD(String publicId) {
		return DTD.PUBLIC_ID.equals(publicId) ? DTD.dtd.getText() : null;
	}
}
