/*
 * Key names for the load and listener enable settings.
 */
package com.rallerel.framework.core;

public class ConfigConstants {
	
	public static final String LOADENABLED = "load_enabled";
	public static final String LISTENERENABLED = "listener_enabled";
}
