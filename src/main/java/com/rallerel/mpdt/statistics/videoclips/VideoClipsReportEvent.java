/*
 * Sends short-video clip statistics as GET requests through the inherited mReporter. Callers build
 * the whole parameter set, often from the public string constants here. report() passes that set
 * unchanged to the URL chosen by getReportUrl. The URL is chosen on every call, so the overseas
 * flag is read when each report is sent.
 */
package com.rallerel.mpdt.statistics.videoclips;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class VideoClipsReportEvent extends BaseDataEvent {

    /**
     * 固定字段
     */
    final public static String FRAGMENT_SHOW = "1";
    /**
     * Values repeat across groups ("1" is FRAGMENT_SHOW, RECOMMON_PAGE, AUTO_PLAY and
     * CROSS_PLAY_NEXT_PAGE), so a value has meaning only under the key it is sent with.
     */
    final public static String PLAY_PAGE = "2";

    final public static String RECOMMON_PAGE = "1";
    final public static String FOLLOW_PAGE = "5";
    final public static String CHANNEL_PAGE = "9";
    final public static String FANTUAN_PAGE = "10";
    final public static String NOTIFICATION_PAGE = "11";
    final public static String UPGC_PAGE = "12";

    final public static String CLICK_PLAY = "0";
    final public static String AUTO_PLAY = "1";

    final public static String PLAY_SHOW = "4";
    final public static String PLAY_OVER_SHOW = "5";
    final public static String PLAY_LAY_SHOW = "6";

    final public static String FRAGMENT_LAY_SHOW = "2";
    final public static String FRAGMENT_OVER_SHOW = "3";

    final public static String CROSS_PLAY = "0";
    /**
     * CROSS_PLAY and CROSS_PLAY_NEXT_PAGE are the two values of one field: "0" or "1".
     */
    public static final String CROSS_PLAY_NEXT_PAGE = "1";

    final public static String TO_FACEBOOK = "fb";
    final public static String TO_TWITTER = "twitter";
    final public static String TO_CS = "cs";
    final public static String TO_WECHAT_F = "wechat-f";
    final public static String TO_WECHAT_M = "wechat-m";
    final public static String TO_WEIBO = "weibo";
    final public static String TO_QQ_S = "qq-s";
    final public static String TO_QQ_F = "qq-f";

    final public static String TO_FANTUAN = "fantua";

    /**
     * The two refresh directions, "u" and "d", are single letters.
     */
    final public static String REFRESH_UD_U = "u";
    final public static String REFRESH_UD_D = "d";

    //点击
    final public static String ACTION_CLICK = "click";
    //播放
    final public static String ACTION_PLAY = "play";

    /**
     * ACTION_* values go out as the action name of the event being reported.
     */
    final public static String ACTION_LINK = "link";
    //点赞
    final public static String ACTION_LIKE = "like";
    //点赞创作人
    final public static String ACTION_LIKECM = "likecm";
    //取消点赞
    final public static String ACTION_CCLIKE = "cclike";
    //取消点赞创作人
    final public static String ACTION_CCLIKECM = "cclikecm";
    //创作人关注
    final public static String ACTION_CM = "cm";
    //查看创作人
    final public static String ACTION_VCM = "vcm";
    //刷新
    final public static String ACTION_REFRESH = "refresh";
    //查看（APP卡片出现在屏幕上）
    final public static String ACTION_VIEW = "view";
    //播放完毕
    final public static String ACTION_PLAYEND = "playend";
    //不喜欢这个视频
    final public static String ACTION_DISS = "diss";
    //分享
    final public static String ACTION_SHARE = "share";
    //后退
    final public static String ACTION_BACK = "back";
    //关注用户
    final public static String ACTION_FOLLOWU = "followu";
    //关注创作人
    final public static String ACTION_FOLLOWC = "followc";
    //取消关注创作人
    public static final String ACTION_CCFOLLOWC = "ccfollowc";
    //取消关注用户
    public static final String ACTION_CCFOLLOWN = "ccfollowu";

    public static VideoClipsReportEvent createEvent(Context context) {
        return new VideoClipsReportEvent(context);
    }

    private VideoClipsReportEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * No common device or app fields are added here; whatever the caller put in params is exactly
     * what is sent.
     */
    public void report(RequestParams params) {
        mReporter.getByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        // The domestic endpoint uses http and the overseas one uses https; both end in rec.php.
        String reportUrl = "http://clips-data.example/rec.php";
        // Read on each report, so a change in AppBaseInfoUtil.isOverSea() takes effect on the next
        // call without building a new event object.
        if (AppBaseInfoUtil.isOverSea()) {
            reportUrl = "https://clips-log-overseas.example/rec.php";
        }
        return reportUrl;
    }


}
