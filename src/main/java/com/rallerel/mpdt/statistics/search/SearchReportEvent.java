/*
 * Builds search analytics requests and sends them as GET calls through the inherited mReporter.
 * createCommonParams gathers session, device and app fields into a new parameter set. Each report
 * method then adds an act value (search, click or action) and its own fields, and targets a
 * search-log image endpoint. The shorter reportSearch overloads fill in defaults and pass
 * everything to the full one. reportSearchDirect sends a ready URL unchanged, and reportWithRpt
 * appends caller-built query text to the a.gif address.
 */
package com.rallerel.mpdt.statistics.search;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.CommonData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;

/**
 * <p>
 * 搜索相关数据上报接口
 */
public class SearchReportEvent extends BaseDataEvent {

    private static final String KEY_CLIENT = "_client";//埋点来源标识
    private static final String KEY_V5 = "v5";//固定为1
    private static final String KEY_SRC = "src";//包来源
    private static final String KEY_SID = "sid";
    private static final String KEY_TIME = "time";//上报时间

    private static final String KEY_GUID = "uuid";
    private static final String KEY_DID = "did";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_SVER = "sver";//软件版本
    private static final String KEY_AVER = "aver";//客户端版本
    private static final String KEY_MOD = "mod";
    private static final String KEY_MF = "mf";
    private static final String KEY_NET = "net";
    private static final String KEY_CH = "ch";
    private static final String KEY_ISDEBUG = "isdebug";
    private static final String KEY_SEQID = "seqid";
    private static final String KEY_ABROAD = "abroad";

    private static final String KEY_ISDEFAULT = "isdefault";//是否为默认出现结果
    private static final String KEY_IDX = "idx";
    private static final String KEY_PAGE = "page";//页码
    private static final String KEY_HAS = "has";
    private static final String KEY_SUGGEST = "suggest";
    private static final String KEY_QUERY = "query";
    private static final String KEY_RECOMMEND = "recommend";
    private static final String KEY_LASTQUERY = "lastquery";
    private static final String KEY_ID = "id";

    private static final String KEY_TP = "tp";
    private static final String KEY_TY = "ty";

    private static final String KEY_SOBOX = "sobox";//是否为搜索框猜热词结果
    private static final String KEY_HW = "hw";//最近搜索词（H）的位置（从0开始）

    private static final String KEY_FROM = "from";
    private static final String KEY_INPUT = "input";
    private static final String KEY_SUGGESTIDX = "suggestidx";//联想词的位置
    private static final String KEY_DU = "du";
    private static final String KEY_SORT = "sort";
    private static final String KEY_PT = "pt";
    private static final String KEY_TOP = "top";
    private static final String KEY_CACHE = "cache";
    private static final String KEY_HISTORY = "h";
    private static final String KEY_ISCORR = "iscorr";
    private static final String KEY_SVID = "svid";
    private static final String KEY_RELATEDSTAR = "relatedstar";
    private static final String KEY_RELATED = "related";

    private static final String KEY_LIVESHOW = "liveshow";//是否为直播结果
    private static final String KEY_ZONE = "zone";

    private static final String KEY_ACT = "act";

    public static SearchReportEvent createEvent(Context context) {
        return new SearchReportEvent(context);
    }

    private SearchReportEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Called once per report, so every request gets its own parameter set; the shared part is
     * session id, time, device ids, network, debug flag, model, versions, channel, abroad flag and
     * package source.
     */
    private RequestParams createCommonParams() {
        RequestParams params = new RequestParams();
        CommonData data = new CommonData();
        // uuid and channel are set on CommonData before the getters below read them, so getUuid
        // and getCh return these AppBaseInfoUtil values.
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(AppBaseInfoUtil.getChannel());

        params.put(KEY_SID, PVSourceEvent.getSid());
        params.put(KEY_TIME, data.getTime());
        params.put(KEY_GUID, data.getGuid());
        params.put(KEY_DID, data.getDid());
        params.put(KEY_OAID, AppBaseInfoUtil.getOAID());
        params.put(KEY_UUID, data.getUuid());
        params.put(KEY_NET, data.getNet());
        params.put(KEY_ISDEBUG, data.getIsdebug());
        params.put(KEY_MF, data.getMf());
        params.put(KEY_MOD, data.getMod());
        params.put(KEY_SVER, data.getSver());
        params.put(KEY_AVER, data.getAver());
        params.put(KEY_CH, data.getCh());
        params.put(KEY_ABROAD, data.getAbroad());
        params.put(KEY_SRC, AppBaseInfoUtil.getSrcForReport());

        return params;
    }


    /**
     * Passes empty svid and searchList, so no svid is sent and seqid is an empty string.
     */
    public void reportSearch(String input, boolean has, String suggest, int idx, String query, String lastquery, int history, int sobox, int hw, String ty, String du, String pt, String sort, String top, boolean isdefault, int from) {
        reportSearch(input, has, suggest, idx, query, lastquery, history, sobox, hw, ty, du, pt, sort, top, isdefault, from, "", "");
    }

    public void reportSearch(String input, boolean has, String suggest, int idx, String query, String lastquery, int history, int sobox, int hw, String ty, String du, String pt, String sort, String top, boolean isdefault, int from, String svid, String searchList) {
        // Passes currentIndex 0, which the full overload reports as page 1.
        reportSearch(input, has, suggest, idx, query, lastquery, history, sobox, hw, ty, du, pt, sort, top, isdefault, from, svid, searchList, 0);
    }

    /**
     * @param input        用户输入内容
     * @param history      当用户点击历史记录时，此项有值，否则，数据填零值。
     * @param hw           最近搜索词的位置（从0开始）
     * @param from         大于0时才上报
     * @param svid         不为空时才上报
     * @param searchList   作为 seqid 上报
     * @param currentIndex 页码，小于1时按1上报
     */
    public void reportSearch(String input, boolean has, String suggest, int idx, String query, String lastquery, int history, int sobox, int hw, String ty, String du, String pt, String sort, String top, boolean isdefault, int from, String svid, String searchList, int currentIndex) {
        // Starts from the common fields, then layers the search-specific values on top before one
        // GET to a.gif.
        RequestParams params = createCommonParams();

        params.put(KEY_ACT, "search");
        params.put(KEY_INPUT, input);//用户输入内容
        // Booleans are sent as 1 or 0, the same encoding used for isdefault below.
        params.put(KEY_HAS, has ? 1 : 0);
        params.put(KEY_SUGGEST, suggest);
        params.put(KEY_SUGGESTIDX, idx);
        // Pages are counted from 1: currentIndex 0 or -2 sends page 1, and 3 sends page 3.
        params.put(KEY_PAGE, currentIndex < 1 ? 1 : currentIndex);
        params.put(KEY_QUERY, query);
        params.put(KEY_LASTQUERY, lastquery);
        params.put(KEY_CLIENT, "mobile");
        params.put(KEY_V5, 1);
        params.put(KEY_SOBOX, sobox);//是否为搜索框猜热词结果
        params.put(KEY_HISTORY, history);//当用户点击历史记录时，此项有值
        params.put(KEY_HW, hw);
        params.put(KEY_TY, ty);
        params.put(KEY_DU, du);
        params.put(KEY_PT, pt);
        params.put(KEY_SORT, sort);
        params.put(KEY_TOP, top);
        params.put(KEY_ISDEFAULT, isdefault ? 1 : 0);
        // iscorr, relatedstar and related are always sent as the string "0", whatever the
        // arguments.
        params.put(KEY_ISCORR, "0");
        params.put(KEY_RELATEDSTAR, "0");
        params.put(KEY_RELATED, "0");

        // Null or empty svid leaves the key out of the request instead of sending an empty value.
        if (!TextUtils.isEmpty(svid)) {
            params.put(KEY_SVID, svid);
        }

        // A from of 0 or below is left out, so only positive values reach the log.
        if (from > 0) {
            params.put(KEY_FROM, from);
        }

        // seqid is put on every call, even when searchList is empty.
        params.put(KEY_SEQID, searchList);

        mReporter.getByParams("http://search-log.example/a.gif", params);
    }

    /**
     * 直接传入URL上报
     *
     * @param url
     */
    public void reportSearchDirect(String url) {
        // Null or empty URL means no request is made.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mReporter.getNonParams(url);
    }

    /**
     * 使用自带数据
     *
     * @param rpt
     */
    public void reportWithRpt(String rpt) {
        if (TextUtils.isEmpty(rpt)) {
            return;
        }
        RequestParams params = createCommonParams();
        // rpt is appended raw after the question mark with no encoding, and the common fields are
        // passed separately as params for mReporter to add.
        String url = "http://search-log.example/a.gif?" + rpt;

        mReporter.getByParams(url, params);
    }


    /**
     * Sends act click to a.gif; cache is fixed at 0, and list and topvideo are fixed at "0".
     */
    public void reportSearchClick(String query, int tp, String id, int idx, int recommend, int liveshow, int page, int zone, String input, String ty, String du, String pt, String sort, String top) {
        RequestParams params = createCommonParams();

        params.put(KEY_ACT, "click");
        params.put(KEY_QUERY, query);
        params.put(KEY_ID, id);
        params.put(KEY_TP, tp);
        params.put(KEY_IDX, idx);
        params.put(KEY_CLIENT, "mobile");
        params.put(KEY_V5, 1);
        params.put(KEY_LIVESHOW, liveshow);//是否为直播结果
        params.put(KEY_RECOMMEND, recommend);//是否为推荐结果

        params.put(KEY_CACHE, 0);
        params.put(KEY_ZONE, zone);

        params.put("list", "0");
        params.put("topvideo", "0");

        mReporter.getByParams("http://search-log.example/a.gif", params);
    }


    public void reportUserAction(String keyword, String action) {
        // Without an action there is nothing to log, so the call returns before building any
        // parameters.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        RequestParams params = createCommonParams();

        params.put(KEY_ACT, "action");
        // A null keyword is sent as an empty query.
        params.put("query", keyword == null ? "" : keyword);//搜索热词或历史词
        params.put("value", action);//搜索行为的动作标识
        // This endpoint takes _client "aphone", unlike the "mobile" value that the a.gif reports
        // send.
        params.put("_client", "aphone");//客户端均为aphone
        mReporter.getByParams("http://search-log.example/c.gif", params);
    }
}
