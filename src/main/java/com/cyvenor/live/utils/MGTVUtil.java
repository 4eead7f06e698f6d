/*
 * Singleton that opens a VOD player or a browser page by explicit component name and reads the
 * stored non-Wi-Fi playback warning setting.
 */
package com.cyvenor.live.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class MGTVUtil {

    private static volatile MGTVUtil sInstance = null;

    private MGTVUtil() {
    }

    /**
     * Double-checked locking on the volatile field, as in MGLiveUtil.
     */
    public static MGTVUtil getInstance() {
        if (sInstance == null) {
            synchronized (MGTVUtil.class) {
                if (sInstance == null) {
                    sInstance = new MGTVUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 启动播放器
     * @param context
     * @param videoid
     * @param plid
     * @param clipid
     */
    public void playVod(Context context, String videoid, String plid, String clipid) {
        // A null context does nothing; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
        // the activity, and launch failures such as a missing target are caught and only logged.
        if (context != null) {
            try {
                Intent intent = new Intent();

                ComponentName name = new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.ui.play.vod.VodPlayerPageActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("videoid", videoid);
                intent.putExtra("plid", plid);
                intent.putExtra("clipid", clipid);
                intent.setComponent(name);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动网页
     * @param context
     * @param url
     */
    public void toWeb(Context context, String url){
        if(context != null){
            try {
                Intent intent = new Intent();
                ComponentName name;
                // Same launch pattern as playVod, passing the url extra to the browser activity.
                name = new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.ui.browser.WebActivity");
                intent.putExtra("url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(name);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlayWarnNonWifi(Context context){
        boolean isPlayWarnNonWifi = true;
        // Reads from a private preference file and defaults to true, so the warning stays on
        // unless the key was stored as false.
        SharedPreferences preferences = context.getSharedPreferences("MGTVCommon", Context.MODE_PRIVATE);
        if (preferences != null) {
            isPlayWarnNonWifi = preferences.getBoolean("me_setting_play_warn_non_wifi", true);
        }
        return isPlayWarnNonWifi;
    }
}
