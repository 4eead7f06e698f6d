/*
 * Adds list and consume-on-read logic on top of the MaxPreference App and UserTag settings. Liked
 * stream URLs and user tags are each kept as one comma-joined string, and they are tested and
 * edited by wrapping them in commas so only whole entries match. Methods that read a list and then
 * write it back hold the class lock. The first-start and star-live helpers consume their flag as
 * they read it, and the camera-prompt helper counts down.
 */
package com.cyvenor.live.tools.storage;

import android.text.TextUtils;

import com.cyvenor.live.tools.utils.StringUtil;

/**
 * Description:SharePreference存储工具类
 */

public class SharePreferenceUtils {


    /**
     * 是否已经赞过
     */
    public static boolean isZaned(String streamUrl) {
        // A null or empty URL is never treated as liked.
        if (StringUtil.isNullorEmpty(streamUrl)) {
            return false;
        }
        String zanList = getZanList();
        // Whole-entry match, so a saved "a/12" does not make "a/1" count as liked.
        return containsItem(zanList, streamUrl);
    }

    private static boolean containsItem(String list, String item) {
        // Wrapping both sides in commas also matches the first and last entries. For list ",u1,u2"
        // and item u2, the text ",,u1,u2," contains ",u2,".
        return ("," + list + ",").contains("," + item + ",");
    }

    /**
     * 获取人气房是否可见
     */
    public static boolean getRenQiShowKey() {
        return MaxPreference.App.getRenQiShowKey();
    }

    /**
     * 保存人气房是否可见
     */
    public static void setRenQiShowKey(boolean isShow) {
        MaxPreference.App.setRenQiShowKey(isShow);
    }

    /**
     * 获取赞的列表
     */
    public static String getZanList() {
        return MaxPreference.App.getZanList();
    }

    /**
     * 在本地保存免费流的缓存信息。
     */
    public static void addFSCache(String url) {
        synchronized (SharePreferenceUtils.class) {
            MaxPreference.App.putFSCache(url);
        }
    }

    public static String getFSCache() {
        synchronized (SharePreferenceUtils.class) {
            return MaxPreference.App.getFSCache();
        }
    }

    public static void addZanDynamic(String streamUrl){
        if (StringUtil.isNullorEmpty(streamUrl)) {//如果为空则直接返回
            return;
        }
        synchronized (SharePreferenceUtils.class) {
            // The read and the write happen under one lock, so two concurrent addZanDynamic calls
            // cannot both start from the same old list and lose one URL.
            String zanList = getZanList();
            // Whole-entry check, so only a URL that is already saved is skipped.
            if (containsItem(zanList, streamUrl)) {//点过赞就没必要再拼接
                return;
            }
            // An empty list becomes ",url", so stored like lists start with a comma; containsItem
            // and removeZanDynamic both handle that leading empty entry.
            MaxPreference.App.putDynamicIdKey(zanList + "," + streamUrl);//拼接新的赞流到队尾
        }
    }

    /**
     * 移除用户赞过的作品ID
     */
    public static void removeZanDynamic(String downLoadUrls) {
        synchronized (SharePreferenceUtils.class) {
            String zanList = getZanList();
            //使用repalce把被删除的逗号取消掉
            zanList = ("," + zanList + ",").replace("," + downLoadUrls + ",", ",");
            // Strips the two commas added above, leaving x,z in the example.
            zanList = zanList.substring(1, zanList.length() - 1);
            zanList = zanList.replace(",,", ",");
            MaxPreference.App.putDynamicIdKey(zanList);
        }
    }

    /**
     * 清理掉点赞缓存
     */
    public static void clearZanDynamic() {
        // Deletes the key rather than storing an empty string; later reads return the empty
        // default.
        MaxPreference.App.removeDynamicIdKey();
    }

    //是否显示拍摄前的提示框
    public static boolean isCamreHintDisplay() {

        return MaxPreference.App.isCamreHintDisplay();
    }

    public static void setCamreHintDisplay(boolean isDisplay) {
        MaxPreference.App.setCamreHintDisplay(isDisplay);
    }


    /**
     * 更新token存储时间
     */
    public static void updateSaveTokenTime() {
        MaxPreference.App.updateSaveTokenTime();
    }


    /**
     * 获得token的本地存储时间
     */
    public static long getUpdateTokenTime() {
        return MaxPreference.App.getUpdateTokenTime();
    }

    /**
     * 返回是不是第一次启动，读取后标记为已启动。
     */
    public static boolean isFirstStart() {
        boolean isFirstStart = MaxPreference.App.isFirstStart();
        // The first call returns true and stores false, and later calls return false until
        // something stores true again.
        if (isFirstStart) {
            MaxPreference.App.setFirstStart(false);
        }
        return isFirstStart;
    }

    /**
     * 更新保存上一次登录的账号
     */
    public static void updateLoginAccount(String account) {
        MaxPreference.App.updateLoginAccount(account);
    }

    /**
     * 获取保存的一个上一次登录的账号
     */
    public static String getLoginAccount() {
        return MaxPreference.App.getLoginAccount();
    }

    public static boolean isStarLiveFirstInit() {
        boolean isFirstInit = MaxPreference.App.isStarLiveFirstInit();
        // Same consume-on-read pattern as isFirstStart, but the initial value comes from the
        // two-argument getter rather than a true default.
        if (isFirstInit) {
            MaxPreference.App.setStarLiveFirstInit(false);
        }
        return isFirstInit;
    }

    //直播时，多机位开关显示提示消息的次数上限
    public static boolean willShowSwtichCameraPopMessage() {
        int restCount = MaxPreference.App.willShowSwtichCameraPopMessage();
        // Counts down from the stored number, which defaults to 5. Calls one to five return true
        // and store 4, 3, 2, 1 and 0; after that the count stays at 0 and the result is false.
        if (restCount > 0) {
            MaxPreference.App.setWillShowSwtichCameraPopMessage(restCount - 1);
        }
        return restCount > 0;
    }

    public static void addTag(String tag) {
        // Unlike addZanDynamic, the first tag is stored without a leading comma. The contains
        // check matches whole tags.
        if (TextUtils.isEmpty(tag)) return;
        synchronized (SharePreferenceUtils.class) {
            String userTagList = getUserTagList();
            // An empty stored list gets the tag alone, for example a. The next tag b makes a,b,
            // and adding a again leaves the list unchanged.
            if (TextUtils.isEmpty(userTagList)) {
                MaxPreference.UserTagConfig.setUserTagList(tag);
            } else {
                if (!containsItem(userTagList, tag))
                    MaxPreference.UserTagConfig.setUserTagList(userTagList + "," + tag);
            }
        }
    }

    public static String getUserTagList() {
        return MaxPreference.UserTagConfig.getUserTagList();
    }

}
