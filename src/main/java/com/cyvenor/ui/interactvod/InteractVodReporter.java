/*
 * Reports playback analytics for an interactive short-drama player: play-start (VV) events, buffer
 * events, a heartbeat sequence driven by player ticks, and a closing heartbeat. On completion it
 * also saves a play-history record. The host fills the video id, branch id, auth data, definition,
 * play URL, view and buffer duration through setters, because each report reads those fields when
 * it is built. onStart resets the per-video counters and sends the VV events, onTick sends
 * heartbeats at fixed tick milestones, and onPlayCompletion sends one ht=2 heartbeat per start. A
 * separate interactIdx sequence, driven by reportInteractHeartBeat and reset by reportInteractEnd,
 * sends heartbeats marked interact=1.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.mpdt.data.BigDataBufferData;
import com.rallerel.mpdt.data.BigDataHeartBeatData;
import com.rallerel.mpdt.data.VodAPlayData;
import com.rallerel.mpdt.statistics.bigdata.BigDataBufferEvent;
import com.rallerel.mpdt.statistics.bigdata.BigDataHeartbeatEvent;
import com.rallerel.mpdt.statistics.bigdata.VVEvent;
import com.rallerel.player.interfaces.BaseReportCallback;
import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.interactvod.data.InteractVodAuthResponse;

import java.util.Date;
import java.util.UUID;

/**
 * describe: 互动短剧播放上报
 */
public class InteractVodReporter extends BaseReportCallback implements PlayerListener.OnTickListener,
        PlayerListener.OnBufferListener {
    private static final String TAG = InteractVodReporter.class.getName();
    /**
     * Sequence number sent as idx on buffer events; onStart resets it to 0, and it advances only
     * after a buffer event is actually sent.
     */
    private int bigDataBufferIdx;
    /**
     * The event senders are created once per reporter and reused for every video; onTick,
     * onPlayCompletion and the interactive heartbeat methods all share mBigDataHeartbeatEvent.
     */
    private BigDataBufferEvent mBigDataBufferEvent = BigDataBufferEvent.createEvent(mContext);
    private BigDataHeartbeatEvent mBigDataHeartbeatEvent = BigDataHeartbeatEvent.createEvent(mContext);
    private VVEvent mVVEvent = VVEvent.createEvent(mContext);
    /**
     * idx for the regular tick heartbeats and the closing heartbeat; onStart resets it, and it is
     * independent of interactIdx.
     */
    private int bigDataHeartBeatIdx;
    /**
     * Set by setBufferDuration and sent as td by onEndBuffer; nothing here clears it after a send,
     * so the same value repeats until it is set again.
     */
    private long bufferDuration;
    /**
     * When true, the next onTick folds the ticks counted so far into
     * bigDataHeartBeatTickChangeDefNum before computing the heartbeat tick.
     */
    private boolean isNeedContinueCount = false;
    private int bigDataHeartBeatTickNum;//心跳内部计数tick i
    private int bigDataHeartBeatTickChangeDefNum;//心跳内部计数tick i
    private ReportParamsManager mReportParamsManager = ReportParamsManager.getInstance();
    private String currentVideoId;
    /**
     * Sent as def in both the big-data params and the VV event; the default is 1 until
     * setCurrentVideoDefinition is called.
     */
    private int currentVideoDefinition = 1;
    protected String fpn;
    protected String fpid;
    /**
     * Only read by getBigDataParam, where 5 gives cf=2 and any other value, including this default
     * 4, gives cf=1.
     */
    protected int type = 4;
    /**
     * Sent unchanged as cpn in both the big-data params and the VV event.
     */
    private static final String cpn = "32";
    private IVideoView mMgtvVideoView;
    private boolean isStatSent;
    private int interactIdx;//互动心跳序号

    /**
     * Must run at the start of each video: it zeroes the buffer and heartbeat counters and clears
     * isBigDataCompleteSend so that the next completion sends its closing heartbeat.
     */
    public void onStart() {
        bigDataBufferIdx = 0;
        bigDataHeartBeatIdx = 0;
        bigDataHeartBeatTickNum = 0;
        bigDataHeartBeatTickChangeDefNum = 0;
        isBigDataCompleteSend = false;
        isNeedContinueCount = false;

        //兼容有分支又没分支的情况，有分支播发2条vv
        if (isFirstStart && branchVideoId != null) {
            // Cleared after the two sends, so only the first start that has a branch id sends the
            // extra main-id VV.
            //普通vv
            sendVvEvent(false);
            //分支vv
            sendVvEvent(true);
            isFirstStart = false;
        } else {
            // With no branch id this sends one main-id VV; with a branch id on a later start, only
            // the branch-id VV is sent.
            sendVvEvent(branchVideoId == null ? false : true);
        }
    }

    /**
     * Left empty; buffer reporting happens only in onEndBuffer, using the duration that
     * setBufferDuration stored.
     */
    @Override
    public void onStartBuffer(int cacheDur) {
    }

    /**
     * Its host is sent as cdnip in the VV event, so setPlayUrl must run before onStart for the
     * first VV to carry it.
     */
    private String playUrl;

    @Override
    public void onEndBuffer(int cacheDur) {
        // Maps cacheDur to bftype: 0→1, 1→2, 2→3, and any other value (for example 5, or a
        // negative) → 4.
        int bufferType = 1;
        switch (cacheDur) {
            case 0:
                bufferType = 1;
                break;
            case 1:
                bufferType = 2;
                break;
            case 2:
                bufferType = 3;
                break;
            default:
                bufferType = 4;
                break;
        }

        long duration = bufferDuration;
        // A zero or negative duration sends nothing and leaves bigDataBufferIdx unchanged.
        if (duration > 0) {
            BigDataBufferData bufferData = new BigDataBufferData(AppBaseInfoUtil.getChannel(),
                    AppBaseInfoUtil.getUUId());
            // The common fields are filled first, so the buffer-specific puts below, such as the
            // empty cid, are added after them.
            RequestParams params = getBigDataParam(bufferData.getRequestParams(mContext));
            params.put("idx", bigDataBufferIdx);
            params.put("bftype", bufferType);
            params.put("td", bufferDuration);
            params.put("cid", "");
            params.put("maid", currentVideoId);
            mBigDataBufferEvent.sendData(params);
            bigDataBufferIdx++;
        }
    }

    /**
     * Adds the player's tickcount to an accumulated offset and sends a heartbeat only when the sum
     * hits a milestone. Calls that miss a milestone send nothing but are still counted in
     * bigDataHeartBeatTickNum.
     */
    @Override
    public void onTick(int position, int tickcount, int tickdelay) {
        LogUtil.i(TAG, "onTick postion:" + position + " tickcount:" + tickcount + " tickdelay:" + tickdelay);
        // Runs at tickcount 0, 300, 600 and so on while totalCounter is below 5. On the same
        // calendar day it raises totalCounter only while the stored daily count is under 100; on a
        // new day it resets the stored count, stores the current time and raises totalCounter.
        if (tickcount % 300 == 0 && totalCounter < 5) {
            int count = PreferencesUtil.getInt("intradayReportCounter", 0);
            LogUtil.d(TAG, "当天上报总次数：" + count);
            long currentTime = System.currentTimeMillis();
            // When no time is stored the default is 0, which is an epoch date, so the first run
            // takes the new-day branch.
            if (DateUtil.isSameDate(new Date(currentTime), new Date(PreferencesUtil.getLong("reporttime", 0L)))) {
                if (count < 100) {
                    totalCounter++;
                    LogUtil.d(TAG, "同一天-----totalCounter=" + totalCounter);
                }
            } else {
                //非同一天
                PreferencesUtil.putIntAsync("intradayReportCounter", 0);
                PreferencesUtil.putLongAsyn("reporttime", System.currentTimeMillis());
                totalCounter++;
                LogUtil.d(TAG, "非同一天-----totalCounter=" + totalCounter);
            }
        }
        BigDataHeartBeatData mBigDataHeartBeatData = new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(),
                AppBaseInfoUtil.getUUId());
        RequestParams params = getBigDataParam(mBigDataHeartBeatData.getRequestParams());
        params.put("isfull", getIsFullScreen());
        params.put("maid", currentVideoId);
        //需要接续计数时，把之前的tick累加进来
        if (isNeedContinueCount) {
            // Example: with 10 ticks counted and the flag set, the offset grows by 10, so a
            // following tickcount of 5 gives heartBeatTick 15 and an ht=3 heartbeat.
            bigDataHeartBeatTickChangeDefNum += bigDataHeartBeatTickNum;
            bigDataHeartBeatTickNum = 0;
            isNeedContinueCount = false;
        }
        int heartBeatTick = bigDataHeartBeatTickChangeDefNum + tickcount;
        LogUtil.d(TAG, bigDataHeartBeatTickChangeDefNum + "||" + tickcount + "||" + heartBeatTick);
        // Milestones map to ht as 3→0, 5→1, 15→3, 45→4 and 60→5, then ht=6 at 180, 300, 420 and so
        // on; ht=2 is used only by the closing heartbeats.
        if (heartBeatTick == 3) {
            params.put("idx", bigDataHeartBeatIdx);
            params.put("ht", 0);
            params.put("cid", "0");
            putBarrageHBData(params);
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        } else if (heartBeatTick == 5) {
            params.put("idx", bigDataHeartBeatIdx);
            params.put("ht", 1);
            params.put("cid", "0");
            putBarrageHBData(params);
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        } else if (heartBeatTick == 15) {
            params.put("idx", bigDataHeartBeatIdx);
            params.put("ht", 3);
            params.put("cid", "0");
            putBarrageHBData(params);
            LogUtil.i(TAG, "3 心跳开始");
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        } else if (heartBeatTick == 45) {
            params.put("idx", bigDataHeartBeatIdx);
            params.put("ht", 4);
            params.put("cid", "0");
            putBarrageHBData(params);
            LogUtil.i(TAG, "4 心跳开始");
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        } else if (heartBeatTick == 60) {
            params.put("idx", bigDataHeartBeatIdx);
            params.put("ht", 5);
            params.put("cid", "0");
            putBarrageHBData(params);
            LogUtil.i(TAG, "5 心跳开始");
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        } else if (((heartBeatTick - 60) % 120) == 0) {
            params.put("idx", bigDataHeartBeatIdx);
            params.put("ht", 6);
            params.put("cid", "0");
            putBarrageHBData(params);
            LogUtil.i(TAG, "6 心跳开始");
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        }
        // Counts calls rather than the player's tickcount; the fold in this method uses it to
        // carry progress into the offset.
        bigDataHeartBeatTickNum++;

    }

    /**
     * Every heartbeat built here carries switcher=0 and submit=0.
     */
    private void putBarrageHBData(RequestParams params) {
        params.put("switcher", 0);
        params.put("submit", 0);
    }

    /**
     * 填充大数据上报的公共参数
     */
    private RequestParams getBigDataParam(RequestParams params) {
        params.put("vid", currentVideoId);
        params.put("pay", 0);
        params.put("ct", getCurrentPosition() / 1000);
        params.put("istry", 0);
        params.put("pt", 0);
        params.put("cf", type == 5 ? 2 : 1);
        params.put("vts", getDuration() / 1000);
        params.put("def", currentVideoDefinition);
        params.put("ap", 0);
        params.put("suuid", mReportParamsManager.suuid);
        if (authData != null) {
            // bdid is taken from plId and plid from clipId, the same pairing sendVvEvent uses for
            // bdid and setPlid.
            params.put("bdid", authData.plId);
            params.put("plid", authData.clipId);
            params.put("bsid", authData.seriesId);
        } else {
            params.put("bdid", "");
            params.put("plid", "");
            params.put("bsid", "");
        }
        params.put("cpn", cpn);
        params.put("tk", "");
        params.put("recid", "");
        return params;
    }

    @Override
    public void onBufferUpdate(String speed) {
        LogUtil.i(TAG, "  onBufferUpdate netSpeed:" + speed);
    }


    private boolean isFullScreen = false;

    /**
     * Sent as isfull (1 or 0) on the tick, interactive and closing heartbeats.
     */
    public int getIsFullScreen() {
        return isFullScreen ? 1 : 0;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    /**
     * Sent to the VV event as isad (1 or 0).
     */
    protected boolean isAd;

    public void setAd(boolean ad) {
        isAd = ad;
    }

    //上报参数管理
    public void setCurrentVideoDefinition(int currentVideoDefinition) {
        this.currentVideoDefinition = currentVideoDefinition;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    /**
     * Writes the same field as setVideoId.
     */
    public void setCurrentVideoId(String currentVideoId) {
        this.currentVideoId = currentVideoId;
    }

    /**
     * With a null view, position and duration read as 0 and savePlayRecord writes nothing.
     */
    public void setVideoView(IVideoView videoView) {
        mMgtvVideoView = videoView;


    }

    /**
     * 获取当前输出位置
     */
    protected int getCurrentPosition() {
        // Milliseconds from the view, or 0 without one; big-data callers divide by 1000, but
        // sendVvEvent sends it unchanged.
        return mMgtvVideoView != null ? mMgtvVideoView.getCurrentPosition() : 0;
    }

    protected int getDuration() {
        return mMgtvVideoView != null ? mMgtvVideoView.getDuration() : 0;
    }

    /**
     * Uses the same milestone table as onTick, but the caller supplies the tick directly, with no
     * offset, and idx comes from interactIdx. onStart does not reset this sequence; only
     * reportInteractEnd does.
     */
    public void reportInteractHeartBeat(int tick) {
        if (tick == 3) {
            RequestParams heartBeatParams = buildHeartBeatParams();
            heartBeatParams.put("ht", 0);
            // idx and ht are read back from the params map as strings, only so they can be logged.
            String idx = heartBeatParams.getParamsMap().get("idx");
            String ht = heartBeatParams.getParamsMap().get("ht");
            MLog.d("00", "jianglin", "InteractVodReporter.reportInteractHeartBeat: idx=" + idx + ", ht=" + ht);
            mBigDataHeartbeatEvent.sendData(heartBeatParams);
            interactIdx++;
        } else if (tick == 5) {
            RequestParams heartBeatParams = buildHeartBeatParams();
            heartBeatParams.put("ht", 1);
            String idx = heartBeatParams.getParamsMap().get("idx");
            String ht = heartBeatParams.getParamsMap().get("ht");
            MLog.d("00", "jianglin", "InteractVodReporter.reportInteractHeartBeat: idx=" + idx + ", ht=" + ht);
            mBigDataHeartbeatEvent.sendData(heartBeatParams);
            interactIdx++;
        } else if (tick == 15) {
            RequestParams heartBeatParams = buildHeartBeatParams();
            heartBeatParams.put("ht", 3);
            String idx = heartBeatParams.getParamsMap().get("idx");
            String ht = heartBeatParams.getParamsMap().get("ht");
            MLog.d("00", "jianglin", "InteractVodReporter.reportInteractHeartBeat: idx=" + idx + ", ht=" + ht);
            mBigDataHeartbeatEvent.sendData(heartBeatParams);
            interactIdx++;
        } else if (tick == 45) {
            RequestParams heartBeatParams = buildHeartBeatParams();
            heartBeatParams.put("ht", 4);
            String idx = heartBeatParams.getParamsMap().get("idx");
            String ht = heartBeatParams.getParamsMap().get("ht");
            MLog.d("00", "jianglin", "InteractVodReporter.reportInteractHeartBeat: idx=" + idx + ", ht=" + ht);
            mBigDataHeartbeatEvent.sendData(heartBeatParams);
            interactIdx++;
        } else if (tick == 60) {
            RequestParams heartBeatParams = buildHeartBeatParams();
            heartBeatParams.put("ht", 5);
            String idx = heartBeatParams.getParamsMap().get("idx");
            String ht = heartBeatParams.getParamsMap().get("ht");
            MLog.d("00", "jianglin", "InteractVodReporter.reportInteractHeartBeat: idx=" + idx + ", ht=" + ht);
            mBigDataHeartbeatEvent.sendData(heartBeatParams);
            interactIdx++;
        } else if (((tick - 60) % 120) == 0) {
            RequestParams heartBeatParams = buildHeartBeatParams();
            heartBeatParams.put("ht", 6);
            String idx = heartBeatParams.getParamsMap().get("idx");
            String ht = heartBeatParams.getParamsMap().get("ht");
            MLog.d("00", "jianglin", "InteractVodReporter.reportInteractHeartBeat: idx=" + idx + ", ht=" + ht);
            mBigDataHeartbeatEvent.sendData(heartBeatParams);
            interactIdx++;
        }
    }

    /**
     * Sends the ht=2 closing heartbeat with the current interactIdx without advancing it, then
     * resets the index so the next interactive sequence starts at idx 0.
     */
    public void reportInteractEnd() {
        RequestParams heartBeatParams = buildHeartBeatParams();
        heartBeatParams.put("ht", 2);
        String idx = heartBeatParams.getParamsMap().get("idx");
        String ht = heartBeatParams.getParamsMap().get("ht");
        MLog.d("00", "jianglin", "InteractVodReporter.reportInteractEnd: idx=" + idx + ", ht=" + ht);
        mBigDataHeartbeatEvent.sendData(heartBeatParams);
        interactIdx = 0;
    }

    /**
     * Builds the common fields first, then the barrage fields, then interact=1, cid=0 and the
     * interactive idx, which sets these heartbeats apart from the tick heartbeats.
     */
    private RequestParams buildHeartBeatParams() {
        BigDataHeartBeatData mBigDataHeartBeatData = new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(),
                AppBaseInfoUtil.getUUId());
        RequestParams params = getBigDataParam(mBigDataHeartBeatData.getRequestParams());
        putBarrageHBData(params);
        params.put("isfull", getIsFullScreen());
        params.put("maid", currentVideoId);
        params.put("interact", "1");
        params.put("cid", "0");
        params.put("idx", interactIdx);
        return params;
    }

    /**
     * vv打点，一个视频字算一次
     */
    private boolean isFirstStart = true;

    /**
     * @param isBranch true互动剧分支id进行打点，false主id进行打点
     */
    private void sendVvEvent(boolean isBranch) {
        VodAPlayData vodAPlayData = new VodAPlayData(Constants.YF_OPEN);
        vodAPlayData.setVid(isBranch ? branchVideoId : currentVideoId);
        vodAPlayData.setBid("2.1.1");
        vodAPlayData.setFpid(fpid);
        vodAPlayData.setFpn(fpn);
        //分支新生成一个suuid
        if (isFirstStart && branchVideoId != null && isBranch) {
            generatePlaySUUID();
        }
        // A null suuid leaves the VV's suuid unset instead of writing null.
        if (mReportParamsManager.suuid != null) {
            vodAPlayData.setSuuid(mReportParamsManager.suuid);
        }
        vodAPlayData.setCdnip(StringUtils.getHost(playUrl));
        vodAPlayData.setAp(1);
        vodAPlayData.setAcp(0);
        vodAPlayData.setPt(0);
        vodAPlayData.setDef(currentVideoDefinition);
        vodAPlayData.setCh(AppBaseInfoUtil.getChannel());
        if (authData != null) {
            vodAPlayData.setPlid(authData.clipId);
        }
        int currentPosition = getCurrentPosition();
        vodAPlayData.setCt(currentPosition);
        vodAPlayData.setFpa("");
        String bdId = "";
        String bsid = "";
        if (null != authData) {
            bdId = authData.plId;
            bsid = authData.seriesId;
        }
        vodAPlayData.setCpn(cpn);
        vodAPlayData.setBdid(bdId);
        vodAPlayData.setBsid(bsid);
        vodAPlayData.setIsad(isAd ? 1 : 0);
        vodAPlayData.maid = currentVideoId;
        mVVEvent.postVvEvent(vodAPlayData);


    }

    /**
     * 生成 suuid
     */
    public void generatePlaySUUID() {
        // Writes the shared singleton, which is the same instance as mReportParamsManager, so
        // getBigDataParam and sendVvEvent pick up the new value.
        ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
    }

    /**
     * Starts true, so a completion before any onStart sends no closing heartbeat; onStart clears
     * it for each video.
     */
    private boolean isBigDataCompleteSend = true;//曾经上报完成是true,一个视频一次

    /**
     * Saves the play record first, then sends the closing heartbeat. Unlike the tick heartbeats,
     * this one puts no maid.
     */
    public void onPlayCompletion() {
        savePlayRecord();
        LogUtil.i(TAG, "  onCompletion   isBigDataCompleteSend:" + isBigDataCompleteSend);
        if (!isBigDataCompleteSend) {
            LogUtil.i(TAG, "  心跳结束  ");
            BigDataHeartBeatData mBigDataHeartBeatData = new BigDataHeartBeatData(AppBaseInfoUtil.getChannel(),
                    AppBaseInfoUtil.getUUId());
            RequestParams params = getBigDataParam(mBigDataHeartBeatData.getRequestParams());
            params.put("ht", 2);
            params.put("idx", bigDataHeartBeatIdx);
            params.put("isfull", getIsFullScreen());
            putBarrageHBData(params);
            mBigDataHeartbeatEvent.sendData(params);
            bigDataHeartBeatIdx++;
        }
        // onStart clears the flag and this line sets it, so only the first completion after a
        // start sends one closing heartbeat.
        isBigDataCompleteSend = true;
    }

    /**
     * Does nothing without a view; a logged-in session gets the remote heartbeat and any other
     * case the local database record.
     */
    public void savePlayRecord() {
        if (mMgtvVideoView != null) {
            if (SessionManager.isUserLogined()) {
                saveRemotePlayRecord();
            } else {
                saveLocalPlayRecord();
            }
        }
    }

    private boolean isCompleted = false;

    /**
     * 发送播放记录心跳（前提是已经登录）
     */
    @WithTryCatchRuntime
    private void saveRemotePlayRecord() {
        HttpParams heartbeatParams = new ImgoHttpParams();
        heartbeatParams.put("vid", currentVideoId);
        if (authData != null) {
            heartbeatParams.put("pid", authData.plId);
            heartbeatParams.put("cid", authData.clipId);
            heartbeatParams.put("sid", authData.seriesId);
        }
        int duration = getDuration();
        int currentPosition = getCurrentPosition();
        int watchTime;
        int isEnd = 0;
        if (mMgtvVideoView.isCompletion()) {
            watchTime = duration / 1000;
            isEnd = 1;
        } else if (currentPosition > 0 && currentPosition < duration) {
            watchTime = currentPosition / 1000;
        } else {
            watchTime = duration / 1000;
        }
        heartbeatParams.put("watchTime", watchTime);
        heartbeatParams.put("from", 2);
        heartbeatParams.put("isEnd", isEnd);
        TaskStarter taskStarter = new TaskStarter(BaseApplication.getContext());
        taskStarter.start("http://playhistory.person.example/playHistory/v2/heartbeat", heartbeatParams,
                new ImgoHttpCallBackNoResult());
    }

    /**
     * 存储播放记录（前提是本地数据库）
     */
    @WithTryCatchRuntime
    private void saveLocalPlayRecord() {
        PlayRecordEntityDB entityDB = new PlayRecordEntityDB();
        if (authData != null) {
            entityDB.setVid(NumericUtil.parseInt(currentVideoId));
            entityDB.setVname(authData.videoName);
            entityDB.setCid(NumericUtil.parseInt(authData.clipId));
            entityDB.setPid(NumericUtil.parseInt(authData.plId));
            entityDB.setSid(NumericUtil.parseInt(authData.seriesId));
        }

        int duration = getDuration();
        int currentPosition = getCurrentPosition();
        if (duration > 0 && currentPosition > 0) {
            entityDB.setDuration(duration / 1000);
            if (mMgtvVideoView.isCompletion()) {
                entityDB.setWatchTime(duration / 1000);
            } else if (currentPosition < duration) {
                entityDB.setWatchTime(currentPosition / 1000);
            } else {
                entityDB.setWatchTime(duration / 1000);
            }
            entityDB.setUpdateTime(System.currentTimeMillis());
            try {
                PlayRecordDBHelper.update(entityDB);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null value means there is no branch, which decides both onStart's VV path and the suuid
     * regeneration.
     */
    private String branchVideoId;//分支video id

    /**
     * Supplies the playlist, clip and series ids and the video name; a null value gives empty ids
     * in the reports and skips them in the play records.
     */
    private InteractVodAuthResponse.DataBean authData;

    /**
     * Must be called before onEndBuffer for the value to be reported.
     */
    public void setBufferDuration(long bufferDuration) {
        this.bufferDuration = bufferDuration;
    }

    public void setVideoId(String vid) {
        this.currentVideoId = vid;
    }

    public void setAuthData(InteractVodAuthResponse.DataBean dataBean) {
        authData = dataBean;
    }

    public void setBranchVideoId(String branchId) {
        branchVideoId = branchId;
    }

    public void setPlayUrl(String url) {
        playUrl = url;
    }
}
