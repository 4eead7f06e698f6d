/*
 * Parses a JSON string carried in msg.obj and routes it to the owning WXEntryActivity. A positive
 * errorcode becomes an error toast. Otherwise message types 0 and 1 save the token, type 2 shows
 * the user info, and any other type is ignored.
 */
package com.rallerel.imgo.activity.wxapi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class WxHandler extends Handler {

	final WXEntryActivity activity;
	
	WxHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		String result = (String) msg.obj;

		try {
			JSONObject resultJsonObject = new JSONObject(result);
			// A missing errorcode counts as 0, so zero or negative values take the success path.
			int errorcode = resultJsonObject.optInt("errorcode", 0);
			if (errorcode > 0) {
				// getString throws if errmsg is absent; the catch below then shows the exception
				// text instead.
				String errmsg = resultJsonObject.getString("errmsg");
				Toast.makeText(activity.getApplicationContext(), "error:" + errorcode + ",msg:" + errmsg,
						Toast.LENGTH_LONG).show();
			} else {

				switch (msg.what) {
				case 0:
					activity.saveLoginToken(resultJsonObject);
					break;
				case 1:
					activity.saveLoginToken(resultJsonObject);
					break;
				case 2:
					activity.showLoginResult(resultJsonObject);
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "error:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	
	
	}
}
