package com.norlator.util.xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads XML files of one kind whose versions are told apart by the public id of the document
 * type. Subclasses supply the DTD of each supported version; it is read from there and never
 * fetched from the system id, so DTD attribute defaults apply offline.
 */
public abstract class XmlHandler {

	/**
	 * Thrown when a document names a public id that the handler does not support.
	 */
	public static class UnsupportedVersionException extends Exception {

		private static final long serialVersionUID = 1L;

		public UnsupportedVersionException(String message) {
			super(message);
		}
	}

	/**
	 * Returns the DTD text for the public id, or null when the version is not supported.
	 */
	protected abstract String getDTD(String publicId);

	/**
	 * Parses the document at the URL without validation. A document without a public id is
	 * returned as it is; the caller decides about it.
	 * 
	 * @throws IOException
	 *             when the document cannot be read or is not well-formed.
	 * @throws UnsupportedVersionException
	 *             when the document names an unsupported public id; the message is that id.
	 */
	public Document load(URL url) throws IOException, UnsupportedVersionException {
		Document document;
		InputStream in = url.openStream();
		try {
			InputSource source = new InputSource(in);
			source.setSystemId(url.toExternalForm());
			document = createBuilder().parse(source);
		} catch (SAXException e) {
			throw new IOException("Could not parse '" + url + "': " + e.getMessage(), e);
		} finally {
			in.close();
		}
		DocumentType doctype = document.getDoctype();
		if (doctype != null && doctype.getPublicId() != null && doctype.getPublicId().trim().length() > 0
				&& getDTD(doctype.getPublicId().trim()) == null) {
			throw new UnsupportedVersionException(doctype.getPublicId());
		}
		return document;
	}

	private DocumentBuilder createBuilder() throws IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(false);
		factory.setNamespaceAware(false);
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// An unknown DTD is read as empty; load then rejects its public id.
				String dtd = publicId == null ? null : getDTD(publicId.trim());
				InputSource source = new InputSource(new StringReader(dtd == null ? "" : dtd));
				source.setPublicId(publicId);
				source.setSystemId(systemId);
				return source;
			}
		});
		builder.setErrorHandler(XMLUtil.THROWING_ERROR_HANDLER);
		return builder;
	}
}
