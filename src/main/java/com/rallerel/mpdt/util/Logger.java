/*
 * Two logging entry points whose bodies are empty, so calls produce no output.
 */
package com.rallerel.mpdt.util;

public class Logger {
	public static void logDebug(String tag, String msg) {
	}

	public static void logInfo(String tag, String msg) {
	}
}
