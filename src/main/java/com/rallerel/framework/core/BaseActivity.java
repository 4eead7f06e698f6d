/*
 * Gives activities a Handler that turns a MessageData message into a reflective call on the
 * activity. The handler looks up the named public method by name and by the types found for the
 * arguments, then invokes it with those arguments.
 */
package com.rallerel.framework.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.rallerel.framework.utils.Logger;
import com.rallerel.framework.utils.MethodArgumentUtil;

import java.lang.reflect.Method;

public class BaseActivity extends Activity {
	
	private Activity activity;
	protected Handler handler;
	
	/**
	 * this method should be called in the onCreate method of Activity Class
	 */
	protected void initHandler(Activity activity) {
		this.activity = activity;
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				MessageData messageData = (MessageData)msg.obj;
				// Messages with no MessageData, or with a null or empty method name, are ignored.
				if(messageData!=null && messageData.methodName!=null && !"".equals(messageData.methodName)) {
					Class[] parameterTypes = MethodArgumentUtil.getArgumentOrdinaryTypes(messageData.arguments);
					if(parameterTypes==null) {
						parameterTypes = new Class[]{};
					}
					Object[] methodArguments = messageData.arguments;
					if(methodArguments==null) {
						methodArguments = new Object[]{};
					}
					Method method;
					try {
						// getMethod finds public methods only; a missing method, or one that
						// throws, is logged and not rethrown.
						method = BaseActivity.this.activity.getClass().getMethod(messageData.methodName, parameterTypes);
						method.invoke(BaseActivity.this.activity, methodArguments);
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			}
		};
	}
}
