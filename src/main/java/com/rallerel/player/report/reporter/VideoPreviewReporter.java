/*
 * Collects playback analytics for a preview player and sends them through up to three big-data
 * events (view, heartbeat, buffer) and a CDNReporter that is created when a player is attached. A
 * host sets the identity fields (video id, source entity, channel, cpn, autoplay), calls
 * setPlayer, then onStart, which resets the counters and posts the view event. After that, player
 * callbacks drive buffer reports from onEndBuffer and staged heartbeats from onTick, and the URL
 * and auth callbacks are passed on to the CDN reporter. onPlayCompletion sends one end heartbeat
 * per start and drops the CDN reporter. All big-data requests start from the common fields built
 * by getBigDataParam.
 */
package com.rallerel.player.report.reporter;

import com.rallerel.media.widget.IVideoView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.data.BigDataBufferData;
import com.rallerel.mpdt.data.BigDataHeartBeatData;
import com.rallerel.mpdt.data.VodAPlayData;
import com.rallerel.mpdt.statistics.bigdata.BigDataBufferEvent;
import com.rallerel.mpdt.statistics.bigdata.BigDataHeartbeatEvent;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.interfaces.BaseReportCallback;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VideoPreviewReporter extends BaseReportCallback implements PlayerListener.OnBufferListener, PlayerListener.OnTickListener {

    private static final String TAG = VideoPreviewReporter.class.getName();

    /**
     * Compared in the three-argument onError against the event and extra codes; a match on either
     * one marks the CDN reporter's dispatcher as ok before the error is forwarded.
     */
    private static final int IMAOPLAY_ERROR_EXTRA = 0x1895D;
    private static final int IMAOPLAY_ERROR_WHAT = 0x186A2;
    /**
     * Sent as 1/0 in the "ap" field of every big-data request and as both ap and acp of the view
     * event; setAutoPlay also passes it to the CDN reporter.
     */
    boolean isAutoPlay = false;

    public String mArticleId = "";

    private PlayerSourceEntity videoUrlData;
    protected ImgoPlayer player;
    private String mChannelFpa;

    /*大数据  */
    private boolean needHbReport;
    private boolean needBufferReport;
    private boolean needVVReport;

    @NonNull
    protected PreviewReportConfig reportConfig;

    @Nullable
    CDNReporter mCDNReporter;

    /**
     * Sent as "vid" in big-data requests and as the view event's vid; setVideoId and
     * setCurrentVideoId both write it.
     */
    String currentVideoId;
    /**
     * Appended directly to the routed URL when the view event's url is built; it stays empty
     * unless setGetUrlIpStr is called.
     */
    private String getUrlIpStr = "";
    /*缓冲大数据*/
    private int bigDataBufferIdx;

    /*心跳大数据*/
    private int bigDataHeartBeatIdx;
    /*是否需要连续上报*/
    private boolean isNeedContinueCount = false;
    /*	心跳上报 tick 的次数*/
    private int bigDataHeartBeatTickChangeDefNum;
    /*新定义计算的心跳	onTick的时候上报，做累加 */
    private int bigDataHeartBeatTickNum;

    private boolean isJustLookVIP = false;

    /*保存当前的播放url*/
    private PlayerUrlEntity currentCDNUrl;
    /**
     * Only setCurrentVideoUrlInfo writes this field; the URL callbacks build local entities of the
     * same name that go only to the CDN reporter.
     */
    private PlayerSourceRouterEntity currentVideoUrlInfo;

    /**
     * Sent as "def" in big-data requests and in the view event; it defaults to 1 until
     * setCurrentVideoDefinition is called.
     */
    private int currentVideoDefinition = 1;

    private String cpn;

    /**
     * Starts true, so a completion that comes before any onStart sends no end heartbeat; onStart
     * clears it and onPlayCompletion sets it again.
     */
    private boolean isBigDataCompleteSend = true;

    /**
     * 当前显示的视频是否是广告
     */
    protected boolean isAd;


    /**
     * getBigDataParam sends "cf" as 2 only when this is 5; the default 4 and any other value give
     * 1.
     */
    protected int type = 4; //定义具体类型，方便上报数据化分

    @Nullable
    private BigDataBufferEvent mBigDataBufferEvent;
    @Nullable
    private BigDataHeartbeatEvent mBigDataHeartbeatEvent;
    @Nullable
    private VVEvent mVVEvent;

    public VideoPreviewReporter(String cpn) {
        this(cpn, null);
    }

    /**
     * With a null config all three events are enabled with their default URLs. Each event object
     * is created only when its flag is set, so it stays null when disabled, and every later send
     * checks for null. mContext comes from the base class and must already be usable here.
     */
    public VideoPreviewReporter(String cpn, @Nullable PreviewReportConfig config) {
        if (config == null) {
            reportConfig = new PreviewReportConfig(true, true, true);
        } else {
            reportConfig = config;
        }

        needBufferReport = reportConfig.bufferEnable;
        if(needBufferReport) {
            mBigDataBufferEvent = BigDataBufferEvent.createEvent(mContext);
            if (reportConfig.bufferUrl != null) {
                mBigDataBufferEvent.setCustomReportUrl(reportConfig.bufferUrl);
            }
        }

        needHbReport = reportConfig.hbEnable;
        if(needHbReport) {
            mBigDataHeartbeatEvent = BigDataHeartbeatEvent.createEvent(mContext);
            if (reportConfig.hbUrl != null) {
                mBigDataHeartbeatEvent.setCustomReportUrl(reportConfig.hbUrl);
            }
        }

        needVVReport = reportConfig.vvEnable;
        if(needVVReport) {
            mVVEvent = VVEvent.createEvent(mContext);
            if (reportConfig.vvUrl != null) {
                mVVEvent.setCustomReportUrl(reportConfig.vvUrl);
            }
        }

        this.cpn = cpn;
    }

    /**
     * Creates the URL holder lazily and keeps only the string; the view event later sends the host
     * part of it as cdnip.
     */
    public void setRealVideo(String newVideoUrl) {
        if (currentCDNUrl == null) {
            currentCDNUrl = new PlayerUrlEntity();
        }

        currentCDNUrl.info = newVideoUrl;
    }

    public void setVideoId(String videoId) {
        this.currentVideoId = videoId;
    }

    /**
     * Reaches the CDN reporter only if setPlayer has already created it; if called earlier, only
     * this class keeps the entity.
     */
    public void setVideoUrlData(PlayerSourceEntity entity) {
        videoUrlData = entity;
        if (mCDNReporter != null) {
            mCDNReporter.setVideoUrlData(entity);
        }
    }

    /**
     * Builds the CDN reporter only once, when none exists and the player is non-null. Because
     * onPlayCompletion sets it back to null, a new setPlayer call is needed after a completion
     * before CDN reporting resumes.
     */
    public void setPlayer(ImgoPlayer imgoPlayer) {
        player = imgoPlayer;
        if (mCDNReporter == null && player != null) {
            mCDNReporter = new CDNReporter(player);
            mCDNReporter.setCdnT(0);
            mCDNReporter.setSt(7);
            String otherString = "&playtype=autoplay";
            mCDNReporter.setExOtherString(otherString);
        }
    }

    /**
     * The counters and the completion flag must be reset before the view event is posted, so each
     * start begins heartbeats and buffers at index 0. The view event goes out once, and then
     * needVVReport is turned off, so later onStart calls post no view event until
     * setNeedPostVV(true) is called.
     */
    public void onStart() {
        LogUtil.i(TAG,"onStart   mNeedPostVV:"+needVVReport);
        setBigDataBufferIdx(0);
        setBigDataHeartBeatIdx(0);
        setBigDataHeartBeatTickNum(0);
        setBigDataHeartBeatTickChangeDefNum(0);
        setBigDataCompleteSend(false);
        setNeedContinueCount(false);
        postVodStaticsVv();
        setNeedPostVV(false);
        setLoadingVideo(false);

        // The CDN reporter is told to send ticks again and gets the render-start callback; nothing
        // happens here when no player has been attached.
        if (mCDNReporter != null) {
            mCDNReporter.setNeedSendTick(true);
            mCDNReporter.onPlayRenderStart(900, 0);
        }
    }

    /**
     * Buffer start goes only to the CDN reporter; big-data buffer reports are built when the
     * buffer ends.
     */
    @Override
    public void onStartBuffer(int videoBufferPoint) {
        if (mCDNReporter != null) {
            mCDNReporter.onPlayStartBuffer(videoBufferPoint);
        }
    }

    /*结束Buffer时候触发*/
    @Override
    public void onEndBuffer(int bufferReason) {
        // Maps the player's buffer reason to bftype: 0→1, 1→2, 2→3, anything else→4. The value is
        // computed only when buffer reporting is enabled.
        int bftype = 4;
        if (needBufferReport) {
            switch (bufferReason) {
                case 0:
                    bftype = 1;
                    break;
                case 1:
                    bftype = 2;
                    break;
                case 2:
                    bftype = 3;
                    break;
                default:
                    bftype = 4;
                    break;
            }
            // A buffer of zero length, or a missing player (getBufferTime returns 0), sends
            // nothing and leaves the index unchanged. Extra config params are put after the fixed
            // fields.
            long bufferTime = getBufferTime();
            if (bufferTime > 0) {
                RequestParams params = getBigDataParam(new BigDataBufferData(AppBaseInfoUtil.getChannel(), AppBaseInfoUtil.getUUId()).getRequestParams(mContext));
                params.put("idx", bigDataBufferIdx);
                params.put("bftype", bftype);
                params.put("td", bufferTime);
                params.put("cid", "");
                if (!reportConfig.getExtraParams().isEmpty()) {
                    for (Map.Entry<String, String> entry : reportConfig.getExtraParams().entrySet()) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }

                if (mBigDataBufferEvent != null) {
                    mBigDataBufferEvent.sendData(params);
                }

                // The buffer index grows only after a report is built, so the idx values of sent
                // buffer reports run 0, 1, 2… within one start.
                bigDataBufferIdx++;
            }
        }
    }

    /**
     * Reads the player's last buffer duration; it returns 0 without a player, and onEndBuffer
     * treats 0 as no report.
     */
    protected long getBufferTime() {
        return player != null ? player.getLastBufferTime().buffertime : 0;
    }

    @Override
    public void onBufferUpdate(String netSpeed) {
        LogUtil.i(TAG, "  onBufferUpdate netSpeed:" + netSpeed);

    }

    /**
     * Runs only when heartbeat reporting is enabled. The request params are built on every tick
     * but sent only at the scheduled tick values below, and the tick counter at the end is
     * increased either way.
     */
    @Override
    public void onTick(int position, int tickcount, int tickdelay) {

        if(needHbReport) {
            LogUtil.i(TAG,"onTick postion:"+position+" tickcount:"+tickcount+ " tickdelay:"+tickdelay);
            // On each tickcount that is a multiple of 300 (0 included), while totalCounter is
            // below 5: if the stored report time is today, totalCounter grows only when the stored
            // daily count is under 100; otherwise the stored count and time are reset
            // asynchronously and totalCounter grows.
            if(tickcount%300==0 && totalCounter<5){
                int reportCounter=PreferencesUtil.getInt("intradayReportCounter",0);
                LogUtil.d(TAG, "当天上报总次数："+ reportCounter);
                if(DateUtil.isSameDate(new Date(System.currentTimeMillis()), new Date(PreferencesUtil.getLong("reporttime",0L)))){//当天
                    if(reportCounter < 100){
                        totalCounter++;
                        LogUtil.d(TAG, "同一天-----totalCounter="+totalCounter);
                    }
                }else{
                    PreferencesUtil.putIntAsync("intradayReportCounter",0);
                    PreferencesUtil.putLongAsyn("reporttime", System.currentTimeMillis());
                    totalCounter++;
                    LogUtil.d(TAG, "非同一天-----totalCounter="+totalCounter);
                }
            }

            RequestParams params = getBigDataParam(new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(), AppBaseInfoUtil.getUUId()).getRequestParams());

            params.put("isfull", getIsFullScreen());
            // 0：手动点击播放；1：触发的自动播放
            params.put("ap", isAutoPlay ? 1 : 0);
            if (!reportConfig.getExtraParams().isEmpty()) {
                for (Map.Entry<String, String> entry : reportConfig.getExtraParams().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            // When the continue flag is set, the onTick calls counted so far are added to the
            // offset and the count restarts. Later tickcount values are then measured from that
            // offset, so the heartbeat schedule continues where it stopped.
            if (isNeedContinueCount) {
                bigDataHeartBeatTickChangeDefNum = bigDataHeartBeatTickChangeDefNum + bigDataHeartBeatTickNum;
                bigDataHeartBeatTickNum = 0;
                isNeedContinueCount = false;
            }

            /*新定义计算的心跳	onTick的时候上报，做累加*/
            int temptcikcount = bigDataHeartBeatTickChangeDefNum + tickcount;

            // Schedule on the combined count t: t=3 sends ht 0, 5 sends ht 1, 15 sends ht 3, 45
            // sends ht 4, 60 sends ht 5. Each send puts the current idx and then increases it by
            // one.
            LogUtil.d(TAG,bigDataHeartBeatTickChangeDefNum+"||"+tickcount+"||"+temptcikcount);
            if (temptcikcount == 3) {
                params.put("idx", bigDataHeartBeatIdx);
                params.put("ht", 0);
                params.put("cid", videoUrlData == null?"0":videoUrlData.fstlvlId);
                putBarrageHBData(params);
                if (mBigDataHeartbeatEvent != null) {
                    mBigDataHeartbeatEvent.sendData(params);
                }
                bigDataHeartBeatIdx++;
            }
            else if (temptcikcount == 5) {
                params.put("idx", bigDataHeartBeatIdx);
                params.put("ht", 1);
                params.put("cid", videoUrlData == null?"0":videoUrlData.fstlvlId);
                putBarrageHBData(params);

                if (mBigDataHeartbeatEvent != null) {
                    mBigDataHeartbeatEvent.sendData(params);
                }
                bigDataHeartBeatIdx++;
            }
            else if (temptcikcount == 15) {
                params.put("idx", bigDataHeartBeatIdx);
                params.put("ht", 3);
                params.put("cid", videoUrlData == null?"0":videoUrlData.fstlvlId);
                putBarrageHBData(params);
                LogUtil.i(TAG, "3 心跳开始");
                if (mBigDataHeartbeatEvent != null) {
                    mBigDataHeartbeatEvent.sendData(params);
                }
                bigDataHeartBeatIdx++;
            }
            else if (temptcikcount == 45) {
                params.put("idx", bigDataHeartBeatIdx);
                params.put("ht", 4);
                params.put("cid", videoUrlData == null?"0":videoUrlData.fstlvlId);
                putBarrageHBData(params);
                LogUtil.i(TAG, "4 心跳开始");
                if (mBigDataHeartbeatEvent != null) {
                    mBigDataHeartbeatEvent.sendData(params);
                }
                bigDataHeartBeatIdx++;
            }
            else if (temptcikcount == 60) {
                params.put("idx", bigDataHeartBeatIdx);
                params.put("ht", 5);
                params.put("cid", videoUrlData == null?"0":videoUrlData.fstlvlId);
                putBarrageHBData(params);
                LogUtil.i(TAG, "5 心跳开始");
                if (mBigDataHeartbeatEvent != null) {
                    mBigDataHeartbeatEvent.sendData(params);
                }
                bigDataHeartBeatIdx++;
            } else {
                // Past 60, a heartbeat with ht 6 goes out every 120 ticks: t=180 gives 120%120==0
                // and sends, t=240 gives 180 and does not, and t=300 sends again.
                temptcikcount = temptcikcount - 60;
                if (temptcikcount % 120 == 0) {
                    params.put("idx", bigDataHeartBeatIdx);
                    params.put("ht", 6);
                    params.put("cid", videoUrlData == null ? "0" : videoUrlData.fstlvlId);
                    putBarrageHBData(params);
                    LogUtil.i(TAG, "6 心跳开始");
                    if (mBigDataHeartbeatEvent != null) {
                        mBigDataHeartbeatEvent.sendData(params);
                    }
                    bigDataHeartBeatIdx++;
                }
            }

            // Counts the onTick calls since the last fold, so setNeedContinueCount(true) can carry
            // them into the offset.
            bigDataHeartBeatTickNum++;
        }
    }

    /**
     * Adds barrage state from the ConfigManager singleton as 1/0: switcher means barrage is
     * supported and submit means it is being rendered.
     */
    private void putBarrageHBData(RequestParams requestParams) {
        /**
         * 上报弹幕开关数据
         */
        boolean switcher = ConfigManager.getInstance().isSupportBarrage();
        boolean submit = ConfigManager.getInstance().isRenderingBarrage();
        requestParams.put("switcher", switcher ? 1 : 0);
        requestParams.put("submit", submit ? 1 : 0);

    }

    /**
     * Fills the fields shared by buffer, heartbeat and end-heartbeat requests and returns the same
     * params object. "ct" and "vts" are the player's position and duration divided by 1000;
     * without a player both are 0. Callers put "cid" and other fields again after this.
     */
    private RequestParams getBigDataParam(RequestParams params) {
        int istry = 0;
        if (isJustLookVIP) {
            istry = 1;
        }

        params.put("vid", currentVideoId);
        params.put("pay", 0);
        params.put("ct", (getCurrentPosition()/1000));
        params.put("istry", istry);
        params.put("pt", 0);

        params.put("cf", type == 5?2:1);

        params.put("vts", getDuration() / 1000);
        params.put("def", currentVideoDefinition);
        /**
         * 0：手动点击播放；1：触发的自动播放
         */
        params.put("ap", isAutoPlay?1:0);

        // The session id comes from the shared ReportParamsManager singleton, so the value set by
        // generatePlaySUUID is seen by both these requests and the view event.
        params.put("suuid", ReportParamsManager.getInstance().suuid);
        if (videoUrlData != null) {
            params.put("bdid", videoUrlData.plId);
            params.put("cid", videoUrlData.fstlvlId);
            params.put("plid", videoUrlData.clipId);
            params.put("bsid", videoUrlData.seriesId);
        } else {
            params.put("bdid", "");
            params.put("cid", "");
            params.put("plid", "");
            params.put("bsid", "");
        }

        params.put("cpn", getPlayCpn());
        params.put("tk", "");
        params.put("recid", "");
        params.put("oaid", AppBaseInfoUtil.getOAID());
        return params;
    }



    protected int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    protected int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * Replaces the shared session id with a random UUID; it should run before onStart so the view
     * event and heartbeats of the new play carry it.
     */
    public void generatePlaySUUID() {
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
    }

    /**
     * 上报Vod统计(VV)
     */
    private void postVodStaticsVv() {
        // Without a player the P2P flag takes the global default. With a player it is true only
        // when the report params exist and p2ps is 1 or 2.
        if (needVVReport) {
            boolean isUseP2P = Constants.YF_OPEN;
            if (player != null) {
                isUseP2P = player.getReportParams() != null && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);

            }

            VodAPlayData vodPlayData = new VodAPlayData(isUseP2P);
            vodPlayData.setVid(currentVideoId);
            vodPlayData.setBid("2.1.1");
            vodPlayData.setFpid(fpid);
            vodPlayData.setFpn(fpn);
            vodPlayData.setSuuid(ReportParamsManager.getInstance().suuid);
            if (currentVideoUrlInfo != null) {
                // url is the routed URL with getUrlIpStr appended, and cdnip is the host of the
                // URL given to setRealVideo; each is empty when its source was never set.
                vodPlayData.setUrl(currentVideoUrlInfo.url + getUrlIpStr);
            } else {
                vodPlayData.setUrl("");
            }
            if (currentCDNUrl != null) {
                vodPlayData.setCdnip(StringUtils.getHost(currentCDNUrl.info));
            } else {
                vodPlayData.setCdnip("");
            }
            // 用户动作
            vodPlayData.setAp(isAutoPlay ? 1 : 0);

            // 自动播放/自动续播
            vodPlayData.setAcp(isAutoPlay ? 1 : 0);

            vodPlayData.setPt(0);

            vodPlayData.setDef(currentVideoDefinition);

            vodPlayData.setCh(AppBaseInfoUtil.getChannel());

            if (videoUrlData != null) {
                vodPlayData.setPlid(videoUrlData.clipId);
                vodPlayData.setCid(videoUrlData.fstlvlId);
            }
            // Unlike the big-data requests, ct here is the player position without division by
            // 1000.
            vodPlayData.setCt(getCurrentPosition());

            vodPlayData.setFpa(StringUtils.nullStrToEmpty(getChannelFpa()));

            String bdid = "";
            String bsid = "";
            if (videoUrlData != null) {
                bdid = videoUrlData.plId;
                bsid = videoUrlData.seriesId;
            }
            vodPlayData.setCpn(getPlayCpn());
            vodPlayData.setBdid(bdid);
            vodPlayData.setBsid(bsid);
            vodPlayData.setIsad(isAd ?1:0);
            vodPlayData.setColid(mArticleId);

            if(mVVEvent != null) {
                mVVEvent.postVvEvent(vodPlayData);
            }
        }
    }



    private String getPlayCpn() {
        return cpn;
    }

    /**
     * Always 0 here, so "isfull" in heartbeats is always 0 unless this method is overridden.
     */
    public int getIsFullScreen() {
        return 0;
    }

    public void setNeedContinueCount(boolean is) {
        isNeedContinueCount = is;
    }

    public String getChannelFpa() {
        return mChannelFpa;
    }

    public void setChannelFpa(String Fpa) {
        mChannelFpa = Fpa;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setCurrentVideoDefinition(int currentVideoDefinition) {
        this.currentVideoDefinition = currentVideoDefinition;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpn() {
        return fpn;
    }

    /*统计使用*/
    protected String fpn;
    protected String fpid;

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getFpid() {
        return this.fpid;
    }
    public void setCurrentVideoUrlInfo(PlayerSourceRouterEntity currentVideoUrlInfo) {
        this.currentVideoUrlInfo = currentVideoUrlInfo;
    }

    public void setGetUrlIpStr(String getUrlIpStr) {
        this.getUrlIpStr = getUrlIpStr;
    }

    /**
     * Controls whether the next onStart posts a view event; onStart itself turns this off after
     * posting.
     */
    public void setNeedPostVV(boolean needVVReport) {
        this.needVVReport = needVVReport;
    }

    public void setBigDataBufferIdx(int bigDataBufferIdx) {
        this.bigDataBufferIdx = bigDataBufferIdx;
    }

    public void setBigDataHeartBeatIdx(int bigDataHeartBeatIdx) {
        this.bigDataHeartBeatIdx = bigDataHeartBeatIdx;
    }

    public void setBigDataHeartBeatTickChangeDefNum(int count) {
        this.bigDataHeartBeatTickChangeDefNum = count;
    }

    public void setBigDataHeartBeatTickNum(int num) {
        bigDataHeartBeatTickNum = num;
    }

    public void setBigDataCompleteSend(boolean send) {
        isBigDataCompleteSend = send;
    }

    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    /**
     * An error of the in-feed preview player: reported as a retry that is not the last one. The
     * reporter never takes the error over, so the preview goes on with its own retry (false).
     */
    public boolean onError(int what) {
        onError(what, 0, false);
        return false;
    }

    /**
     * The preview player's info codes: 701 and 702 start and end a buffer. The player's own
     * handling goes on (false).
     */
    public boolean onInfo(IVideoView videoView, int what, int extra) {
        if (what == 701) {
            onStartBuffer(extra);
        } else if (what == 702) {
            onEndBuffer(extra);
        }
        return false;
    }

    /**
     * A code match on either argument marks the dispatcher ok first. The CDN reporter then gets
     * the last-retry or the not-last-retry report, and a stop is reported after it. Without a CDN
     * reporter only the log line runs.
     */
    public void onError(int eventCode,int extraCode, boolean isLastRetry) {
        LogUtil.i(TAG, " error:" + eventCode + " extra " + extraCode);

        if(eventCode == IMAOPLAY_ERROR_WHAT || extraCode == IMAOPLAY_ERROR_EXTRA) {
            if(mCDNReporter != null) {
                mCDNReporter.setDispatcherOk(true);
            }
        }

        if(mCDNReporter != null) {
            if (isLastRetry) {
                mCDNReporter.onErrorRetryLastOne(eventCode, extraCode, "vod");
            } else {
                mCDNReporter.onErrorRetryNotLastOne(eventCode, extraCode);
            }

            actStopPlay();
        }
    }

    /**
     * The end heartbeat (ht 2) is sent only when onStart has cleared the flag since the last
     * completion, so repeated completions send one end heartbeat. The flag is then set to true,
     * and the CDN reporter finishes, resets its buffer heartbeat and is dropped.
     */
    public void onPlayCompletion() {
        LogUtil.i(TAG, "  onCompletion   isBigDataCompleteSend:" + isBigDataCompleteSend);
        if (!isBigDataCompleteSend) {
            LogUtil.i(TAG, "  心跳结束  ");
            RequestParams params = getBigDataParam(new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(),
                    AppBaseInfoUtil.getUUId()).getRequestParams());
            params.put("ht", 2);
            params.put("idx", bigDataHeartBeatIdx);
            params.put("cid", videoUrlData == null ? "0" : videoUrlData.fstlvlId);
            params.put("isfull", getIsFullScreen());
            params.put("ap", isAutoPlay?1:0);

            if (!reportConfig.getExtraParams().isEmpty()) {
                for (Map.Entry<String, String> entry : reportConfig.getExtraParams().entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }

            putBarrageHBData(params);
            if (mBigDataHeartbeatEvent != null) {
                mBigDataHeartbeatEvent.sendData(params);
            }

            bigDataHeartBeatIdx++;
        }

        setBigDataCompleteSend(true);

        if (mCDNReporter != null) {
            mCDNReporter.onPlayFinish();
            mCDNReporter.resetBufferHB();
            mCDNReporter = null;
        }
    }

    /**
     * Turns CDN ticks back on and passes the entity to the CDN reporter before the auth success,
     * so the report uses the new source.
     */
    public void authSuccess(PlayerSourceEntity entity, PlayerSourceInfo sourceInfo) {
        if(mCDNReporter != null) {
            mCDNReporter.setNeedSendTick(true);
            mCDNReporter.setVideoUrlData(entity);
            mCDNReporter.authSuccess("", null, sourceInfo);
        }

    }

    public void onAuthError(int errorCode,int extra, String message, PlayerSourceEntity entity, PlayerSourceInfo sourceInfo) {
        if(mCDNReporter != null) {
            mCDNReporter.setVideoUrlData(entity);
            mCDNReporter.authError(null, sourceInfo);
        }
    }

    public void onAuthFailed(int errorCode, int extra, String message, Throwable throwable, PlayerSourceInfo sourceInfo) {
        if(mCDNReporter != null) {
            mCDNReporter.authFailed(errorCode, extra,"",true,throwable,sourceInfo);
        }
    }


    /*获取pno成功*/
    public void onGetPlayUrlSuccess(PlayerUrlEntity playerUrlEntity, PlayerSourceInfo sourceInfo) {
        // Nothing is reported when sourceInfo is null. A success is reported only when the URL
        // entity is non-null, has info and its status equals "ok"; any other case is reported as a
        // null play URL.
        if(mCDNReporter != null) {
            if(sourceInfo != null) {
                mCDNReporter.setCurrentCDNUrl(playerUrlEntity);

                // The routed URL from sourceInfo goes only to the CDN reporter; the field used by
                // the view event is not changed.
                PlayerSourceRouterEntity currentVideoUrlInfo = new PlayerSourceRouterEntity();
                currentVideoUrlInfo.url = sourceInfo.finalUrl;
                mCDNReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);

                mCDNReporter.setDispatcherOk(true);
                // 不上报CNDServer
                mCDNReporter.setSendCdn2(false);
                if (playerUrlEntity != null) {
                    if (playerUrlEntity.info != null && "ok".equals(playerUrlEntity.status)) {
                        mCDNReporter.getPlayUrlSuccess(-1, sourceInfo);
                    } else {
                        mCDNReporter.getPlayUrlNull("204000", sourceInfo);
                    }
                } else {
                    mCDNReporter.getPlayUrlNull("204000", sourceInfo);
                }
            }
        }
    }

    /*获取url 异常*/
    public void onGetPlayUrlFailed(int errorCode,int extra,String message,Throwable throwable,PlayerSourceInfo sourceInfo) {
        // sourceInfo is read without a null check, so it must be non-null whenever a CDN reporter
        // exists.
        if(mCDNReporter != null) {
            PlayerSourceRouterEntity currentVideoUrlInfo = new PlayerSourceRouterEntity();
            currentVideoUrlInfo.url = sourceInfo.finalUrl;
            // 获取地址各种异常不管成功失败，都要标示这个标识
            mCDNReporter.setDispatcherOk(true);
            // 不上报CNDServer
            mCDNReporter.setSendCdn2(false);
            mCDNReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
            mCDNReporter.getPlayUrlFail(errorCode,throwable, sourceInfo.requestTime, true);
        }
    }

    /*当获取url状态异常*/
    public void onGetPlayUrlError(int errorCode, int extra, String message, PlayerUrlEntity entity, PlayerSourceInfo sourceInfo) {
        if(mCDNReporter != null) {
            // 获取地址各种异常不管成功失败，都要标示这个标识
            mCDNReporter.setDispatcherOk(true);
            // 不上报CNDServer
            mCDNReporter.setSendCdn2(false);

            PlayerSourceRouterEntity currentVideoUrlInfo = new PlayerSourceRouterEntity();
            currentVideoUrlInfo.url = sourceInfo.finalUrl;
            mCDNReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
            // String.valueOf turns a null entity into the text "null" rather than throwing.
            mCDNReporter.retryRouterLastOne(String.valueOf(entity), message, errorCode, sourceInfo);
        }
    }

    @Override
    public void actStopPlay() {
        if(mCDNReporter != null && player != null) {
            if(player.isCompletion() || player.getCurrentPosition() != 0) {
                mCDNReporter.actStopPlay();
            }
        }
    }

    public void onResume() {
        if(mCDNReporter != null) {
            mCDNReporter.onResume();
        }
    }

    public void onPause() {
        if(mCDNReporter != null) {
            mCDNReporter.onPause();
        }
    }

    /**
     * Sets the flag only on the events the constructor created; disabled events stay null and are
     * skipped.
     */
    public void setMustReportBig(boolean isMust) {
        if(mBigDataHeartbeatEvent != null) {
            mBigDataHeartbeatEvent.mustReportBig = isMust;
        }
        if(mBigDataBufferEvent != null) {
            mBigDataBufferEvent.mustReportBig = isMust;
        }
        if(mVVEvent != null) {
            mVVEvent.mustReportBig = isMust;
        }
    }

    /**
     * The CDN reporter gets 1/0 only if it exists at call time; a reporter created later by
     * setPlayer does not receive the value.
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        if(mCDNReporter != null) {
            mCDNReporter.setIsAutoPlay(this.isAutoPlay ? 1 : 0);
        }
    }



    /**
     * Chooses which of the three events are created, optional custom report URLs, and extra
     * key/value pairs that are added to buffer, heartbeat and end-heartbeat requests but not to
     * the view event.
     */
    public static class PreviewReportConfig {
        private HashMap<String, String> extraParams = new HashMap<>();


        public boolean vvEnable;
        public boolean hbEnable;
        public boolean bufferEnable;

        public String vvUrl;
        public String hbUrl;
        public String bufferUrl;

        public String cpn;

        public PreviewReportConfig(boolean vvEnable, boolean hbEnable, boolean bufferEnable) {
            this.vvEnable = vvEnable;
            this.hbEnable = hbEnable;
            this.bufferEnable = bufferEnable;
        }

        public void addExtraParam(String key, String value){
            extraParams.put(key, value);
        }

        /**
         * Returns the live map, so entries added later are included in the next request built.
         */
        public HashMap<String, String> getExtraParams() {
            return extraParams;
        }
    }
}
