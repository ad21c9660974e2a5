/*
 * Remote mirror of the SAX ContentHandler callbacks, each also declaring RemoteException, plus
 * getTestCaseIndex, which has no SAX counterpart.
 */
package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public interface RMIContentHandler extends Remote {
    /**
     * Non-remote arguments such as this Locator are serialized for the call, so a locator that is
     * not Serializable makes the call fail.
     */
    void setDocumentLocator(Locator locator) throws RemoteException;

    void startDocument() throws SAXException, RemoteException;

    void endDocument() throws SAXException, RemoteException;

    void startPrefixMapping(String prefix, String uri) throws SAXException, RemoteException;

    void endPrefixMapping(String prefix) throws SAXException, RemoteException;

    /**
     * The Attributes object is likewise sent by value and must be Serializable, as
     * RMIAttributesImpl is.
     */
    void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException, RemoteException;

    void endElement(String uri, String localName, String qName) throws SAXException, RemoteException;

    void characters(char[] ch, int start, int length) throws SAXException, RemoteException;

    void ignorableWhitespace(char[] ch, int start, int length) throws SAXException, RemoteException;

    void processingInstruction(String target, String data) throws SAXException, RemoteException;

    void skippedEntity(String name) throws SAXException, RemoteException;

    int getTestCaseIndex() throws RemoteException;
}
