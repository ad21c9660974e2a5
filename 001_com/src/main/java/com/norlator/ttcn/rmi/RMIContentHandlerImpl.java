/*
 * Exported RMI object that receives SAX events from a remote producer and replays them on a local
 * ContentHandler. When the document ends, the local handler is treated as a SAX2DOM and its
 * Document is taken. The whole tree is then passed to the LogCallback in a single call, while
 * every other callback is a plain pass-through.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.SAX2DOM;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class RMIContentHandlerImpl extends UnicastRemoteObject implements RMIContentHandler {
    protected ContentHandler contentHandler;
    /**
     * Receives exactly one call per completed document, made from endDocument.
     */
    private LogCallback logCallback;

    public RMIContentHandlerImpl(ContentHandler ch, LogCallback logCallback) throws RemoteException {
        this.contentHandler = ch;
        this.logCallback = logCallback;
    }

    @Override
    public void setDocumentLocator(Locator locator) throws RemoteException {
        contentHandler.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException, RemoteException {
        contentHandler.startDocument();
    }

    @Override
    public void endDocument() throws SAXException, RemoteException {
        contentHandler.endDocument();
        // Requires the handler given to the constructor to be a SAX2DOM; any other type throws
        // ClassCastException here, after endDocument has already been forwarded.
        Document dom = ((SAX2DOM) contentHandler).getDocument();
        // Passes id -1 and marks the event as both first and last, so the callback receives the
        // whole log as one event.
        logCallback.call(-1, dom, true, true);
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException, RemoteException {
        contentHandler.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException, RemoteException {
        contentHandler.endPrefixMapping(prefix);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException,
            RemoteException {
        contentHandler.startElement(uri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException, RemoteException {
        contentHandler.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException, RemoteException {
        contentHandler.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException, RemoteException {
        contentHandler.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException, RemoteException {
        contentHandler.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException, RemoteException {
        contentHandler.skippedEntity(name);
    }

    @Override
    public int getTestCaseIndex() throws RemoteException {
        // Always 0, so LocalRMISAXLogging.getTestCaseIndex yields 0 whenever this object is its
        // remote handler and the call succeeds.
        return 0;
    }

}
