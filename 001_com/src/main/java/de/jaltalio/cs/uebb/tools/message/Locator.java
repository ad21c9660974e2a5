package de.jaltalio.cs.uebb.tools.message;

import java.io.Serializable;

/**
 * A place in a source text: public and system id of the text and the span from the begin line and
 * column to the end line and column. Lines and columns count from 1; -1 stands for unknown.
 */
public class Locator implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String publicId;

	private final String systemId;

	private final int beginLine;

	private final int beginColumn;

	private final int endLine;

	private final int endColumn;

	/**
	 * A locator that points nowhere: no ids, all positions unknown.
	 */
	public Locator() {
		this(null, null, -1, -1, -1, -1);
	}

	/**
	 * A locator for a single position; the end is the same as the begin.
	 */
	public Locator(String publicId, String systemId, int line, int column) {
		this(publicId, systemId, line, column, line, column);
	}

	public Locator(String publicId, String systemId, int beginLine, int beginColumn, int endLine,
			int endColumn) {
		this.publicId = publicId;
		this.systemId = systemId;
		this.beginLine = beginLine;
		this.beginColumn = beginColumn;
		this.endLine = endLine;
		this.endColumn = endColumn;
	}

	public String getPublicId() {
		return publicId;
	}

	public String getSystemId() {
		return systemId;
	}

	public int getBeginLine() {
		return beginLine;
	}

	public int getBeginColumn() {
		return beginColumn;
	}

	public int getEndLine() {
		return endLine;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Locator)) {
			return false;
		}
		Locator l = (Locator) o;
		return beginLine == l.beginLine && beginColumn == l.beginColumn && endLine == l.endLine
				&& endColumn == l.endColumn && same(publicId, l.publicId)
				&& same(systemId, l.systemId);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public int hashCode() {
		int h = systemId == null ? 0 : systemId.hashCode();
		h = 31 * h + beginLine;
		h = 31 * h + beginColumn;
		h = 31 * h + endLine;
		return 31 * h + endColumn;
	}

	/**
	 * Gives "systemId:line:column"; unknown parts are left out, e.g. "A.ttcn3:12:5" or
	 * "A.ttcn3:12".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(systemId != null ? systemId : (publicId != null ? publicId : "<unknown>"));
		if (beginLine >= 0) {
			sb.append(':').append(beginLine);
			if (beginColumn >= 0) {
				sb.append(':').append(beginColumn);
			}
		}
		return sb.toString();
	}
}
