/*
 * Routes a URL string to the screen it names. URLs whose scheme matches
 * SchemaConstants.LIVE_CUSTOM_URL go to the ICustomSchema registered with MgLive, with the current
 * live id added when the foreground Activity is an IStarLiveCallback. Every other URL goes to
 * AbstractSchemaProcess. The two jumpToActivity overloads share this logic and differ only in the
 * context passed to the custom schema. Both return false for an empty URL and otherwise return
 * what the chosen handler returns.
 */
package com.cyvenor.live.mglive.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.schema.AbstractSchemaProcess;
import com.cyvenor.live.tools.aplication.MaxActivityManager;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.open.ICustomSchema;
import com.cyvenor.live.tools.open.MgLive;

import java.net.URLEncoder;
import java.util.Set;

/**
 * SchemaManager 类描述: webView的跳转管理
 *
 */
public class SchemaManager {
    /**
     * Created lazily on the first getInstance call; the class holds no other state.
     */
    private static SchemaManager sInstance;

    public static SchemaManager getInstance() {
        if (sInstance == null) {
            sInstance = new SchemaManager();
        }
        return sInstance;
    }

    /**
     * 跳转
     *
     * @param context
     * @param url
     * @param isPain
     * @return 是否跳转成功
     */
    public boolean jumpToActivity(Context context, String url, boolean isPain) {
        boolean result = false;
        if (TextUtils.isEmpty(url)) {
            return result;
        }

        ICustomSchema customSchema = MgLive.getCustomSchema();
        Uri uri = Uri.parse(url);

        // The scheme is compared with "://" appended. If no custom schema is registered, even a
        // matching URL falls through to AbstractSchemaProcess.
        if (null != uri
                && TextUtils.equals(uri.getScheme()
                + "://", SchemaConstants.LIVE_CUSTOM_URL)
                && null != customSchema) {

            Activity currentActivity = MaxActivityManager.getInstance()
                    .getCurrentActivity();
            if (null != currentActivity
                    && currentActivity instanceof IStarLiveCallback) {

                Set<String> queryParameterNames = uri
                        .getQueryParameterNames();

                if (null != queryParameterNames
                        && !queryParameterNames.isEmpty()) {
                    url = url
                            + "&mgliveLiveId=" + URLEncoder
                            .encode(String.valueOf(((IStarLiveCallback) currentActivity)
                                    .getCurrentId()));
                } else {
                    url = url
                            + "?mgliveLiveId=" + URLEncoder
                            .encode(String.valueOf(((IStarLiveCallback) currentActivity)
                                    .getCurrentId()));
                }
            }

            // The caller's context is passed here, unlike in the one-argument overload.
            result = customSchema.jumpToActivity(context, url);
        } else {
            result = AbstractSchemaProcess.newInstance().process(url);
        }
        return result;
    }

    public boolean jumpToActivity(String url) {
        boolean result = false;
        if (TextUtils.isEmpty(url)) {
            return result;
        }

        ICustomSchema customSchema = MgLive
                .getCustomSchema();
        Uri uri = Uri.parse(url);

        // Same routing and id appending as the three-argument overload.
        if (null != uri && TextUtils.equals(uri.getScheme() + "://", SchemaConstants.LIVE_CUSTOM_URL)
                && null != customSchema) {

            Activity currentActivity = MaxActivityManager.getInstance()
                    .getCurrentActivity();
            if (null != currentActivity
                    && currentActivity instanceof IStarLiveCallback) {

                Set<String> queryParameterNames = uri
                        .getQueryParameterNames();

                if (null != queryParameterNames
                        && !queryParameterNames.isEmpty()) {
                    url = url
                            + "&mgliveLiveId=" + URLEncoder
                            .encode(String.valueOf(((IStarLiveCallback) currentActivity)
                                    .getCurrentId()));
                } else {
                    url = url + "?mgliveLiveId=" + URLEncoder
                            .encode(String.valueOf(((IStarLiveCallback) currentActivity)
                                    .getCurrentId()));
                }
            }

            // Uses the application context rather than any Activity.
            result = customSchema
                    .jumpToActivity(AppInfoManager
                            .getInstance().getApp(), url);
        } else {
            result = AbstractSchemaProcess.newInstance().process(url);
        }
        return result;
    }
}
