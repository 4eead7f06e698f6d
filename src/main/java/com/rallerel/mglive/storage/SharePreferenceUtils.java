/*
 * Adds list handling and read-once flags on top of MaxPreference.App and UserTagConfig. Liked
 * station ids and user tags are stored as comma-joined strings, and containsItem matches them by
 * whole items. Methods that read, change and write a list run inside a lock on this class, as do
 * the FS cache accessors, so two such calls cannot interleave. clearZanDynamic and the plain
 * pass-through methods take no lock. isFirstStart, isStarLiveFirstInit and
 * willShowSwtichCameraPopMessage change the stored value as they read it, so each call uses up the
 * flag or one count.
 */
package com.rallerel.mglive.storage;

import android.text.TextUtils;

import com.cyvenor.live.tools.utils.StringUtil;

public class SharePreferenceUtils {
    //是否为人气直播
    public static boolean getRenQiShowKey() {
        return MaxPreference.App.getRenQiShowKey();
    }

    public static void setRenQiShowKey(boolean isShow) {
        MaxPreference.App.setRenQiShowKey(isShow);
    }

    /**
     * 是否已经点过赞
     *
     * @param stationId
     * @return
     */
    public static boolean isZaned(String stationId) {
        // Null or empty ids are never reported as liked.
        return StringUtil.isNullorEmpty(stationId) ? false : containsItem(getZanList(), stationId);
    }

    private static boolean containsItem(String list, String item) {
        // Wrapping both sides in commas matches whole items only: in 5,123 the id 12 is not found,
        // since ,5,123, has no ,12,.
        return ("," + list + ",").contains("," + item + ",");
    }

    public static String getZanList() {
        return MaxPreference.App.getZanList();
    }

    public static void addFSCache(String urlList) {
        // Overwrites the stored value under the same lock that getFSCache uses.
        synchronized (SharePreferenceUtils.class) {
            MaxPreference.App.putFSCache(urlList);
        }
    }

    public static String getFSCache() {
        synchronized (SharePreferenceUtils.class) {
            return MaxPreference.App.getFSCache();
        }
    }

    /**
     * 点赞
     *
     * @param stationId
     */
    public static void addZanDynamic(String stationId) {
        if (StringUtil.isNullorEmpty(stationId)) {
            return;
        }
        synchronized (SharePreferenceUtils.class) {
            String zanList = getZanList();
            // Skips ids already present, so a repeated like adds nothing.
            if (!containsItem(zanList, stationId)) {
                // Appends even when the list is empty, so the first id 7 gives ,7; containsItem
                // still finds 7 because ,,7, contains ,7,.
                MaxPreference.App.putDynamicIdKey(zanList + "," + stationId);
            }
        }
    }

    /**
     * 取消点赞
     *
     * @param stationId
     */
    public static void removeZanDynamic(String stationId) {
        synchronized (SharePreferenceUtils.class) {
            // Pads with commas so only whole items are removed; for example, ,7,9 becomes ,,7,9,
            // and then ,,9, when removing 7.
            String zanList = ("," + getZanList() + ",").replace("," + stationId + ",", ",");
            // Strips the padding and collapses doubled commas: ,,9, becomes ,9, and removing the
            // only id 7 from ,7 leaves an empty string.
            MaxPreference.App.putDynamicIdKey(zanList.substring(1, zanList.length() - 1).replace(",,", ","));
        }
    }

    /**
     * 清除赞单
     */
    public static void clearZanDynamic() {
        // Removes the whole list, without the class lock that the other list methods take.
        MaxPreference.App.removeDynamicIdKey();
    }


    public static boolean isCamreHintDisplay() {
        return MaxPreference.App.isCamreHintDisplay();
    }

    public static void setCamreHintDisplay(boolean flag) {
        MaxPreference.App.setCamreHintDisplay(flag);
    }

    /**
     * 刷新token保存的时间
     */
    public static void updateSaveTokenTime() {
        MaxPreference.App.updateSaveTokenTime();
    }

    /**
     * 获得token保存的时间
     */
    public static long getUpdateTokenTime() {
        return MaxPreference.App.getUpdateTokenTime();
    }

    /**
     * 获得is first start标识，并重置
     *
     * @return
     */
    public static boolean isFirstStart() {
        // Returns true once: the first true read writes false, so later calls return false.
        boolean ret = MaxPreference.App.isFirstStart();
        if (ret) {
            MaxPreference.App.setFirstStart(false);
        }
        return ret;
    }

    public static void updateLoginAccount(String acccount) {
        MaxPreference.App.updateLoginAccount(acccount);
    }

    public static String getLoginAccount() {
        return MaxPreference.App.getLoginAccount();
    }

    public static boolean isStarLiveFirstInit() {
        // Same read-once pattern as isFirstStart.
        boolean ret = MaxPreference.App.isStarLiveFirstInit();
        if (ret) {
            MaxPreference.App.setStarLiveFirstInit(false);
        }
        return ret;
    }

    public static boolean willShowSwtichCameraPopMessage() {
        // Counts down from the stored value: starting at 5, the first five calls return true and
        // leave 4, 3, 2, 1, 0; later calls return false and write nothing.
        int rest_cnt = MaxPreference.App.willShowSwtichCameraPopMessage();
        if (rest_cnt > 0) {
            MaxPreference.App.setWillShowSwtichCameraPopMessage(rest_cnt - 1);
        }
        return rest_cnt > 0;
    }

    /**
     * Empty tags are ignored; a tag already in the list is not added again.
     */
    public static void addTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            synchronized (SharePreferenceUtils.class) {
                String mOldList = getUserTagList();
                if (TextUtils.isEmpty(mOldList)) {
                    // The first tag is stored without a leading comma, unlike the liked-id list,
                    // so adding a then b gives a,b.
                    MaxPreference.UserTagConfig.setUserTagList(tag);
                } else {
                    if (!containsItem(mOldList, tag)) {
                        MaxPreference.UserTagConfig.setUserTagList(mOldList + "," + tag);
                    }
                }
            }
        }
    }

    public static String getUserTagList() {
        return MaxPreference.UserTagConfig.getUserTagList();
    }
}
