/*
 * Sends click analytics for live-room controls. Each report method builds a map holding the
 * current fpn and fpid values plus a camera id and an activity id, adds its own event fields, and
 * flattens the map with getValue into one URL-encoded key=value string. That string goes, with a
 * position code, to the single shared CLICK_EVENT. fpn and fpid are public and mutable, and every
 * report reads whatever they hold at that moment. reportNormal and reportNormalWithResult accept
 * any position code, so codes without a dedicated method can still be reported.
 */
package com.cyvenor.live.liveplay.ui.user;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class LiveClickEvent {

    public static final String POS_TAB_HOT_CHAT = "2";
    public static final String POS_TAB_COMPERE = "3";
    public static final String POS_TAB_RANK = "4";
    public static final String POS_TAB_PLAY = "5";
    public static final String POS_FLOP_BTN = "15";
    public static final String POS_RECHARGE_BTN = "16";
    public static final String POS_FULL_SCREEN_BTN = "22";

    /**
     * Read by createCommonParams on every report; a null or empty value is sent as an empty
     * string.
     */
    public static String fpn = "";
    public static String fpid = "";

    public static final String POS_FOLLOW_BTN = "1";
    public static final String POS_GIFT_BTN = "6";
    public static final String POS_SHARE_BTN = "7";
    public static final String POS_SWITCH_CAMERA = "8";
    public static final String POS_BACK_LOOK_VEDIO_BTN = "9";
    public static final String POS_SEND_CHAT_BTN = "10";
    public static final String POS_SEND_YELLING = "11";
    public static final String POS_SEND_GIFT = "12";
    public static final String POS_COMMENT_BTN = "13";
    public static final String POS_DIGG = "14";
    public static final String POS_TAB_H5 = "17";
    public static final String POS_HEAD_OLD_BTN = "18";
    public static final String POS_BARRAGE_SWITCH_BTN = "19";
    public static final String POS_GIFT_SWICH_BTN = "20";
    public static final String POS_HEAD_BTN = "21";
    public static final String POS_MORE_COMMENT = "23";

    /**
     * Created once, when the class first loads, from the application context, and shared by every
     * report method.
     */
    private static final ClickEvent CLICK_EVENT = ClickEvent.createEvent(BaseApplication.getContext());

    public static final void reportFollow(String cameraid, String activityid) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);

        CLICK_EVENT.reportLive(POS_FOLLOW_BTN, getValue(map));
    }

    public static final void reportShare(String cameraid, String activityid) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);

        CLICK_EVENT.reportLive(POS_SHARE_BTN, getValue(map));
    }

    public static final void reportGift(String cameraid, String activityid) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);

        CLICK_EVENT.reportLive(POS_GIFT_BTN, getValue(map));
    }

    public static final void reportSendYelling(String cameraid, String activityid, String result, String num) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        map.put("result", result);
        map.put("num", num);

        CLICK_EVENT.reportLive(POS_SEND_YELLING, getValue(map));
    }

    public static final void reportSendChat(String cameraid, String activityid, String result) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        map.put("result", result);

        CLICK_EVENT.reportLive(POS_SEND_CHAT_BTN, getValue(map));
    }

    public static final void reportSendGift(String cameraid, String activityid, String result, String num) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        map.put("result", result);
        map.put("num", num);

        CLICK_EVENT.reportLive(POS_SEND_GIFT, getValue(map));
    }

    public static final void reportBuyCoin(String activityid, String result, String num) {
        // A recharge report has no camera, so cameraid goes out as an empty string while the key
        // stays present.
        HashMap<String, String> map = createCommonParams("", activityid);
        map.put("result", result);
        map.put("num", num);

        CLICK_EVENT.reportLive(POS_RECHARGE_BTN, getValue(map));
    }

    public static final void reportHead(String cameraid, String activityid) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);

        CLICK_EVENT.reportLive(POS_HEAD_BTN, getValue(map));
    }

    public static final void reportSwitchBarrage(String cameraid, String activityid, boolean isOpen) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        // Switch state is encoded as "1" for open and "2" for closed; reportSwitchGift uses the
        // same values.
        map.put("switch", isOpen ? "1" : "2");

        CLICK_EVENT.reportLive(POS_BARRAGE_SWITCH_BTN, getValue(map));
    }

    public static final void reportSwitchGift(String cameraid, String activityid, boolean isOpen) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        map.put("switch", isOpen ? "1" : "2");

        CLICK_EVENT.reportLive(POS_GIFT_SWICH_BTN, getValue(map));
    }

    public static final void reportFullScreen(String cameraid, String activityid) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);

        CLICK_EVENT.reportLive(POS_FULL_SCREEN_BTN, getValue(map));
    }

    public static final void reportH5(String cameraid, String activityid, String webUrl) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        map.put("url", webUrl);

        CLICK_EVENT.reportLive(POS_TAB_H5, getValue(map));
    }

    /**
     * Sends only the common fields under a caller-chosen position code, for example POS_TAB_RANK,
     * which has no dedicated method.
     */
    public static final void reportNormal(String cameraid, String activityid, String posId) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);

        CLICK_EVENT.reportLive(posId, getValue(map));
    }

    public static final void reportNormalWithResult(String cameraid, String activityid, String posId, String result) {
        HashMap<String, String> map = createCommonParams(cameraid, activityid);
        map.put("result", result);

        CLICK_EVENT.reportLive(posId, getValue(map));
    }

    /**
     * Every report map starts from these four keys. Extra fields use other names, because a put
     * with the same key would replace a common value. cameraid and activityid are stored as given,
     * including null; getValue later writes null as an empty value.
     */
    private static final HashMap<String, String> createCommonParams(String cameraid, String activityid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fpn", TextUtils.isEmpty(fpn) ? "" : fpn);
        map.put("fpid", TextUtils.isEmpty(fpid) ? "" : fpid);
        map.put("cameraid", cameraid);
        map.put("activityid", activityid);
        return map;
    }

    /**
     * Joins the entries as key=value pairs separated by "&", then URL-encodes the whole string, so
     * "=" and "&" become %3D and %26 inside the reported value. HashMap iteration order is
     * unspecified, so the pairs can appear in any order. For example, result="1" and num=null give
     * "result=1&num=" before encoding.
     */
    private static final String getValue(HashMap<String, String> map) {
        StringBuffer buffer = new StringBuffer();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                buffer.append(entry.getKey() + "=" + (TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue()));
                buffer.append("&");
            }
        }

        // Removes the "&" left after the last pair; the length check skips this for a null or
        // empty map, leaving an empty string.
        if (buffer.length() != 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        String remark = buffer.toString();
        // If UTF-8 encoding throws, the stack trace is printed and an empty string is returned in
        // place of the remark.
        try {
            return URLEncoder.encode(remark, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
