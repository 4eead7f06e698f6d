/*
 * Stores a user profile as seven flat fields in a shared preference file, resets them to defaults,
 * and rebuilds a profile object from them. Writes and reads use the same key names, and clearing
 * writes the same defaults that reading falls back to, so a cleared store and a never-written
 * store read back alike: empty strings, false and zero. Each method does nothing, or returns null,
 * when the context is null, and each write is committed synchronously.
 */
package com.talvibex.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 会员中心的交互类
 */
@Deprecated
public class GHMghyUtils {
    public static String PREFERENCE_NAME = "MGHYinfo";

    /**
     * 用来存储userInfo到preference下
     */
    public static void setUserInfo(Context context, GHUserInfo userInfo) {
        // A null context makes this a no-op; userInfo must be non-null, since its getters are
        // called without a check.
        if (context != null) {
            SharedPreferences preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preference.edit();
            editor.putString("uuid", userInfo.getUuid());
            editor.putString("ticket", userInfo.getTicket());
            editor.putString("userName", userInfo.getUserName());
            editor.putString("nickName", userInfo.getNickName());
            editor.putBoolean("isVip", userInfo.isVip());
            editor.putString("avatar", userInfo.getAvatar());
            editor.putInt("sex", userInfo.getSex());
            // commit() writes synchronously before returning, so a getUserInfo call right after
            // sees the new values.
            editor.commit();
        }
    }

    /**
     * 清除当前用户信息
     */
    public static void clearUserInfo(Context context) {
        if (context != null) {
            SharedPreferences preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preference.edit();
            // Keys are overwritten with the read defaults rather than removed, so the read path
            // cannot tell a cleared profile from one never saved.
            editor.putString("uuid", "");
            editor.putString("ticket", "");
            editor.putString("userName", "");
            editor.putString("nickName", "");
            editor.putBoolean("isVip", false);
            editor.putString("avatar", "");
            editor.putInt("sex", 0);
            editor.commit();
        }
    }

    /**
     * 获取当前存储的用户信息
     */
    public static GHUserInfo getUserInfo(Context context) {
        // Stays null only when context is null; otherwise a profile is always returned, with
        // defaults for any missing key.
        GHUserInfo userInfo = null;
        if (context != null) {
            SharedPreferences preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
            String uuid = preference.getString("uuid", "");
            String ticket = preference.getString("ticket", "");
            String userName = preference.getString("userName", "");
            String nickName = preference.getString("nickName", "");
            boolean isVip = preference.getBoolean("isVip", false);
            String avatar = preference.getString("avatar", "");
            // Example: after clearUserInfo this yields sex 0, isVip false and empty strings for
            // the five text fields.
            int sex = preference.getInt("sex", 0);
            userInfo = new GHUserInfo();
            userInfo.setUuid(uuid);
            userInfo.setTicket(ticket);
            userInfo.setUserName(userName);
            userInfo.setNickName(nickName);
            userInfo.setVip(isVip);
            userInfo.setAvatar(avatar);
            userInfo.setSex(sex);
        }
        return userInfo;
    }
}
