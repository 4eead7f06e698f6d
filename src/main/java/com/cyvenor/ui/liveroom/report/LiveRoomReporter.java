package com.cyvenor.ui.liveroom.report;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Click reports of the live room (ClickEvent, act "liveroom"): pos names what was tapped (the
 * room's numeric codes, or the named actions below), value carries the camera, the live and the
 * page the room was opened from (fpid, fpn), plus the tap's result where it has one.
 */
public class LiveRoomReporter {

    /** The page that opened the live room, set when the room shows. */
    public static String fpid;
    public static String fpn;

    private static final String ACT = "liveroom";

    public static void reportNormal(@Nullable String cameraId, @Nullable String activityId, @Nullable String pos) {
        report(pos, cameraId, activityId, null);
    }

    public static void reportNormalWithResult(@Nullable String cameraId, @Nullable String activityId, @Nullable String pos,
                                              @Nullable String result) {
        Map<String, String> extra = new HashMap<>();
        extra.put("result", result);
        report(pos, cameraId, activityId, extra);
    }

    public static void reportFollow(@Nullable String cameraId, @Nullable String activityId) {
        report("follow", cameraId, activityId, null);
    }

    public static void reportFullScreen(@Nullable String cameraId, @Nullable String activityId) {
        report("fullscreen", cameraId, activityId, null);
    }

    public static void reportGift(@Nullable String cameraId, @Nullable String activityId) {
        report("gift", cameraId, activityId, null);
    }

    public static void reportHead(@Nullable String cameraId, @Nullable String activityId) {
        report("head", cameraId, activityId, null);
    }

    public static void reportShare(@Nullable String cameraId, @Nullable String activityId) {
        report("share", cameraId, activityId, null);
    }

    public static void reportH5(@Nullable String cameraId, @Nullable String activityId, @Nullable String tab) {
        Map<String, String> extra = new HashMap<>();
        extra.put("tab", tab);
        report("h5", cameraId, activityId, extra);
    }

    public static void reportSwitchBarrage(@Nullable String cameraId, @Nullable String activityId, boolean on) {
        reportNormalWithResult(cameraId, activityId, "barrage", on ? "1" : "0");
    }

    public static void reportSwitchGift(@Nullable String cameraId, @Nullable String activityId, boolean on) {
        reportNormalWithResult(cameraId, activityId, "gift_switch", on ? "1" : "0");
    }

    /** result: "1" sent, "2" failed. */
    public static void reportSendChat(@Nullable String cameraId, @Nullable String activityId, @Nullable String result) {
        reportNormalWithResult(cameraId, activityId, "send_chat", result);
    }

    public static void reportSendGift(@Nullable String cameraId, @Nullable String activityId, @Nullable String result,
                                      @Nullable String count) {
        Map<String, String> extra = new HashMap<>();
        extra.put("result", result);
        extra.put("count", count);
        report("send_gift", cameraId, activityId, extra);
    }

    public static void reportSendYelling(@Nullable String cameraId, @Nullable String activityId, @Nullable String result,
                                         @Nullable String count) {
        Map<String, String> extra = new HashMap<>();
        extra.put("result", result);
        extra.put("count", count);
        report("send_yelling", cameraId, activityId, extra);
    }

    protected static void report(@Nullable String pos, @Nullable String cameraId, @Nullable String activityId,
                                 @Nullable Map<String, String> extra) {
        Map<String, String> value = new HashMap<>();
        value.put("cameraid", TextUtils.isEmpty(cameraId) ? "" : cameraId);
        value.put("activityid", TextUtils.isEmpty(activityId) ? "" : activityId);
        value.put("fpid", fpid == null ? "" : fpid);
        value.put("fpn", fpn == null ? "" : fpn);
        if (extra != null) {
            value.putAll(extra);
        }
        ClickEvent.createEvent(BaseApplication.getContext())
                .reportData(new EventClickData(ACT, pos == null ? "" : pos, EventClickData.convertMapToEncodeString(value)));
    }
}
