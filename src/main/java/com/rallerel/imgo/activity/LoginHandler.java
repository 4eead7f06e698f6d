/*
 * Shows login results that arrive as messages on this handler's looper thread. what 0 toasts a
 * cancel notice. what 1 toasts the whole user JSON, then the nickname and icon URL when present.
 * what 2 toasts the error text carried in obj, and any other code is ignored.
 */
package com.rallerel.imgo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class LoginHandler extends Handler {

    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Toast.makeText(activity.getApplicationContext(), "取消",
                    Toast.LENGTH_LONG).show();
        }

        else if (msg.what == 1) {
            // For what 1, obj must be a JSONObject; any other type throws ClassCastException here.
            JSONObject obj = (JSONObject) msg.obj;

            Toast.makeText(activity.getApplicationContext(), obj.toString(),
                    Toast.LENGTH_LONG).show();

            if (obj.has("nickname")) {
                // A read failure is only printed, so the later fields are still tried and shown.
                try {
                    String nickname = obj.getString("nickname");

                    Toast.makeText(activity.getApplicationContext(),
                            "nickname:" + nickname, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (obj.has("figureurl")) {
                // Each field has its own try block, so a failure on one field does not stop the
                // handler.
                try {
                    String iconUrl = obj.getString("figureurl_qq_2");

                    Toast.makeText(activity.getApplicationContext(),
                            "iconUrl:" + iconUrl, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        else if (msg.what == 2) {
            // For what 2, obj is cast to String and appended to the error text.
            Toast.makeText(activity.getApplicationContext(),
                    "获取用户信息出错:" + (String) msg.obj, Toast.LENGTH_LONG).show();
        }

    }
}
