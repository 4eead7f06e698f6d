/*
 * Joins string parts into one message line. The first part is set off from the rest by a marker:
 * "|" in combineMsg and "->" in combineCallbackMsg. The remaining parts are joined by commas.
 */
package com.rallerel.imgo.vast.util;

public class StringUtils {
	private static final String PRE_NORMAL = "|";
	private static final String PRE_CALLBACK = "->";
	private static final String sparce = ",";

	/**
	 * Example: ("a","b","c") gives "a|b,c". A single part comes back unchanged, because the
	 * last-item branch catches it. Null or no arguments give an empty string.
	 */
	public static String combineMsg(String... msg) {
		StringBuilder total = new StringBuilder();
		if (msg == null || msg.length == 0) {
			return total.toString();
		}
		int size = msg.length;
		for (int i = 0; i < size; i++) {
			if (i == 0 && size >= 2) {
				total.append(msg[i]).append(PRE_NORMAL);
			} else if (i == (size - 1)) {
				total.append(msg[i]);
			} else {
				total.append(msg[i]).append(sparce);
			}
		}
		return total.toString();
	}

	public static String combineCallbackMsg(String... msg) {
		StringBuilder total = new StringBuilder();
		if (msg == null || msg.length == 0) {
			return total.toString();
		}
		int size = msg.length;
		for (int i = 0; i < size; i++) {
			if (i == 0 && size >= 2) {
				total.append(msg[i]).append(PRE_CALLBACK);
			} else if (i == (size - 1)) {
				total.append(msg[i]);
			} else {
				total.append(msg[i]).append(sparce);
			}
		}
		return total.toString();
	}
}
