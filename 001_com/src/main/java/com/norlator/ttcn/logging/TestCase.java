/*
 * Holds the string-valued data of one logged test case, plus an optional release state and a
 * comment list, and turns it into a DOM element. Setters fill the fields in any order. getXML
 * reads them through the getters, so it reflects whatever was set before the call. setComments
 * stores the raw list and rebuilds the doc model from that same list, so the two describe the same
 * comments at the time of the call.
 */
package com.norlator.ttcn.logging;

import com.norlator.ttcn.auth.ReleaseState;
import com.norlator.ttcn.t3doc.T3DocModel;
import com.norlator.ttcn.t3doc.Utils;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class TestCase {
	private String id;

	private String alias;

	private String filename;

	private String timestamp;

	private String endtime;

	private String verdict;

	private String index;

	private String testrun;

	private String module;

	private String verdictCause;

	private String description;

	private ReleaseState releaseState;

	/**
	 * Starts as an empty list, so getComments returns a non-null value before setComments is ever
	 * called.
	 */
	private List<String> comments = Collections.emptyList();
	/**
	 * Starts as a model parsed from no comments, so getT3DocModel is non-null from construction
	 * onward.
	 */
	private T3DocModel t3DocModel = new CommentParser(Collections.<String>emptyList());

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getId() {
		return id;
	}

	public void setId(String string) {
		id = string;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String string) {
		alias = string;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getTestrun() {
		return testrun;
	}

	public void setTestrun(String testrun) {
		this.testrun = testrun;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String string) {
		timestamp = string;
	}

	public String getVerdict() {
		return verdict;
	}

	public void setVerdict(String string) {
		verdict = string;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String string) {
		module = string;
	}

	public String getVerdictCause() {
		return verdictCause;
	}

	public void setVerdictCause(String string) {
		verdictCause = string;
	}

	/**
	 * Builds a tc element owned by parentDoc but not attached to it; the caller must append it.
	 * The children come in a fixed order: id, alias, module, filename, timestamp, endtime,
	 * verdict, verdictcause, index, testrun, releasestate. Each child holds one text node taken
	 * from its getter. Description and comments are not written.
	 */
	public Node getXML(Document parentDoc) {
		Element tcElmnt = parentDoc.createElement("tc");

		//id
		Element idElmnt = parentDoc.createElement("id");
		// Every mandatory child is created even when its field was never set; the getter value
		// goes straight into createTextNode.
		Text idTxt = parentDoc.createTextNode(getId());
		idElmnt.appendChild(idTxt);
		tcElmnt.appendChild(idElmnt);

		//alias
		Element aliasElmnt = parentDoc.createElement("alias");
		Text aliasTxt = parentDoc.createTextNode(getAlias());
		aliasElmnt.appendChild(aliasTxt);
		tcElmnt.appendChild(aliasElmnt);

		//module
		Element moduleElmnt = parentDoc.createElement("module");
		Text moduleTxt = parentDoc.createTextNode(getModule());
		moduleElmnt.appendChild(moduleTxt);
		tcElmnt.appendChild(moduleElmnt);

		// filename
		Element filenameElmnt = parentDoc.createElement("filename");
		Text filenameTxt = parentDoc.createTextNode(getFilename());
		filenameElmnt.appendChild(filenameTxt);
		tcElmnt.appendChild(filenameElmnt);

		// timestamp
		Element timestampElmnt = parentDoc.createElement("timestamp");
		Text timestampTxt = parentDoc.createTextNode(getTimestamp());
		timestampElmnt.appendChild(timestampTxt);
		tcElmnt.appendChild(timestampElmnt);

		// endtime
		Element endtimeElmnt = parentDoc.createElement("endtime");
		Text endtimeTxt = parentDoc.createTextNode(getEndtime());
		endtimeElmnt.appendChild(endtimeTxt);
		tcElmnt.appendChild(endtimeElmnt);

		//verdict
		Element verdictElmnt = parentDoc.createElement("verdict");
		Text verdictTxt = parentDoc.createTextNode(getVerdict());
		verdictElmnt.appendChild(verdictTxt);
		tcElmnt.appendChild(verdictElmnt);

		//verdictCause
		if (getVerdictCause() != null) {
			Element verdictCauseElmnt = parentDoc.createElement("verdictcause");
			Text causeTxt = parentDoc.createTextNode(getVerdictCause());
			verdictCauseElmnt.appendChild(causeTxt);
			tcElmnt.appendChild(verdictCauseElmnt);
		}

		// index
		Element indexElmnt = parentDoc.createElement("index");
		Text indexTxt = parentDoc.createTextNode(getIndex());
		indexElmnt.appendChild(indexTxt);
		tcElmnt.appendChild(indexElmnt);

		// testrun
		Element testrunElmnt = parentDoc.createElement("testrun");
		Text testrunTxt = parentDoc.createTextNode(getTestrun());
		testrunElmnt.appendChild(testrunTxt);
		tcElmnt.appendChild(testrunElmnt);
		
		// release state
		if (getReleaseState() != null) {
			Element releaseStateElmnt = parentDoc.createElement("releasestate");
			Text releaseStateTxt = parentDoc.createTextNode(getReleaseState().toString());
			releaseStateElmnt.appendChild(releaseStateTxt);
			tcElmnt.appendChild(releaseStateElmnt);
		}

		return tcElmnt;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ReleaseState getReleaseState() {
		return releaseState;
	}

	public void setReleaseState(ReleaseState releaseState) {
		this.releaseState = releaseState;
	}

	/**
	 * The model is rebuilt before the list is stored. For a null list the parser skips parsing and
	 * getComments then returns null. The list is kept by reference, so later changes to it are not
	 * seen by the model.
	 */
	public void setComments(List<String> comments) {
		this.t3DocModel = new CommentParser(comments);
		this.comments = comments;
	}

	public List<String> getComments() {
		return this.comments;
	}

	public T3DocModel getT3DocModel() {
		return t3DocModel;
	}

	/**
	 * Builds a doc model by passing each comment, in list order, through Utils.getT3DocComment and
	 * feeding the result to the inherited parse; a null list yields a model with nothing parsed.
	 */
	private static class CommentParser extends T3DocModel {
		public CommentParser(List<String> comments) {
			if (comments != null) {
				for (String comment : comments) {
					parse(Utils.getT3DocComment(comment));
				}
			}
		}
	}
}
