/*
 * Parses a campaign loader file into a typed campaignloader document. SAX events from the parser
 * are buffered in a queue, and the queue is then passed to the DTD-based factory that builds the
 * typed tree. The File overload only opens and closes a reader around the InputSource overload.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.xml.SAXEventQueue;
import com.norlator.xml.mlf.DTD;
import com.norlator.xml.mlf.Document_campaignloader;

import de.jaltalio.cs.uebb.tools.tdom.TDOMException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CLFUtil {

	public static Document_campaignloader parseCLF(final File loaderFile) throws IOException, SAXException, TDOMException {
		FileReader reader = new FileReader(loaderFile);
		try {
			return parseCLF(new InputSource(reader));
		} finally {
			reader.close();
		}
	}
	
	public static Document_campaignloader parseCLF(final InputSource inputSource) throws IOException, SAXException, TDOMException {
		SAXEventQueue saxEventQueue = new SAXEventQueue();
		XMLReader xmlReader = XMLReaderFactory.createXMLReader();
		// do not resolve external entities
		xmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
		xmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
		xmlReader.setContentHandler( saxEventQueue );
		xmlReader.parse( inputSource );
		return DTD.dtd.createDocument_campaignloader( saxEventQueue );
	}

}
