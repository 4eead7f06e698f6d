package com.rallerel.imgo.util;

import android.content.Context;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.net.VolleyQueueManager;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.VideoUrlInfo;

import java.util.List;

/**
 * The device, app and signed-in user of the older screens: {@link AppInfoUtil} under the names
 * those screens call (getTicket, getUserInfo, getVersionName, getDeviceId, ... come from it).
 */
public class DeviceInfo extends AppInfoUtil {

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String getDevice() {
        return getModel();
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getMac() {
        return getMacAddress();
    }

    public static String getUid() {
        return getUserId();
    }

    public static String getUniqueId() {
        return getDeviceId();
    }

    /** The push tag of this app version ({@link AppConfig#versionTag}); set again after an upgrade. */
    public static String getPushTag() {
        return AppConfig.versionTag;
    }

    /** Version, device, model, os and user, as the feedback log writes them. */
    public static String getDeviceInfo() {
        return UserInfoUtil.generateLogUserinfo();
    }

    public static boolean isLogin() {
        return isUserLogin();
    }

    public static boolean isLoggedIn() {
        return isUserLogin();
    }

    public static void saveUserData(UserData.UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public static void setUserInfo(UserData.UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public static void clearUserInfo() {
        cleanUserInfo();
    }

    public static void saveAvatar(String avatar) {
        setUserAvatar(avatar);
    }

    public static ChannelListEntity.ChannelData getChannelData() {
        return getChannelList();
    }

    public static ChannelListEntity.ChannelData getCachedChannelData() {
        return getChannelList();
    }

    public static void saveChannelData(ChannelListEntity.ChannelData channelData) {
        saveChannelInfo(channelData);
    }

    public static int getPreferredDefinition() {
        return getDefaultVideoDefinition();
    }

    public static int getDefaultDefinition() {
        return getDefaultVideoDefinition();
    }

    public static VideoUrlInfo findSource(int definition, List<VideoUrlInfo> sources) {
        return getCurrentDefinitionData(definition, sources);
    }

    public static VideoUrlInfo selectQualityUrl(int definition, List<VideoUrlInfo> sources) {
        return getCurrentDefinitionData(definition, sources);
    }

    public static void share(Context context, String title, String url, String imageUrl) {
        showShareDialog(context, title, title, url, imageUrl);
    }

    public static boolean isMuted() {
        return isMusicSoundOff();
    }

    /** The player's sound icon shows the muted state. */
    public static boolean isPlayState() {
        return isMusicSoundOff();
    }

    /** Mutes the music stream; returns the volume before, for {@link #restoreVolume}. */
    public static int mute() {
        return musicSoundOff();
    }

    public static void restoreVolume(int volume) {
        setMusicVolume(volume);
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }

    public static boolean isBusy() {
        return isFastDoubleClick();
    }

    /** Teenager mode, in which the channel page takes no clicks. */
    public static boolean isLimitedMode() {
        return AgeDataModel.getInstance().isTeenagerMode();
    }

    /** Online time is reported while the app is in front. */
    public static boolean shouldReportOnline() {
        return isRunningForeground();
    }

    /** True when the version stored at the last start ("appVersion") is not this one. */
    public static boolean isVersionUpdated() {
        return !getVersionName().equals(SharedPreferenceHelper.getString("appVersion", ""));
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }

    /** Cancels the pending requests tagged with the id. */
    public static void cancelRequest(int requestId) {
        RequestQueue queue = VolleyQueueManager.getManager().getNormalQueue();
        if (queue != null) {
            queue.cancelAll(Integer.valueOf(requestId));
        }
    }

    public static void releaseId(int requestId) {
        cancelRequest(requestId);
    }
}
