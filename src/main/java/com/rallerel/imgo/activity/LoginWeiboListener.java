package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.rallerel.imgo.util.Logger;

/**
 * Weibo user-info callback that logs the parsed fields and shows them in a toast.
 */
class LoginWeiboListener implements com.sina.weibo.sdk.net.g {

    final LoginActivity activity;

    LoginWeiboListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String response) {
        // An empty or null response is ignored, so nothing is parsed or shown.
        if (!TextUtils.isEmpty(response)) {
            com.sina.weibo.sdk.c.a.a parser = com.sina.weibo.sdk.c.a.a.a(response);
            String icon = parser.B;
            String uid = parser.b;
            String gender = parser.n;
            String nick = parser.c;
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
    public void a(com.sina.weibo.sdk.b.c e) {
        Toast.makeText(activity.getApplicationContext(),
                "获取用户信息出错:" + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
