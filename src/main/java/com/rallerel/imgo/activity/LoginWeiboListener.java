/*
 * Receives the Weibo user-info result for the login screen. A non-empty response is parsed into a
 * User, and its avatar, id, gender and screen name are joined into one text that is both logged
 * and toasted. A request exception toasts its message instead.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.imgo.util.Logger;

class LoginWeiboListener implements com.sina.weibo.sdk.net.RequestListener {

    final LoginActivity activity;

    LoginWeiboListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // A null or empty response is dropped silently, with no toast or log.
        if (!TextUtils.isEmpty(response)) {
            com.sina.weibo.sdk.openapi.models.User parser = com.sina.weibo.sdk.openapi.models.User.parse(response);
            String icon = parser.avatar_large;
            String uid = parser.idstr;
            String gender = parser.gender;
            String nick = parser.screen_name;
            // Each field becomes one "key:value" line, such as "uid:123\n"; a null field shows as
            // "null".
            StringBuilder sb = new StringBuilder();
            sb.append("icon:").append(icon).append("\n");
            sb.append("uid:").append(uid).append("\n");
            sb.append("gender:").append(gender).append("\n");
            sb.append("nick:").append(nick).append("\n");
            Logger.logDebug("Weibo", sb.toString());
            Toast.makeText(activity.getApplicationContext(),
                    "用户信息:" + sb.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
        Toast.makeText(activity.getApplicationContext(),
                "获取用户信息出错:" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
