/*
 * Exposes a static catalogue of event label strings and a long list of static event-reporting
 * entry points, grouped by topic: playback, search, login, download, ads, authorisation (pv),
 * routing, CDN, P2P and content flow. Every public method here has an empty body. Calling one
 * reads none of its arguments, keeps no state and returns at once, so call order does not matter.
 * The only method with logic is the private formatCost, which turns a millisecond duration into
 * seconds in half-second steps.
 */
package com.rallerel.imgo.util;

import android.content.Context;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.statistics.UmengEventData;

/**
 * Holds only static members and no mutable state apart from the non-final label strings, so
 * callers never need an instance or any setup call first.
 */
public class UmengEventUtil {
    // TYPE
    public final static String TYPE_VVSOURCE = "VVSOURCE1";
    /**
     * The TYPE_ values are static final and set from literals, so they are compile-time constants:
     * callers inline them at compile time and can use them as switch case labels, and a changed
     * value only takes effect in a caller once it is recompiled.
     */
    public final static String TYPE_PVSOURCE = "PVSOURCE";
    public final static String TYPE_VVLIVE = "VVLIVE";
    public final static String TYPE_VVONLINE = "VVONLINE";
    public final static String TYPE_VVOFFLINE = "VVOFFLINE";
    public final static String TYPE_SEARCHNEW = "SEARCHNEW";
    // PLAYVIEW_TYPE
    public static String PLAYVIEW_VARIETY = "综艺频道";
    /**
     * The PLAYVIEW_, SEARCH_, LOGIN_ and DOWNLOAD_ strings are public static but not final. Any
     * class can reassign one at runtime, and every later reader then sees the new text; they also
     * cannot be used as switch case labels.
     */
    public static String PLAYVIEW_TVSERIES = "电视剧频道";
    public static String PLAYVIEW_MOVIE = "电影频道";
    public static String PLAYVIEW_MUSIC = "音乐频道";
    public static String PLAYVIEW_DOCUMENTARY = "纪录片频道";
    public static String PLAYVIEW_CARTOON = "卡通频道";
    public static String PLAYVIEW_LIFT = "生活频道";
    public static String PLAYVIEW_NEWS = "新闻频道";

    public static String PLAYVIEW_UPDATE_DAILY = "每日更新";
    public static String PLAYVIEW_POPULAR_VARIETY = "热门综艺";
    public static String PLAYVIEW_HOT_LIST = "一周热榜";
    /**
     * Holds exactly the same text as SEARCH_SEARCH_SUGGEST, so a receiver that compares labels by
     * value cannot tell these two sources apart.
     */
    public static String PLAYVIEW_SEARCH_SUGGEST = "搜索建议";
    public static String PLAYVIEW_SEARCH_RESULT = "搜索结果";
    public static String PLAYVIEW_PLAY_RECORD = "播放记录";

	// 评论
    public static String PLAYVIEW_COMMENTS = "评论";
    // 收藏
    public static String PLAYVIEW_COLLECTION = "收藏";
    // SEARCH
    public static String SEARCH_SEARCH_SUGGEST = "搜索建议";
    public static String SEARCH_BUTTON = "搜索按钮";
    public static String SEARCH_HOT = "热门搜索";
    public static String SEARCH_HISTORY = "搜索历史";
    public static String SEARCH_LOOK_ALL = "查看全部";
    public static String SEARCH_RESULT_TO_PLAYER = "去播放页";
    // 登录TYPE
    public static String LOGIN_PASSPORT = "通行证";
    public static String LOGIN_WEIBO = "微博";
    public static String LOGIN_WECHART = "微信";
    public static String LOGIN_QQ = "QQ";
    // 下载
    public static String DOWNLOAD_COUNT = "count";
    public static String DOWNLOAD_SUCCESS = "success";
    public static String DOWNLOAD_FAIL = "fail";
    public static String DOWNLOAD_CANCEL = "cancel";

    
    /**
     * This method and the other play, search, login, download, like and favourite reports that
     * follow read none of their arguments, so a null context or type is accepted without throwing.
     */
    public static void vv(Context context, String type) {

    }

    public static void evv(Context context, String type) {

    }

    public static void playView(Context context, String type) {

    }

    public static void dislike(Context context) {

    }

    public static void like(Context context) {

    }

    public static void search(Context context, String type) {

    }

    public static void searchResult(Context context, String type) {

    }

    public static void login(Context context, String type) {

    }

    public static void download(Context context, String type) {

    }

    public static void downloadFail(Context context, String type) {

    }

    public static void favorite(Context context) {

    }

    public static void unfavorite(Context context) {

    }

    public static void live(Context context, String type) {

    }

    public static void offlinePlay(Context context) {

    }

    public static void push(Context context, String description, String type) {
    }

    public static void comment(Context context) {

    }

    public static void ad(Context context) {

    }

    /**
     * The exception and string id are not logged, rethrown or stored, so an error passed here goes
     * no further.
     */
    public static void sendExceptionError(Context context, int stringid, Exception e) {

    }

    /**
     * The ad reports take a value, and some take a duration and an index, but none of these is
     * read, so any numbers, including negative ones, are accepted.
     */
    public static void requestAd(Context context, String value) {
        
    }

    public static void quitAd(Context context, String value, int duration, int index) {
        
    }
    
    public static void vvAd(Context context, String value, int duration, int index) {
        
    }

    public static void apiErrAd(Context context, String value) {
        
    }

    public static void resErrAd(Context context, String value) {
        
    }

    public static void clickTrumpPic(Context context, int index, int position) {
    	
    }

    public static void swipeTrumpPic(Context context, int index, int position) {
    	
    }
    
    /**
     * The UmengEventData argument is never read, so its fields do not need to be filled in before
     * the call.
     */
    public static void event(Context context, String eventCode, UmengEventData eventData) {
    	
    }

    public static void pvStart(Context context) {
    	
    }

    public static void pvAuthFailed(Context context) {
	
    }

    public static void pvNoAuthFailed(Context context) {
	
    }

    public static void pvAuthSuccess(Context context) {
    	
    }

    public static void pvPreview(Context context) {
    	
    }

    public static void pvCancel(Context context) {
    	
    }

    public static void pvs(Context context) {
    	
    }

    public static void adStart(Context context) {
    	
    }

    public static void adNeedPlay(Context context) {
    	
    }

    public static void adNone(Context context) {
    	
    }

    public static void adError(Context context) {
    	
    }

    public static void adApiError(Context context) {
    	
    }

    public static void adComplete(Context context) {
    	
    }

    public static void routerStart(Context context) {

    }

    public static void routerSuccess(Context context) {

    }
    public static void routerRetrySuccess(Context context) {

    }
    public static void routerManualRetrySuccess(Context context) {

    }
    public static void routerChangeSuccess(Context context) {

    }

    public static void routerError(Context context) {

    }

    public static void routerRetry(Context context) {

    }

    public static void routerChange(Context context) {

    }
    public static void routerManualRetry(Context context) {

    }
    public static void routerReplay(Context context) {
    }

    public static void routerReplaySuccess(Context context) {
    }

    /**
     * The router, and later the CDN, cost methods take a start time as a double, but no elapsed
     * time is computed from it in these bodies.
     */
    public static void routerCostS(Context context, double beginTime) {

    }

    public static void routerCostE(Context context, double beginTime) {
    }

    public static void routerCostO(Context context, double beginTime) {
    }

    public static void cdnStart(Context context) {

    }

    public static void cdnSuccess(Context context) {

    }

    public static void cdnStartF(Context context) {

    }

    public static void cdnCostS(Context context, double beginTime) {

    }

    public static void cdnCostE(Context context, double beginTime) {
    }

    public static void cdnCostO(Context context, double beginTime) {
    }

    public static void cdnError(Context context) {

    }

    public static void p2pStart(Context context) {

    }

    public static void p2pSucess(Context context) {

    }

    public static void p2pError(Context context) {

    }

    public static void flowCmsSuccess(Context context) {

    }

    public static void flowCmsFailed(Context context) {

    }

    public static void flowDispatchSuccess(Context context) {

    }

    public static void flowDispatchFailed(Context context) {

    }

    public static void flowCdnSuccess(Context context) {

    }

    public static void flowCDNFailed(Context context) {

    }

    public static void adOut(Context context, String typeV) {

    }

    public static void reg(Context context, String typeV) {
    }

    public static void retry(Context context, String typeV) {

    }

    public static void midAd(Context context, String type, String typeV) {

    }

    public static void forAd(Context context, String type, String typeV) {

    }

    /**
     * Unlike its string-typed siblings, clicks takes typeV as an int; it is not read, like every
     * other argument here.
     */
    public static void clicks(Context context, String type, int typeV) {

    }

    public static void pageShow(Context context, String typeV) {

    }

    public static void logins(Context context, String typeV) {

    }

    /**
     * The root, play and flow counters passed to the cpv and cvv methods are not read, so zero or
     * negative ids behave the same as any others.
     */
    public static void cpvType(Context context, int rootid, int playpvid, int flowPlayCount) {

    }

    public static void cpvCid(Context context, int rootId) {
    }

    public static void cvvType(Context context, int rootid, int playpvid, int flowPlayCount) {

    }

    public static void cvvCid(Context context, int rootId) {
    }

    // Converts milliseconds to seconds rounded up to half-second steps; above 150 s gives -1
    private static double formatCost(double cost)
    {
        // Milliseconds become seconds here; for example, 2300 gives 2.3.
        double dealCost = cost / 1000;
        // The cast truncates toward zero, so 2.3 gives 2 and -0.3 gives 0.
        int integer = (int) dealCost;
        // The limit is exclusive: 150000 ms gives exactly 150.0 and is kept, while 150001 ms gives
        // 150.001 and is replaced by -1.
        if (dealCost > 150)
        {
            dealCost = -1;
        }
        else
        {
            //尾数处理
            double lastpart = dealCost - integer;
            // Fractions above one half round up to the next whole second; for example, 2700 ms
            // gives 2.7, a fraction of 0.7, and returns 3.0.
            if (lastpart > 0.5)
            {
                dealCost = integer + 1;
            }
            else if (lastpart <= 0.5 && lastpart > 0)
            {
                // Fractions from just above zero up to exactly one half become .5; for example,
                // 2300 ms returns 2.5, and 2500 ms also returns 2.5.
                dealCost = 0.5 + integer;
            }
            else
            {
                // A fraction that is not positive ends up here: whole seconds stay as they are
                // (2000 ms gives 2.0), and a negative input such as -300 ms has a fraction of -0.3
                // and returns 0.0.
                dealCost = integer;
            }

        }
        return dealCost;
    }

    /**
     * op, playinfo and blockcost also leave their id, duration and type arguments unread.
     */
    public static void op(Context context, String type) {

    }


    public static void playinfo(Context context, String cmsid, String vts) {
    }

    public static void blockcost(Context context, String typevalue, String cmsId, int visiblePlayDuration) {
    }

    /**
     * The player is not touched, so this can be called with a null player or one that has not been
     * prepared.
     */
    public static void sendUmengBlockcost(Context context, ImgoPlayer mVideoView, String vodType) {

    }

}
