/*
 * Posts string bodies through one shared static AsyncHttpClient, to the address returned by
 * DominUrl.toServer. Because the client and its headers are shared, each method sets a 10000 ms
 * timeout and removes the marker headers another method may have added. It then adds its own
 * headers before posting, so markers from a previous call do not carry into the next. The methods
 * differ only in content type, text/plain or application/json, and in which of the special,
 * Bg-Batch and bid headers they send.
 */
package com.rallerel.mpdt.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rallerel.imgo.net.OwnContextAsyncHttpClient;
import com.rallerel.imgo.util.DominUrl;

import org.apache.http.entity.StringEntity;

public class HttpClient2 {
  
	private static AsyncHttpClient client = new OwnContextAsyncHttpClient();;
	
	/**
	 * 发送内容为 "text/plain"
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void postPlain(String url,StringEntity params, AsyncHttpResponseHandler responseHandler){
	    client.setTimeout(10000);	
	    client.removeHeader("special");
	    client.removeHeader("Bg-Batch");
	    client.removeHeader("bid");
	    client.addHeader("Content-Type", "text/plain");
        // The null first argument fills the Context parameter of AsyncHttpClient.post.
        client.post(null,DominUrl.toServer(url), params, "text/plain", responseHandler);
    }
	
	/**
	 * 批量
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void postBatchJson(String url,StringEntity params, AsyncHttpResponseHandler responseHandler){
		client.setTimeout(10000);
		client.removeHeader("special");
		// Batch posts carry Bg-Batch and bid and drop the special header left by postSpecialText.
		client.addHeader("Bg-Batch", "true"); 
		client.addHeader("bid", "2.3.0");
		client.addHeader("Content-Type", "application/json"); 
        client.post(null,DominUrl.toServer(url), params, "application/json", responseHandler);
    }
	
	 
	 /**
	 * 点播
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	 public static void postSpecialText(String url,StringEntity params, AsyncHttpResponseHandler responseHandler){
	        client.setTimeout(10000);
	        client.removeHeader("Bg-Batch");  
	        client.removeHeader("bid"); 
	        // Only special is kept as a marker; the batch headers are removed first.
	        client.addHeader("special", "true"); 
	        client.addHeader("Content-Type", "text/plain"); 
	        client.post(null,DominUrl.toServer(url), params, "text/plain", responseHandler);
	    }
	 
	 /**
	 * 心跳包
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	
     public static void postJsonDefault(String url,StringEntity params, AsyncHttpResponseHandler responseHandler){
	        client.setTimeout(10000);
	        client.removeHeader("special");
	        client.removeHeader("Bg-Batch");  
	        client.removeHeader("bid"); 
	        client.addHeader("Content-Type", "application/json"); 
	        client.post(null,DominUrl.toServer(url), params, "application/json", responseHandler);
	    }
	 
	 
    /**
     * Uses the same header handling and content type as postJsonDefault and postJsonUnified; the
     * three differ only by name.
     */
    public static void postJsonRetry(String url,StringEntity params, AsyncHttpResponseHandler responseHandler){
	        client.setTimeout(10000);
	        client.removeHeader("special");
	        client.removeHeader("Bg-Batch");  
	        client.removeHeader("bid"); 
	        client.addHeader("Content-Type", "application/json"); 
	     
	        client.post(null,DominUrl.toServer(url), params, "application/json", responseHandler);
	    }
	
	
    public static void postJsonUnified(String url,StringEntity params, AsyncHttpResponseHandler responseHandler){
		client.setTimeout(10000);
		client.removeHeader("special");
		client.removeHeader("Bg-Batch");  
	    client.removeHeader("bid"); 
		client.addHeader("Content-Type", "application/json"); 
		client.post(null,DominUrl.toServer(url), params, "application/json", responseHandler);
	}

}
