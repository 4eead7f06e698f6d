/*
 * Reads key=value pairs from the launching intent's data URI and acts on the "action" pair.
 * "login" shows the login entry. "web" opens the URL from the intent's "extra_url" extra, but only
 * when the URI's auth_key pair matches the stored key. parseUri turns the URI into a Bundle that
 * parseIntent reads. Both onCreate and onNewIntent run the same parse and then finish, so the
 * activity never stays on screen.
 */
package com.cyvenor.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.util.StringTokenizer;

/**
 * 校验 Activity
 */
public final class AuthActivity extends Activity {

    /**
     * When false, log() writes nothing at all.
     */
    private static final boolean LOG_ON = true;
    private static final String TAG = "IMGO_AUTH";
    /**
     * 密钥
     */
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final String AUTH_KEY_NAME = "auth_key";
    private static final String ACTION_KEY = "action";
    /**
     * 登录
     */
    private static final String ACTION_LOGIN = "login";
    /**
     * 打开网页
     *
     * @value {@link #EXTRA_URL_KEY}
     */
    private static final String ACTION_WEB = "web";
    /**
     * 链接地址
     */
    private static final String EXTRA_URL_KEY = "extra_url";
    /**
     * 分隔符
     */
    private static final String SEPARATOR = "&";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        parseIntent(intent);
        // Runs whatever the parse outcome, so a bad or empty URI still closes the activity.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launch that reaches an existing instance takes the same parse-and-finish path as
        // onCreate.
        parseIntent(intent);
        finish();
    }

    /**
     * 解析 Intent 数据
     *
     * @param intent {@link Intent}
     */
    private void parseIntent(@Nullable Intent intent) {
        if(intent == null) return;

        Bundle bundle = null;
        // Any parse exception is swallowed and leaves bundle null, which the next check reports as
        // empty data.
        try {
            bundle = parseUri(intent.getData());
        } catch (Exception e) {
            e.printStackTrace();
            log("[Error] Data parse exception");
        }

        if(bundle == null || bundle.isEmpty()){
            log("[Error] Data empty");
            return;
        }

        String action = bundle.getString(ACTION_KEY);
        if(TextUtils.equals(ACTION_LOGIN, action)) {
            log("[ACTION] >>>>>>>>>>>> LOGIN");
            LoginEntry.showLogin();
        } else if(TextUtils.equals(ACTION_WEB, action)) {
            log("[ACTION] >>>>>>>>>>>> WEB");
            // The URL is read from the intent extra, not from the URI pairs.
            String extraUrl = intent.getStringExtra(EXTRA_URL_KEY);
            log("[URL] >>>>>>>>>>>> " + extraUrl);
            // A missing auth_key yields null, and TextUtils.equals treats null as unequal to a
            // non-null string, so nothing opens.
            if(!TextUtils.isEmpty(extraUrl) && TextUtils.equals(SECRET_KEY, bundle.getString(AUTH_KEY_NAME))){
                WebActivity.startWebActivity(this, extraUrl);
            }
        } else {
            log("[Warning] No action");
        }
    }

    /**
     * 解析 Uri
     *
     * @param uri {@link Uri}
     * @return {@link Bundle}
     */
    @Nullable
    private Bundle parseUri(@Nullable Uri uri){
        if(uri == null) return null;

        // The query of a scheme-host-query link, or the whole uri, as in Uri.parse("action=login").
        String data = uri.getEncodedQuery() != null ? uri.getEncodedQuery() : uri.toString();
        if(TextUtils.isEmpty(data)) return null;

        log("[Info] Data(" + data + ")");
        Bundle bundle = new Bundle();
        // StringTokenizer skips empty tokens, so "action=web&&auth_key=k" yields just two tokens.
        // Values keep their percent-encoding because the encoded query is never decoded.
        StringTokenizer st = new StringTokenizer(data, SEPARATOR);
        String tempString;
        while (st.hasMoreElements()) {
            tempString = (String) st.nextElement();
            if(!TextUtils.isEmpty(tempString)) {
                // The split is at the first '=', so "u=a=b" gives key "u" and value "a=b".
                int i = tempString.indexOf("=");
                if(i < 0) continue;
                String key = tempString.substring(0, i);
                String value = tempString.substring(i + 1);
                // Pairs with an empty key or value are dropped. A repeated key overwrites the
                // earlier value.
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    bundle.putString(key, value);
                }
            }
        }
        return bundle;
    }

    private void log(@Nullable String content) {
        if(LOG_ON) {
            // Every message goes out at error level under one tag.
            if(TextUtils.isEmpty(content)) return;
            Log.e(TAG, content);
        }
    }
}
