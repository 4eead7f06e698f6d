/*
 * Builds and sends search analytics as HTTP request parameters. Each public report method logs its
 * arguments, starts from createCommonParams for the device, time and channel fields, and adds an
 * act value of "search", "view" or "click" together with that event's own fields. It then tags the
 * client as "mobile" and hands the params to its own SendDataUtil method. No state is kept between
 * calls: every report builds a fresh CommonData and a fresh RequestParams.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.rallerel.mpdt.data.CommonData;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.util.SendDataUtil;
import com.loopj.android.http.RequestParams;

public class SearchReportEvent {

    /**
     * 事件
     */
    private static final String KEY_ACT = "act";

    /**
     * 设备唯一标识
     */
    private static final String KEY_UUID = "uuid";

    /**
     * 搜索关键词
     */
    private static final String KEY_INPUT = "input";

    /**
     * 是否有结果，1有，0没有
     */
    private static final String KEY_HAS = "has";

    /**
     * 联想词
     */
    private static final String KEY_SUGGEST = "suggest";

    /**
     * 联想词位置
     */
    private static final String KEY_SUGGESTIDX = "suggestidx";

    /**
     * 页码
     */
    private static final String KEY_PAGE = "page";

    /**
     * 当前搜索词
     */
    private static final String KEY_QUERY = "query";

    /**
     * 是否来自历史记录，1来自，0不是
     */
    private static final String KEY_HISTORY = "h";

    /**
     * 平台
     */
    private static final String KEY_CLIENT = "_client";




    /**
     * 上一个搜索词
     */
    private static final String KEY_LASTQUERY = "lastquery";

    /**
     * 视频搜索结果数
     */
    private static final String KEY_COLLCNT = "collcnt";

    /**
     * 短视频搜索结果数
     */
    private static final String KEY_SHORTCNT = "shortcnt";

    /**
     * 视频id集合
     */
    private static final String KEY_CIDS = "cids";

    /**
     * 短视频搜索结果id集合
     */
    private static final String KEY_VIDS = "vids";

    /**
     * 类型，1视频库，2短视频库
     */
    private static final String KEY_TP = "tp";

    /**
     * id，视频或者短视频id
     */
    private static final String KEY_ID = "id";

    /**
     * id位置
     */
    private static final String KEY_IDX = "idx";

    /**
     * 请求时间
     */
    private static final String KEY_TIME = "time";

    private static final String KEY_GUID = "uuid";

    /**
     * 设备id
     */
    private static final String KEY_DID = "did";

    private static final String KEY_NET = "net";

    private static final String KEY_ISDEBUG = "isdebug";

    private static final String KEY_MF = "mf";

    private static final String KEY_MOD = "mod";

    private static final String KEY_SVER = "sver";

    private static final String KEY_AVER = "aver";

    private static final String KEY_GPS = "gps";

    private static final String KEY_CH = "ch";

    // KEY_GUID and KEY_UUID share the same key, so the uuid value overwrites the guid value
    private static RequestParams createCommonParams(Context context, String uuid, String chValue, boolean isPhoneVersion) {
        // Collects the fields shared by every search event. Uuid and channel come from the
        // arguments; the rest are read from a CommonData built for this call only, so nothing
        // carries over from one report to the next.
        RequestParams params = new RequestParams();
        CommonData data = new CommonData(context, isPhoneVersion);
        // Uuid and channel are assigned on the data object before any params are filled, so the
        // getters below read them after they are set.
        data.setUuid(uuid);
        data.setCh(chValue);
        params.put(KEY_TIME, data.getTime());
        params.put(KEY_GUID, data.getGuid());
        params.put(KEY_DID, data.getDid());
        params.put(KEY_UUID, data.getUuid());
        params.put(KEY_NET, data.getNet());
        params.put(KEY_ISDEBUG, data.getIsdebug());
        params.put(KEY_MF, data.getMf());
        params.put(KEY_MOD, data.getMod());
        params.put(KEY_SVER, data.getSver());
        params.put(KEY_AVER, data.getAver());
        params.put(KEY_GPS, data.getGps());
        params.put(KEY_CH, data.getCh());
        return params;
    }

    /**
     * 搜索帧
     */
    public static void reportSearch(Context context, String uuid, String chValue, boolean isPhoneVersion, String input, int has, String suggest,
                                    int suggestidx, int page, String query, int fromHistory) {
        // Arguments are logged first, in the same order they are put into the params below.
        LogUtil.i("SearchReportEvent", String.format("reportSearch: [ input = %s; has = %d; suggest = %s; suggestidx = %s; page = %d; query = %s; fromHistory = %d ]",
                input, has, suggest, suggestidx, page, query, fromHistory));

        RequestParams params = createCommonParams(context, uuid, chValue, isPhoneVersion);
        // The act value is what tells the three event kinds apart in the sent params; "search"
        // carries the typed input, any chosen suggestion and its position, the page and the
        // current query.
        params.put(KEY_ACT, "search");
        params.put(KEY_INPUT, input);
        params.put(KEY_HAS, has);
        params.put(KEY_SUGGEST, suggest);
        params.put(KEY_SUGGESTIDX, suggestidx);
        params.put(KEY_PAGE, page);
        params.put(KEY_QUERY, query);
        // The history flag goes out under the short key "h". Both has and fromHistory are ints, so
        // callers pass the 1/0 values directly rather than booleans.
        params.put(KEY_HISTORY, fromHistory);

        // The same client tag is added after the event fields in all three report kinds.
        params.put(KEY_CLIENT, "mobile");
        // Each event kind is sent through its own SendDataUtil method; after this hand-off the
        // params object is not touched again here.
        SendDataUtil.reportSearchData(params);
    }

    /**
     * 查看帧
     */
    public static void reportSearchResult(Context context, String uuid, String chValue, boolean isPhoneVersion, String lastquery, String query,
                                          int collcnt, int shortcnt, String cids, String vids, int page) {
        // The cids and vids strings arrive already joined; this method only forwards them and does
        // not compare them with collcnt or shortcnt.
        LogUtil.i("SearchReportEvent", String.format("reportSearchResult: [ lastquery = %s; query = %s; collcnt = %d; shortcnt = %d; collIds = %s; shortIds = %s; page = %d ]",
                lastquery, query, collcnt, shortcnt, cids, vids, page));

        RequestParams params = createCommonParams(context, uuid, chValue, isPhoneVersion);
        // "view" pairs the previous and current query with the result counts and ids for the given
        // page.
        params.put(KEY_ACT, "view");
        params.put(KEY_LASTQUERY, lastquery);
        params.put(KEY_QUERY, query);
        params.put(KEY_COLLCNT, collcnt);
        params.put(KEY_SHORTCNT, shortcnt);
        params.put(KEY_CIDS, cids);
        params.put(KEY_VIDS, vids);
        params.put(KEY_PAGE, page);

        params.put(KEY_CLIENT, "mobile");
        SendDataUtil.reportSearchResult(params);
    }

    /**
     * 点击帧
     */
    public static void reportSearchClick(Context context, String uuid, String chValue, boolean isPhoneVersion, String query, int tp, int id, int idx) {
        LogUtil.i("SearchReportEvent", String.format("reportSearchClick: [ query = %s; tp = %d; id = %d; idx = %d ]", query, tp, id, idx));

        RequestParams params = createCommonParams(context, uuid, chValue, isPhoneVersion);
        params.put(KEY_ACT, "click");
        params.put(KEY_QUERY, query);
        // tp names the library the clicked id belongs to (1 or 2, per the field note), and idx is
        // the item's position, so id and idx are read together with tp.
        params.put(KEY_TP, tp);
        params.put(KEY_ID, id);
        params.put(KEY_IDX, idx);
        params.put(KEY_CLIENT, "mobile");

        // The click frame goes through its own SendDataUtil entry, just like the search and view
        // frames.
        SendDataUtil.reportSearchClick(params);
    }


}
