/*
 * Holds the per-playback state that playback reports are built from: video and playlist ids, CDN
 * and router info, definition, ad and pay flags, and heartbeat and buffer counters. A controller
 * fills this state through setters. The hooks for playback, routing, auth and click events do
 * nothing here and are left for subclasses to override. Both constructors go through
 * initReportEvent, which stores the inherited player interface and creates an InnerHandler whose
 * messages reach onHandleMessage. getPt and getMediaQualityCommonParams read that player, so their
 * results depend on a player having been set first.
 */
package com.rallerel.player.interfaces;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.widget.ImgoPlayer;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 上报接口基类
 * 主要是播放相关的上报接口
 */
public abstract class BasePlayReportCallback extends BaseReportCallback {
    /**
     * Holds whatever map setVideoEntity was given, not a copy, and is null until then; being
     * public, it can also be read or replaced directly.
     */
    public Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> mVideoDataMap; //cb对应的video信息
    public Map<CategoryBean, PlayerRecommendEntity> mRecommendDataMap; //cb对应的recommend信息
    protected String currentVideoId; // 当前播放的视频id
    protected String currentPlId; // 当前播放的plid
    protected String failedLocalVideoId; // 播放失败的本地离线视频id
    protected boolean isAd; // 是否广告
    /**
     * cid starts as an empty string rather than null until setCid; curDomain, req and getUrlIpStr
     * start the same way.
     */
    protected String cid = "";
    protected String curDomain = ""; //当前拿到的域名
    protected int curDomainIndx = 0; //当前拿到的域名索引
    protected PlayerUrlEntity currentCDNUrl;
    protected PlayerSourceRouterEntity currentVideoUrlInfo;
    /**
     * Starts at 1 until setCurrentVideoDefinition stores another value.
     */
    protected int currentVideoDefinition = 1; // 当前播放的清晰度
    protected String req = "";
    protected DownloadInfo offlineInfo; //离线视频的下载信息.
    protected PlayerSourceEntity videoUrlData;
    protected String mFreeUrl;
    protected String mProxyUrl;
    protected String mUrl;
    protected PlayerInfoEntity.VideoInfo videoDetail;
    protected int pay;

    protected int playPvid; //推荐列表pv值
    protected String fpid;  //推荐点击专辑,视频id
    protected boolean needPay = false;//是否是付费视频
    protected PlayerSourceEntity.AuthButtons freeTips;
    private String mChannelFpa; //点击时的fpa
    private String mAbt;  //abt 上报的AB测标识
    private String mDateNo; //人群编号
    protected PlayerSourceInfo mPlayerAuthRequestInfo;
    /**
     * Replaced by a new instance on every initReportEvent call.
     */
    protected InnerHandler mHandler;

    /**
     * BaseReportCallback's constructor runs first and captures the application context, then the
     * player is set to null, so getPt returns 4 and getMediaQualityCommonParams returns null until
     * a player is supplied.
     */
    public BasePlayReportCallback() {
        initReportEvent(null);
    }

    public BasePlayReportCallback(ImgoPlayerReportInterface reportEvent) {
        initReportEvent(reportEvent);
    }

    /**
     * Must run on a thread with a Looper, because InnerHandler uses Handler's no-argument
     * constructor, which binds to the calling thread's Looper and throws when there is none.
     * Calling it again replaces both the player and the handler; messages already queued on the
     * old handler still reach this object while it is alive, since both handlers point at it.
     */
    public void initReportEvent(ImgoPlayerReportInterface reportEvent) {
        this.player = reportEvent;
        mHandler = new InnerHandler(this);
    }

    /**
     * Route types for setType; the type field defaults to ROUTE_TYPE_CHANGE_DEFINITION (4), not
     * ROUTE_TYPE_NORMAL, until something sets it.
     */
    public static final int ROUTE_TYPE_NORMAL = 1;
    public static final int ROUTE_TYPE_AUTO = 2;
    public static final int ROUTE_TYPE_RETRY = 3;
    public static final int ROUTE_TYPE_CHANGE_DEFINITION = 4;
    public static final int ROUTE_TYPE_REPLAY = 5;
    protected int type = ROUTE_TYPE_CHANGE_DEFINITION;
    protected boolean isDispatcherOk; //调度接口是否拿到响应
    protected boolean isSendCdn2 = true; //播放状态是否可以获取cdn2状态
    protected boolean isBigDataCompleteSend = true; //客户端完播率播放状态是否可以进行数据采集
    protected boolean isDownloadClick; //是否点击了下载按钮
    protected boolean isBackgound; //是否进入后台
    protected boolean isFlowPlay;   //是否流量播放
    protected String playerType = "vod";  //播放器类型(点播或者直播)

    /**
     * Does nothing in this class.
     */
    public void playNext(PlayerVideoBean playerVideoBean, int playType) {
    }

    /**
     * mNeedPostVV and mFirst both start true; setNeedPostVV and setFirst change them, and
     * ismNeedPostVV reads the first.
     */
    protected boolean mNeedPostVV = true;//是否需要上报VV
    protected boolean mFirst = true;
    protected boolean isAdPlayComplete = true;
    protected boolean isReportJumpFromExternal = false;
    protected int isAutoPlay; //是否自动播放
    protected String fpn;
    protected int mSpeedVideoPt;
    protected int mIsFullScreen;
    protected String localPath; //本地播放路径（缓存/下载）
    protected boolean isNeedContinueCount = false;//是否需要持续上报
    /**
     * Both flags start true before any buffer heartbeat and are reset only through their setters.
     */
    protected boolean isFirstStart_bufferHeartbeat = true;
    protected boolean isFirstStart_ad_bufferHeartbeat = true;
    protected int bigDataBufferIdx;
    protected int bigDataHeartBeatIdx;
    protected int bigDataHeartBeatTickNum;
    protected int bigDataHeartBeatTickChangeDefNum;
    protected String getUrlIpStr = "";
    protected int mVideoPT;
    protected int mDragPT;
    protected int mDragIdx;
    /**
     * Starts at -1 while the other play-speed fields start at 0.
     */
    protected int mPlaySpeedIdx = -1;
    protected int mPlaySpeedCt;
    protected long mPlaySpeedStartTime;
    protected boolean isJumpFromExternal;
    protected boolean isJustLookVIP = false;

    /**
     * Does nothing in this class.
     */
    public void sendPlayerPVData(String playUrl, String sourceUrl, String type, String token) {

    }


    public void justLookClick() {

    }

    public boolean getJustLookVIP() {
        return isJustLookVIP;
    }


    public String getDateNo() {
        return mDateNo;
    }

    public void setDateNo(String dateNo) {
        this.mDateNo = dateNo;
    }

    public String getAbt() {
        return mAbt;
    }

    public void setAbt(String abt) {
        this.mAbt = abt;
    }

    public String getChannelFpa() {
        return mChannelFpa;
    }

    public void setChannelFpa(String channelFpa) {
        this.mChannelFpa = channelFpa;
    }


    /**
     * getPlayUrl, getPlayUrlSuccess, getPlayUrlNull, getPlayUrlFail, reportRouterStart and
     * retryRouter are all empty here.
     */
    public void getPlayUrl(int playType) {

    }

    ;

    public void getPlayUrlSuccess(int playType, PlayerSourceInfo requestInfo) {

    }

    ;

    public void getPlayUrlNull(String returnUrl, PlayerSourceInfo requestInfo) {

    }

    ;

    public void getPlayUrlFail(int requestType, Throwable e, long elapsedTime, boolean autoRetry) {

    }

    ;

    public void reportRouterStart(int type) {

    }

    public void retryRouter(String netType, String failIp, int retryNum, int autoRetry, PlayerSourceInfo requestInfo) {

    }

    /**
     * Picks the play type from two player switches and falls back to 4 when no player is set. With
     * the source module open it gives 32 when accurate seek is on and 30 when it is off. With the
     * module closed it gives 31 with accurate seek, else it stays 4. For example, module closed
     * and accurate seek off returns 4.
     */
    protected int getPt() {
        int pt = 4;
        if (player != null) {
            if (player.isImgoSourceModuleOpen()) {
                if (player.isAccurateSeekEnable()) {
                    pt = 32;
                } else {
                    pt = 30;
                }
            } else {
                if (player.isAccurateSeekEnable()) {
                    pt = 31;
                }
            }
        }
        return pt;
    }

    /**
     * 质量上报统一参数
     * durationIndex 不为 -1 时叠加到 time 上
     */

    private RequestParams getMediaQualityCommonParams(String isAdPlayer, int durationIndex) {
        // Without a player no parameters are built, and the caller receives null.
        if (player == null) {
            return null;
        }

        RequestParamsGenerator params = new RequestParamsGenerator();


        // A durationIndex other than -1 adds durationIndex + 1 milliseconds to the timestamp, so
        // index 0 adds 1 and index 4 adds 5. Entries built in the same millisecond with different
        // indexes therefore carry different times.
        if (durationIndex != -1) {
            params.put("time", String.valueOf(System.currentTimeMillis() + (durationIndex + 1)));
        } else {
            params.put("time", String.valueOf(System.currentTimeMillis()));
        }
        params.put("device_id", AppBaseInfoUtil.getDeviceId());
        params.put("oaid", AppBaseInfoUtil.getOAID());
        params.put("mf", AppBaseInfoUtil.getMf());
        params.put("mod", AppBaseInfoUtil.getModel());
        params.put("os", "android");
        params.put("sdk_version", Build.VERSION.SDK_INT + "");
        params.put("os_version", AppBaseInfoUtil.getOsVersion());
        params.put("mp_type", String.valueOf(2));
        params.put("app_version", AppBaseInfoUtil.getVersionNameByTablet());
        // Comes from getSoft, which gives 1 only when a player exists and is not decoding in
        // hardware.
        params.put("is_soft", getSoft());
        params.put("mp_version", player.getPlayerVersion());
        params.put("decoder_type", ImgoPlayer.getH264Decoder());
        params.put("chip", AppBaseInfoUtil.getChipMf());

        // Fixed to 1 here whatever playerType holds.
        params.put("is_vod", "1");
        // isAdPlayer must not be null, because it is compared with equals further down.
        params.put("is_ad", isAdPlayer);

        // A null StreamInfo turns resolution, bit_rate and fps into empty strings instead of
        // failing; otherwise resolution is written as width*height, for example 1920*1080.
        ImgoPlayerReportInterface.StreamInfo streamInfo = player.getStreamInfo();
        params.put("resolution", streamInfo == null ? "" : streamInfo.videoW + "*" + streamInfo.videoH);
        params.put("bit_rate", streamInfo == null ? "" : streamInfo.bitRate);
        params.put("fps", streamInfo == null ? "" : streamInfo.fps);
        // is_proxy is only added for the non-ad player, when isAdPlayer is "0", and its value
        // follows the Constants.YF_OPEN switch.
        if (isAdPlayer.equals("0")) {
            if (Constants.YF_OPEN) {
                params.put("is_proxy", "1");
            } else {
                params.put("is_proxy", "0");
            }
        }

        return params.generateEmpty();
    }


    /**
     * 鉴权--成功
     *
     * @param rcode   错误码
     * @param errInfo 错误信息
     */
    public void authSuccess(String rcode, String errInfo, PlayerSourceInfo requestInfo) {

    }

    /**
     * 鉴权--错误
     *
     * @param rcode 错误码
     */
    public void authError(String rcode, PlayerSourceInfo requestInfo) {

    }

    /**
     * 鉴权--请求失败
     *
     * @param retryCount 重试次数
     * @param e          异常
     */
    public void authFailed(int action, int retryCount, String retryMaxNum, boolean authErrorAction, Throwable e, PlayerSourceInfo requestInfo) {

    }

    /**
     * This hook and the mobile-data prompt and purchase click hooks below are all empty in this
     * class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    public void playWithoutWifiCancel() {

    }

    public void playWithoutWifiProvinceCancel() {

    }

    public void changeDefinitionClick() {

    }

    public void buyEnterClick(int orderId, String pc, boolean useWxpay) {

    }

    public void consumeFilmTicketClick(String pc) {

    }

    public void buyVIPClick(String pc) {

    }

    /**
     * Static, and holding the callback only weakly, so a queued message does not keep the callback
     * reachable. Once the callback has been collected, its messages are dropped without any call.
     */
    protected static class InnerHandler extends Handler {
        private WeakReference<BasePlayReportCallback> mActRef;

        public InnerHandler(BasePlayReportCallback act) {
            this.mActRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActRef != null) {
                BasePlayReportCallback act = mActRef.get();
                if (act != null) {
                    act.onHandleMessage(msg);
                }
            }
        }
    }

    /**
     * Receives every message that mHandler handles; it does nothing in this class.
     */
    protected void onHandleMessage(Message msg) {

    }

    /**
     * The buffer and heartbeat counters are only stored here; they are set from outside and read
     * by subclasses.
     */
    public void setBigDataBufferIdx(int bigDataBufferIdx) {
        this.bigDataBufferIdx = bigDataBufferIdx;
    }

    public void setBigDataHeartBeatIdx(int bigDataHeartBeatIdx) {
        this.bigDataHeartBeatIdx = bigDataHeartBeatIdx;
    }

    public void setBigDataHeartBeatTickChangeDefNum(int bigDataHeartBeatTickChangeDefNum) {
        this.bigDataHeartBeatTickChangeDefNum = bigDataHeartBeatTickChangeDefNum;
    }

    public void setBigDataHeartBeatTickNum(int bigDataHeartBeatTickNum) {
        this.bigDataHeartBeatTickNum = bigDataHeartBeatTickNum;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCurDomain(String curDomain) {
        this.curDomain = curDomain;
    }

    public void setCurDomainIndx(int curDomainIndx) {
        this.curDomainIndx = curDomainIndx;
    }

    public void setCurrentCDNUrl(PlayerUrlEntity currentCDNUrl) {
        this.currentCDNUrl = currentCDNUrl;
    }

    public void setCurrentVideoDefinition(int currentVideoDefinition) {
        this.currentVideoDefinition = currentVideoDefinition;
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    public String getCurrentVideoId() {
        return currentVideoId;
    }

    public void setCurrentVideoUrlInfo(PlayerSourceRouterEntity currentVideoUrlInfo) {
        this.currentVideoUrlInfo = currentVideoUrlInfo;
    }

    public void setPlayerAuthRequestInfo(PlayerSourceInfo playerAuthRequestInfo) {
        this.mPlayerAuthRequestInfo = playerAuthRequestInfo;
    }

    public void setFailedLocalVideoId(String failedLocalVideoId) {
        this.failedLocalVideoId = failedLocalVideoId;
    }

    public void setFreeTips(PlayerSourceEntity.AuthButtons freeTips) {
        this.freeTips = freeTips;
    }

    public void setGetUrlIpStr(String getUrlIpStr) {
        this.getUrlIpStr = getUrlIpStr;
    }

    public void setAdPlayComplete(boolean isAdPlayComplete) {
        this.isAdPlayComplete = isAdPlayComplete;
    }

    public void setIsAutoPlay(int isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setBackgound(boolean backgound) {
        isBackgound = backgound;
    }

    public void setBigDataCompleteSend(boolean bigDataCompleteSend) {
        isBigDataCompleteSend = bigDataCompleteSend;
    }

    /**
     * Capitalised getter for isBigDataCompleteSend, which starts true.
     */
    public boolean IsBigDataCompleteSend() {
        return isBigDataCompleteSend;
    }

    /**
     * Writes isCdnCompleteSend, which is declared further down and is false until set.
     */
    public void setCdnCompleteSend(boolean cdnCompleteSend) {
        isCdnCompleteSend = cdnCompleteSend;
    }

    public void setDispatcherOk(boolean dispatcherOk) {
        isDispatcherOk = dispatcherOk;
    }

    public void setDownloadClick(boolean downloadClick) {
        isDownloadClick = downloadClick;
    }

    public void setFirstStart_ad_bufferHeartbeat(boolean firstStart_ad_bufferHeartbeat) {
        isFirstStart_ad_bufferHeartbeat = firstStart_ad_bufferHeartbeat;
    }

    public void setFirstStart_bufferHeartbeat(boolean firstStart_bufferHeartbeat) {
        isFirstStart_bufferHeartbeat = firstStart_bufferHeartbeat;
    }

    public void setFlowPlay(boolean flowPlay) {
        isFlowPlay = flowPlay;
    }

    public void setJumpFromExternal(boolean jumpFromExternal) {
        isJumpFromExternal = jumpFromExternal;
    }

    public void setJustLookVIP(boolean justLookVIP) {
        isJustLookVIP = justLookVIP;
    }

    public void setNeedContinueCount(boolean needContinueCount) {
        isNeedContinueCount = needContinueCount;
    }

    public void setReportJumpFromExternal(boolean reportJumpFromExternal) {
        isReportJumpFromExternal = reportJumpFromExternal;
    }

    public void setSendCdn2(boolean sendCdn2) {
        isSendCdn2 = sendCdn2;
    }

    protected boolean isCdnCompleteSend = false;

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setFirst(boolean first) {
        this.mFirst = first;
    }

    public void setNeedPostVV(boolean 请求VV行为) {
        this.mNeedPostVV = 请求VV行为;
    }

    public boolean ismNeedPostVV() {
        return mNeedPostVV;
    }

    public void setProxyUrl(String proxyUrl) {
        this.mProxyUrl = proxyUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setFreeUrl(String mFreeUrl) {
        this.mFreeUrl = mFreeUrl;
    }

    public void setPlayPvid(int playPvid) {
        this.playPvid = playPvid;
    }

    /**
     * Expects one of the ROUTE_TYPE_* constants, but stores any int unchecked.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setVideoDetail(PlayerInfoEntity.VideoInfo videoDetail) {
        this.videoDetail = videoDetail;
    }

    public void setOfflineInfo(DownloadInfo info) {
        offlineInfo = info;
    }


    public void setVideoUrlData(PlayerSourceEntity videoUrlData) {
        this.videoUrlData = videoUrlData;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    protected CategoryBean category;

    public void setCategory(CategoryBean 频道类型) {
        category = 频道类型;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getFpid() {
        return fpid;
    }

    public int getSpeedVideoPt() {
        return mSpeedVideoPt;
    }

    public void setSpeedVideoPt(int mSpeedVideoPt) {
        this.mSpeedVideoPt = mSpeedVideoPt;
    }

    public int getIsFullScreen() {
        return mIsFullScreen;
    }

    /**
     * pay has no setter in this class, so it keeps Java's default of 0 until a subclass assigns
     * it.
     */
    public int getPay() {
        return pay;
    }

    /** The video's play type for the reports ("pt"). */
    public void setVideoPT(int videoPT) {
        this.mVideoPT = videoPT;
    }

    /** The play type after a drag, for the drag report. */
    public void setDragPT(int dragPT) {
        this.mDragPT = dragPT;
    }

    public void setIsFullScreen(int mIsFullScreen) {
        this.mIsFullScreen = mIsFullScreen;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to it are visible here.
     */
    public void setVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map) {
        this.mVideoDataMap = map;
    }

    public void setRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> map) {
        this.mRecommendDataMap = map;
    }

    public String getCurrentPlId() {
        return currentPlId;
    }

    public void setCurrentPlId(String currentPlId) {
        this.currentPlId = currentPlId;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    private String mModuleid;

    public String getModuleid() {
        return mModuleid;
    }

    /**
     * The setter is spelled setModuleId while the getter is getModuleid; both use mModuleid.
     */
    public void setModuleId(String moduleid) {
        this.mModuleid = moduleid;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    /**
     * lid, liveid and activityId are declared after their accessors and start null.
     */
    protected String lid;//直播视频id

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    protected String liveid;//直播id

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    protected String activityId;//直播活动id
}
