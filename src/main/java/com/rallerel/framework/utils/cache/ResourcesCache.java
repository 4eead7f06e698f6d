/*
 * Static holders for the Application and raw resource ids; an id of 0 means none is registered.
 */
package com.rallerel.framework.utils.cache;

import android.app.Application;

public class ResourcesCache {
	public static Application application = null;
	/**
	 * Interceptors的资源ID
	 */
	public static int interceptorsResourceId = 0;
	/**
	 * Config的资源ID
	 * 存放加载器配置，监听器配置
	 */
	public static int configResourceId = 0;
}
