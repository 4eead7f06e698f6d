/*
 * Fixed values for the local P2P proxy: port, memory limits, loopback host, the path marker used
 * in proxy URLs, cache and config directories under external storage, and the host name put into
 * rewritten CDN URLs.
 */
package com.rallerel.imgo.p2p.utils;

import android.os.Environment;

public class YFConstants { 
	public final static int DEFAULT_P2P_PORT = 30107; 
	public final static int DEFAULT_P2P_MINMEM = 50;
	public final static int DEFAULT_P2P_MAXMEM = 700; 
	public final static int DEFAULT_P2P_AD_MINMEM = 10;
	public final static int DEFAULT_P2P_AD_MAXMEM = 75; 
	 
	public final static String LOCAL_HOST = "127.0.0.1";
	/**
	 * 定义Android端代理自己的固定字符串
	 */
	public final static String YF_PROXY_FIXED_STRING = "yfhttpagent";
	
	/**
	 * Default: /Storage/MediaTemp/cache/
	 */
	public final static String DEFAULT_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/MediaTemp/cache/";
	
	/**
	 * Like the cache path, this is resolved once when the class loads, so a later storage change
	 * is not picked up.
	 */
	public final static String DEFAULT_CONFIG_PATH = Environment.getExternalStorageDirectory().getPath() + "/MediaTemp/config/"; 
	
	/**
	 * 私有CDN的固定host名称
	 */
	public final static String MANGO_FIXED_HOST="mediahost.example";
}
