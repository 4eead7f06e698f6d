/*
 * Reads on/off switches for loaders and listeners from the application's config raw resource named
 * in ResourcesCache. Both switches default to enabled.
 */
package com.rallerel.framework.utils;

import com.rallerel.framework.utils.cache.ResourcesCache;

import java.io.InputStream;

/**
 * 配置信息工具类
 */
public class ConfigUtil {
	private static String NO = "no";
	private PropertiesReader reader = null;
	public ConfigUtil(){
		// With no config resource, or if reading fails, reader stays null and both switches report
		// enabled.
		if(ResourcesCache.configResourceId>0){	
			InputStream in = ResourcesCache.application.getResources().openRawResource(ResourcesCache.configResourceId);
			try {
				reader = new PropertiesReader(in);
			} catch (Exception e) {
				Logger.error(e);
			} finally {
				try {
					in.close();
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		}
	}
	/**
	 * 加载器是否启用
	 * 在配置文件中配置load_enabled项，no表示不启用加载器，其他值或未配置表示启用加载器。
	 */
	public boolean isLoaderEnabled(){
		boolean result = true;
		if(reader!=null){
			String value = reader.getProperty("load_enabled");
			// The value is trimmed and compared ignoring case, so " No " disables, while "false"
			// or any other value keeps it enabled.
			if(value!=null&&ConfigUtil.NO.equalsIgnoreCase(value.trim())){
				result = false;
			}
		}
		return result;
	}
	/**
	 * 监听器是否启用
	 * 在配置文件中配置listener_enabled项，no表示不启用监听器，其他值或未配置表示启用监听器。
	 */
	public boolean isListenerEnabled(){
		boolean result = true;
		if(reader!=null){
			String value = reader.getProperty("listener_enabled");
			if(value!=null&&ConfigUtil.NO.equalsIgnoreCase(value.trim())){
				result = false;
			}
		}
		return result;
	}
}
