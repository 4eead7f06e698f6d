package com.alnonia.videotracker.log;

/**
 * Log interface.
 */
public interface Logger {

	/**
	 * Log error messages
	 */
	public void error(String tag, String message);
	
	/**
	 * Log error messages
	 */
	public void error(String tag, String message, Exception e);

	/**
	 * Log debugging information
	 */
	public void debug(String tag, String message);

	/**
	 * Log information messages
	 */
	public void info(String tag, String message);
}
