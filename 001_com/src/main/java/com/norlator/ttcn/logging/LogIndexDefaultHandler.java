/*
 * Acts as the SAX handler that fills a LogIndex from a log index XML file. startElement picks the
 * element by its qualified name, raises a matching "in" flag and starts a fresh buffer. characters
 * appends text only while one of those flags is up. endElement trims the buffer and passes the
 * text to a LogIndex setter or to the current TestCase. A "tc" element opens a new TestCase; its
 * child elements are recognised only while inside it, and the finished TestCase is added to the
 * index when "tc" closes. Elements that are not named here raise no flag, so their text is
 * dropped.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.auth.ReleaseState;
import com.norlator.util.IConsolePrint;
import com.norlator.util.xml.RobustCDATAParsingDefaultHandler;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class LogIndexDefaultHandler extends RobustCDATAParsingDefaultHandler {

    /**
     * Log index that is constructed during parsing.
     */
    private LogIndex logIndex;

    /**
     * Creates a new <code>LogIndexDefaultHandler</code> object.
     *
     * @param logIndex a log index object.
     * @param msgConsole
     * @param parsedFileForDebug
     */
    public LogIndexDefaultHandler(LogIndex logIndex, IConsolePrint msgConsole,
                                  File parsedFileForDebug) {
        super(msgConsole, parsedFileForDebug);

        this.logIndex = logIndex;
    }

    /**
     * Returns the log index object.
     *
     * @return the log index object.
     */
    public LogIndex getLogIndex() {
        return this.logIndex;
    }

    /* booleans and members to keep context of characters method */
    protected boolean inClfElement = false;

    protected boolean inRootModuleElement = false;

    protected boolean inTANameElement = false;

    protected boolean inTAFileNameElement = false;

    protected boolean inTcElement = false;

    protected boolean inTcFileNameElement = false;

    protected boolean inTcVerdictElement = false;

    protected boolean inTcNameElement = false;

    private boolean inTcAliasElement = false;

    protected boolean inTcTsElement = false;

    protected boolean inTcIndexElement = false;

    protected boolean inTcRunCountElement = false;

    protected boolean inTcVerdictCauseElement = false;

    protected boolean inReleaseStateElement = false;

    protected boolean inTcDefModuleElement = false;

    protected boolean inTcEndTimeElement = false;

    /**
     * The test case being filled; it is replaced each time a "tc" element opens.
     */
    private TestCase tc;

    /**
     * The text buffer shared by all elements; each recognised start tag replaces it, so only the
     * text of the most recent element is kept.
     */
    private StringBuffer sb;

    @Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        // The header elements clf, rootmodule, testadaptername and testadapterfile are recognised
        // anywhere in the document.
        if (qName.equals("clf")) {
            this.inClfElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("rootmodule")) {
            this.inRootModuleElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("testadaptername")) {
            this.inTANameElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("testadapterfile")) {
            this.inTAFileNameElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("tc")) {
            this.inTcElement = true;
            tc = new TestCase();
            sb = new StringBuffer();
        } else if (qName.equals("id") && inTcElement) {
            this.inTcNameElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("alias") && inTcElement) {
            this.inTcAliasElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("filename") && inTcElement) {
            this.inTcFileNameElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("timestamp") && inTcElement) {
            this.inTcTsElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("verdict") && inTcElement) {
            this.inTcVerdictElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("index") && inTcElement) {
            this.inTcIndexElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("testrun") && inTcElement) {
            this.inTcRunCountElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("module") && inTcElement) {
            this.inTcDefModuleElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("endtime") && inTcElement) {
            this.inTcEndTimeElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("verdictcause") && inTcElement) {
            this.inTcVerdictCauseElement = true;
            sb = new StringBuffer();
        } else if (qName.equals("releasestate") && inTcElement) {
            this.inReleaseStateElement = true;
            sb = new StringBuffer();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        // The buffer is trimmed at every end tag, including unrecognised ones, so each setter
        // below receives text without surrounding whitespace.
        if (this.sb != null) {
            this.sb = new StringBuffer(this.sb.toString().trim());
        }
        if (qName.equals("clf")) {
            this.inClfElement = false;
            this.logIndex.setClf(this.sb.toString());
        } else if (qName.equals("rootmodule")) {
            this.inRootModuleElement = false;
            this.logIndex.setRootModule(this.sb.toString());
        } else if (qName.equals("testadaptername")) {
            this.inTANameElement = false;
            this.logIndex.setTestAdapterName(this.sb.toString());
        } else if (qName.equals("testadapterfile")) {
            this.inTAFileNameElement = false;
            this.logIndex.setTestAdapterFile(this.sb.toString());
        } else if (qName.equals("tc")) {
            // Adds the finished TestCase to the index; the next "tc" start creates a new object,
            // so the instance added here is not touched again.
            this.inTcElement = false;
            tc.getTestrun();
            this.logIndex.addTestCase(tc);
        } else if (qName.equals("id") && inTcElement) {
            this.inTcNameElement = false;
            tc.setId(this.sb.toString());
        } else if (qName.equals("alias") && inTcElement) {
            this.inTcAliasElement = false;
            tc.setAlias(this.sb.toString());
        } else if (qName.equals("filename") && inTcElement) {
            this.inTcFileNameElement = false;
            tc.setFilename(this.sb.toString());
        } else if (qName.equals("timestamp") && inTcElement) {
            this.inTcTsElement = false;
            String timestamp = this.sb.toString().trim();
            tc.setTimestamp(timestamp);
        } else if (qName.equals("verdict") && inTcElement) {
            this.inTcVerdictElement = false;
            String verdict = this.sb.toString();
            tc.setVerdict(verdict);
        } else if (qName.equals("index") && inTcElement) {
            this.inTcIndexElement = false;
            tc.setIndex(this.sb.toString().trim());
        } else if (qName.equals("testrun") && inTcElement) {
            this.inTcRunCountElement = false;
            tc.setTestrun(this.sb.toString().trim());
        } else if (qName.equals("module") && inTcElement) {
            this.inTcDefModuleElement = false;
            tc.setModule(this.sb.toString());
        } else if (qName.equals("endtime") && inTcElement) {
            this.inTcEndTimeElement = false;
            String timestamp = this.sb.toString().trim();
            tc.setEndtime(timestamp);
        } else if (qName.equals("verdictcause") && inTcElement) {
            this.inTcVerdictCauseElement = false;
            tc.setVerdictCause(this.sb.toString());
        } else if (qName.equals("releasestate") && inTcElement) {
            this.inReleaseStateElement = false;
            // The trimmed text must match a name that ReleaseState.valueOf accepts.
            tc.setReleaseState(ReleaseState.valueOf(this.sb.toString()));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // A SAX parser may deliver one element's text in several characters calls, so each chunk
        // is appended to sb instead of replacing it.
        if (inTcNameElement) {
            String tcName = new String(ch, start, length);
            this.sb.append(tcName);
        } else {
            if (inClfElement || inRootModuleElement || inTANameElement
                    || inTAFileNameElement || inTcFileNameElement
                    || inTcTsElement || inTcVerdictElement || inTcIndexElement
                    || inTcRunCountElement || inTcEndTimeElement
                    || inTcVerdictCauseElement || inTcDefModuleElement
                    || inReleaseStateElement || inTcAliasElement)
                this.sb.append(new String(ch, start, length));
        }
    }

    @Override
    public void fatalError(SAXParseException spe) throws SAXException {
        // Adds the text gathered so far to the parse error message, which shows where in the file
        // parsing stopped.
        String additionalMessage = "\nBuffer content until error: " + sb;
        super.fatalError(additionalMessage, spe);
    }
}
