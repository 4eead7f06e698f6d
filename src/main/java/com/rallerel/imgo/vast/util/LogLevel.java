package com.rallerel.imgo.vast.util;

public enum LogLevel {
	/**
	 * Logger emits a call when the configured level's number is at or below the call's, so a lower
	 * number means more output.
	 */
	verbose(1),debug(2),info(3),warning(4),error(5);
	private int value;
	
	private LogLevel(int value)
	{
		this.value=value;
	}
	
	/**
	 * get the int value of LogLevel
	 * 
	 * @return the number which represents log level 
	 */
	public int getLevel()
	{
		return value;
	}
}
