/*
 * Routes serialized log records to upload methods through a Handler bound to the main looper. The
 * public senders wrap the string in a Message whose what code selects the upload path in
 * MainHandler: 14 for ad exit, 15 for ad last request and 16 for recommend. sendDelayed takes its
 * code from the caller and posts from a newly started thread via DelayedMessage. Each
 * package-private post method logs the body, skips bodies of 50 characters or fewer, and calls the
 * HttpClient2 variant and response handler that match its record type.
 */
package com.rallerel.mpdt.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.entity.StringEntity;

public class LogSender {
	
	/**
	 * DelayedMessage posts to this handler from background threads, while handleMessage always
	 * runs on the main thread.
	 */
	public static Handler handler = new MainHandler(Looper.getMainLooper());
	
	public static void sendAdExitData(String data) {
		Message msg = Message.obtain();
		
		msg.obj = data;
		msg.what = 14; 
		handler.sendMessage(msg);
	}
	
	public static void sendDelayed(String data, int what)
	{
		// One new thread per call, but the upload itself still starts from the main looper.
		Thread thread = new Thread(new DelayedMessage(data, what));
		thread.start();
	}
	
	public static void sendAdLastRequest(String data)
	{
		Message msg = Message.obtain();
		
		msg.obj = data;
		msg.what = 15;
		handler.sendMessage(msg);
	}

	public static void sendRecommendData(String data)
	{
		Message msg = Message.obtain();
		
		msg.obj = data;
		msg.what = 16;
		handler.sendMessage(msg);
	}

	
	static void postPlayData(String data)
	{
		Logger.logInfo("sdk-up", "===postRawData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		// Short bodies are not sent: for example, "[]" has length 2 and is skipped.
		if(data.length() > 50){
		    
			HttpClient2.postPlain("http://log.v2.media.example/dispatcher.do", new StringEntity(data, "UTF-8"), new PlayDataResponseHandler());
		}
	}
	
	static void postEventData(String data)
	{
		Logger.logInfo("sdk-up", "===postRawData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		if(data.length() > 50){
		    
			HttpClient2.postBatchJson("http://log.event.media.example/dispatcher.do", new StringEntity(data, "UTF-8"), new EventResponseHandler());
		}
	}
	
	/**
	 * Handles code 11, the batched play-event lists from PlayEventTracker and PlayEventRecorder.
	 */
	static void postVodData(String data)
	{
		Logger.logInfo("sdk-up", "===postVodRawData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		if(data.length() > 50){
		    
			HttpClient2.postSpecialText("http://log.v2.media.example/dispatcher.do", new StringEntity(data, "UTF-8"), new VodResponseHandler());
		}
	}
	
	/**
	 * Handles code 12, the records sent by HeartbeatTimer.
	 */
	static void postLiveHeartbeatData(String data)
	{
		Logger.logInfo("sdk-up", "===postLiveHeartbeatRawData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		if(data.length() > 50){
		    
			HttpClient2.postJsonDefault("http://log.v2.media.example/dispatcher.do", new StringEntity(data, "UTF-8"),new SdkSendHandler());
		}
	}
	
	
	static void postAdExitData(String data)
	{
		Logger.logInfo("sdk-up", "===postAdExitData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		if(data.length() > 50){
		    
			// Ad exit and ad last request share postJsonRetry and differ only in response handler.
			HttpClient2.postJsonRetry("http://log.v2.media.example/dispatcher.do", new StringEntity(data, "UTF-8"),new SdkUploadHandler());
			                                             
		}
	}
	
	static void postAdLastRequestData(String data)
	{
		Logger.logInfo("sdk-up", "===postAdLastRequestData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		if(data.length() > 50){
		    
			HttpClient2.postJsonRetry("http://log.v2.media.example/dispatcher.do", new StringEntity(data, "UTF-8"),new LastRequestResponseHandler());
			                                             
		}
	}
	
	static void postRecommendData(String data)
	{
		Logger.logInfo("sdk-up", "===postAdLastRequestData=======");	
		Logger.logInfo("sdk-up", "==sdk send=:"+data);
		
		if(data.length() > 50){
		    
			HttpClient2.postJsonUnified("http://log.v2.media.example/dispatcher.do", new StringEntity(data, "UTF-8"),new RecommendResponseHandler());
			                                             
		}
	}
}
