/*
 * Sends log messages straight to the Android system log through Log.println, after turning a null
 * message into an empty string and an empty tag into a fallback tag. The Throwable overload
 * appends the exception's stack trace to the message and then goes through the three-argument
 * println, while writeLogger does nothing.
 */
package com.cyvenor.live.tools.toolkit.logger;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 默认的log代理
 *
 */
public class DefaultLoggerDelegate extends LoggerDelegate {

	private static final  String UNKNOWN="unknown";

	@Override
	public void println(int priority, String tag, String msg) {
		if(msg==null) {
			msg = "";
		}
		// A null default tag with an empty tag gives "unknown". Otherwise an empty tag takes
		// mDefaultTag, which may itself be an empty string.
		if(null==mDefaultTag&&TextUtils.isEmpty(tag)){
			tag=UNKNOWN;
		}else if(TextUtils.isEmpty(tag)){
			tag=mDefaultTag;
		}
		Log.println(priority, tag, msg);

	}

	@Override
	public void writeLogger(String tag, String msg) {
	}

	@Override
	public void println(int priority, String tag , String msg, Throwable tr) {
		// ""+msg turns a null msg into the text "null" before the trace is appended, so the
		// three-argument println never sees null here.
		println(priority, tag ,   new StringBuffer(""+msg).append(getStackTraceString(tr)).toString() );
	}

	/**
	 * 通过异常的得到一个堆栈输出的字符串。
	 * 
	 * @return 如果无则返回空字符串，不会返回null
	 */
	private String getStackTraceString(Throwable throwable) {
		String string;
		if (throwable == null) {
			string = "";
		}else{
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			throwable.printStackTrace(printWriter);
			string = stringWriter.toString();
		} 
		return string;
	}

}
