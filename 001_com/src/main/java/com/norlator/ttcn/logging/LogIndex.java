/*
 * Holds the header fields and test-case list of a log index, turns them into an XML DOM document,
 * and fills itself back from an index file. Writing goes getXML, which builds a "logindex" root
 * with a "header" element and one child per test case, then save, which serializes that document
 * as UTF-8. Reading goes through read, which parses the file with a shared static SAX parser
 * factory and a LogIndexDefaultHandler that calls this object's setters and addTestCase as
 * elements close. The testCases list is shared state: getXML sorts it in place, so any caller
 * holding getTestCases sees the new order.
 */
package com.norlator.ttcn.logging;

import com.norlator.util.IConsolePrint;
import com.norlator.util.xml.ContinuingSAXParserFactory;
import com.norlator.util.xml.XMLUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LogIndex {

    public static final String LOG_INDEX_DTD_PUBLIC_ID_PREFIX =
            "-//TESTING TECH//DTD LOGINDEX//";

    /**
     * Appended to LOG_INDEX_DTD_PUBLIC_ID, so changing this value changes the public id as well.
     */
    public static final String CURRENT_LOG_INDEX_VERSION = "1.1";

    public static final String LOG_INDEX_DTD_PUBLIC_ID =
            "-//TESTING TECH//DTD LOGINDEX//" + CURRENT_LOG_INDEX_VERSION;

    String targetDir;

    /**
     * Kept in insertion order until getXML sorts it by timestamp.
     */
    List<TestCase>testCases = new ArrayList<TestCase>();

    private String version;

    private String clf;

    private String rootModule;

    private String testAdapterName;

    private String testAdapterFile;

    private String notice;

    private String licStatus;

    public LogIndex() {
    }

    public LogIndex(String targetDir, String version, String clf,
            String rootmodule, String testadaptername, String testadapterfile,
            String notice, String status) {
        super();
        this.targetDir = targetDir;
        this.version = version;
        this.clf = clf;
        this.rootModule = rootmodule;
        this.testAdapterName = testadaptername;
        this.testAdapterFile = testadapterfile;
        this.notice = notice;
        this.licStatus = status;
    }

    public String getClf() {
        return clf;
    }

    public void setClf(String clf) {
        this.clf = clf;
    }

    public String getRootModule() {
        return rootModule;
    }

    public void setRootModule(String rootModule) {
        this.rootModule = rootModule;
    }

    public String getTestAdapterFile() {
        return testAdapterFile;
    }

    public void setTestAdapterFile(String testAdapterFile) {
        this.testAdapterFile = testAdapterFile;
    }

    public String getTestadapterName() {
        return testAdapterName;
    }

    public void setTestAdapterName(String testAdapterName) {
        this.testAdapterName = testAdapterName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLicStatus() {
        return licStatus;
    }

    public void setLicStatus(String status) {
        this.licStatus = status;
    }

    /**
     * Returns the live list, not a copy, so changes through it affect this index and later calls
     * to getXML.
     */
    public List<TestCase> getTestCases() {
        return this.testCases;
    }

    public void addTestCase(TestCase tc) {
        this.testCases.add(tc);
    }

    public boolean removeTestCase(TestCase tc) {
        return this.testCases.remove(tc);
    }

    /**
     * Returns the LogIndex as DOM document
     *
     * @return LogIndex as DOM document
     * @throws ParserConfigurationException
     */
    public Document getXML() throws ParserConfigurationException {
        Document logIndexDoc = null;

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder;

        builder = factory.newDocumentBuilder();
        logIndexDoc = builder.newDocument();
        Element logIndexElmnt = logIndexDoc.createElement("logindex");

        // generate the header
        Element headerElmnt = logIndexDoc.createElement("header");
        // The header children are written in a fixed order: version, clf, rootmodule,
        // testadaptername, testadapterfile, notice, status.
        headerElmnt.appendChild(createTextNode(logIndexDoc, "version",
                this.getVersion()));
        headerElmnt.appendChild(createTextNode(logIndexDoc, "clf",
                this.getClf()));
        headerElmnt.appendChild(createTextNode(logIndexDoc, "rootmodule",
                this.getRootModule()));
        headerElmnt.appendChild(createTextNode(logIndexDoc, "testadaptername",
                this.getTestadapterName()));
        headerElmnt.appendChild(createTextNode(logIndexDoc, "testadapterfile",
                this.getTestAdapterFile()));
        headerElmnt.appendChild(createTextNode(logIndexDoc, "notice",
                this.getNotice()));
        headerElmnt.appendChild(createTextNode(logIndexDoc, "status",
                this.getLicStatus()));
        logIndexElmnt.appendChild(headerElmnt);

        // order the test cases by their numeric timestamp
        Collections.sort(testCases, new Comparator<TestCase>() {
            @Override
            public int compare(TestCase o1, TestCase o2) {
                // if there is an exception, treat both as equal
                try {
                    // The timestamps are compared as numbers, not strings, so "9" sorts before
                    // "10". If either value is not a valid long, the pair counts as equal;
                    // Collections.sort is stable, so such entries keep their relative insertion
                    // order.
                    Long t1= Long.valueOf(o1.getTimestamp());
                    Long t2= Long.valueOf(o2.getTimestamp());
                    return t1.compareTo(t2);
                } catch (java.lang.NumberFormatException e) {
                    return 0;
                }
            }
        });
        for (int i = 0; i < this.testCases.size(); i++) {
            Node tcNode = this.testCases.get(i).getXML(logIndexDoc);
            // A test case whose getXML returns null gets no element and is left out of the output.
            if (tcNode != null) {
                logIndexElmnt.appendChild(tcNode);
            }
        }

        // The root is attached only after the header and all test cases have been added to it.
        logIndexDoc.appendChild(logIndexElmnt);

        return logIndexDoc;
    }

    private Node createTextNode(Document logIndexDoc, String name, String value) {
        Element textNode = logIndexDoc.createElement(name);
        Text txt = logIndexDoc.createTextNode(value);
        textNode.appendChild(txt);
        return textNode;
    }

    /**
     * Parses indexFile with a parser from the static factory and leaves all handling of elements
     * to the handler that is passed in.
     */
    public void read(File indexFile, DefaultHandler logIndexParsingHandler)
            throws ParserConfigurationException, SAXException, IOException {
        FileInputStream fileInputStream = null;
        InputStream input;
        SAXParser logIndexParser;

        fileInputStream = new FileInputStream(indexFile);
        try {

            input = new BufferedInputStream(fileInputStream);

            logIndexParser = cspf.newSAXParser();

            logIndexParser.parse(input, logIndexParsingHandler);

            // Closing the buffered stream also closes fileInputStream; the finally block still
            // closes it if parse throws, and closing an already-closed FileInputStream has no
            // effect.
            input.close();
        } finally {
            fileInputStream.close();
        }
    }

    public void read(File indexFile, IConsolePrint messageHandler)
            throws ParserConfigurationException, SAXException, IOException {

        // The handler is bound to this instance, so the parsed header values and test cases are
        // stored here and added to any test cases already present.
        this.read(indexFile, new LogIndexDefaultHandler(this, messageHandler,
                indexFile));
    }

    /**
     * One factory is shared by every read call on every instance, and it is created once when the
     * class loads.
     */
    static private ContinuingSAXParserFactory cspf;

    static {
        try {
            cspf = new ContinuingSAXParserFactory();
        } catch (Exception e) {
            // If construction fails, the error is only printed and cspf keeps its default value.
            System.err.println(e);
        }
    }

    int size() {
        return testCases.size();
    }

    /**
     * Builds a TestCase but does not add it to this index; the caller must pass it to addTestCase.
     * The file name is id_timestamp_verdict.log, so id "tc1", tcTs "12345" and verdict "pass" give
     * "tc1_12345_pass.log".
     */
    public TestCase createTestCase(String id, String alias, String verdict,
            String tcTs, String testrun, String tcIndex, String moduleName,
            String endTime, String verdictCause) {
        TestCase tc = new TestCase();
        tc.setIndex(tcIndex);
        tc.setFilename(id + "_" + tcTs + "_" + verdict + ".log");
        tc.setTimestamp(tcTs);
        tc.setEndtime(endTime);
        tc.setTestrun(testrun);
        tc.setId(id);
        tc.setAlias(alias);
        tc.setVerdict(verdict);
        tc.setModule(moduleName);
        tc.setVerdictCause(verdictCause);
        return tc;
    }

    /**
     * Builds the DOM through getXML, which also re-sorts testCases, then writes it as UTF-8.
     * Closing the writer also closes out.
     */
    public void save(OutputStream out) throws Exception {
        String xml = XMLUtil.doc2xml(this.getXML(), true, true);
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, "UTF-8");
        outputStreamWriter.write(xml);
        outputStreamWriter.close();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

}
