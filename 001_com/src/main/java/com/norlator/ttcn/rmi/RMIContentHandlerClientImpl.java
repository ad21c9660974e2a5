/*
 * Client-side adapter that lets local SAX producers drive a remote RMIContentHandler, forwarding
 * every ContentHandler callback one-to-one with the same arguments. Both RemoteException and
 * SAXException from the remote side are caught and printed. Despite the declared throws clauses,
 * no callback throws a checked exception to its caller, and event delivery carries on after a
 * failed call.
 */
package com.norlator.ttcn.rmi;

import java.rmi.RemoteException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class RMIContentHandlerClientImpl implements ContentHandler {
    /**
     * Protected so subclasses can reach the remote handler directly.
     */
    protected RMIContentHandler contentHandler;

    public RMIContentHandlerClientImpl(RMIContentHandler ch) {
        this.contentHandler = ch;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        try {
            // setDocumentLocator declares no SAXException, so only RemoteException is caught here;
            // the locator must be Serializable to be sent.
            contentHandler.setDocumentLocator(locator);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDocument() throws SAXException {
        try {
            contentHandler.startDocument();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endDocument() throws SAXException {
        try {
            contentHandler.endDocument();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        try {
            contentHandler.startPrefixMapping(prefix, uri);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        try {
            contentHandler.endPrefixMapping(prefix);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        try {
            // atts is sent by value, so the parser's Attributes must be Serializable; a
            // non-serializable instance shows up here as a printed RemoteException.
            contentHandler.startElement(uri, localName, qName, atts);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        try {
            contentHandler.endElement(uri, localName, qName);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        try {
            // The whole ch array is serialized, not only the slice; a 4096-char buffer with start
            // 0 and length 5 sends all 4096 chars, and the remote side reads the 5 at offset 0.
            contentHandler.characters(ch, start, length);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        try {
            // The same whole-array transfer as in characters applies to whitespace buffers.
            contentHandler.ignorableWhitespace(ch, start, length);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        try {
            contentHandler.processingInstruction(target, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        try {
            contentHandler.skippedEntity(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
}
