/*
 * Shared names: the log tag, resource folders and file names; a folder plus a name gives a path
 * such as /com/rallerel/framework/properties/loaderItems.properties.
 */
package com.rallerel.framework.core;

public class Constants {
	
	public static final String LOG_TAG_FRAMEWORK = "Framework";
	
	public static final String FRAMEWORK_PATH_PROPERTIES = "/com/rallerel/framework/properties/";
	public static final String FRAMEWORK_PATH_XML = "/com/rallerel/framework/xml/";
	
	public static final String FILENAME_LOADER = "loaderItems.properties";
	public static final String FILENAME_LISTENER = "listenerItems.properties";
	
	public static final String FILENAME_INTERCEPTOR = "interceptors.xml";
}
