package com.norlator.ttcn.t3doc;

/**
 * Helpers for documentation comments of TTCN-3 sources.
 */
public class Utils {

	/**
	 * Strips the comment syntax from a source comment and leaves its documentation text: the
	 * opening "/*" or "/**", the closing "*&#47;", a leading "//" and the leading "*" of each line
	 * go, as does whitespace at both ends of each line. Lines stay separated by '\n'. Null gives
	 * the empty string.
	 */
	public static String getT3DocComment(String comment) {
		if (comment == null) {
			return "";
		}
		String text = comment.trim();
		boolean block = false;
		if (text.startsWith("/*")) {
			block = true;
			text = text.substring(2);
			while (text.startsWith("*")) {
				text = text.substring(1);
			}
			if (text.endsWith("*/")) {
				text = text.substring(0, text.length() - 2);
			}
		}
		StringBuilder sb = new StringBuilder();
		String[] lines = text.split("\r\n|\r|\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			if (!block && line.startsWith("//")) {
				line = line.substring(2);
			}
			while (line.startsWith("*") && !line.startsWith("*/")) {
				line = line.substring(1);
			}
			line = line.trim();
			if (sb.length() > 0 || line.length() > 0) {
				if (sb.length() > 0) {
					sb.append('\n');
				}
				sb.append(line);
			}
		}
		// drop the empty lines the loop may have left at the end
		int end = sb.length();
		while (end > 0 && sb.charAt(end - 1) == '\n') {
			end--;
		}
		sb.setLength(end);
		return sb.toString();
	}
}
