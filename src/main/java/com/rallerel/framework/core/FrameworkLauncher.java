/*
 * Starts the framework once per process. If ConfigUtil enables them, it runs every loader class
 * listed in the loader properties file, then starts a queue listener thread for each entry of the
 * listener properties file, and logs the time taken. Both property sets are cached in
 * PropertiesCache under their file paths.
 */
package com.rallerel.framework.core;

import com.rallerel.framework.utils.ConfigUtil;
import com.rallerel.framework.utils.Logger;
import com.rallerel.framework.utils.PropertiesReader;
import com.rallerel.framework.utils.cache.PropertiesCache;

import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class FrameworkLauncher {
	
	/**
	 * Set only after both steps finish, so later calls to launch return without doing any work.
	 */
	private static boolean status = false;
	
	public static void launch() {
		if(!status) {
			Date beginTime = new Date();
			ConfigUtil configUtil = new ConfigUtil();
			if(configUtil.isLoaderEnabled()) {
				launchLoaderItems();
			}
			if(configUtil.isListenerEnabled()) {
				launchListeners();
			}
			Date endTime = new Date();
			long costMilliseconds = endTime.getTime() - beginTime.getTime();
			Logger.info("Framework lauching cost "+costMilliseconds+" milliseconds!");
			status = true;
		}
	}
	
	private static void launchLoaderItems() {
		try {
			String filename = Constants.FRAMEWORK_PATH_PROPERTIES+Constants.FILENAME_LOADER;
			PropertiesReader propertiesReader = new PropertiesReader(filename);
			PropertiesCache.getInstance().putProperties(filename, propertiesReader.getProperties());
			
			// Each item is a class name; the class needs a public no-argument constructor and must
			// implement LoaderInterface.
			String[] loaderItems = propertiesReader.getPropertyList();
			// A failing class is logged and skipped, so the remaining items still load; a
			// false return only logs.
			for(int i=0; i<loaderItems.length; i++) {
				String loaderItem = loaderItems[i];
				try {
				Class<?> loaderClass = Class.forName(loaderItem);
				LoaderInterface loader = (LoaderInterface)loaderClass.newInstance();
				boolean ret = loader.load();
				if(ret) {
					Logger.debug(loaderItem+" loaded successfully!");
				} else {
					Logger.debug(loaderItem+" failed to load!");
				}
				} catch(Exception e) {
					Logger.error(e);
				}
			}
		} catch(Exception e) {
			// A failure reading or caching the file skips every loader item.
			Logger.error(e);
		}
	}
	
	private static void launchListeners() {
		try {
			String filename = Constants.FRAMEWORK_PATH_PROPERTIES+Constants.FILENAME_LISTENER;
			PropertiesReader propertiesReader = new PropertiesReader(filename);
			PropertiesCache.getInstance().putProperties(filename, propertiesReader.getProperties());
			
			Properties properties = propertiesReader.getProperties();
			// Properties enumerates its keys in no fixed order, so the listeners start in no set
			// order.
			Enumeration<?> enu = properties.propertyNames();
			String key = null;
			String value = null;
			while(enu.hasMoreElements()) {
				key = (String)enu.nextElement();
				value = properties.getProperty(key);
				try {
				Class<?> loaderClass = Class.forName(value);
				// The key becomes the listener's queue name: an entry q=some.Listener builds new
				// some.Listener("q") through its String constructor.
				BaseQueueListener listener = (BaseQueueListener)loaderClass.getConstructor(String.class).newInstance(key);
				boolean ret = listener.launch();
				if(ret) {
					Logger.debug(value+" launched successfully!");
				} else {
					Logger.debug(value+" failed to launch!");
				}
				} catch(Exception e) {
					Logger.error(e);
				}
			}
		} catch(Exception e) {
			Logger.error(e);
		}
	}
}
