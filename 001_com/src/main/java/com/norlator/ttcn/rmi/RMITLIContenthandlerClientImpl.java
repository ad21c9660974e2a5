/*
 * Passes SAX processing instructions on to the wrapped remote handler, except those whose target
 * is exactly "TLI", which are dropped.
 */
package com.norlator.ttcn.rmi;

import org.xml.sax.SAXException;

public class RMITLIContenthandlerClientImpl extends RMIContentHandlerClientImpl {

	@Override
	public void processingInstruction(final String target, final String data) throws SAXException {
		if (!target.equals("TLI")) {
			super.processingInstruction(target, data);
		}
	}

	public RMITLIContenthandlerClientImpl(final RMIContentHandler ch) {
		super(ch);

	}
}
