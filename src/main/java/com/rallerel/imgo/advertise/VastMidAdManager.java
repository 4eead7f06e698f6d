/*
 * Schedules and plays mid-roll video ads on top of a main player, driven by a VAST model whose mid
 * ads carry insert times in seconds. A 200 ms beat started by start() reads the main player's
 * position on each tick. Six seconds before an insert time, it builds the valid ad list, may hand
 * the media files to a p2p helper or a local proxy for download, and shows a countdown cover. When
 * the countdown ends, the main player is paused and a separate ad view plays each media file in
 * turn. Its completion and error callbacks chain to the next file until none is left, and then the
 * main video resumes. The tick only checks insert times once a listener is set and a main player
 * has been attached, and the shared isMidAdPlaying flag keeps it from starting a second break
 * while one runs.
 */
package com.rallerel.imgo.advertise;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.utils.Loger;
import com.rallerel.common.utils.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.common.widget.ImgoVideoView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.entity.PlayerVideoDetail;
import com.rallerel.imgo.net.p2p.VideoPlayerP2pHelper;
import com.rallerel.imgo.proxy.IProxy;
import com.rallerel.imgo.proxy.ImgoProxy;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.vast.CountDown;
import com.rallerel.imgo.vast.TickerListener;
import com.rallerel.imgo.vast.VAST;
import com.rallerel.imgo.vast.model.VASTAd;
import com.rallerel.imgo.vast.model.VASTMediaFile;
import com.rallerel.imgo.vast.model.VASTMidAd;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.imgo.vast.util.HttpTools;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.provider.IVodProvider;
import com.rallerel.mpdt.statistics.ads.AdPlayEvent;
import com.rallerel.mpdt.statistics.cdn.AdBufferHeartbeat;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.rallerel.mpdt.util.SendDataReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 中广告播放管理类
 */
public class VastMidAdManager {
    private static final String TAG = "VastMidAdManager";

    /**
     * Lead time in seconds. Preparation starts this many seconds before an insert time and the
     * cover countdown runs for the same span, so the first ad is asked to play at the insert time
     * itself.
     */
    public static final int PREPARE_GOTO_AD_REGION_TIME = 6; // 准备自动跳转中广告倒计时

    private static final int MAX_PERCENT = 100; // 缓冲进度百分比最大值
    private static final int MIN_PERCENT = 0; // 缓冲进度百分比最小值
    private static final int MSG_GET_BUFFER_PERCENTAGE = 0x100; // 获取缓冲进度百分比
    private static final int MSG_SHOW_BUFFERING_VIEW  = 0x101; // 显示缓冲界面
    /**
     * Sentinel for mCurrentPreparingTime meaning no second has triggered a break yet, so the first
     * real match is not mistaken for a repeat.
     */
    private static final int INVALID_TIME = -1;

    /**
     * Beat interval in milliseconds, giving five beats per second; isInPreTime divides it by
     * PREIOD_SEC to turn a beat count into seconds.
     */
    private static final int MID_AD_PERIOD_TIME = 200;
    /**
     * Milliseconds per second, used to truncate player positions and beat counts to whole seconds.
     */
    private static final int PREIOD_SEC = 1000;
    /**
     * Insert times of the model's mid ads as raw strings, in model order, filled by initData;
     * triggleToPrepare parses each one as a whole number of seconds.
     */
    private List<String> mStartTimeList = new ArrayList<String>();
    private int mVideoId;
    /**
     * Because one second spans five beats, remembering the second that last triggered stops the
     * same second from preparing the break again on the next four beats.
     */
    private int mCurrentPreparingTime = INVALID_TIME;    // 当前播放的秒数
    /**
     * Incremented only on beats where the main player is playing and zeroed by cancelMidAdBeater,
     * so it measures playing time since the last start().
     */
    private int mBeatCounter = 0;                        // 利用当前beat数来计算当前播放时间
    private Handler mBeatHandler = new Handler();
    private Runnable mMidAdRunnable;
    private VastMidAdListener mMidAdTaskListener;
    private VASTModel mVastModel;
    private VAST mVast;
    private HttpTools.OnErrorListenner l;
    private PlayerVideoDetail mVideoDetail;

    private int mMidAdPreTime;
    private ImgoPlayer mMainPlayer;
    private View mPrepareMidAdView;
    private TextView mPrepareMidAdCountDown;

    private Context mContext;
    private ImgoVideoView adPlayerSurfaceView;
    private CountDown mAdCountDown;
    private View mAdView;
    private TextView mAdDetail;
    private ImageView mIvAdVoice;
    private boolean isMidAdPlaying = false; // mid ad is playing now
    private boolean mMidAdPlayFirstTime; // 开始播放中广告的第一时间，即开始播放准备广告的时间
    /**
     * One-based count of media files started in the current break: zeroed when a break is prepared
     * and incremented in playMidAd before each file is handed to the ad view.
     */
    private int mCurrentAdIndex;
    private boolean mAttachedAdCoverView = false;
    private int mAdProxyStatus = 0; // 1: p2p, 2: imgo proxy
    private IProxy mImgoProxy;

    private boolean isUmengMidAdStart = false; // mid ad start flag
    private int umengMidAdBufferCount = 0; // mid ad buffering count

    private VideoPlayerP2pHelper mP2pHelper;
    public AdPlayEvent adPlayEvent;
    private String adUrl;
    private String adProxyUrl;

    /**
     * Tells onResume whether to restart the ad view. Set true at the first rendered frame and
     * recomputed in onPause from whether the view was playing or still waiting to be prepared.
     */
    private boolean adplayingState;

    private View bufferringView; // 缓冲界面
    private TextView tvBufferringText; // 缓冲进度显示

    /**
     * True when the app was paused while the ad view was visible but not yet prepared; onPrepared
     * then holds back start() until onResume clears the flag and starts playback itself.
     */
    private boolean mAdNotPrepared;
    private InternalHandler handler;


    /**
     * Stores the model, the VAST handler and its error listener, reads the insert times and then
     * builds the views. The main player is not known yet, so attachMainPlayer must be called
     * before any views can appear.
     */
    public VastMidAdManager(Context context, VAST vast, VASTModel vastModel, HttpTools.OnErrorListenner l) {
        this.mVastModel = vastModel;
        this.mContext = context;
        this.mVast = vast;
        this.l = l;
        handler = new InternalHandler(this);
        initData();
        initUI();
    }


    /**
     * Cover countdown of six seconds ticking once a second; onPause and onResume pause and resume
     * it so it does not run on while the screen is away.
     */
    private ExtendCountDownTimer mMidAdCountDownTimer = new ExtendCountDownTimer(PREPARE_GOTO_AD_REGION_TIME * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: with 5,999 ms remaining the label reads 5.
            mPrepareMidAdCountDown.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Setting the flag before the ad loads makes processEveryTick skip insert-time checks,
            // so no second break can be prepared while this one starts.
            isMidAdPlaying = true;
            mPrepareMidAdCountDown.setText("0");

            if (mMainPlayer != null && mMainPlayer.isPlaying()) {
                // The main video and its p2p download task are paused so that only the ad view
                // plays; resumeVodVideoPlay reverses both.
                mMainPlayer.pause();
            }
            if (mP2pHelper != null) {
                mP2pHelper.pauseVideoTask();
            }
            // The buffering overlay stays until the ad's first frame is rendered, when
            // processRenderStart calls endBuffering.
            startBuffering();
            startPlayMidADVideo(mMidAdPlayFirstTime);
        }
    };

    /**
     * Detaches the countdown cover only when it is currently a child of the main player, so
     * repeated calls are harmless.
     */
    private void removePrepareAdView(){
        if(mMainPlayer != null && mPrepareMidAdView != null
                && mMainPlayer.indexOfChild(mPrepareMidAdView)>= 0) {
            mMainPlayer.removeView(mPrepareMidAdView);
        }
    }
    /**
     * Cancels any running beat first so only one runnable is ever posted. The runnable reposts
     * itself before doing its work, so it keeps running every 200 ms until cancelMidAdBeater
     * removes it.
     */
    public void start() {
        cancelMidAdBeater();
        mMidAdRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMainPlayer != null && mMainPlayer.isPlaying()) {
                    // Counting only playing beats means paused or stalled main playback does not
                    // use up the mMidAdPreTime grace period.
                    mBeatCounter++;
                }
                /* 通过循环玩成周期判断 */
                mBeatHandler.postDelayed(this, MID_AD_PERIOD_TIME);
                // Insert times are only evaluated once a listener is set; until then the beat just
                // counts.
                if (mMidAdTaskListener != null) {
                    processEveryTick();
                }
            }
        };
        if (mBeatHandler != null && mMidAdRunnable != null) {
            mBeatHandler.postDelayed(mMidAdRunnable, MID_AD_PERIOD_TIME);

        }
    }
    /**
     * Zeroing the counter means a later start() must again wait through the full pre-time before
     * any break can trigger.
     */
    public void cancelMidAdBeater() {
        mBeatCounter = 0;
        if (mBeatHandler != null && mMidAdRunnable != null) {
            mBeatHandler.removeCallbacks(mMidAdRunnable);
            mMidAdRunnable = null;
        }
    }
    /**
     * Seconds of playing time, counted from start(), during which no break is prepared; see
     * isInPreTime for how beats are compared with it.
     */
    public void setPreTime(int pretime) {
        mMidAdPreTime = pretime;
    }
    public void setMidAdTaskListener(VastMidAdListener lis) {
        this.mMidAdTaskListener = lis;
    }
    public void attachP2pModel(VideoPlayerP2pHelper p2pHelper) {
        this.mP2pHelper = p2pHelper;
    }

    /**
     * Adds the ad view, the hidden cover and the hidden buffering overlay to the main player, and
     * looks up the countdown, detail label and voice icon inside the ad overlay. The overlay
     * itself is only added to the player in processRenderStart, when the first ad frame appears.
     * The voice icon mirrors the current mute setting.
     */
    public void attachMainPlayer(ImgoPlayer player,View adView) {
        if (player != null) {
            mMainPlayer = player;
            if (mMainPlayer != null && adPlayerSurfaceView != null) {
                mMainPlayer.addCustomView(adPlayerSurfaceView);
            }
            if (mMainPlayer != null && mPrepareMidAdView != null) {
                mMainPlayer.addCustomView(mPrepareMidAdView);
                mPrepareMidAdView.setVisibility(View.INVISIBLE);
            }
            if (adView != null) {
                mAdView = adView;
                mAdCountDown = (CountDown) mAdView.findViewById(R.id.adCountDown);
                mAdDetail = (TextView)mAdView.findViewById(R.id.tvAdDetail);
                mIvAdVoice = (ImageView)adView.findViewById(R.id.ivAdVoice);
                if (null != mIvAdVoice) {
                    if (AppInfoUtil.isMusicSoundOff()) {
                        mIvAdVoice.setImageResource(R.drawable.ad_voice_close);
                    } else {
                        mIvAdVoice.setImageResource(R.drawable.ad_voice_open);
                    }
                }
            }

            // The indexOfChild check keeps the overlay from being added twice when the main player
            // is attached again.
            if (null != bufferringView && mMainPlayer.indexOfChild(bufferringView) < 0) {
                mMainPlayer.addCustomView(bufferringView);
                bufferringView.setVisibility(View.GONE);
            }
        }
    }
    public void attachAdProxy(IProxy proxy) {
        this.mImgoProxy = proxy;
    }

    /**
     * Resumes the cover countdown and clears mAdNotPrepared, so a later onPrepared is free to
     * start playback. The ad view is restarted if it was playing or still unprepared at pause
     * time, or when the caller passes shareResumePlay.
     */
    public void onResume(boolean shareResumePlay) {
        LogUtil.d(TAG, "VastMidAdManager onResume in");
        if (mMidAdCountDownTimer != null) {
            mMidAdCountDownTimer.resume();
        }
        mAdNotPrepared = false;

        if (adplayingState || shareResumePlay) {
            LogUtil.d(TAG, "VastMidAdManager onResume adPlayerSurfaceView.start");
            adPlayerSurfaceView.start();
        }
        LogUtil.d(TAG, "VastMidAdManager onResume out");
    }

    /**
     * Pauses the cover countdown and stops the buffer heartbeat, then records the ad view's state
     * before pausing it, so onResume knows whether to restart it.
     */
    public void onPause() {
        if (mMidAdCountDownTimer != null) {
            mMidAdCountDownTimer.pause();
        }

        if (adBufferHeartbeat != null) {
            adBufferHeartbeat.stop();
        }

        LogUtil.d(TAG, "VastMidAdManager onPause in");
        // Example: paused while the ad view is visible but unprepared gives mAdNotPrepared true,
        // hence adplayingState true, so onResume restarts it even though it was not yet playing.
        mAdNotPrepared = adPlayerSurfaceView.getVisibility() == View.VISIBLE && !adPlayerSurfaceView.isPrepared();
        adplayingState = adPlayerSurfaceView.isPlaying() || mAdNotPrepared;
        LogUtil.d(TAG, "VastMidAdManager onPause adPlayerSurfaceView.pause adpauseAfterPrepared:"+mAdNotPrepared+",adplayingState"+adplayingState);
        adPlayerSurfaceView.pause();
        LogUtil.d(TAG, "VastMidAdManager onPause out");
    }

    /**
     * Tears down in order: heartbeat, pending buffering messages, every view added to the main
     * player, the beat, proxy downloads, the playing flag, both countdowns and finally ad
     * playback. The main player reference itself is kept.
     */
    public void release() {
        if (adBufferHeartbeat != null) {
            adBufferHeartbeat.stop();
            adBufferHeartbeat = null;
        }

        endBuffering();

        removeMainPlayer();
        cancelMidAdBeater();


        if (mImgoProxy != null && mImgoProxy.isServerRunning()) {
            mImgoProxy.cancelTasks();
        }

        isMidAdPlaying = false;

        if (null != mAdCountDown) {
            mAdCountDown.pause();
        }

        if (null != mMidAdCountDownTimer) {
            mMidAdCountDownTimer.pause();
        }

        if (adPlayerSurfaceView != null) {
            adPlayerSurfaceView.stopPlayback();
        }
    }

    /**
     * Reports leaving during a break with the number of valid ads and the position reached. The
     * index falls back to 1 when no file has started yet: quitting during the cover of a three-ad
     * break reports 3 and 1.
     */
    public void umengQuitMidAd() {
        if(isMidAdPlaying && null != mVastModel && null != mVastModel.getValidMidAds()
                && mVastModel.getValidMidAds().size() > 0){
            int cnt = mVastModel.getValidMidAds().size();
            int index = (mCurrentAdIndex>0)?mCurrentAdIndex:1;
            UmengEventUtil.quitAd(mContext, "MAD", cnt, index);
        }
    }

    /**
     * Called from onPrepared; playMidAd has already incremented mCurrentAdIndex, so the first file
     * of a break reports index 1.
     */
    public void umengVvMidAd() {
        if(isMidAdPlaying && null != mVastModel && null != mVastModel.getValidMidAds() && mVastModel.getValidMidAds().size() > 0){
            int cnt = mVastModel.getValidMidAds().size();
            UmengEventUtil.vvAd(mContext, "MAD", cnt, mCurrentAdIndex);
        }
    }

    public boolean isMidAdPlaying(){
        return isMidAdPlaying;
    }
    // ====================================================
    // Core Logic
    // ====================================================
    private void processEveryTick() {
        // Positions are truncated to whole seconds: 293,800 ms becomes 293, which is then matched
        // against insert times minus the lead time.
        if (mMainPlayer != null && mVastModel != null && !isMidAdPlaying) {
            int preparetime = mMainPlayer.getCurrentPosition() / PREIOD_SEC;
            if (triggleToPrepare(preparetime)) {
                mMidAdPlayFirstTime = true;
                // createModel adds the lead time back to get the insert time and asks the model to
                // build the list of valid ads for that slot; false means nothing to play, and the
                // beat carries on.
                boolean existtMidAdToPlay = createModel(preparetime);
                if (existtMidAdToPlay) {
                    // Starting the break's index at zero makes the first played file count as 1.
                    mCurrentAdIndex = 0;
                    LogUtil.d(TAG, "processEveryTick existtMidAdToPlay:" + preparetime);
                    List validMidAds = mVastModel.getValidMidAds();
                    // Mode 1 hands the ads to the p2p helper and mode 2 to the local proxy; any
                    // other mode leaves the media URLs to be played directly.
                    if (mAdProxyStatus == 1) {
                        if (mP2pHelper != null) {
                            mP2pHelper.createP2pAdTasks(validMidAds);
                        }
                    }
                    else if(mAdProxyStatus == 2){
                        if(mImgoProxy != null && mImgoProxy.isServerRunning()){
                            mImgoProxy.createTasks(VastAdUtils.getMediaFiles(validMidAds), new IProxy.ProxyTasksNotify() {
                                @Override
                                public void onAllDownloaded() {
                                    LogUtil.d("txy", "mid ad onAllDownloaded");
                                    // Once every proxied file is downloaded, the main video's p2p
                                    // task is resumed early, but only while the break is still
                                    // playing and the proxy is not paused.
                                    if(isMidAdPlaying && !mImgoProxy.isTasksPaused() && mP2pHelper != null){
                                        mP2pHelper.runVideoTask();
                                    }
                                }
                            });
                        }
                    }
                    // The cover is shown above the video and the player's controller is hidden so
                    // the countdown stays visible.
                    if (mPrepareMidAdView != null) {
                        mPrepareMidAdView.setVisibility(View.VISIBLE);
                        mPrepareMidAdView.bringToFront();
                        mMainPlayer.hideController();
                    }
                    mPrepareMidAdCountDown.setText(PREPARE_GOTO_AD_REGION_TIME + "");
                    if (mMidAdTaskListener != null) {
                        mMidAdTaskListener.onMidAdCountDownStart();
                    }
                    // The break now waits for the countdown's onFinish, which pauses the main
                    // player and starts the first file.
                    mMidAdCountDownTimer.start();

                    UmengEventUtil.midAd(mContext, "pre", "count");
                }
            }
        }

    }

    /**
     * Prepares the ad overlay, creates a fresh AdPlayEvent for this break and plays the first
     * file. sendAdplayData later flushes and drops that event when the break is exhausted.
     */
    private void startPlayMidADVideo(boolean adplayFirstTime) {
        updateMidAdViewData();
        adPlayEvent = new AdPlayEvent(mContext, AppInfoUtil.getUUId(), Constants.YF_OPEN, "mgtv", adPlayerSurfaceView.getPlayerVersion(),0, mAdProxyStatus,1);
        playMidAd(adplayFirstTime);
    }
    /**
     * Ends a break: hides the cover and the ad view, stops buffering, removes the overlay, cancels
     * proxy downloads, resumes the p2p video task and the main player, then notifies the listener.
     */
    private void resumeVodVideoPlay() {
        LogWorkFlow.i("00", TAG, StringUtils.combineMsg("MidAd resume To Video","in"));
        if (mMainPlayer != null) {
            if (mPrepareMidAdView != null) {
                mPrepareMidAdView.setVisibility(View.INVISIBLE);
            }
            endBuffering();
            if (mAdView != null && mMainPlayer.indexOfChild(mAdView) != -1) {
                mMainPlayer.removeView(mAdView);
            }




            // Any proxy downloads still running for this break are cancelled since no more ad
            // files will be requested.
            if (mImgoProxy != null && mImgoProxy.isServerRunning()) {
                mImgoProxy.cancelTasks();
            }
            if (mP2pHelper != null) {
                mP2pHelper.runVideoTask();
            }
            adPlayerSurfaceView.setVisibility(View.GONE);
            if (!mMainPlayer.isPlaying()) {
                mMainPlayer.play();
            }

            if (mMidAdTaskListener != null) {
                mMidAdTaskListener.onMidAdComplete();
            }

            if (null != mIvAdVoice) {
                if (AppInfoUtil.isMusicSoundOff()) {
                    mIvAdVoice.setImageResource(R.drawable.ad_voice_close);
                } else {
                    mIvAdVoice.setImageResource(R.drawable.ad_voice_open);
                }
            }
            // The flag is cleared last, so the beat cannot prepare another break until the
            // listener has already been told this one is complete.
            isMidAdPlaying = false;
        }
    }
    /**
     * Seeds the overlay countdown with the total duration of the break. The ticker only refreshes
     * it while the ad view is prepared, playing and not complete, so stalls and gaps between files
     * freeze the display.
     */
    private void updateMidAdViewData() {
        if (mAdCountDown != null) {
            if (mVastModel != null) {
                mAdCountDown.setDuration(mVastModel.getTotalDuration());
            }
            mAdCountDown.addTickerListener(new TickerListener() {
                @Override
                public void onTicker() {
                    if (adPlayerSurfaceView != null
                            && adPlayerSurfaceView.isPrepared()
                            && adPlayerSurfaceView.isPlaying()
                            && !adPlayerSurfaceView.isCompletion()) {
                        refreshMidCountDown();
                    }
                }
            });
        }
    }
    /**
     * Shows the remaining break time as the model's remaining duration for the current file minus
     * whole seconds played: with 30 remaining and the ad view at 12,500 ms it shows 18.
     */
    private void refreshMidCountDown(){
        if (mVastModel != null && mAdCountDown != null) {
            VASTAd curAd = mVastModel.getCurrentAd();
            int remainingDuration = mVastModel.getRemainingDuration(curAd.getCurrentMediaFile());
            int cur = adPlayerSurfaceView.getCurrentPosition() / 1000;
            mAdCountDown.setDuration(remainingDuration - cur);
        }
    }
    /**
     * Plays the next available media file of the break, or ends the break when none is left. It is
     * called once from the countdown and again after every completion or error, so each call
     * advances by exactly one file.
     */
    private void playMidAd(boolean adplayFirstTime) {

        // Without a network it only informs the listener and returns; the break is neither
        // advanced nor ended here.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mMidAdTaskListener != null) {
                mMidAdTaskListener.onNetInvalid();
            }
            return;
        }

        if (mVastModel != null && adPlayerSurfaceView != null) {
            LogWorkFlow.i("00", TAG, StringUtils.combineMsg(LogWorkFlow.WFDESCRIPTION.DescReadyPlayAd(mCurrentAdIndex) + "playMidAd", "in"));

            // Hides the overlay if it is already attached; startBuffering scheduled it to appear
            // after 500 ms and the player's buffering events will show it again.
            if (bufferringView != null && mMainPlayer.indexOfChild(bufferringView) != -1) {
                bufferringView.setVisibility(View.GONE);
            }

            VASTAd ad = mVastModel.getCurrentAd();
            if (ad != null) {
                // 依次查找下一个可播放的素材，当前广告没有素材时切换到下一个广告
                while (ad != null) {
                    VASTMediaFile mediafile = ad.getNextMediaFile();
                    if (mediafile != null) {
                        mCurrentAdIndex++;
                        PreferencesUtil.putString("pref_monitor_ad_o", String.valueOf(mCurrentAdIndex));
                        // Timeout in ms from the ad, else the model, else 5,000: an ad value of 0
                        // with a model value of 3 gives 3,000; zero in both gives 5,000.
                        int timeout = ad.getCreativeNetTimeout() * 1000;
                        LogUtil.d(VideoPlayerActivity.class, "current ad timeout:"+timeout);
                        if (timeout <= 0) {
                            timeout = mVastModel.getCreativeNetTimeout() * 1000;
                            LogUtil.d(VideoPlayerActivity.class, "vast model timeout:"+timeout);
                            if (timeout <= 0) {
                                timeout = 5000;
                            }
                        }
                        LogUtil.d(VideoPlayerActivity.class, "timeout:"+timeout);

                        if (adPlayerSurfaceView != null) {
                            LogUtil.d(TAG, "playMidAd setTimeout :"+timeout);
                            adPlayerSurfaceView.setTimeout(2000, timeout);
                        }

                        // The raw URL is kept in adUrl for reporting; the played URL is swapped
                        // for a p2p or proxy address only when that mode is active and its helper
                        // is available.
                        String proxyUrl = adUrl = mediafile.getValue();
                        if (mAdProxyStatus == 1) {
                            if (mP2pHelper != null) {
                                proxyUrl = mP2pHelper.preparePlayAd(adUrl);
                            }
                        } else if (mAdProxyStatus == 2) {
                            if (mImgoProxy != null && mImgoProxy.isServerRunning()) {
                                proxyUrl = mImgoProxy.getProxyUrl(adUrl);
                            }
                        }
                        adProxyUrl = proxyUrl;

                        LogUtil.d("mediapath", "startPlayer setVideoPath :" + proxyUrl + ",adplayFirstTime:" + adplayFirstTime);
                        if (adPlayerSurfaceView != null) {
                            adPlayerSurfaceView.setVisibility(View.VISIBLE);
                            adPlayerSurfaceView.bringToFront();
                        }
                        // The countdown's first call passes true until the first frame renders,
                        // and onError always passes true; completion passes false, so later files
                        // reuse the view via resetVideoPath.
                        if (adplayFirstTime) {
                            adPlayerSurfaceView.setVideoPath(proxyUrl);
                        } else {
                            adPlayerSurfaceView.resetVideoPath(proxyUrl);
                        }

                        UmengEventUtil.midAd(mContext,"mid-show","0");
                        // Reports whether the proxy already holds this URL, as 1 or 0.
                        if(ImgoProxy.isCached(proxyUrl)){
                            UmengEventUtil.midAd(mContext,"mid-isCached","1");
                        }else{
                            UmengEventUtil.midAd(mContext,"mid-isCached","0");
                        }

                        // The detail label is shown only when the media file has click events.
                        if ( mAdDetail != null ){

                            if ( mediafile.hasClickEvents() ) {
                                mAdDetail.setVisibility( View.VISIBLE );

                            } else {
                                mAdDetail.setVisibility(View.GONE);
                            }
                        }

                        return;
                    }
                    // Moves on to the next ad when the current one has no playable media file
                    // left.
                    ad = mVastModel.getNextAd();
                }
                // All ads are used up: resume the main video, then flush the break's play
                // statistics.
                resumeVodVideoPlay();
                sendAdplayData();
            } else {
                resumeVodVideoPlay();
            }
        }
    }

    /**
     * Returns true at most once per second of main playback, when that second is exactly the lead
     * time before an insert time. Calls during the pre-time window or while the main player is not
     * playing never trigger. A parse error is caught and makes the method return false.
     */
    private boolean triggleToPrepare(int time) {
        boolean res = false;
        try {
            if (mCurrentPreparingTime == time) {
                return res;
            }
            if (isInPreTime()) {
                return res;
            }
            if (mMainPlayer == null || !mMainPlayer.isPlaying()) {
                return res;
            }
            for (int i = 0; i < mStartTimeList.size(); i++) {
                String gettime = mStartTimeList.get(i);
                // Example: insert time "300" matches when the main player reaches second 294, six
                // seconds early.
                if (gettime != null && !gettime.equals("") && time == Integer.parseInt(gettime) - PREPARE_GOTO_AD_REGION_TIME) {
                    mCurrentPreparingTime = time;
                    res = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    /**
     * Turns a prepare second back into its insert time, e.g. 294 plus 6 gives 300. It then has the
     * model build the ads valid for that time and returns whether there are any.
     */
    private boolean createModel(int preparetime) {
        boolean res = false;
        int starttime = preparetime + PREPARE_GOTO_AD_REGION_TIME;
        if (mVastModel != null) {
            mVastModel.switchCurrentAdType(2);
            res = mVastModel.createValidMidAds(starttime);
        }
        return res;
    }
    // ====================================================
    // Init all the members
    // ====================================================
    private void initData() {
        // Rebuilds the insert-time list from the model's mid ads, keeping model order; with no
        // model or no mid ads the list stays empty and nothing ever triggers.
        if (mVastModel != null) {
            clearData();
            List<VASTMidAd> vastMidAdList = mVastModel.getMidAds();
            if (vastMidAdList != null) {
                for (int i = 0; i < vastMidAdList.size(); i++) {
                    VASTMidAd vastmidAd = vastMidAdList.get(i);
                    String time = vastmidAd.getInsertTime();
                    mStartTimeList.add(time);
                }
            }
        }
    }
    private void clearData() {
        mStartTimeList.clear();
    }
    // ====================================================
    // Utils
    // ====================================================
    private boolean isInPreTime() {
        boolean res = false;
        double ratio = (double) (MID_AD_PERIOD_TIME) / (double) PREIOD_SEC;
        int beattime = (int) (mBeatCounter * ratio);
        LogUtil.d(TAG, "isInPreTime : " + beattime + "ratio:" + ratio + "mMidAdPreTime:" + mMidAdPreTime);
        if (beattime <= mMidAdPreTime) {
            res = true;
        }
        return res;
    }

    // ====================================================
    // UI Manipulation
    // ====================================================
    private void initUI() {
        initMidAdPlayer();
        initPreparedMidAdView();
        initBufferingView();
    }

    /**
     * 缓冲界面
     */
    private void initBufferingView() {
        // Inflated once; the progress text inside is updated by InternalHandler while buffering.
        if (bufferringView == null) {
            bufferringView = View.inflate(mContext, R.layout.player_bufferring_view, null);
            tvBufferringText = (TextView)bufferringView.findViewById(R.id.tvBufferringText);
        }
    }

    /**
     * Inflates the countdown cover and colours its number.
     */
    private void initPreparedMidAdView() {
        if (mPrepareMidAdView == null || mContext == null) {
            mPrepareMidAdView = View.inflate(mContext, R.layout.player_video_prepare_midad_cover_view, null);
            mPrepareMidAdCountDown = (TextView) mPrepareMidAdView.findViewById(R.id.prepare_ad_countdown);
            mPrepareMidAdCountDown.setTextColor(Color.rgb(240, 96, 0));
        }
    }

    /**
     * Ensures at most one quartile tracking call per started file; onStart resets it.
     */
    private boolean hasPostMonitorAd = false;
    /**
     * Sends one VAST quartile event based on the first tracking list of the current ad that is
     * non-empty: first, mid, then third. For a 20,000 ms ad the thresholds are 5, 10 and 15, and
     * the event fires once the tick count passes the chosen one.
     */
    private void postMonitorAdData(int time){
        if(!hasPostMonitorAd && mVastModel != null){
            VASTAd ad = mVastModel.getCurrentAd();
            if(ad != null) {
                List<String> trackingEventsFirst = ad.getTrackingEventFirst();
                List<String> trackingEventsMid = ad.getTrackingEventMid();
                List<String> trackingEventsThird = ad.getTrackingEventThird();
                if (trackingEventsFirst != null && !trackingEventsFirst.isEmpty()) {
                    if (mMainPlayer != null && time > adPlayerSurfaceView.getDuration() / 4000) {
                        if (mVast != null) {
                            mVast.processFirstQuartileTracking(l);
                        }
                        hasPostMonitorAd = true;
                    }
                } else if (trackingEventsMid != null && !trackingEventsMid.isEmpty()) {
                    if (mMainPlayer != null && time > adPlayerSurfaceView.getDuration() / 2000) {
                        if (mVast != null) {
                            mVast.processMidpointTracking(l);
                        }
                        hasPostMonitorAd = true;
                    }
                } else if (trackingEventsThird != null && !trackingEventsThird.isEmpty()) {
                    if (mMainPlayer != null && time > adPlayerSurfaceView.getDuration() * 3 / 4000) {
                        if (mVast != null) {
                            mVast.processThirdQuartileTracking(l);
                        }
                        hasPostMonitorAd = true;
                    }
                }
            }
        }
    }
    /**
     * Creates the hidden ad view once and wires its listeners: prepare starts playback, the first
     * rendered frame ends buffering and shows the overlay, completion and error each call
     * playMidAd again, and the tick drives quartile tracking.
     */
    private void initMidAdPlayer() {
        if (adPlayerSurfaceView == null) {
            adPlayerSurfaceView = new ImgoVideoView(mContext);
            adPlayerSurfaceView.setBufferingTimeoutBeforeFirstFrame(false);
            adPlayerSurfaceView.setPlayerDebug(Constants.DEBUG_MODE);
            adPlayerSurfaceView.setPlayerHardwareMode(false);
            adPlayerSurfaceView.setZOrderMediaOverlay(true);
            adPlayerSurfaceView.setVisibility(View.GONE);


            // Reports once every 1,000 ms; quartile checks run only while a break is playing.
            adPlayerSurfaceView.setOnTickListener(new IVideoView.onTickListener() {
                @Override
                public void onTick(IVideoView mp, int position, int tickcount) {

                    LogUtil.d("tick", "MidAd :" + position + "," + tickcount);
                    LogUtil.d("jdoe", "isMidAdPlaying:" + isMidAdPlaying);
                    if(isMidAdPlaying){
                        postMonitorAdData(tickcount);
                    }
                }
            },1000);

            // On each file being prepared: stores monitoring fields from impression URLs, starts
            // playback unless held back by a pause, informs the listener and fires the VAST
            // impression and start events.
            adPlayerSurfaceView.setOnPreparedListener(new IVideoView.OnPreparedListener() {
                @Override
                public void onPrepared(IVideoView mp) {
                    /*** for data statistics ***/
                    List<String> data = mVastModel.getCurrentAd().getImpression();
                    if( null != data ){
                        for( String str : data ){
                            // Takes the text after "sp=" up to the next "&", split on commas, and
                            // stores it only when it has exactly three parts: "sp=a,b,c&x=1"
                            // stores a, b and c.
                            if( str.contains("sp=") ){
                                String[] temps = str.split("sp=");
                                if( temps.length > 1 ){
                                    String[] temps1 = temps[1].split("&");
                                    String[] temps2 = temps1[0].split(",");
                                    if( temps2.length == 3 ){
                                        PreferencesUtil.putString("pref_monitor_ad_s", temps2[0]);
                                        PreferencesUtil.putString("pref_monitor_ad_cp", temps2[1]);
                                        PreferencesUtil.putString("pref_monitor_ad_c", temps2[2]);
                                    }
                                }
                            }
                        }
                    }
                    PreferencesUtil.putBoolean("pref_monitor_ad_is_need_ct", true);
                    VideoPlayerActivity.postMonitorAdData(mContext, String.valueOf(mMainPlayer.getCurrentPosition()), "s");

                    LogUtil.d(TAG, "onPrepared in");
                    // While a pause is recorded as having happened before prepare finished,
                    // playback waits for onResume to call start().
                    if(!mAdNotPrepared){
                        adPlayerSurfaceView.start();
                    }
                    if (mMidAdTaskListener != null) {
                        mMidAdTaskListener.onAdPrepared();
                    }
                    mVast.processVideoImpression(l);
                    mVast.processStartTracking(l);
                    umengVvMidAd();
                    LogUtil.d(TAG, "onPrepared out");
                }
            });

            // A new file has started, so its quartile event may be sent again.
            adPlayerSurfaceView.setOnStartListener(new IVideoView.OnStartListener() {
                @Override
                public void onStart() {
                    LogUtil.d(TAG, "onStart in");
                    LogUtil.d(TAG, "onStart out");

                    hasPostMonitorAd = false;
                }
            });

            // One file finished: records completion statistics, restarts the overlay countdown,
            // sends VAST complete tracking, drops this file's heartbeat and moves on to the next
            // file.
            adPlayerSurfaceView.setOnCompletionListener(new IVideoView.OnCompletionListener() {
                @Override
                public void onCompletion(IVideoView mp) {

                    // Cleared so buffering counts and error types for the next file start from
                    // "not yet rendered".
                    isUmengMidAdStart = false;
                    if( isMidAdPlaying) {
                        if (adPlayEvent != null) {
                            adPlayEvent.onCp0();
                        }
                        UmengEventUtil.midAd(mContext, "mid-complete", "count");
                        if (umengMidAdBufferCount > 0){
                            UmengEventUtil.midAd(mContext,"mid-times",String.valueOf(umengMidAdBufferCount));
                            umengMidAdBufferCount = 0;
                        }
                    }
                    LogWorkFlow.i("00", TAG, StringUtils.combineMsg("[\u64ad\u653e\u5b8c\u6210]", "MidAd onCompletion", "in"));

                    /*** for data statistics ***/
                    VideoPlayerActivity.postMonitorAdData(mContext, String.valueOf(mMainPlayer.getCurrentPosition()), "e");

                    // Pausing then starting restarts the overlay countdown for the next file,
                    // whose ticker refreshes only once that file plays.
                    if (mAdCountDown != null) {
                        mAdCountDown.pause();
                        mAdCountDown.start();
                    }

                    mVast.processCompleteTracking(l);

                    if (adBufferHeartbeat != null) {
                        adBufferHeartbeat.stop();
                        adBufferHeartbeat = null;
                    }

                    // False means the next file reuses the existing view through resetVideoPath.
                    playMidAd(false);
                }
            });


            adPlayerSurfaceView.setOnInfoListener(new IVideoView.OnInfoListener() {
                @Override
                public boolean onInfo(IVideoView mp, int what, int extra) {
                    LogUtil.d(TAG, "onInfo in what:" + what);
                    switch (what) {
                        // Buffering start: counts stalls after the first frame and shows the
                        // overlay. It also pauses the main player again in case it resumed
                        // meanwhile, and reports the stall to the heartbeat.
                        case 701: // buffering start
                            if (isMidAdPlaying && isUmengMidAdStart){
                                umengMidAdBufferCount++;
                            }
                            if(adPlayEvent != null){
                                adPlayEvent.onStart();
                            }

                            startBuffering();

                            if (mMainPlayer != null && mMainPlayer.isPlaying()) {
                                mMainPlayer.pause();
                            }

                            if (adBufferHeartbeat != null && extra != 2) {
                                adBufferHeartbeat.buffer();
                            }
                            break;
                        case 702: // buffering end
                            // Buffering end hides the overlay and stops the percentage polling.
                            endBuffering();
                            break;
                        // First frame rendered: marks the file as shown, reports it, creates a new
                        // buffer heartbeat for this file with the ad view's duration, and switches
                        // the screen from cover to ad.
                        case 900: // rendering start
                            if ( isMidAdPlaying ) {
                                UmengEventUtil.midAd(mContext, "mid-show", "1");
                                isUmengMidAdStart = true;
                            }

                            QsEvent
                                    .createEvent(BaseApplication.getContext())
                                    .sendData(
                                            3,
                                            0,
                                            4,
                                            "",
                                            Constants.YF_OPEN,
                                            1,
                                            0,
                                            1,
                                            "",
                                            adUrl,
                                            PlayerUtil.getPlayerType() == 2 ? 4 : 5);

                            if (adBufferHeartbeat != null) {
                                adBufferHeartbeat = null;
                            }
                            adBufferHeartbeat = new AdBufferHeartbeat(mContext,
                                    adUrl,
                                    Constants.YF_OPEN,
                                    1,
                                    new ImgoVodProvider(),
                                    PlayerUtil.getPlayerType() == 2 ? "4" : "5",
                                    adPlayerSurfaceView == null ? 0 : adPlayerSurfaceView.getDuration());
                            processRenderStart();
                            break;
                    }
                    LogUtil.d(TAG, "onInfo out");
                    // Returning false leaves the info events unconsumed by this listener.
                    return false;
                }

            });

            // A file failed: reports the error, deletes its proxy task, skips the countdown past
            // it and tries the next file. Without a network it only informs the listener and does
            // not advance.
            adPlayerSurfaceView.setOnErrorListener(new IVideoView.OnErrorListener() {
                @Override
                public boolean onError(IVideoView mp, int what, int extra) {
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("[\u64ad\u653e\u5931\u8d25]", "onError", "playMidAd", "what:" + what, "extra:" + extra, "position:" + "adUrl:" + adUrl, "network:" + NetworkUtil.getNetworkType()));
                    LogUtil.i(TAG, "onError in what:" + what);
                    if (!NetworkUtil.isNetworkAvailable()) {
                        if (mMidAdTaskListener != null) {
                            mMidAdTaskListener.onNetInvalid();
                        }

                        return true;
                    }

                    // Position defaults to 0 if the failed player cannot report one, which makes
                    // the countdown skip the whole file.
                    int position = 0;
                    try {
                        position = mp.getCurrentPosition();
                    } catch (Exception e) {
                    }

                    mAdCountDown.pause();


                    // Statistics and VAST error tracking are sent only while a break is playing.
                    if(isMidAdPlaying) {
                        mVast.processErrors(l);

                        /*** for data statistics ***/
                        String url = mVastModel.getCurrentAd().getCurrentMediaFile().getValue();
                        String ver = "mgtv," + what + "," + extra;
                        VideoPlayerActivity.postMonitorAdMidErrorData(mContext, "52.100010", url, ver);

                        UmengEventUtil.resErrAd(mContext, "MAD");
                        // Error type 1 means the file had rendered its first frame, 2 means it
                        // failed before that.
                        if (isUmengMidAdStart) {
                            UmengEventUtil.midAd(mContext, "mid-error", "1");
                        } else {
                            UmengEventUtil.midAd(mContext, "mid-error", "2");
                        }
                        if (umengMidAdBufferCount > 0) {
                            UmengEventUtil.midAd(mContext, "mid-times", String.valueOf(umengMidAdBufferCount));
                            umengMidAdBufferCount = 0;
                        }

                        if (null != adPlayerSurfaceView) {
                            if(what == 300004){
                                if(adPlayEvent != null){
                                    adPlayEvent.onCp2();
                                }
                            }
                            else if(!adPlayerSurfaceView.isBeforeFirstFrame()){
                                if(adPlayEvent != null){
                                    adPlayEvent.onCp3();
                                }
                            }else if(adPlayEvent != null){
                                adPlayEvent.onError();
                            }
                        }
                    }

                    if(mImgoProxy != null){
                        mImgoProxy.deleteTask(adUrl);
                    }


                    // Skips the failed file's remaining seconds: a 15 s file failing at 4,200 ms
                    // passes 15 minus 4, so 11.
                    mAdCountDown.skip(mVastModel.getCurrentAd().getCurrentMediaFile().getDuration() - position/1000);

                    isUmengMidAdStart = false;

                    // The detailed report includes the error code as "21.what.exextra" with minus
                    // signs turned into underscores: what 100, extra -5 gives "21.100.ex_5". What
                    // 1 is not reported.
                    if (what != 1 && null != adPlayerSurfaceView) {
                        ImgoErrorStatisticsData.Builder errorStatisticsDataBuilder = new ImgoErrorStatisticsData.Builder();
                        errorStatisticsDataBuilder.addErrorCode("21." + what
                                + ".ex" + String.valueOf(extra).replace("-", "_"))
                                .addErrorDesc(mContext.getString(R.string.ad_play_error))
                                .addErrorDetail("video_type", "midad")
                                .addErrorDetail("player_type", AppInfoUtil.getPlayerType(2, false))
                                .addErrorDetail("mp_version", adPlayerSurfaceView.getPlayerVersion())
                                .addErrorDetail("proxystatus", AppInfoUtil.getProxyStatusStr(mAdProxyStatus))
                                .addErrorDetail("isBeforeFirstFrame", adPlayerSurfaceView.isBeforeFirstFrame())
                                .addErrorDetail("curPosition", position)
                                .addErrorDetail("errorMessage", adPlayerSurfaceView.getErrorMsg())
                                .addErrorDetail("mf", AppInfoUtil.getMf())
                                .addErrorDetail("chip", com.rallerel.mpdt.util.AppInfoUtil.getChipMf())
                                .addErrorDetail("decoder_type", ImgoVideoView.getH264Decoder())
                                .addErrorDetail("sdk_version", AppInfoUtil.getApiLevel())
                                .addErrorDetail("videoId", mVideoId)
                                .addErrorDetail("url", adUrl)
                                .addErrorDetail("proxyUrl", adProxyUrl)
                                .addErrorDetail("videoInfo", mVideoDetail != null ? JSON.toJSONString(mVideoDetail) : "")
                                .build();
                        SendDataReport sendDataReport = new SendDataReport(BaseApplication.getContext());
                        sendDataReport.postErrorJson(errorStatisticsDataBuilder.build());

                    }

                    // Failures before the first frame are sent as a one-off quality event; later
                    // failures close out the file's heartbeat with the error code.
                    if (adPlayerSurfaceView.isBeforeFirstFrame()) {
                        QsEvent.createEvent(BaseApplication.getContext())
                                .sendData(
                                        3,
                                        -1,
                                        4,
                                        "3." + what + "." + extra,
                                        Constants.YF_OPEN,
                                        1,
                                        0,
                                        1,
                                        "",
                                        adUrl,
                                        PlayerUtil.getPlayerType() == 2 ? 4 : 5);
                    } else if (adBufferHeartbeat != null) {
                        adBufferHeartbeat.error("9." + what + "." + extra);
                        adBufferHeartbeat = null;
                    }

                    // True makes the next file load with setVideoPath on the ad view.
                    playMidAd(true);
                    LogUtil.i(TAG, "onError out");
                    return true;
                }
            });
        }
    }

    /**
     * 从主播放器移除中广告相关界面
     */
    private void removeMainPlayer() {
        // Detaches the overlay, the buffering view, the cover and the ad player from the main
        // player, each only if currently attached.
        if (mMainPlayer != null) {
            if (mAdView != null && mMainPlayer.indexOfChild(mAdView) != -1) {
                LogUtil.d(TAG,"mMainPlayer.removeView(mAdView)");
                mMainPlayer.removeView(mAdView);
            }
            if( null != bufferringView && mMainPlayer.indexOfChild(bufferringView) >= 0){
                mMainPlayer.removeView(bufferringView);
            }
            removePrepareAdView();
            removeMidAdPlayer();
        }
    }

    /**
     * 移除中广告播放器
     */
    private void removeMidAdPlayer() {
        if (mMainPlayer != null && adPlayerSurfaceView != null
                && mMainPlayer.indexOfChild(adPlayerSurfaceView)>= 0) {
            mMainPlayer.removeView(adPlayerSurfaceView);
        }
    }

    /**
     * Runs at the ad's first frame: keeps the main player paused, ends buffering, and clears the
     * first-play flag. It marks the ad as playing for onResume, starts the overlay countdown,
     * hides the cover and adds the overlay.
     */
    private void processRenderStart() {
        if (mMainPlayer != null && mMainPlayer.isPlaying()) {
            mMainPlayer.pause();
        }

        endBuffering();
        if (mMidAdPlayFirstTime) {
            mMidAdPlayFirstTime = false;
        }
        adplayingState = true;

        if (mAdCountDown != null) {
            mAdCountDown.start();
        }

        if (mMainPlayer != null) {
            if (mPrepareMidAdView != null) {
                mPrepareMidAdView.setVisibility(View.INVISIBLE);
            }
            if (mAdView != null) {
                mMainPlayer.addCustomView(mAdView);
            }
        }
    }

    /**
     * Clears pending messages, then shows the overlay after 500 ms and starts percentage polling
     * at once. Stalls shorter than half a second therefore never show the overlay.
     */
    private void startBuffering() {
        handler.removeMessages(MSG_SHOW_BUFFERING_VIEW);
        handler.removeMessages(MSG_GET_BUFFER_PERCENTAGE);
        handler.sendEmptyMessageDelayed(MSG_SHOW_BUFFERING_VIEW, 500);
        handler.sendEmptyMessage(MSG_GET_BUFFER_PERCENTAGE);
    }

    /**
     * Flushes the break's play statistics and drops the event, so later calls do nothing until
     * startPlayMidADVideo creates a new one; the extra completion mark is added only while the
     * break is still flagged as playing.
     */
    public void sendAdplayData(){
        if(adPlayEvent != null) {
            if(isMidAdPlaying){
                adPlayEvent.onCp1();
            }
            adPlayEvent.sendAdPlayData();
            adPlayEvent = null;
        }
    }

    /**
     * Cancels the delayed show and the polling loop before fading the overlay out, so a pending
     * show cannot reappear afterwards.
     */
    public void endBuffering() {
        handler.removeMessages(MSG_SHOW_BUFFERING_VIEW);
        handler.removeMessages(MSG_GET_BUFFER_PERCENTAGE);
        if (bufferringView != null) {
            Loger.i(TAG, "endBuffering");
            bufferringView.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
            bufferringView.setVisibility(View.GONE);
        }
    }


    /**
     * 中广告监听器
     */
    public interface VastMidAdListener {
        /**
         * Called when the cover countdown begins for a new break.
         */
        public void onMidAdCountDownStart();

        /**
         * Called from resumeVodVideoPlay once the main player has been told to play again.
         */
        public void onMidAdComplete();

        /**
         * Called each time a media file of the break is prepared.
         */
        public void onAdPrepared();

        public void onNetInvalid(); // 无网络时通知adManager
    }

    /**
     * Runs the buffering overlay's timed messages; the manager is reached through a weak
     * reference, so pending messages are dropped once it is gone.
     */
    private static class InternalHandler extends Handler {// 使用弱引用避免Handler泄露
        WeakReference<VastMidAdManager> wrObj;

        public InternalHandler(VastMidAdManager manager) {
            wrObj = new WeakReference<VastMidAdManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != wrObj && wrObj.get() != null) {// 判断manager是否已经被回收
                VastMidAdManager manager = wrObj.get();
                switch (msg.what) {
                    case MSG_GET_BUFFER_PERCENTAGE:// 获取缓冲进度百分比
                        if (null != manager) {
                            if (null != manager.mContext && null != manager.adPlayerSurfaceView
                                    && null != manager.tvBufferringText) {
                                // The percentage is clamped to 0 to 100, so a reported 130 shows
                                // as 100 and -5 as 0.
                                int percent = manager.adPlayerSurfaceView.getBufferedPercentage();
                                if (percent > MAX_PERCENT) {
                                    percent = MAX_PERCENT;
                                }
                                if (percent < MIN_PERCENT) {
                                    percent = MIN_PERCENT;
                                }
                                String text = manager.mContext.getString(R.string.player_loading) + percent + "%";
                                LogUtil.d(TAG, "GET_BUFFER_PERCENTAGE:" + percent);
                                manager.tvBufferringText.setText(text);
                                // Polls again in 200 ms, repeating until endBuffering or
                                // startBuffering removes the message.
                                manager.handler.sendEmptyMessageDelayed(MSG_GET_BUFFER_PERCENTAGE, 200);
                            }
                        }
                        break;
                    case MSG_SHOW_BUFFERING_VIEW:// 显示缓冲界面
                        if (null != manager) {
                            if (null != manager.bufferringView && null != manager.bufferringView) {
                                manager.bufferringView.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Lets the caller mark playback as held back until onResume, as onPause does itself.
     */
    public void setAdNotPrepared(boolean adNotPrepared){
        this.mAdNotPrepared = adNotPrepared;
    }

    /**
     * Buffer heartbeat for the file now playing: created at its first frame and stopped or dropped
     * on pause, completion, error or release.
     */
    private AdBufferHeartbeat adBufferHeartbeat;
    /**
     * Gives the heartbeat the ad view's position in whole seconds, or 0 when there is no view or
     * the call throws.
     */
    private class ImgoVodProvider implements IVodProvider {


        @Override
        public int getPlayPosition() {
            try {
                return adPlayerSurfaceView != null ? adPlayerSurfaceView.getCurrentPosition()/1000 : 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return  0;
        }
    }

    /**
     * Proxy mode read by processEveryTick and playMidAd: 1 uses the p2p helper, 2 the local proxy,
     * anything else plays URLs directly.
     */
    public void setProxyParams(int adProxyStatus) {
        mAdProxyStatus = adProxyStatus;
    }

    /**
     * Serialized into the error report when an ad file fails.
     */
    public void setVideoDetail(PlayerVideoDetail videoDetail) {
        this.mVideoDetail = videoDetail;
    }

    /**
     * Only used as a field of the error report.
     */
    public void setVideoId(int videoId) {
        this.mVideoId = videoId;
    }

}
