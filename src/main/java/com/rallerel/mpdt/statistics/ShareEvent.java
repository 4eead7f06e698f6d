/*
 * Reports a share in two steps through stored preferences. sendPreData saves the video id, share
 * type and url, then posts them with ext4 set to "1". sendSuccessData later reads those three
 * values back, posts them with ext4 "2", and blanks the stored keys. If sendSuccessData runs with
 * no earlier sendPreData, it posts the empty-string defaults.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rallerel.mpdt.data.ShareData;
import com.rallerel.mpdt.util.PreferencesUtil;
import com.rallerel.mpdt.util.SendDataUtil;

/**
 * 分享数据上报，点击分享时暂存输入数据，分享成功时读出并上报
 */

public class ShareEvent {

    /**
     * 视频 ID 参数 key
     */
    public final static String PREF_SHARE_KEY_EXT1 = "share_key_ext1";

    /**
     * shareType 参数
     */
    public final static String PREF_SHARE_KEY_EXT2 = "share_key_ext2";

    /**
     * url 参数
     */
    public final static String PREF_SHARE_KEY_EXT3 = "share_key_ext3";

    /**
     * 当前数据状态 参数
     */
    public final static String PREF_SHARE_KEY_EXT4 = "share_key_ext4";

    /**
     * 发送完整分享数据
     *
     * @param ch      应用标记
     */
    public static void sendSuccessData(Context context, String uuid, String ch) {
        // A fresh ShareData is built here and only ext1 to ext3 come from storage, so the caller
        // must pass uuid and ch again.
        final ShareData data = new ShareData(context, true);
        data.setUuid(uuid);
        data.setCh(ch);
        data.setExt1(PreferencesUtil.getString(context, PREF_SHARE_KEY_EXT1, ""));
        data.setExt2(PreferencesUtil.getString(context, PREF_SHARE_KEY_EXT2, ""));
        data.setExt3(PreferencesUtil.getString(context, PREF_SHARE_KEY_EXT3, ""));
        data.setExt4("2");//直接发送分享成功
        final String json = JSON.toJSONString(data);
        SendDataUtil.postSDKJson(json);
        // Clearing runs after the post, so a second success call with no new click sends empty
        // ext1 to ext3.
        clearSearchPref(context);
    }

    /**
     * 发送点击分享数据
     *
     * @param ch        应用标记
     * @param videoId   视频 ID 参数
     * @param shareType shareType 参数
     * @param url       url 参数
     */
    public static void sendPreData(Context context, String uuid, String ch, String videoId, String shareType, String url) {
        // The values are stored before posting, so a later sendSuccessData call can recover them.
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT1, videoId);
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT2, shareType);
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT3, url);
        final ShareData data = new ShareData(context, true);
        data.setUuid(uuid);
        data.setCh(ch);
        data.setExt1(videoId);
        data.setExt2(shareType);
        data.setExt3(url);
        data.setExt4("1");//发送点击分享数据
        final String json = JSON.toJSONString(data);
        SendDataUtil.postSDKJson(json);
    }

    private static void clearSearchPref(Context context) {
        // Keys are overwritten with "" rather than removed, which reads back the same as the ""
        // default used in sendSuccessData. Ext4 is cleared here too, although nothing in this
        // class writes it.
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT1, "");
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT2, "");
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT3, "");
        PreferencesUtil.putString(context, PREF_SHARE_KEY_EXT4, "");
    }

}
