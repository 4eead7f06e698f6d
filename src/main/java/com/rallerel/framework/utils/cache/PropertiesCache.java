/*
 * Process-wide store of Properties objects keyed by resource file name, created lazily by a
 * synchronized getInstance. Callers store a file with putProperties and later look up keys or
 * values in it.
 */
package com.rallerel.framework.utils.cache;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesCache {
	private static PropertiesCache instance = null;
	/**
	 * Plain HashMap; only getInstance is synchronized.
	 */
	private Map<String,Properties> map = null;
	private PropertiesCache(){
		map = new HashMap<String,Properties>();
	}
	/**
	 * 获取 PropertiesCache 实例
	 * @return PropertiesCache
	 */
	public static synchronized PropertiesCache getInstance(){
		if(instance==null){
			instance = new PropertiesCache();
		}
		return instance;
	}
	/**
	 * 按文件名缓存Properties
	 * @param filename
	 * @param properties
	 */
	public void putProperties(String filename,Properties properties){
		map.put(filename, properties);
	}
	/**
	 * 按文件名查找缓存的Properties（结果不返回）
	 * @param filename
	 * @param properties
	 */
	public void getProperties(String filename,Properties properties){
		map.get(filename);
	}
	/**
	 * 在指定文件的Properties中查找值等于value的第一个键
	 * @param filename
	 * @param value
	 * @return
	 */
	public String getPropertyByValue(String filename,String value){
		String result = null;
		// The named file must already have been stored with putProperties.
		Properties properties = map.get(filename);
		Enumeration<?> enumeration = properties.propertyNames();
		while(enumeration.hasMoreElements()){
			String key = (String)enumeration.nextElement();
			String tmpValue = properties.getProperty(key);
			// value must be non-null; the first key in enumeration order with an equal value wins,
			// so with duplicate values the chosen key is not fixed.
			if(value.equals(tmpValue)){
				result = key;
				break;
			}
		}
		return result;
	}
	/**
	 * 获取指定文件中某个键的值
	 * @param filename
	 * @param property
	 * @return
	 */
	public String getValueByProperty(String filename,String property){
		Properties properties = map.get(filename);
		// Returns null when the key is absent.
		return properties.getProperty(property);
	}
	
}
