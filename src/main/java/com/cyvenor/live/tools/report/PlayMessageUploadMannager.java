/*
 * Turns the start of a playback into a PlayParams record and passes it, with its play id, to
 * PlayStatistics through one lazily created shared instance. startUploadMessage builds an extra
 * map holding ml and a numeric quality code b derived from the format name, then adds the VIP flag
 * and user id from UserInfoManager and the app version from ReportConfigManager. The stop,
 * pause-count, done and error methods forward only the play id, plus a type and code for errors,
 * so callers pass the same id that they gave to startUploadMessage.
 */
package com.cyvenor.live.tools.report;

import android.content.Context;

import com.cyvenor.live.tools.statistics.PlayParams;
import com.cyvenor.live.tools.statistics.PlayStatistics;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.HashMap;

public class PlayMessageUploadMannager {

    private static volatile PlayMessageUploadMannager sInstance;

    private PlayMessageUploadMannager() {}

    public static final String ERROR = "33.";

    public static PlayMessageUploadMannager getInstance() {
        if (sInstance == null) {
            synchronized (PlayMessageUploadMannager.class) {
                if (sInstance == null) {
                    sInstance = new PlayMessageUploadMannager();
                }
            }
        }
        return sInstance;
    }

    public void startUploadMessage(Context context, String playId, String url, String playType, String format) {
        // The shorter overload fixes ml at "1".
        startUploadMessage(context, playId, url, playType, format,"1");
    }

    /**
     * 开始收集数据
     * @param playId 视频id
     * @param url 视频路径
     * @param playType 播放类型
     * @param format 格式
     * @param ml ml 码率  0通道   1主动platform_key  2被动platform_key
     */
    public void startUploadMessage(Context context, String playId, String url, String playType, String format, String ml) {
        // With a null context nothing is built or sent, and no error is raised.
        if (context != null) {
            Logger.d("play:", "startUploadMessage");
            HashMap<String, String> exMap = new HashMap<>();
            exMap.put("ml", ml);
            // Known format names become numeric codes, for example "hd" stores b as "3"; any other
            // non-null value, such as "2", is copied into b unchanged, and a null format leaves b
            // out of the map entirely.
            if (format != null) {
                switch (format) {
                    case "low"://流畅
                        exMap.put("b", "1");
                        break;
                    case "std"://标清
                        exMap.put("b", "2");
                        break;
                    case "hd"://高清
                        exMap.put("b", "3");
                        break;
                    case "sd"://超清
                        exMap.put("b", "4");
                        break;
                    default:
                        exMap.put("b", format);
                        break;
                }
            }
            // The VIP state is sent as the string "1" or "0".
            String uvip = UserInfoManager.getInstance().isVip() ? "1" : "0";
            // Version and user id are read at call time, so the record reflects the state when
            // playback starts, not when it ends.
            PlayParams playData = (PlayParams) new PlayParams.Builder(context)
                    .setFileUrl(url)
                    .setVersion(ReportConfigManager.getInstance().getAver())
                    .setUserID(UserInfoManager.getInstance().getUid())
                    .setPlayType(playType)
                    .setExMap(exMap)
                    .setUvip(uvip)
                    .build();
            PlayStatistics.startUploadMessage(playId, playData);
        }
    }

    public void stopUploadMessage(String playId) {
        PlayStatistics.endReport(playId);
    }

    public void addPuseCount(String playId) {
        PlayStatistics.addPushCount(playId);
    }

    public void doneUpMessage(String playId) {
        PlayStatistics.doneUpMessage(playId);
    }

    public void errUpMessage(String playId, int type, int errorCode) {
        PlayStatistics.errUpMessage(playId, type, errorCode);
    }

    public void doErrCount() {

    }


}
