/*
 * Runs an auto-playing video card. Data binding picks a video id, and the request helper fetches
 * its play source. An ad is then requested through the ad platform on a separate ad player, and
 * the main player starts only once the ad ends, fails or never loads. Every delayed start goes
 * through PlayHandler, which debounces start() and startPlay() by one second and pauses at once.
 * Visibility, network and session callbacks feed the same path: isAdRunning picks which player
 * startPlay drives, and clear() tears both down before each new attempt.
 */
package com.cyvenor.ui.channel.autoplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doman.core.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.teltenix.platform.core.ImgoWebViewController;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.autoplay.request.AutoPlayRequestHelper;
import com.cyvenor.ui.channel.utils.MobilePlayUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AutoPlayModuleView extends RelativeLayout {

    /**
     * Suffixed with this instance's hash code, so log lines and the main player's tag tell
     * separate cards apart.
     */
    final String TAG = "AutoPlayModuleView" + hashCode();

    /**
     * Static, so a volume change reported by the ad listener in one card carries over to every
     * card. Players read it as 1 or 0 when they are created and when startPlay resumes the main
     * player.
     */
    private static boolean sVolumeOn = false;

    private FrameLayout mPlayerLayout;
    private FrameLayout mAdLayout;
    /**
     * Package-private, unlike the other layouts. setPlayContentSize resizes it in place through
     * LinearLayout params, so its parent must be a LinearLayout.
     */
    FrameLayout mPlayerContainer;

    /**
     * Held weakly so this view does not keep the channel center alive. While it is null, the card
     * reads as not visible, the channel id is skipped and getActivity returns null.
     */
    @Nullable
    private WeakReference<ChannelCenter> mChannelCenterRef;

    @Nullable
    private AutoPlayRequestHelper mRequestHelper;
    @Nullable
    AutoPlayReportHelper mReportHelper;
    @Nullable
    AdLoader mAdLoader;

    private ImageView mBgView;
    private ImageView mPreView;
    private CommonLoadingFrame mLoadingFrame;
    private TextView mTitleView;
    private View mContentView;
    private View mMobileNetworkView;

    /**
     * True from the moment an ad loader is created until the ad ends, errors or the main player
     * renders its first frame. startPlay and the main pause listener use it to decide which player
     * they act on.
     */
    boolean isAdRunning;
    /**
     * Set once in doInitialize. The completion, start, pause and tick report calls check it, and
     * so does the ad player's prepared report.
     */
    boolean mInitialized;

    /**
     * Current video id from the module data. The request callbacks compare against it to drop
     * responses for an earlier id.
     */
    String mVideoId;
    /**
     * Play URL from the last successful load, reset to null when the bound video id changes.
     * checkPlay compares it with the player's path to tell whether the loaded clip is still
     * current.
     */
    String mVideoUrl;
    /**
     * Data module id as text, passed to the report helper on prepare and completion.
     */
    private String mFpa = "";

    /**
     * Recreated by each startAd and nulled by clear, so each use here null-checks it first.
     */
    volatile ImgoPlayer mPlayer;
    private ImgoPlayer mAdPlayer;
    TaskStarter mTaskStarter = new TaskStarter(null);
    /**
     * Debounces delayed start and startPlay requests. It is created with this instance, so it
     * posts to the looper of the thread that builds the view.
     */
    private final PlayHandler mHandler = new PlayHandler(this);
    private InnerOnSessionChangedListener mSessionListener = new InnerOnSessionChangedListener(this);
    /**
     * Starts true, is replaced on attach with the channel center's visibility and is set false on
     * detach. It gates auto start, checkPlay, checkAdPlay and the delayed startPlay message.
     */
    private boolean isVisible = true;
    private AdsListener mAdsListener;
    private View mVipLayout;
    /**
     * Cleared whenever the bound video id changes. While it is set, a visible VIP layout and a
     * non-VIP session block startPlay and freeze switchFloatLayer.
     */
    boolean mFreeTipsShown;
    @Nullable
    private ChannelIndexEntity.DataBean mDataBean;
    /**
     * Source returned by the last load, whose adParams feed the ad config. It is nulled once the
     * ad listener reports a start whose first argument is 1, so a later startAd uses empty ad
     * params.
     */
    PlayerSourceEntity mSourceEntity;
    PlayerSourceEntity.AuthButtons freeTips;
    AdReportProxy mAdReportProxy;
    CommonExceptionDialog mDownloadDialog;
    private String jumpId;

    public AutoPlayModuleView(Context context) {
        super(context);
    }

    public AutoPlayModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds child views by id, wires the buttons to the shared click listener and sizes the play
     * area and background. It then creates the request helper and the ad listener; updateDataView
     * relies on the views bound here.
     */
    @Override
    @WithTryCatchRuntime
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = (TextView) findViewById(R.id.title);
        mPreView = (ImageView) findViewById(com.rallerel.imgo.activity.R.id.preView);
        mContentView = findViewById(com.cyvenor.live.R.id.contentLayout);
        mPlayerContainer = (FrameLayout) findViewById(com.rallerel.imgo.activity.R.id.fl_play);
        mBgView = (ImageView) findViewById(com.rallerel.player.R.id.bgView);
        mMobileNetworkView = findViewById(com.rallerel.imgo.activity.R.id.mobileNetwork);
        // Both mobile-network buttons share mOnClickListener; only the continue button schedules
        // playback there.
        Button mobileContinueBtn = (Button) mMobileNetworkView.findViewById(com.rallerel.imgo.activity.R.id.tv_continue_play);
        Button mobileCancelBtn = (Button) mMobileNetworkView.findViewById(com.rallerel.imgo.activity.R.id.tv_cancel_play);
        mobileCancelBtn.setOnClickListener(mOnClickListener);
        mobileContinueBtn.setOnClickListener(mOnClickListener);
        mPlayerLayout = (FrameLayout) findViewById(com.cyvenor.live.R.id.playerLayout);
        mAdLayout = (FrameLayout) findViewById(com.rallerel.imgo.activity.R.id.adLayout);
        mVipLayout = findViewById(com.rallerel.imgo.activity.R.id.rlVipLayout);
        findViewById(com.rallerel.imgo.activity.R.id.btnVip).setOnClickListener(mOnClickListener);
        setPlayContentSize();
        // Background height is width * 76 / 75 in integer math. For example, a 1080 px wide screen
        // gives 1080 * 76 / 75 = 1094 px.
        RelativeLayout.LayoutParams bgLP = new RelativeLayout.LayoutParams(
                ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext()) * 76 / 75);
        mBgView.setLayoutParams(bgLP);
        initData();
    }

    @WithTryCatchRuntime
    private void initData() {
        doInitialize();
    }

    /**
     * Creates the request helper with mRequestCallback, so URL loads come back into onLoad or
     * onError below. Without the helper, start() returns early.
     */
    private void doInitialize() {
        mInitialized = true;
        mAdReportProxy = new AdReportProxy(null);
        mRequestHelper = new AutoPlayRequestHelper(mRequestCallback);
        initAdListener();
    }

    @WithTryCatchRuntime
    public void updateDataView(ChannelIndexEntity.DataBean data, boolean cache) {
        doUpdateDataView(data, cache);
    }

    /**
     * Binds the first module item: loads the preview and background images, places the content
     * block, sets the title, then decides whether to play. Null data or an empty module list
     * leaves everything unchanged.
     */
    private void doUpdateDataView(ChannelIndexEntity.DataBean data, boolean cache) {
        if (data == null || data.moduleData == null || data.moduleData.isEmpty()) {
            return;
        }
        mFpa = String.valueOf(data.dataModuleId);
        ChannelIndexEntity.DataBean.ModuleDataBean dataBean = data.moduleData.get(0);
        ImageLoader.loadStringRes(mPreView, dataBean.getImgUrl(true), ImageRequest2.of(ImageLoader.DEFAULT_CONFIG).placeholder(com.cyvenor.live.R.drawable.shape_placeholder).build(), null);
        ImageLoader.loadStringRes(mBgView, data.pic, ImageRequest2.of(ImageLoader.DEFAULT_CONFIG).placeholder(com.cyvenor.live.R.drawable.shape_placeholder).build(), null);
        // A backgroundImgPos of "top" pins the content to the parent's bottom. Any other value,
        // null included, pins it to the top.
        boolean isBottom = TextUtils.equals(data.backgroundImgPos, "top");
        ((LayoutParams) mContentView.getLayoutParams()).addRule(isBottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        if (!TextUtils.isEmpty(dataBean.name)) {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(dataBean.name);
        } else {
            mTitleView.setVisibility(INVISIBLE);
        }

        // A change of id drops the loaded URL and the free-tip flag. checkPlay then fails, and the
        // next startPlay reloads instead of resuming the old clip.
        if (!TextUtils.equals(dataBean.autoPlayVideoId, mVideoId)) {
            mVideoUrl = null;
            mFreeTipsShown = false;
        }
        // Compared by reference. Passing the same object again only reschedules startPlay, which
        // resumes a prepared player. A new non-cached object triggers a full start, while a new
        // cached object updates the view but starts nothing.
        boolean isSameData = mDataBean == data;
        mDataBean = data;

        if (!TextUtils.isEmpty(dataBean.autoPlayVideoId)) {
            setCurrentVideoId(dataBean.autoPlayVideoId);
        }
        LogUtil.i(TAG, "updateDataView: isSameData: " + isSameData + ", isCache:" + cache);
        if (isSameData) {
            mHandler.scheduleStartPlay();
        } else if (!cache) {
            start();
        }
    }

    @WithTryCatchRuntime
    private void setCurrentVideoId(String currentVideoId) {
        doSetCurrentVideoId(currentVideoId);
    }

    /**
     * Forwards the id to the report helper when one exists; before the first initPlayer the id is
     * only stored.
     */
    private void doSetCurrentVideoId(String currentVideoId) {
        mVideoId = currentVideoId;
        if (mReportHelper != null) {
			mReportHelper.setCurrentVideoId(mVideoId);
        }
    }

    @WithTryCatchRuntime
    public void setVideoUrlData(PlayerSourceEntity entity) {
        doSetVideoUrlData(entity);
    }

    private void doSetVideoUrlData(PlayerSourceEntity entity) {
        if (mReportHelper != null) {
            mReportHelper.setVideoUrlData(entity);
        }
    }

    @WithTryCatchRuntime
    private void start() {
        doStart();
    }

    /**
     * Full restart: clears both players, then requests the play URL when auto play is allowed and
     * the card is visible. When play is allowed but the card is hidden, only the clear happens. A
     * later visibility change then schedules startPlay, which finds no player and schedules start
     * again.
     */
    private void doStart() {
        LogUtil.i(TAG, "start:videoId:" + mVideoId);
        clear();
        if (TextUtils.isEmpty(mVideoId) || mRequestHelper == null) {
            return;
        }
        if (isAutoPlayCondition() && isVisible) {
            // A fresh session id per request attempt, stored on the shared report-parameter
            // singleton.
            ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
            mRequestHelper.getVideoUrl(mVideoId);
        } else if (!isAutoPlayCondition()) {
            // Auto play is not allowed, so the float layer is raised, which can show the
            // mobile-network warning.
            switchFloatLayer(true);
        }
    }

    @WithTryCatchRuntime
    final void startAd() {
        doStartAd();
    }

    /**
     * Rebuilds both players, then asks the ad platform for an auto-player ad shown in mAdLayout
     * and driven through AdPlayerCallback. With a loader, the loading frame shows until the ad
     * renders, errors or ends.
     */
    private void doStartAd() {
        LogUtil.i(TAG, "startAd:" + (mSourceEntity == null ? "" : mSourceEntity.adParams));
        clear();
        initPlayer();
        initAdPlayer();
        // The area code falls back to 0 when no current area is set.
        AdPlatform.getInstance()
                .setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0
                        : AreaManager.getInstance().getCurrentArea().areaCode);

        // Ad params are empty when no source was loaded or when an ad start has already dropped
        // the source.
        AdConfig adConfig = new AdConfig(mSourceEntity == null ? "" : mSourceEntity.adParams, 0, "passportid");
        AdRequest adRequest = new AdRequest();
        adConfig.setRdc(ReportParamsManager.getInstance().getRdc());
        adConfig.setRch(ReportParamsManager.getInstance().getRch());
        // The channel id is set only when a channel center is attached and reports a non-empty id.
        if (mChannelCenterRef != null && mChannelCenterRef.get() != null) {
            String channelId = mChannelCenterRef.get().getChannelId();

            if (!TextUtils.isEmpty(channelId)) {
                adConfig.setChannelId(NumericUtil.parseInt(channelId));
            }
        }
        adConfig.setVideoId(NumericUtil.parseInt(mVideoId));
        adConfig.setAreaCode(AreaConfig.getAreaCode());

        adRequest.setAdType("ADS_TYPE_AUTO_PLAYER");
        adRequest.setAdConfig(adConfig);
        adRequest.setAdContainer(mAdLayout);
        // The callback keeps its own reference to the ad player created just above, apart from any
        // later change to mAdPlayer.
        adRequest.setMainPlayer(new AdPlayerCallback(mAdPlayer));
        adRequest.setAdsListener(mAdsListener);

        mAdLoader = AdPlatform.getInstance().createAdsLoader(getContext(), adRequest);
        if (mAdLoader != null) {
            isAdRunning = true;
            mAdReportProxy.setAdLoader(mAdLoader);
            mAdLoader.requestAd(adRequest);
            showLoadingView();
        } else {
            // No loader means no ad phase: isAdRunning stays false, so the scheduled startPlay
            // goes to the main clip a second later.
            mHandler.scheduleStartPlay();
        }
    }

    @WithTryCatchRuntime
    final void startPlayer() {
        doStartPlayer();
    }

    /**
     * Loads mVideoUrl into the existing main player, resetting it first if it is playing; with no
     * URL or no player nothing happens. Playback starts later: the prepared listener schedules
     * startPlay, whose checkPlay then passes.
     */
    private void doStartPlayer() {
        LogUtil.i(TAG, "startPlayer:" + mVideoUrl);

        if (!TextUtils.isEmpty(mVideoUrl) && mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.reset(false);
            }
            mPlayer.startPlayer(mVideoId, mVideoUrl, mVideoUrl, mVideoId);
        }
    }

    @WithTryCatchRuntime
    private void initPlayer() {
        doInitPlayer();
    }

    /**
     * Creates a fresh main player for each ad attempt, registers all its listeners and adds it at
     * full size to mPlayerLayout. The report helper is rebuilt for each player. Its CDN and
     * big-data reporters go to the request helper so later URL requests report through it.
     */
    private void doInitPlayer() {
        LogUtil.i(TAG, "initPlayer: ");
        mPlayer = new ImgoPlayer(getContext(), PlayerUtil.getRenderType());
        mPlayer.setBackgroundColor(Color.BLACK);
        mPlayer.setTag(TAG);
        mPlayer.setTouchable(false);
        mPlayer.enableCoreStartPauseListen(false);
        mPlayer.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.HOME));
        // Volume is 1 or 0 from the shared flag, so a new player starts muted unless an ad
        // listener turned sound on.
        mPlayer.setVolume(sVolumeOn ? 1f : 0f);
        mPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);

        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        mPlayer.setOnBufferListener(mOnBufferListener);
        mPlayer.setOnStartListener(mOnStartListener);
        mPlayer.setOnPauseListener(mOnPauseListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnTickListener(mOnTickListener, 1000);
        mPlayer.setOnInfoListener(mOnInfoListener);
        mPlayerLayout.addView(mPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addBufferingView(mPlayer);
        addLoadingView(mPlayer);
        mReportHelper = new AutoPlayReportHelper(mPlayer);
        if (mRequestHelper != null) {
            mRequestHelper.setCDNReporter(mReportHelper.getCdnReporter());
            mRequestHelper.setBigDataReporter(mReportHelper.getBigDataReporter());
        }
    }

    @WithTryCatchRuntime
    private void initAdPlayer() {
        doInitAdPlayer();
    }

    /**
     * The ad player is handed to the ad platform through AdPlayerCallback. Its listeners keep it
     * playing only while the card is visible and the player is prepared, and they hand control
     * back to startPlay on error or completion.
     */
    private void doInitAdPlayer() {
        mAdPlayer = new ImgoPlayer(getContext());
        mAdPlayer.setTag("adsdk");
        mAdPlayer.setPlayerHardwareMode(false);
        mAdPlayer.setZOrderMediaOverlay(true);
        mAdPlayer.setVolume(sVolumeOn ? 1f : 0f);
        mAdPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {

            @Override
            public void onPrepared() {
                LogUtil.i(TAG, "mAdPlayer.onPrepared:");
                if (mReportHelper != null && mInitialized) {
                    mReportHelper.onPrepared(mFpa);
                }
                if (checkAdPlay()) {
                    mAdPlayer.play();
                }
            }
        });
        // Any pause while checkAdPlay still passes is undone at once, so the ad keeps running
        // unless the card is hidden or the player is no longer prepared.
        mAdPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
            @Override
            public void onPause(int i) {
                LogUtil.i(TAG, "mAdPlayer.onPause:");
                if (checkAdPlay()) {
                    mAdPlayer.play();
                }
            }
        });

        // The reverse guard: a start while the card is hidden or the player unprepared is paused
        // at once.
        mAdPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                LogUtil.i(TAG, "mAdPlayer.onStart:");
                if (!checkAdPlay()) {
                    mAdPlayer.pause();
                }
            }
        });

        mAdPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public void onError(MgtvPlayerException e) {
                if (e != null) {
                    // LOCALERROR_AD_IS_PLAYING leaves the loader running, and any other error
                    // finishes it. The loading frame is hidden and startPlay scheduled only when
                    // an ad was marked running.
                    if (e.mError != PlayerError.LOCALERROR_AD_IS_PLAYING
							&& mAdLoader != null) {
                        mAdLoader.finish();
                    }
                    if (isAdRunning) {
                        hideLoadingView();
                        isAdRunning = false;
                        mHandler.scheduleStartPlay();
                    }
                }
            }
        });

		// Completion clears the running flag before scheduling startPlay, so that pass takes the
		// main-player branch.
		mAdPlayer.setOnCompletionListener(
				() -> {
					LogUtil.i(TAG, "mAdPlayer.onCompletion:");
					isAdRunning = false;
					if (mAdLoader != null) {
						mAdLoader.finish();
					}
                    mHandler.scheduleStartPlay();
                });

        // The first rendered ad frame marks the ad as running and hides the loading frame.
        mAdPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                LogUtil.i(TAG, "mAdPlayer.onInfo:what:" + what);
                switch (what) {
					case MediaInfo.MEDIA_INFO_RENDERING_START:
						isAdRunning = true;
						hideLoadingView();
						break;
					default:
						break;
                }
            }
        });

    }

    @WithTryCatchRuntime
    private void initAdListener() {
        doInitAdListener();
    }

    /**
     * Builds the listener once during initialization; every startAd passes this same instance to
     * its ad request.
     */
    private void doInitAdListener() {
        mAdsListener = new AdsListener() {
            @Override
            public void onAdStart(int i, String s, String s1) {
                super.onAdStart(i, s, s1);
                LogUtil.i(TAG, "AdsListener:onAdStart:tpcode:" + s + ", tpid:" + s1);
                // Only a first argument of 1 starts reporting and drops mSourceEntity; other
                // values are just logged.
                if (i == 1) {
                    mAdReportProxy.startReport(s, s1, mAdPlayer, mAdLayout);
                    mSourceEntity = null;
                }
            }

            @Override
            public void onAdError(int i, String tpcode, String adid) {
                super.onAdError(i, tpcode, adid);
                LogUtil.i(TAG, "AdsListener:onAdError:type:" + i + ", tpcode:" + tpcode + ", adid:" + adid);
                // The same guard applies: the error report and the scheduled startPlay happen only
                // for 1. isAdRunning is left as it is here.
                if (i == 1) {
                    mAdReportProxy.sendErrorReport(tpcode, adid, "");
                    mHandler.scheduleStartPlay();
                }
            }

            @Override
            public void onAdVolumeChange(int status) {
                super.onAdVolumeChange(status);
                LogUtil.i(TAG, "AdsListener:onAdVolumeChange:status:" + status);
                // Status 1 turns sound on for every card, and any other status mutes. The main
                // player picks this up when startPlay next sets its volume.
                sVolumeOn = status == 1;
            }

            @Override
            public void onAdEnd(int i, String tpcode, String adid) {
                super.onAdEnd(i, tpcode, adid);
                LogUtil.i(TAG, "AdsListener:onAdEnd:i:" + i);
                // startPlay is scheduled for every end event. Only a first argument of 1 also
                // clears the running flag, finishes the loader and hides the loading frame; this
                // happens before the delayed pass fires.
                mHandler.scheduleStartPlay();
                if (i == 1) {
                    isAdRunning = false;
                    if (mAdLoader != null) {
                        mAdLoader.finish();
                    }
                    hideLoadingView();
                }
            }

            // A replay runs the full start sequence: clear, a fresh URL request and then a new ad.
            @Override
            public void onAdReplay(int i) {
                super.onAdReplay(i);
                start();
            }
        };
    }

    @WithTryCatchRuntime
    final void startPlay() {
        doStartPlay();
    }

    /**
     * Resumes whichever player is current. While an ad runs, it plays the ad player if checkAdPlay
     * passes, or schedules a full start if the ad player is gone. Otherwise it needs a main
     * player, else it schedules start. If auto play is allowed and the card visible, it plays a
     * prepared matching clip or loads it; if not allowed, it tears everything down.
     */
    private void doStartPlay() {
        LogUtil.i(TAG, "startPlay:");
        if (isAdRunning) {
            if (mAdPlayer == null) {
                LogUtil.i(TAG, "startPlay:mAdPlayer == null");
                mHandler.scheduleStart();
            } else if (checkAdPlay()) {
                mAdPlayer.play();
            }
        } else {
            // The VIP paywall blocks resuming: a visible VIP layer after free tips, with a non-VIP
            // session, keeps the card still.
            if (mVipLayout != null && mVipLayout.getVisibility() == VISIBLE && mFreeTipsShown && !SessionManager.isUserVIP()) {
                return;
            }

            if (mPlayer == null) {
                LogUtil.i(TAG, "startPlay:mPlayer == null");
                mHandler.scheduleStart();
            } else {
                // checkPlay is evaluated here only for the log line; the branch below calls it
                // again.
                boolean canPlay = isAutoPlayCondition() && isVisible;
                LogUtil.i(TAG, String.format("startPlay: autoPlay:%1$s, checkPlay: %2$s",
                        canPlay, checkPlay()));
                if (canPlay) {
                    if (checkPlay()) {
                        mPlayer.setVolume(sVolumeOn ? 1f : 0f);
                        mPlayer.play();
                    } else {
                        startPlayer();
                    }
                } else {
                    switchFloatLayer(false);
                    clear();
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void pausePlay() {
        doPausePlay();
    }

    /**
     * Pauses whichever of the two players is playing without releasing either, so startPlay can
     * resume them later.
     */
    private void doPausePlay() {
        LogUtil.i(TAG, "pausePlay:");
        if (mAdPlayer != null && mAdPlayer.isPlaying()) {
            mAdPlayer.pause();
        }

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @WithTryCatchRuntime
    public void clear() {
        doClear();
    }

    /**
     * Hides the float layers, finishes the ad loader and tears down both players in stop, reset,
     * cleanUp order. It drops the player references and empties their layouts, so the next
     * initPlayer starts from empty containers.
     */
    private void doClear() {
        LogUtil.i(TAG, "clear:");
        switchFloatLayer(false);
        isAdRunning = false;
        if (mAdLoader != null) {
            mAdLoader.finish();
        }
        if (mAdPlayer != null) {
            mAdPlayer.stop();
            mAdPlayer.reset(false);
            mAdPlayer.cleanUp();
            mAdPlayer = null;
        }
        if (mAdLayout != null) {
            mAdLayout.removeAllViews();
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.reset(false);
            mPlayer.cleanUp();
            mPlayer = null;
        }
        if (mPlayerLayout != null) {
            mPlayerLayout.removeAllViews();
        }
    }

    @WithTryCatchRuntime
    private void setPlayContentSize() {
        doSetPlayContentSize();
    }

    /**
     * Play area width is the screen width minus 30 dp, rounded down to a multiple of 16. Height is
     * 9/16 of that, rounded down to a multiple of 9. For example, 1080 px minus 90 px gives 990,
     * which becomes 976 wide, and 976 * 9 / 16 = 549, already a multiple of 9.
     */
    private void doSetPlayContentSize() {
        int cellWidth = ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 30f);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        int playContainerWidth = cellWidth / 16 * 16;
        int playContainerHeight = playContainerWidth * 9 / 16 / 9 * 9;
        lp.width = playContainerWidth;
        lp.height = playContainerHeight;
    }


    @WithTryCatchRuntime
    final boolean checkPlay() {
        return doCheckPlay();
    }

    /**
     * True only for a prepared player whose path equals mVideoUrl while the card is visible.
     * startPlay then just resumes instead of reloading.
     */
    private boolean doCheckPlay() {
        if (mPlayer != null) {
            String videoPath = mPlayer.getVideoPath();
            return mPlayer.isPrepared() && TextUtils.equals(videoPath, mVideoUrl) && isVisible;
        }
        return false;
    }

    @WithTryCatchRuntime
    private boolean checkAdPlay() {
        return doCheckAdPlay();
    }

    /**
     * Ad counterpart of checkPlay, with no URL comparison.
     */
    private boolean doCheckAdPlay() {
        return mAdPlayer != null && mAdPlayer.isPrepared() && isVisible;
    }

    @WithTryCatchRuntime
    private boolean isAutoPlayCondition() {
        return doIsAutoPlayCondition();
    }

    /**
     * Any one of these allows auto play: Wi-Fi is active, mobile play was allowed for this video
     * id, or the non-Wi-Fi warning setting is off.
     */
    private boolean doIsAutoPlayCondition() {
        return NetworkUtil.isWifiActive() || MobilePlayUtil.isMobilePlayAllowed(mVideoId) || !MeSettingConfig.isPlayWarnNonWifi();
    }

    @WithTryCatchRuntime
    private boolean isUserVisible() {
        return doIsUserVisible();
    }

    /**
     * False when no channel center is set or it has been collected.
     */
    private boolean doIsUserVisible() {
        return mChannelCenterRef != null && mChannelCenterRef.get() != null && mChannelCenterRef.get().isUserVisible();
    }

    @WithTryCatchRuntime
    public void onVisibilityChanged(boolean isVisible) {
        doOnVisibilityChanged(isVisible);
    }

    /**
     * Showing the card starts a new report session and schedules startPlay a second later. Hiding
     * it posts an immediate pause that also cancels any pending startPlay, so a quick scroll past
     * the card does not start playback.
     */
    private void doOnVisibilityChanged(boolean isVisible) {
        LogUtil.i(TAG, "onVisibilityChanged:" + isVisible);
        this.isVisible = isVisible;
        if (isVisible) {
            ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
            mHandler.scheduleStartPlay();
        } else {
            mHandler.pausePlay();
        }
    }

    @WithTryCatchRuntime
    final void handleNetworkChanged(int type) {
        doHandleNetworkChanged(type);
    }

    private void doHandleNetworkChanged(int type) {
        LogUtil.i(TAG, "handleNetworkChanged: " + type);
        // Ignored while the app is in the background.
        if (!PlayerUtil.isAppOnForeground()) {
            return;
        }
        // For type 0 the float layer goes up first. The method then stops, leaving playback
        // running, if mobile play is allowed for this id or the non-Wi-Fi warning is off. Types
        // other than 0 and 1 are ignored.
        if (0 == type) {
            switchFloatLayer(true);
            if (MobilePlayUtil.isMobilePlayAllowed(mVideoId) || !MeSettingConfig.isPlayWarnNonWifi()) {
                return;
            }
            // During an ad, the loader is passed 1 and the ad player paused; otherwise only the
            // main player pauses.
            if (isAdRunning) {
                if (mAdLoader != null) {
                    mAdLoader.setNetworkType(1);
                }
                if (mAdPlayer != null && mAdPlayer.isPlaying()) {
                    mAdPlayer.pause();
                }
            } else {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
            // A video whose mobile play was refused is torn down rather than left paused.
            if (MobilePlayUtil.isMobilePlayRefused(mVideoId)) {
                clear();
            }
        } else if (1 == type) {
            // Type 1 hides the float layer, passes 0 to a running loader and resumes whichever
            // player is current through startPlay.
            switchFloatLayer(false);
            if (isAdRunning && mAdLoader != null) {
                mAdLoader.setNetworkType(0);
            }
            startPlay();
        }
    }

    @WithTryCatchRuntime
    final void userInfoChange() {
        doUserInfoChange();
    }

    /**
     * Restarts only on the main thread, after free tips were shown, once the session reports a VIP
     * user. The session listener posts to the view, so this thread check normally passes.
     */
    private void doUserInfoChange() {
        if (ThreadManager.checkMainThread() && mFreeTipsShown && SessionManager.isUserVIP()) {
            start();
        }
    }

    @WithTryCatchRuntime
    private void addBufferingView(ImgoPlayer player) {
        doAddBufferingView(player);
    }

    /**
     * Inflates the buffering layout and hands its text view to OnBufferingListener, both now
     * attached to the given player.
     */
    private void doAddBufferingView(ImgoPlayer player) {
        if (player != null) {
            View bufferView = View.inflate(getContext(), com.rallerel.imgo.activity.R.layout.layout_player_bufferring_view, null);
            TextView tvBufferringText = (TextView) bufferView.findViewById(com.rallerel.imgo.activity.R.id.tvBufferringText);
            player.addBufferingView(bufferView, new OnBufferingListener(tvBufferringText));
        }
    }

    @WithTryCatchRuntime
    private void addLoadingView(ImgoPlayer player) {
        doAddLoadingView(player);
    }

    /**
     * A new loading frame is created for each player and replaces mLoadingFrame, so show and hide
     * act on the current player's frame. It starts hidden.
     */
    private void doAddLoadingView(ImgoPlayer player) {
        if (player != null) {
            mLoadingFrame = new CommonLoadingFrame(getContext());
            player.addCustomView(mLoadingFrame);
            mLoadingFrame.setVisibility(GONE);
        }
    }

    @WithTryCatchRuntime
    private void showLoadingView() {
        doShowLoadingFrame();
    }

    private void doShowLoadingFrame() {
        if (mLoadingFrame != null) {
            mLoadingFrame.setVisibility(VISIBLE);
        }
    }

    @WithTryCatchRuntime
    final void hideLoadingView() {
        doHideLoadingFrame();
    }

    private void doHideLoadingFrame() {
        if (mLoadingFrame != null) {
            mLoadingFrame.setVisibility(GONE);
        }
    }

    @WithTryCatchRuntime
    public void updateColor(String bgColor, String preColor) {
        doUpdateColor(bgColor, preColor);

    }

    /**
     * Both colors fall back to defaults if either fails the color check or the check throws.
     */
    private void doUpdateColor(String bgColor, String preColor) {
        try {
            if (!MgtvColor.isColor(bgColor) || !MgtvColor.isColor(preColor)) {
                bgColor = "";
                preColor = "";
            }
        } catch (Exception e) {
            bgColor = "";
            preColor = "";
            e.printStackTrace();
        }
        // The defaults are the skin's primary background color and white title text.
        int defaultColor = getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary);
        int newcolor = TextUtils.isEmpty(bgColor) ? defaultColor : MgtvColor.parseColor(bgColor, defaultColor);
        int defaultTextColor = getResources().getColor(com.cyvenor.live.R.color.white);
        int newtextcolor = TextUtils.isEmpty(preColor) ? defaultTextColor : MgtvColor.parseColor(preColor, defaultTextColor);
        this.setBackgroundColor(newcolor);
        mTitleView.setTextColor(newtextcolor);

    }

    @WithTryCatchRuntime
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        doAttachedToWindow();
    }

    /**
     * Takes visibility from the channel center at attach time and registers the network and
     * session listeners; detach removes the same instances. The screen is kept on only when the
     * context is an Activity.
     */
    private void doAttachedToWindow() {
        isVisible = isUserVisible();
        NetworkManager.getInstance().addOnNetworkChangeListener(mNetworkListener);
        SessionManager.getInstance().addOnSessionChangedListener(mSessionListener);
        if (getContext() instanceof Activity) {
            ScreenUtil.keepScreenOn((Activity) getContext());
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        doDetachedFromWindow();
    }

    /**
     * Marks the card hidden before pausing, so any startPlay message still queued does nothing
     * when it fires.
     */
    private void doDetachedFromWindow() {
        isVisible = false;
        NetworkManager.getInstance().removeOnNetworkChangedListener(mNetworkListener);
        SessionManager.getInstance().removeOnSessionChangedListener(mSessionListener);
        if (getContext() instanceof Activity) {
            ScreenUtil.quitKeepScreenOn((Activity) getContext());
        }
        pausePlay();
    }

    private PlayerListener.OnBufferListener mOnBufferListener = new PlayerListener.OnBufferListener() {

        // Shows the loading frame while the main player buffers and hides it when buffering ends.
        @Override
        public void onBuffering(BufferingState buffering) {
            if (buffering == BufferingState.BUFFERING_START) {
                showLoadingView();
            } else if (buffering == BufferingState.BUFFERING_END) {
                hideLoadingView();
            }
        }
    };

    private PlayerListener.OnCompletionListener mOnCompletionListener = new PlayerListener.OnCompletionListener() {
        // After a clip ends, reports completion and raises the float layer when free tips were
        // shown to a non-VIP user. If auto play is still allowed and the card visible, it
        // schedules another startPlay pass, which returns early if the VIP layer is now visible.
        @Override
        public void onCompletion() {
            LogUtil.i(TAG, "onCompletion: ");
            if (mReportHelper != null && mInitialized) {
                mReportHelper.onCompletion(mFpa);
            }
            if (mVipLayout != null && mFreeTipsShown && !SessionManager.isUserVIP()) {
				switchFloatLayer(true);
            }
            if (isAutoPlayCondition() && isVisible) {
                mHandler.scheduleStartPlay();
            }
        }
    };

    private PlayerListener.OnStartListener mOnStartListener = new PlayerListener.OnStartListener() {
        @Override
        public void onStart() {
            LogUtil.i(TAG, "mPlayer.onStart: ");
            if (mReportHelper != null && mInitialized) {
                mReportHelper.onStart();
            }
        }
    };

    private PlayerListener.OnPauseListener mOnPauseListener = new PlayerListener.OnPauseListener() {
        // Pauses during an ad are ignored; otherwise the pause is reported and the loading frame
        // is shown.
        @Override
        public void onPause(int i) {
            LogUtil.i(TAG, "mPlayer.onPause: " + i);
            if (isAdRunning) {
                return;
            }
            if (mReportHelper != null && mInitialized) {
                mReportHelper.onPause();
            }
            showLoadingView();
        }
    };

    private PlayerListener.OnPreparedListener mOnPreparedListener = new PlayerListener.OnPreparedListener() {
        // Prepare is reported without the mInitialized check. When no ad runs, it schedules
        // startPlay, where checkPlay now passes and the clip plays.
        @Override
        public void onPrepared() {
            LogUtil.i(TAG, "mPlayer.onPrepared:");
            if (mReportHelper != null) {
                mReportHelper.onPrepared(mFpa);
            }
            if (!isAdRunning) {
                mHandler.scheduleStartPlay();
            }
        }
    };

    private PlayerListener.OnErrorListener mOnErrorListener = new PlayerListener.OnErrorListener() {
        // Same rule as the ad player's error listener: only the ad-is-playing error keeps the
        // loader, and only a running ad falls back to startPlay.
        @Override
        public void onError(MgtvPlayerException e) {
            if (e == null) {
                return;
            }
            if (e.mError != PlayerError.LOCALERROR_AD_IS_PLAYING
                    && mAdLoader != null) {
                mAdLoader.finish();
            }
            if (isAdRunning) {
                hideLoadingView();
                isAdRunning = false;
                mHandler.scheduleStartPlay();
            }
        }
    };

    private PlayerListener.OnInfoListener mOnInfoListener = new PlayerListener.OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            LogUtil.i(TAG, "mPlayer.onInfo:what:" + what);
            switch (what) {
                // The first rendered main frame ends the ad phase and hides the loading frame.
                case MediaInfo.MEDIA_INFO_RENDERING_START:
                    isAdRunning = false;
                    hideLoadingView();
                    break;
                // The start of main playback resets the ad proxy's completion flag.
                case MediaInfo.MEDIA_INFO_START_PLAY:
                    if (mAdReportProxy != null) {
                        mAdReportProxy.setAdPlayComplete(false);
                    }
                    break;
            }
        }
    };

    private PlayerListener.OnTickListener mOnTickListener = new PlayerListener.OnTickListener() {
        // Forwards each tick to the report helper once initialized.
        @Override
        public void onTick() {
            if (mReportHelper != null && mInitialized) {
                mReportHelper.onTickInner();
            }
        }
    };

    private OnNetworkChangedListener mNetworkListener = new OnNetworkChangedListener() {

        // Only the new network type is used; it is forwarded unchanged.
        @Override
        public void onNetworkChanged(int previous, int current) {
            handleNetworkChanged(current);
        }
    };

    private AutoPlayRequestHelper.PlayerRequestCallback mRequestCallback = new AutoPlayRequestHelper.PlayerRequestCallback() {

        // Drops responses whose id is no longer current or that carry no entity. A valid one
        // stores the URL and source, sets the area from the entity's code, forwards it to the
        // report helper and starts the ad phase.
        @Override
        public void onLoad(String id, PlayerSourceEntity entity) {
            if (!TextUtils.equals(id, mVideoId) || entity == null) {
                return;
            }
            LogUtil.i(TAG, "onLoad:id:" + mVideoId);
            mVideoUrl = entity.getUrl();
            mSourceEntity = entity;
            // The area is set before startAd, which reads the current area code from the same
            // manager.
            AreaManager.getInstance().setArea(entity.getCgcode());
            setVideoUrlData(entity);
            startAd();
        }

        @Override
        public void onError(String id, Source error) {
            if (!TextUtils.equals(id, mVideoId)) {
                return;
            }
            // A retCode of 450 ends the attempt. Every other error schedules start() again after
            // the handler delay, which clears and re-requests the URL.
            if (error != null && error.retCode == 450) {
                return;
            }
            mHandler.scheduleStart();
        }
    };

    @WithTryCatchRuntime
    final void switchFloatLayer(boolean isFloat) {
        doSwitchFloatLayer(isFloat);
    }

    /**
     * Does nothing while the VIP layer is visible after free tips for a non-VIP user, so that
     * paywall stays. Otherwise the VIP layer shows only for a float request after free tips once
     * the main clip has completed. The mobile warning shows only for a float request on a mobile
     * network, with the warning setting on and mobile play not refused for this id.
     */
    private void doSwitchFloatLayer(boolean isFloat) {
        if (mVipLayout == null || mVipLayout != null && mVipLayout.getVisibility() != VISIBLE || !mFreeTipsShown || SessionManager.isUserVIP()) {
            if (mVipLayout != null) {
                // With no main player this reads false, so the VIP layer stays hidden.
                boolean isCompletion = mPlayer == null ? false : mPlayer.isCompletion();
                if (isFloat && mFreeTipsShown && isCompletion) {
                    mVipLayout.setVisibility(VISIBLE);
                } else {
                    mVipLayout.setVisibility(INVISIBLE);
                }
            }
            if (mMobileNetworkView != null) {
                boolean mobileNetworkShow = !MobilePlayUtil.isMobilePlayRefused(mVideoId) && NetworkUtil.isMobileNetworkActive();
                if (isFloat && mobileNetworkShow && MeSettingConfig.isPlayWarnNonWifi()) {
                    mMobileNetworkView.setVisibility(VISIBLE);
                } else {
                    mMobileNetworkView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    private View.OnClickListener mOnClickListener = new NoFastDoubleClickListener() {

        @Override
        public void onNoFastDoubleClick(View v) {
            int ViewId = v.getId();
            if (ViewId == com.rallerel.imgo.activity.R.id.btnVip) {//超级会员
                // With free tips shown and the VIP layer up, the video id sent is null when there
                // is no main player, the id while playing and "0" while stopped. Otherwise it is
                // the current id. A null area code selects the base-URL path, and any other value
                // the fixed alternative URL.
                gotoPay(mFreeTipsShown && mVipLayout != null && mVipLayout.getVisibility() == VISIBLE ? (mPlayer == null ? null : mPlayer.isPlaying() ? mVideoId : "0") : mVideoId, PlayConstant.PlayConfig.TRY_IAPTYPE,
                        AreaConfig.getAreaCode() == null ? AreaConfig.getBaseUrl() + PlayConstant.PlayConfig.FREETIPS_URL_CH : PlayConstant.PlayConfig.FREETIPS_URL_HK);
                if (mAdLoader != null) {
                    mAdLoader.finish();
                }
            } else if (ViewId == com.rallerel.imgo.activity.R.id.tv_continue_play) {
                //继续播放
                ReportParamsManager.getInstance().suuid = UUID.randomUUID().toString();
                mHandler.scheduleStartPlay();
            }
            // Every click, the VIP button included, hides the mobile-network warning.
            mMobileNetworkView.setVisibility(INVISIBLE);
        }

    };

    /**
     * Builds a payment URL from the redirect plus query parameters, classifies the purchase type
     * from iapType and opens it in the web activity. For example, iapType "VIPOnly" gives type
     * "exchange", but a videoId of "0" forces the type back to "vip" and sets isCV to "1".
     */
    @WithTryCatchRuntime
    protected void gotoPay(String videoId, String iapType, String redirectUrl) {
        RequestParamsGenerator generator = new RequestParamsGenerator();
        if (videoId != null) {
            generator.put("videoId", videoId);
        }
        generator.put("iapType", iapType);
        generator.put("sourceFrom", "player");
        generator.put("sourceType", "VOD");
        String baseUrl = redirectUrl + "?" + generator.generate().toString();
        MppEvent event = MppEvent.createEvent(BaseApplication.getContext());

        String PT = "0";
        String type = "vip";
        if (TextUtils.equals(iapType, "SingleFirst") || TextUtils.equals(iapType, "SingleOnly")) {
            type = "buy";
        } else if (TextUtils.equals(iapType, "VIPOnly")) {
            type = "exchange";
        }
        String isCV = "0";
        if (TextUtils.equals(videoId, String.valueOf(0))) {
            isCV = "1";
            type = "vip";
        }
        event.setPT(PT);
        // The player version is empty when there is no main player.
        String playIRIP = mPlayer != null ? mPlayer.getPlayerVersion() : "";
        String jumpId = this.jumpId;
        String url = event.getMppOpenVipSplicingUrl(baseUrl, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "I", videoId, "", jumpId,
                "", "", "", "", type, isCV, "", playIRIP);
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url", url).withBoolean("singlepay", freeTips != null && freeTips.tag == 10002).build().open(getContext());
    }


    /**
     * Stored and passed as the jump id in the payment URL.
     */
    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }


    /**
     * Routes an ad click URL and ignores empty ones. URLs accepted by isMGSchemaType open in
     * ImgoOpenActivity. Custom schemas leave the app only when they resolve and an activity
     * exists: directly when awayAppType is 1, otherwise after a confirm dialog. APK links ask
     * before downloading, and anything else opens the web activity flagged as an ad.
     */
    @WithTryCatchRuntime
    final void jumpByUrl(String url, String adUUID, int awayAppType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (StringUtils.isMGSchemaType(url)) {
            new MGRouter.Builder()
                    .create("/mgtv/ImgoOpenActivity")
                    .withString("schema_url", url).build().open(getContext());
        } else if (StringUtils.isCustomSchema(url)) {
            if (CommonUtil.getSchemaResolveInfo(url) != null && getActivity() != null) {
                if (awayAppType == 1) {
                    CommonUtil.jumThirdApp(getActivity(), url);
                } else {
                    CommonExceptionDialog confirmDialog = new CommonExceptionDialog(getActivity());
                    confirmDialog.setExceptionTitle(getContext().getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                            .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel).setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                            .setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new
                                                                                                       CommonExceptionDialog.onButtonClickListener() {
                                                                                                           @Override
                                                                                                           public void onLeftButtonClick() {
                                                                                                               confirmDialog.dismiss();
                                                                                                           }

                                                                                                           @Override
                                                                                                           public void onRightButtonClick() {
                                                                                                               CommonUtil.jumThirdApp(getActivity
                                                                                                                                              (), url);
                                                                                                               confirmDialog.dismiss();
                                                                                                           }
                                                                                                       });
                    confirmDialog.build();
                }
            }
        } else {
            boolean isApkSuffixUrl = StringUtils.isApkSuffixUrl(url);
            if (isApkSuffixUrl) {
                showDownloadDialog(url, adUUID);
            } else {
                new MGRouter.Builder().create("/mgtv/WebActivity")
                        .withString("url", url)
                        .withString("adUUID", adUUID)
                        .withInt("away_app_type", awayAppType)
                        .withBoolean("isad", true)
                        .build().open(getContext());
            }
        }
    }

    /**
     * Dismisses any earlier download dialog first so only the newest is tracked. It needs a host
     * activity; otherwise nothing is shown.
     */
    @WithTryCatchRuntime
    private void showDownloadDialog(final String url, final String adUUID) {
        UserInterfaceHelper.dismiss(mDownloadDialog);
        if (getActivity() != null) {
            mDownloadDialog = new CommonExceptionDialog(getActivity());
            mDownloadDialog.setExceptionTitle(getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel).setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new
                                                                                              CommonExceptionDialog.onButtonClickListener() {
                                                                                                  @Override
                                                                                                  public void onLeftButtonClick() {
                                                                                                      mDownloadDialog.dismiss();
                                                                                                  }

                                                                                                  @Override
                                                                                                  public void onRightButtonClick() {
																																  AdDownloadUtil.downloadWithTip(
																																		  getActivity(),
																																		  getContext(),
																																		  getContext().getString(com.cyvenor.live.R.string.confirm_download),
																																		  url,
																																		  adUUID,
																																		  AdDownloadModel.Scene.INFOSTREAM);
                                                                                                      mDownloadDialog.dismiss();
                                                                                                  }
                                                                                              });
            mDownloadDialog.build();
        }
    }

    /**
     * Wrapped weakly; calling this again replaces the reference.
     */
    public void setChannelCenter(ChannelCenter channelCenter) {
        mChannelCenterRef = new WeakReference<>(channelCenter);
    }

    /**
     * Adapter the ad platform uses to control the ad player. It keeps the player passed in at
     * construction rather than reading mAdPlayer.
     */
    private class AdPlayerCallback implements ImgoWebViewController {
        ImgoPlayer mPlayer;

        AdPlayerCallback(ImgoPlayer player) {
            mPlayer = player;
        }

        /**
         * Play and resume are ignored while the card is hidden; pause and stop always apply.
         */
        @Override
        public void playAd() {
            if (mPlayer != null && isVisible) {
                mPlayer.play();
            }
        }

        /**
         * Stop pauses and resets the player but keeps it for a later setVideoPath or loadAd.
         */
        @Override
        public void stopAd() {
            if (mPlayer != null) {
                mPlayer.pause();
                mPlayer.reset(false);
            }
        }

        @Override
        public void pauseAd() {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        }

        @Override
        public void resumeAd() {
            if (mPlayer != null && isVisible) {
                mPlayer.play();
            }
        }

        /**
         * Position and duration read 0 when there is no player.
         */
        @Override
        public int getCurrentPosition() {
            return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return mPlayer == null ? 0 : mPlayer.getDuration();
        }

        @Override
        public void setZOrderMediaOverlay(boolean onTop) {
            if (mPlayer != null) {
                mPlayer.setZOrderMediaOverlay(onTop);
            }
        }

        @Override
        public boolean isPlaying() {
            return mPlayer == null ? false : mPlayer.isPlaying();
        }

        /**
         * Empty URLs are ignored. A "MID_VIDEO" ad type is reported as a mid ad and any other as a
         * pre ad, each with a new session id, before the URL is started.
         */
        @Override
        public void setVideoPath(String url, String adType) {
            if (!TextUtils.isEmpty(url) && mPlayer != null) {
                ReportParams.VideoType type = ReportParams.VideoType.AD_PRE;
                if ("MID_VIDEO".equals(adType)) {
                    type = ReportParams.VideoType.AD_MID;
                }
                mPlayer.setReportParams(new ReportParams()
                        .setVideoSession(ReportParams.createSessionID(getContext()))
                        .setVideoType(type));
                mPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
                mPlayer.startPlayer("", url, url, null);
                if (mAdReportProxy != null) {
                    mAdReportProxy.setAdPlayComplete(false);
                }
            }
        }

        @Override
        public View getAdPlayerView() {
            return mPlayer;
        }

        @Override
        public void setSurfacerender(boolean isShow) {
            if (mPlayer != null) {
                if (isShow) {
                    mPlayer.setRenderViewVisible(VISIBLE);
                } else {
                    mPlayer.setRenderViewVisible(GONE);
                }
            }
        }

        /**
         * Returns null, so no web view is provided.
         */
        @Override
        public View loadUrlByImgoWeb(int type, String url) {
            return null;
        }

        @Override
        public void setLastFrameRecovery(boolean set) {
            if (mPlayer != null) {
                mPlayer.setLastFrameRecovery(set);
            }
        }

        @Override
        public void destoryImgoWebView() {

        }

        /**
         * Like setVideoPath but without new report parameters; the completion flag resets only for
         * a non-empty URL.
         */
        @Override
        public void loadAd(String videoUrl) {
            if (!TextUtils.isEmpty(videoUrl)) {
                if (mPlayer != null) {
                    mPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
                    mPlayer.startPlayer("", videoUrl, videoUrl, null);
                }
                if (mAdReportProxy != null) {
                    mAdReportProxy.setAdPlayComplete(false);
                }
            }
        }
    }

    /**
     * Host activity from the channel center, or null when none is set or it was collected. The
     * dialogs and third-party jumps need it.
     */
    @Nullable
    final Activity getActivity() {
        return mChannelCenterRef != null && mChannelCenterRef.get() != null
                ? mChannelCenterRef.get().getCurrentActivity()
                : null;
    }

    /**
     * Static and holding the view weakly, so queued messages do not keep a detached view alive;
     * messages for a collected view are dropped.
     */
    private static class PlayHandler extends Handler {
        private static final int MSG_START = 1;
        private static final int MSG_START_PLAY = 2;
        private static final int MSG_PAUSE = 3;

        /**
         * Delay in milliseconds for both scheduled starts.
         */
        private static final int DELAY_TIME = 1000;

        private final WeakReference<AutoPlayModuleView> mViewRef;

        PlayHandler(AutoPlayModuleView view) {
            mViewRef = new WeakReference<>(view);
        }

        /**
         * Replaces any pending start, so repeated calls collapse into one start a second after the
         * last call.
         */
        void scheduleStart() {
            removeMessages(MSG_START);
            sendEmptyMessageDelayed(MSG_START, DELAY_TIME);
        }

        /**
         * Also cancels a pending pause, so a show that follows a hide wins.
         */
        void scheduleStartPlay() {
            removeMessages(MSG_PAUSE);
            removeMessages(MSG_START_PLAY);
            sendEmptyMessageDelayed(MSG_START_PLAY, DELAY_TIME);
        }

        /**
         * Runs without delay and cancels a pending startPlay, so the latest visibility change
         * decides.
         */
        void pausePlay() {
            removeMessages(MSG_START_PLAY);
            removeMessages(MSG_PAUSE);
            sendEmptyMessage(MSG_PAUSE);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoPlayModuleView view = mViewRef.get();
            if (view != null) {
                switch (msg.what) {
                    case MSG_START:
                        view.start();
                        break;
                    case MSG_START_PLAY:
                        // Visibility is checked again when the message fires, since it may have
                        // changed during the delay.
                        if (view.isVisible) {
                            view.startPlay();
                        }
                        break;
                    case MSG_PAUSE:
                        view.pausePlay();
                        break;
                }
            }
        }
    }

    /**
     * Holds the view weakly so the session manager does not keep it alive. User changes are posted
     * to the view's queue, so userInfoChange runs on the main thread and passes its thread check.
     */
    static class InnerOnSessionChangedListener implements SessionManager.OnSessionChangedListener {

        private final WeakReference<AutoPlayModuleView> mWeakReference;

        private InnerOnSessionChangedListener(AutoPlayModuleView view) {
            mWeakReference = new WeakReference<>(view);
        }

        @WithTryCatchRuntime
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            doOnUserInfoChanged(userInfo);
        }

        private void doOnUserInfoChanged(@Nullable UserInfo userInfo) {
            final AutoPlayModuleView view = mWeakReference.get();
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.userInfoChange();
                    }
                });
            }
        }
    }
}
