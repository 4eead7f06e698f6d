// Stand-in for the quiz web SDK's CacheHelper (com.qihoo.answer.sdk.helper, not served): builds the
// quiz server's login address that carries a login result (the address is assumed), loads pages,
// clears a web view's history and keeps the quiz server's cookies after the login is bound.
package com.qihoo.answer.sdk.helper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.qihoo.answer.sdk.AnswerSDK;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class CacheHelper {

    /** The quiz server's login address (its host is the one the web page watches for "/login"). */
    static final String LOGIN_URL = "https://dati.lanjing.example/login/bind";

    /** The login address for a login result (qid, name, image, token, expiry); it goes on to the url. */
    public static String buildResultParams(String url, String qid, String name, String imgUrl, String token,
                                           String expiredTime) {
        return buildLoginUrl(url, qid, name, imgUrl, token, expiredTime);
    }

    /** The login address with each entry of a login result as its query; null for no result. */
    public static String buildParamsFromMap(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        String result = LOGIN_URL;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result = appendParam(result, entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static String buildLoginUrl(String url, String qid, String name, String imgUrl, String token,
                                       String expiredTime) {
        String result = appendParam(LOGIN_URL, "jumpurl", url);
        result = appendParam(result, "qid", qid);
        result = appendParam(result, "name", name);
        result = appendParam(result, "img", imgUrl);
        result = appendParam(result, "token", token);
        return appendParam(result, "expired", expiredTime);
    }

    public static String buildLoginUrl(Map<String, String> loginInfo) {
        return buildParamsFromMap(loginInfo);
    }

    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + AnswerSDK.safeEncode(key) + "=" + AnswerSDK.safeEncode(value);
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public static void clearHistory(WebView webView) {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /** Sets each cookie of the JSON object ({"domain": "name=value; ...", ...}) for its domain. */
    public static void saveCookies(Context context, String jsonCookies, String userId) throws Exception {
        JSONObject cookies = new JSONObject(jsonCookies);
        CookieManager manager = CookieManager.getInstance();
        Iterator<String> domains = cookies.keys();
        while (domains.hasNext()) {
            String domain = domains.next();
            String url = domain.startsWith("http") ? domain : "https://" + domain;
            for (String cookie : cookies.optString(domain).split(";")) {
                if (!TextUtils.isEmpty(cookie.trim())) {
                    manager.setCookie(url, cookie.trim());
                }
            }
        }
        manager.flush();
    }
}
