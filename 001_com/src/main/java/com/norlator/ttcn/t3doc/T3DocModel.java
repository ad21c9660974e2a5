package com.norlator.ttcn.t3doc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The documentation tags of an element, collected from one or more comment texts. A tag is a word
 * that starts with '@' at the start of the text or after whitespace, e.g. "@desc" or "@verdict";
 * its value is the text up to the next tag. Text before the first tag counts as "@desc".
 */
public class T3DocModel {

	public static final String DESC = "desc";

	/**
	 * Tag name (without '@') to its values, in the order they were first met.
	 */
	private final Map<String, List<String>> tags = new LinkedHashMap<String, List<String>>();

	/**
	 * Adds the tags of one comment text, already stripped of comment syntax (see
	 * {@link Utils#getT3DocComment(String)}). Values are trimmed; empty untagged text is ignored.
	 */
	public void parse(String text) {
		if (text == null) {
			return;
		}
		String tag = DESC;
		int valueStart = 0;
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '@' && (i == 0 || Character.isWhitespace(text.charAt(i - 1)))) {
				int end = i + 1;
				while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
					end++;
				}
				if (end > i + 1) {
					add(tag, text.substring(valueStart, i), tag == DESC && valueStart == 0);
					tag = text.substring(i + 1, end);
					valueStart = end;
					i = end;
					continue;
				}
			}
			i++;
		}
		add(tag, text.substring(valueStart), tag == DESC && valueStart == 0);
	}

	private void add(String tag, String value, boolean untagged) {
		value = value.trim();
		if (untagged && value.length() == 0) {
			return;
		}
		List<String> values = tags.get(tag);
		if (values == null) {
			values = new ArrayList<String>();
			tags.put(tag, values);
		}
		values.add(value);
	}
}
