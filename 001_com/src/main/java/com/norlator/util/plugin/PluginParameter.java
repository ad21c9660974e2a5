/*
 * Holds one named parameter as a tree: an optional text value, an optional value element kept as
 * XML text, and a children array where null marks a leaf. Getters return the fields as stored, and
 * the child lookups search only the direct children. addChild and removeChild put a new array in
 * place of the old one instead of changing it. toXMLElement writes the tree back as nested
 * parameter elements, and equals and hashCode use all four fields.
 */
package com.norlator.util.plugin;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Default parameter. Two parameters are equal when name, value, value element and children are
 * equal.
 */
public class PluginParameter implements IPluginParameter {

	private final String name;

	private String value;

	private String valueElement;

	/**
	 * Null for a leaf.
	 */
	private IPluginParameter[] children;

	/**
	 * A leaf with a plain text value.
	 */
	public PluginParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * A parameter without a value that holds the given children (the array itself is kept).
	 */
	public PluginParameter(String name, IPluginParameter[] children) {
		this.name = name;
		this.children = children;
	}

	/**
	 * A parameter as read from a document.
	 */
	public PluginParameter(String name, String value, String valueElement, IPluginParameter[] children) {
		this.name = name;
		this.value = value;
		this.valueElement = valueElement;
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getValueElement() {
		return valueElement;
	}

	public IPluginParameter[] getChildren() {
		return children;
	}

	/**
	 * Never returns null: a leaf, or a parameter with no child of that name, gives an empty array.
	 * Matches keep the order of the children.
	 */
	public IPluginParameter[] getChildren(String childName) {
		List<IPluginParameter> result = new ArrayList<IPluginParameter>();
		if (children != null) {
			for (IPluginParameter child : children) {
				if (child.getName().equals(childName)) {
					result.add(child);
				}
			}
		}
		return result.toArray(new IPluginParameter[result.size()]);
	}

	/**
	 * Returns the first child with that name in array order, so a later child with the same name
	 * is only reachable through getChildren(String).
	 */
	public IPluginParameter getChild(String childName) {
		if (children != null) {
			for (IPluginParameter child : children) {
				if (child.getName().equals(childName)) {
					return child;
				}
			}
		}
		return null;
	}

	public boolean isLeaf() {
		return children == null;
	}

	public void setChildren(IPluginParameter[] children) {
		this.children = children;
	}

	/**
	 * Appends the child; a leaf becomes a parameter with one child.
	 */
	public void addChild(IPluginParameter child) {
		if (children == null) {
			children = new IPluginParameter[] { child };
		} else {
			// With two children, copyOf gives length 3 and the new child goes to index 2. The old
			// array, possibly the caller's, is left unchanged.
			IPluginParameter[] newChildren = Arrays.copyOf(children, children.length + 1);
			newChildren[children.length] = child;
			children = newChildren;
		}
	}

	/**
	 * Removes the given child object (compared by identity); other children keep their order.
	 */
	public void removeChild(IPluginParameter child) {
		if (children == null) {
			return;
		}
		List<IPluginParameter> rest = new ArrayList<IPluginParameter>();
		for (IPluginParameter c : children) {
			// Compares by identity, so an equal but different object is kept. Removing the last
			// child leaves an empty array, not null, so isLeaf stays false.
			if (c != child) {
				rest.add(c);
			}
		}
		children = rest.toArray(new IPluginParameter[rest.size()]);
	}

	public Element toXMLElement(Document document) {
		Element element = document.createElement(IPluginTags.PARAMETER);
		element.setAttribute(IPluginTags.NAME, name);
		// A null value writes no attribute, so reading the element back gives null again.
		if (value != null) {
			element.setAttribute(IPluginTags.VALUE, value);
		}
		if (valueElement != null) {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// The value element text is parsed as a document of its own, and its root is
				// deep-imported so it belongs to the target document.
				Document valueDocument = factory.newDocumentBuilder()
						.parse(new InputSource(new StringReader(valueElement)));
				element.appendChild(document.importNode(valueDocument.getDocumentElement(), true));
			} catch (Exception e) {
				// not well-formed on its own: kept as text so that nothing is lost
				element.appendChild(document.createCDATASection(valueElement));
			}
		}
		// Children are appended after the value element, recursively and in order.
		if (children != null) {
			for (IPluginParameter child : children) {
				element.appendChild(child.toXMLElement(document));
			}
		}
		return element;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Only other PluginParameter objects can be equal, not other IPluginParameter
		// implementations.
		if (!(obj instanceof PluginParameter)) {
			return false;
		}
		PluginParameter other = (PluginParameter) obj;
		return equal(name, other.name) && equal(value, other.value)
				&& equal(valueElement, other.valueElement)
				&& Arrays.equals(children, other.children);
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		int hash = name == null ? 0 : name.hashCode();
		hash = 31 * hash + (value == null ? 0 : value.hashCode());
		hash = 31 * hash + (valueElement == null ? 0 : valueElement.hashCode());
		// Combines the fields with the same 31-step scheme that Arrays.hashCode uses, so it agrees
		// with equals.
		return 31 * hash + Arrays.hashCode(children);
	}

	/**
	 * For example <code>class=a.B</code> or <code>taParams{host=localhost, port=80}</code>.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.valueOf(name));
		if (value != null) {
			sb.append('=').append(value);
		}
		if (valueElement != null) {
			// When both the value and the value element are set, both are appended, as in
			// a=1=<x/>.
			sb.append('=').append(valueElement);
		}
		if (children != null) {
			sb.append('{');
			for (int i = 0; i < children.length; i++) {
				sb.append(i > 0 ? ", " : "").append(children[i]);
			}
			sb.append('}');
		}
		return sb.toString();
	}
}
