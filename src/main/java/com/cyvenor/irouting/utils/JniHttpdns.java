/*
 * Lazily builds one JNI bridge whose constructor logs the cache directory and loads the native
 * library from the path given to setUpdatePath; all DNS caching, querying and score uploading
 * happen in the native methods. The path is read only in the constructor, so setUpdatePath has to
 * run before the first getInstance call to have any effect.
 */
package com.cyvenor.irouting.utils;

public class JniHttpdns {
	private static JniHttpdns instance = null;
	private static NativeLibLoader libLoader = new NativeLibLoader();
	private static String mUpdatePath="";
	public static void setUpdatePath(String path){
		mUpdatePath=path;
	}
	
	private JniHttpdns() {
		// Logs the custom cache directory when it is non-empty, otherwise the default one.
		HttpDnsLogger.v("[httpdns-v1.0.6]", "cache_path : " + (CacheDirs.getCustomDir().isEmpty() ? CacheDirs.getDefaultDir() : CacheDirs.getCustomDir()));	
		HttpDnsLogger.v("[httpdns-v1.0.6]", "JNI Address : "+this.toString());
		libLoader.loadLibrary(mUpdatePath);
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance, and therefore load the
	 * native library only once.
	 */
	public static synchronized JniHttpdns getInstance(){
		if(instance == null){
			instance = new JniHttpdns();
		}
		return instance;
	}
	
	public native void init(String select_url);
	public native void push_ipdata(String domain, String data);
	public native byte[] get_ipdata(String domain);
	public native void clear_ipdata();
	public native int schedule();
	public native void add_domain(String select_url);

	public native byte[] http_query_ips(String domain, String backup_ip, String select_url);
	public native byte[] http_query_bestip(String domain,String backup_ip,String select_url); 
	public native int http_query_ttl(String domain,String backup_ip,String select_url); 
	
	public native void push_gradedata(String domain,String grade_data);
	public native void clear_gradedata();
	public native int http_upload_score(String domain, String grade_data, String country, String singleip);
}
