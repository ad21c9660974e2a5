/*
 * Records a mismatch between a value and a template along with a path into each, where a Path is a
 * list of field names and boxed integer indices that prints as a comma-separated sequence, so
 * getDescription yields something like "a,0:a,1".
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.Iterator;
import java.util.LinkedList;

public class Difference {
	ValueImpl value;
	ValueImpl template;
	Path valuePath;
	Path templatePath;

	public String getDescription() {
		return valuePath + ":" + templatePath;
	}

	/**
	 * Elements are Strings from addField and Integers from addIndex, in the order they were
	 * appended; the copy constructor lets a caller branch a path without changing the original.
	 */
	public static class Path extends LinkedList {
		public Path() {
		}

		public Path(Path old) {
			addAll(old);
		}

		public Path addField(String name) {
			add(name);
			return this;
		}

		public Path addIndex(int index) {
			add(new Integer(index));
			return this;
		}

		public String toString() {
			StringBuffer s = new StringBuffer();
			for (Iterator i = iterator(); i.hasNext();) {
				s.append(i.next());
				if (i.hasNext()) {
					s.append(",");
				}
			}
			return s.toString();
		}
	}
}
