/*
 * Runs a POST through HttpConnectionUtil on AsyncTask's background thread and hands the body text
 * to a Callback in onPostExecute. The URL comes as the first execute argument. syncConnect blocks
 * and fills DataCall before doInBackground returns, so its response is ready to read. A failed
 * request delivers null.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.os.AsyncTask;

import com.rallerel.imgo.sys.AppSystem;

public class HttpPostTask extends AsyncTask<Object, Object, Object> {
	/**
	 * Captures the value that syncConnect passes in; it is read only after that blocking call
	 * returns.
	 */
	class DataCall implements HttpConnectionCallback{

		private String response = null;
		
		@Override
		public void execute(String response) {
			this.response = response;			
		}
		
		public String getResponse(){
			return response;
		}
		
	}
	
	private static final String TAG = "imgo:HttpPostTask";
    private static boolean debug = AppSystem.SYS_DEBUG;
    /**
     * DEBUG is fixed at true, so logging depends only on debug, which is read from
     * AppSystem.SYS_DEBUG when the class loads.
     */
    private static final boolean DEBUG = true;
    
    private Context context;
    private Callback callback;
	
	private static void mLog(String str) {
        if (debug) AppSystem.log(TAG, str);
    }
	
	public interface Callback {
	    void onPostExecute(String s);
	}
	
	public HttpPostTask(Context ctx, Callback callback){
		context = ctx;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = (String) params[0];
		
		if(DEBUG) mLog("url : " + url);
		
		HttpConnectionUtil util = new HttpConnectionUtil(context);
		DataCall call = new DataCall();
		// No parameter map is passed, so the POST carries an empty form body.
		util.syncConnect(url, HttpConnectionUtil.HttpMethod.POST, call);
		
		return call.getResponse();
	}

    @Override
    protected void onPostExecute(Object result) {
    	if(DEBUG) mLog("response : " + result);
        callback.onPostExecute((String) result);
    }
}
