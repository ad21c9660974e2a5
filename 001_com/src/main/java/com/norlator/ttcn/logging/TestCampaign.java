/*
 * Holds the fields of one test campaign as plain strings and turns them into a DOM element.
 * Callers fill the fields through the setters, then call getXML with the Document that will own
 * the result. The returned element belongs to that document but is not attached to it, so the
 * caller must append it where it belongs.
 */
package com.norlator.ttcn.logging;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class TestCampaign {

    private String id;

    private String filename;

    private String startTime;

    private String endTime;

    /**
     * The setter and getter store testrun, but getXML never writes it, so changing it does not
     * affect the XML output.
     */
    private String testrun;

    /**
     * The index is stored as a String and written as text, so sorting campaigns by index in
     * numeric order is left to whoever reads it.
     */
    private String index;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTestrun() {
        return testrun;
    }

    public void setTestrun(String testrun) {
        this.testrun = testrun;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Builds a test_campaign element with the children id, filename, start, end and index in that
     * order, each holding one text node taken from a getter. Readers that rely on this child order
     * will break if the order is changed.
     */
    public Node getXML(Document parentDoc) {

        Element tcElmnt = parentDoc.createElement("test_campaign");

        Element idElmnt = parentDoc.createElement("id");
        Text idTxt = parentDoc.createTextNode(this.getId());
        idElmnt.appendChild(idTxt);
        tcElmnt.appendChild(idElmnt);

        Element filenameElmnt = parentDoc.createElement("filename");
        Text filenameTxt = parentDoc.createTextNode(this.getFilename());
        filenameElmnt.appendChild(filenameTxt);
        tcElmnt.appendChild(filenameElmnt);

        Element startElmnt = parentDoc.createElement("start");
        Text startTxt = parentDoc.createTextNode(this.getStartTime());
        startElmnt.appendChild(startTxt);
        tcElmnt.appendChild(startElmnt);

        Element endElmnt = parentDoc.createElement("end");
        Text endTxt = parentDoc.createTextNode(this.getEndTime());
        endElmnt.appendChild(endTxt);
        tcElmnt.appendChild(endElmnt);

        Element indexElmnt = parentDoc.createElement("index");
        Text indexTxt = parentDoc.createTextNode(this.getIndex());
        indexElmnt.appendChild(indexTxt);
        tcElmnt.appendChild(indexElmnt);

        return tcElmnt;
    }
}
