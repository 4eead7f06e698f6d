/*
 * Wraps a java.util.Properties loaded either from a stream the caller supplies or from a classpath
 * resource path, and answers lookups on it.
 */
package com.rallerel.framework.utils;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PropertiesReader {
	/**
	 * 参数
	 */
	private Properties properties = null;
	/**
	 * 构造方法
	 * @param in
	 * @throws Exception
	 */
	public PropertiesReader(InputStream in)throws Exception{
		properties = new Properties();
		// The stream is not closed here; the caller owns it.
		properties.load(in);
	}
	/**
	 * 构造方法
	 * @param filename
	 * @throws Exception
	 */
	public PropertiesReader(String filename)throws Exception{
		properties = new Properties();
		// The classpath stream is closed by try-with-resources after loading.
		try (InputStream in = this.getClass().getResourceAsStream(filename)) {
			properties.load(in);
		}
	}
	/**
	 * 获取参数值
	 * @param name
	 * @return
	 */
	public String getProperty(String name){
		return properties.getProperty(name);
	}
	/**
	 * 获取配置参数Properties
	 * @return
	 */
	public Properties getProperties(){
		return properties;
	}
	/**
	 * 获取参数列表
	 * @return
	 */
	public String[] getPropertyList(){
		String[] propList = null;
		propList = new String[properties.size()];
		Enumeration<?> enu = properties.propertyNames();
		int i = 0;
		while (enu.hasMoreElements()) {
			String key = (String) enu.nextElement();
			// Collects values, not keys, in the unspecified order of propertyNames().
			propList[i++] = properties.getProperty(key);
		}
		return propList;
	}
}
