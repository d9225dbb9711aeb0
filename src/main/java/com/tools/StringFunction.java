package com.tools;

import java.util.Vector;

/**
 * String helpers missing from CLDC.
 */
public class StringFunction {

	/**
	 * Splits source at every occurrence of delimitor. Empty pieces are kept, so "a||b|" with "|"
	 * gives "a", "", "b" and "".
	 */
	public static String[] split(String source, String delimitor) {
		Vector pieces = new Vector();
		int start = 0;
		int found;
		while ((found = source.indexOf(delimitor, start)) >= 0) {
			pieces.addElement(source.substring(start, found));
			start = found + delimitor.length();
		}
		pieces.addElement(source.substring(start));

		String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}
}
