/*
 * Wraps QQ login through the Tencent SDK: the constructor creates the shared Tencent client bound
 * to the given activity, login starts the SDK login flow only when no valid session exists, and
 * getUserInfo requests the profile using the session's token. Every SDK callback that reports a
 * result posts it to the activity's UI thread and shows it as a toast. getUserInfo reads the token
 * from the same client that login signs in.
 */
package com.rallerel.imgo.authorization;

import android.app.Activity;
import android.widget.Toast;

import com.rallerel.imgo.util.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** 获取QQ授权Token及QQ用户信息
 */
public class QQAuth {
	/**
	 * Static, so every QQAuth instance shares one client, and constructing another QQAuth replaces
	 * it.
	 */
	public static Tencent mTencent;
	private Activity mActivity;
	
	private UserInfo mUserInfo;
	
	public QQAuth(Activity activity){
		mActivity = activity;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
	}
	
	public void login() {
		// When a session is already valid, login returns at once and none of the listener
		// callbacks fire.
		if (!mTencent.isSessionValid()) { 
			IUiListener listener = new IUiListener() {
		        @Override
		        public void onCancel() {
		        	// Toasts are posted through runOnUiThread so they show on the activity's UI
		        	// thread whatever thread delivers the callback.
		        	mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity, "onCancel", Toast.LENGTH_LONG).show();
							
						}
					});
		        }
		        
		        @Override
		        public void onComplete(final Object response) {
		        	// The response is cast to JSONObject; any other type throws ClassCastException
		        	// here, before anything is shown.
		        	final JSONObject json = (JSONObject)response;

		        	mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity, "onComplete:" + json.toString(), Toast.LENGTH_LONG).show();
							
						}
					});
		        }
		        
		        @Override
		        public void onError(final UiError e) {
		        	mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity, "onError:" + e.errorMessage, Toast.LENGTH_LONG).show();
							
						}
					});
		        }
		    };
		    // Starts the SDK login with the "all" scope; the outcome arrives at one of the
		    // listener's three callbacks.
		    mTencent.login(mActivity, "all", listener);
		} 
	}
	
	public void logout() {
		mTencent.logout(mActivity);
	}
	
	public void getUserInfo() {
		// A new UserInfo is built on each call from the client's current token, replacing the
		// previous one.
		mUserInfo = new UserInfo(mActivity, mTencent.getQQToken());
		mUserInfo.getUserInfo(new IUiListener() {

		    @Override
		    public void onError(final UiError e) {
		    	mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mActivity, "onError:" + e.errorMessage, Toast.LENGTH_LONG).show();
						
					}
				});
		    }

		    @Override
		    public void onComplete(final Object response) {
		    	final JSONObject jObj = ((JSONObject)response);
		    	mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
		    			Toast.makeText(mActivity, jObj.toString(), Toast.LENGTH_LONG).show();
					}
				});
		    	// The figureurl_qq_2 value is read only when figureurl is present; if
		    	// figureurl_qq_2 itself is missing, getString throws, and the exception is caught
		    	// and printed without logging an icon.
		    	if (jObj.has("figureurl")) {
                    try {
                        String icon = jObj.getString("figureurl_qq_2");
                        
                        LogUtil.d("icon", icon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
		    }

			@Override
			public void onCancel() {
				
			}

		});
	}
}
