/*
 * Builds small JSON play reports and posts each one as the single form field data to a fixed
 * logging endpoint. The setters store the current play url and the start and end times in static
 * fields. genVodStatisticsJson and genErrorStatisticsJson read those fields later, so the setters
 * must run before the matching gen method, and every caller shares the same values. postErrorJson
 * serializes an error on a new thread, then hands the string to handler on the main looper, which
 * calls postData. sendStatisticsInfo posts straight away on the calling thread.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.mpdt.util.RequestClient;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class StatisticsUtil {

    /**
     * Status codes written into the status field. The buffer reports use the same numbers for
     * their t parameter: 0 default, 1 on-demand, 4 live.
     */
    public static final String ST_DEFAULT = "0";
    public static final String ST_VOD = "1";
    public static final String ST_LIVE = "4";

    private static final String URL = "http://log.report.example/data.cgi";

    /** Error id of a play address that cannot be played. */
    public static final String ID_ERROR_ADDRESS = "play_address";

    /**
     * Hold the values the setters last stored. They are null until first set, and each set
     * overwrites the previous value for every later report.
     */
    private static String playStartTime;
    private static String playEndTime;
    private static String playUrl;

    public static void setPlayStartTime(String time) {
        playStartTime = time;
    }

    public static void setPlayEndTime(String time) {
        playEndTime = time;
    }

    public static void setPlayUrl(String url) {
        playUrl = url;
    }

    /** The app's state ({@link #ST_DEFAULT}, {@link #ST_VOD}, {@link #ST_LIVE}) as a report. */
    public static String genOnlineStatisticsJson(Context context, String status) {
        // The report carries only two keys, status and did. For example, passing ST_LIVE gives
        // status "4" alongside the device id.
        JSONObject json = new JSONObject();
        json.put("status", status);
        json.put("did", AppBaseInfoUtil.getDeviceId());
        return json.toString();
    }

    /** The last on-demand play: its url, start and end time. */
    public static String genVodStatisticsJson(Context context) {
        JSONObject json = new JSONObject();
        json.put("status", ST_VOD);
        json.put("did", AppBaseInfoUtil.getDeviceId());
        // url, starttime and endtime are whatever the setters last stored. A report built before
        // the setters run for a new play still carries the previous play's values, or null.
        json.put("url", playUrl);
        json.put("starttime", playStartTime);
        json.put("endtime", playEndTime);
        return json.toString();
    }

    public static String genErrorStatisticsJson(Context context, String desc, String errorId) {
        // Goes through the error builder with the given code and description plus a url detail
        // taken from playUrl, then turns the result into a JSON tree and prints it as a string.
        return JSON.toJSON(new ImgoErrorStatisticsData.Builder().addErrorCode(errorId).addErrorDesc(desc)
                .addErrorDetail("url", playUrl).build()).toString();
    }

    /**
     * Posts on the caller's thread with no handler hop, unlike postErrorJson.
     */
    public static void sendStatisticsInfo(Context context, String json) {
        postData(json);
    }
    
    /**
     * The what code that handler acts on; it ignores messages with any other code.
     */
    protected static final int POST_DATA = 10;
    
    /**
     * Bound to the main looper, so postData queued through it runs on the main thread no matter
     * which thread sent the message.
     */
    public static Handler handler= new Handler(Looper.getMainLooper())
    {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case POST_DATA:
    			postData((String) msg.obj);
    			break;
    			
    		default:
    			break;
    		}
    	}
    };
    
    /**
     * Serialization happens on a new thread. The resulting string travels as msg.obj so that
     * handleMessage can cast it back to String for postData.
     */
    public static void postErrorJson(final ImgoErrorStatisticsData imgoError)
    {
    	LogUtil.i("report", "=====onFailure===33.1==");
    	try {
    		new Thread(new Runnable() {
    			
    			@Override
    			public void run() {

    				LogUtil.i("report", "=====onFailure===33==");
                	// Message.obtain takes a message from the shared pool instead of allocating a
                	// new one.
                	Message msg= Message.obtain();
                    msg.obj = JSON.toJSON(imgoError).toString();
                    msg.what = POST_DATA;	
                    handler.sendMessage(msg);
                    LogUtil.i("report", "==in postErrorJson==="+msg.obj);
    			}
    		}).start();
		} catch (Exception e) {
			LogUtil.i("report", "=====onFailure===33.2==");
			e.printStackTrace();
		}
    }
    
    
    
    /**
     * Wraps the JSON in the form field data and posts it to URL. The response is only logged, so a
     * failed post is neither retried nor reported to the caller.
     */
    public static void postData(String json)
    {
        RequestParams mParams = new RequestParams();
        mParams.put("data", json);
        
        LogUtil.i("report", "==postData==json::::"+json);
        
        RequestClient.postDirect(URL, mParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.i("report", "===正式=ok:"+responseString+"=="+statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
                LogUtil.i("report", "==正式==error::"+statusCode+" "+responseString+" "+throwable.getMessage());
            }
        });
    }

    /**
     * Sends the same request as the one-argument form, but the caller's handler receives the
     * result instead of the logging one.
     */
    public static void postData(String json, final TextHttpResponseHandler responseHandler) {
        RequestParams mParams = new RequestParams();
        mParams.put("data", json);

        LogUtil.i("report", "==postData==json::::" + json);

        RequestClient.postDirect(URL, mParams, responseHandler);
    }
}
