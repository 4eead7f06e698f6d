/*
 * Runs an end-of-content ad layer on top of a video page. It adds a full-size FrameLayout to the
 * caller's container and builds an AdRequest from the current video ids. It hands that request to
 * an AdLoader from AdPlatform, together with a PlayerAdAdapter through which the ad SDK drives an
 * ImgoPlayer. Player events are forwarded to the loader as NoticeControlEvent values, while
 * AdCompletionListener reads this object's package-level fields to answer the SDK's questions
 * about the main content. VIP status, network changes and page visibility can stop or pause the
 * ad. requestAd must run before refreshAd or showBackVideo can do anything, and onDestroy
 * unregisters the observers and releases the ad.
 */
package com.cyvenor.ui.channel.immersive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.vod.p2p.P2pManager;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.teltenix.platform.sdk.ImgoWebViewController;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.AdClickInfo;

import java.lang.ref.WeakReference;

/**
 * 片尾广告封装类
 */

public class AdCompletionLayer {


    /** 是否开启弹幕 */
    boolean barrageOpen;
    /** 是否支持全屏切换 */
    boolean fullScreenSwitchOn;

    public static final int STATE_IDLE = 0, STATE_LOADED = 1, STATE_SHOWN = 3;

    /**
     * Stored by requestAd so that refreshAd repeats the same request type; it is 0 until the first
     * requestAd.
     */
    private int requestType = 0;

    /**
     * The new FrameLayout, not the caller's container, is what becomes the ad container and what
     * showBackVideo makes visible.
     */
    public AdCompletionLayer(@NonNull Activity activity, FrameLayout container) {
        mActivity = activity;
        mFrameLayout = new FrameLayout(mActivity);
        container.addView(mFrameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTaskStarter = new TaskStarter(null);
        mNetObserver = new NetWorkObserver(mActivity);
        mNetObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int netWorkType) {
                netWorkChangeForAd(netWorkType);
            }
        });
        // The network observer and the session listener stay registered until onDestroy removes
        // them.
        mNetObserver.registerObserver();
        // VIP status is read once here and refreshed only through onVipChanged; while it is true,
        // requestAd and refreshAd send nothing.
        mIsVip = SessionManager.isUserVIP();
        mSessionListener = new SessionChangeListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(mSessionListener);
    }
    /**
     * 显示片尾大片
     *
     * @return true表示成功，false表示失败
     */
    public boolean showBackVideo() {
        // backVideoReady is set only by AdCompletionListener when AD_REQUEST_SUCCESS arrives for
        // an ADS_TYPE_BACK_VIDEO widget, so this returns false until such a request has succeeded.
        // Telling the SDK CONTENT_ONEND is what lets it start the end ad.
        if (backVideoReady && mAdsView != null) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mAdsView.notifyControlEvent(NoticeControlEvent.CONTENT_ONEND, "");
            return true;
        }
        return false;
    }

    /**
     * @param videoId      视频id
     * @param clipId       分片id
     * @param plId         列表id
     * @param fstlvlId     一级频道id
     * @param duration     正片时长
     * @param requestType  请求类型
     */
    public void requestAd(String videoId, String clipId, String plId, String fstlvlId, int duration, int requestType) {
        // The ids are stored before the VIP check, so gotoPay and a later refreshAd see the latest
        // video even when a VIP gets no ad.
        this.mVideoId = videoId;
        this.mClipId = clipId;
        this.mPlId = plId;
        this.contentDuration = duration;
        this.mFstlvlId = fstlvlId;
        this.requestType = requestType;
        if (mIsVip) return;
        // The previous loader is finished and both players are reset before a new loader is built,
        // so the old ad is stopped before the new request starts.
        if (mAdsView != null) {
            mAdsView.finish();
            adActive = false;
        }
        cleanVideo();
        backVideoReady = false;
        exitedToOtherPage = false;

        // Report parameters come from ReportParamsManager, the module is fixed to "feed", and the
        // video and clip ids are parsed to ints with NumericUtil.
        AdConfig adConfig = new AdConfig();
        adConfig.setRdc(ReportParamsManager.getInstance().getRdc());
        adConfig.setRch(ReportParamsManager.getInstance().getRch());
        adConfig.setModule("feed");
        adConfig.setRequestType(this.requestType);

        AdRequest adRequest = new AdRequest();
        adRequest.setConfig(adConfig.setVideoId(NumericUtil.parseInt(getVideoId())).setClipId(NumericUtil.parseInt(getClipId())).setAreaCode(AreaConfig.getAreaCode()));
        adRequest.setRequestType("ADS_ONLINE_VIDEO");
        adRequest.setContainer(mFrameLayout);

        // Every requestAd creates two new players with fresh listeners and replaces the previous
        // references.
        initPlayerConfig();
        initAdPlayerListener();
        initBackupPlayerListener();

        // playerVersion is kept for the payment URL built in gotoPay.
        playerVersion = mPlayer.getPlayerVersion();
        adRequest.setMainPlayer(new PlayerAdAdapter(mPlayer));
        adRequest.setAdsListener(mAdsListener);
        mRequestTime = System.currentTimeMillis();
        mAdsView = AdPlatform.getInstance().createAdLoader(mActivity, adRequest);
        // createAdLoader may return null; adActive then stays false and mAdsView is null, so
        // showBackVideo and isAdPlaying return false.
        if (mAdsView != null) {
            mAdsView.requestAd(adRequest);
            adActive = true;
        }
    }

    /**
     * 刷新
     */
    public void refreshAd() {
        // refreshAd needs a prior requestAd: it reuses the stored ids and the existing mPlayer, and
        // calls initPlayerConfig only when no player was created yet.
        if (TextUtils.isEmpty(mVideoId)) return;
        // Unlike requestAd, no ids are stored here; the check on mVideoId is what stops refreshAd
        // from running before requestAd.
        if (mIsVip) return;
        if (mAdsView != null) {
            mAdsView.finish();
            adActive = false;
        }
        cleanVideo();

        backVideoReady = false;
        exitedToOtherPage = false;

        AdConfig adConfig = new AdConfig();
        adConfig.setRdc(ReportParamsManager.getInstance().getRdc());
        adConfig.setRch(ReportParamsManager.getInstance().getRch());
        adConfig.setModule("feed");
        adConfig.setRequestType(requestType);

        AdRequest adRequest = new AdRequest();
        adRequest.setConfig(adConfig.setVideoId(NumericUtil.parseInt(getVideoId())).setClipId(NumericUtil.parseInt(getClipId())).setAreaCode(AreaConfig.getAreaCode()));
        adRequest.setRequestType("ADS_ONLINE_VIDEO");
        adRequest.setContainer(mFrameLayout);

        // Players exist after any requestAd made by a non-VIP. Example: requestAd called while the
        // user was a VIP stored the ids but returned before creating players; after the VIP status
        // is lost, refreshAd creates them here.
        if (mPlayer == null) {
            initPlayerConfig();
            initAdPlayerListener();
            initBackupPlayerListener();
        }
        playerVersion = mPlayer.getPlayerVersion();
        adRequest.setMainPlayer(new PlayerAdAdapter(mPlayer));
        adRequest.setAdsListener(mAdsListener);
        mRequestTime = System.currentTimeMillis();
        mAdsView = AdPlatform.getInstance().createAdLoader(mActivity, adRequest);
        if (mAdsView != null) {
            mAdsView.requestAd(adRequest);
            adActive = true;
        }
    }

    /** VIP状态改变的回调 */
    private void onVipChanged() {
        // This runs through ThreadManager.post from SessionChangeListener. The ad is released only
        // when one is active, so becoming a VIP mid-ad dismisses it, while losing VIP status only
        // allows future requests.
        mIsVip = SessionManager.isUserVIP();
        if (adActive && mIsVip) {
            release();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The dismissal check comes before the loader is finished, so the callback hears about an
        // ad that was playing when release was called.
        if (isAdPlaying() && mCallback != null) {
            mCallback.onAdDismissed();
        }
        // mAdsView keeps pointing at the finished loader until requestAd or refreshAd replaces it.
        if (mAdsView != null) {
            mAdsView.finish();
            adActive = false;
            cleanVideo();
        }
        // contentAvailable is what AdCompletionListener reports as isContentResourceAvailable;
        // requestAd and refreshAd do not set it back.
        contentAvailable = false;
        backVideoReady = false;
        exitedToOtherPage = false;
    }

    /**
     * 页面销毁时回调, 重置状态
     */
    public void onDestroy() {
        // Observers are removed before release, so no network or session callback can act on the
        // layer after this point.
        if (mNetObserver != null) {
            mNetObserver.destroy();
        }
        SessionManager.getInstance().removeOnSessionChangedListener(mSessionListener);
        release();
    }

    /**
     * 是否处于广告区间并且正在播放中
     * @return true表示正在播放广告
     */
    public boolean isAdPlaying() {
        // False whenever no loader exists; otherwise the loader decides.
        return mAdsView != null && mAdsView.isAdPlaying();
    }

    /** 因视频控制栏隐藏广告 */
    private void hideAdForVideoBar() {
        if (mAdsView != null) {
            mAdsView.hideAd(HideAdReason.HIDE_AD_REASON_VIDEO_BAR);
        }
    }

    /**
     * 可见性变化：不可见且未跳转到其他页面时释放广告
     */
    public void onVisibilityChanged(boolean visible) {
        // exitedToOtherPage tells a hide caused by one of this class's jumps (ad kept) from any
        // other hide (ad released). Example: jumpByUrl opens a web page and sets the flag, the
        // hide keeps the ad, and returning clears the flag so the next hide releases it.
        if (visible) {
            exitedToOtherPage = false;
        } else if (!exitedToOtherPage) {
            release();
        }
    }

    /**
     * 设置当前视频的清晰度和格式
     */
    public void setVideoInfo(int definition, String videoFormat) {
        // definition goes into gotoPay's report URL and to getDefinition; videoFormat is mapped to
        // a number by AdCompletionListener.getVideoFormat.
        this.definition = definition;
        this.videoFormat = videoFormat;
    }

    /** 初始化播放器 */
    private void initPlayerConfig() {
        // Both players get the same setup: tag "adsdk", hardware mode off, media-overlay Z order
        // and their own buffering view.
        mPlayer = new ImgoPlayer(mActivity);
        mBackupPlayer = new ImgoPlayer(mActivity);
        mPlayer.setTag("adsdk");
        mBackupPlayer.setTag("adsdk");
        mPlayer.setPlayerHardwareMode(false);
        mBackupPlayer.setPlayerHardwareMode(false);
        mPlayer.setZOrderMediaOverlay(true);
        mBackupPlayer.setZOrderMediaOverlay(true);
        addBufferingView(mPlayer);
        addBufferingView(mBackupPlayer);
    }

    /** 初始化播放器的缓冲样式 */
    private void addBufferingView(ImgoPlayer player) {
        if (player == null) return;
        // Each player gets its own inflated buffering view, and the listener writes the player's
        // buffering text into that view's TextView when it exists.
        View bufferingView = View.inflate(mActivity, R.layout.layout_player_bufferring_view, null);
        final TextView bufferingText = bufferingView.findViewById(R.id.tvBufferringText);
        player.addBufferingView(bufferingView, new ImgoPlayer.OnBufferingListener() {
            @Override
            public void onBuffering(String content) {
                if (bufferingText != null) {
                    bufferingText.setText(content);
                }
            }
        });
    }

    /** 广告播放器监听器 */
    private void initAdPlayerListener() {
        // Events map to loader notices: prepared to AD_PREPARED, pause to AD_ONPAUSE, start to
        // AD_ONRESUME, error to AD_PLAY_ERROR and completion to AD_PLAY_END. mAdsView is read when
        // each event fires, so after a refresh the events reach the newest loader.
        if (mPlayer == null) return;

        // Prepared
        mPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_PREPARED, "");
                }
            }
        });

        //Pause
        mPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
            @Override
            public void onPause() {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_ONPAUSE, "");
                }
            }
        });

        //Start
        mPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_ONRESUME, "");
                }
            }
        });

        // 报错
        mPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (mAdsView != null) {
                    // The two values are joined without a separator, e.g. what=1 and extra=-2 give
                    // "errmsg what=1extra=-2".
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what + "extra=" + extra);
                }

                return false;
            }
        });

        //播放完成
        mPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_PLAY_END, "");
                }
            }
        });


        // Tick
        mPlayer.setOnTickListener(new PlayerListener.OnTickListener() {
            @Override
            public void onTick(int duration, int currentDuartion, int percent) {
            }
        }, 1000);

        //First Frame
        mPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int newInt, int extra) {
                // Info code 900 always sends AD_PLAY_FIRST_FRAME; notifyFirstFrame is also sent
                // only while pendingFirstFrame is set, and clearing the flag limits that to one
                // call.
                if (newInt == 900) {
                    if (pendingFirstFrame) {
                        if (mAdsView != null) {
                            mAdsView.notifyFirstFrame();
                        }
                        pendingFirstFrame = false;
                    }
                    if (mAdsView != null) {
                        mAdsView.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                    }
                }
                return false;
            }
        });

        mPlayer.setBackgroundColor(Color.BLACK);
    }

    /** 备用播放器监听器 */
    private void initBackupPlayerListener() {
        // The mapping matches the ad player's, except that start also asks the callback to hide
        // the controller, and there is neither a tick listener nor a notifyFirstFrame call.
        if (mBackupPlayer == null) return;

        // Prepared
        mBackupPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_PREPARED, "");
                }
            }
        });

        //Pause
        mBackupPlayer.setOnPauseListener(new PlayerListener.OnPauseListener() {
            @Override
            public void onPause() {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_ONPAUSE, "");
                }
            }
        });

        //Start
        mBackupPlayer.setOnStartListener(new PlayerListener.OnStartListener() {
            @Override
            public void onStart() {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_ONRESUME, "");
                }
                if (mCallback != null) {
                    mCallback.onAdHideController();
                }
            }
        });

        // 报错
        mBackupPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + what + "extra=" + extra);
                }
                return false;
            }
        });

        //播放完成
        mBackupPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.AD_PLAY_END, "");
                }
            }
        });

        //First Frame
        mBackupPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int newInt, int extra) {
                if (newInt == 900) {
                    if (mAdsView != null) {
                        mAdsView.notifyControlEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME, "");
                    }
                }
                return false;
            }
        });
    }

    /**
     * The weak reference means that SessionManager, which holds this listener until onDestroy,
     * does not keep the layer alive; events that arrive after the layer has been collected are
     * dropped.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        public WeakReference<AdCompletionLayer> ref;

        SessionChangeListener(AdCompletionLayer layer) {
            ref = new WeakReference<>(layer);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref == null) return;
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    final AdCompletionLayer layer = ref == null ? null : ref.get();
                    if (layer == null) return;
                    layer.onVipChanged();
                }
            });
        }
    }

    /**
     * The SDK calls this to control the ad player. It is an inner class so that playAd can reach
     * isTopPlayShow through playAd2, and setVideoPath can reach mActivity.
     */
    public class PlayerAdAdapter implements ImgoWebViewController {

        ImgoPlayer player;

        PlayerAdAdapter(ImgoPlayer player) {
            this.player = player;
        }

        @Override
        public void playAd() {
            playAd2(player);
        }

        @Override
        public void loadAd(String s) {
            // An empty address is ignored; otherwise the network address settings are applied and
            // the same string is passed as both source arguments.
            if (TextUtils.isEmpty(s)) return;
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
            player.startPlayer("", s, s, null);
        }

        @Override
        public void stopAd() {
            // Stopping pauses first and then resets with the same reset(false) that cleanVideo
            // uses.
            player.pause();
            player.reset(false);
        }

        @Override
        public void pauseAd() {
            player.pause();
        }

        @Override
        public void resumeAd() {
            player.play();
        }

        @Override
        public int getCurrentPosition() {
            return player.getCurrentPosition();
        }

        @Override
        public void setZOrderMediaOverlay(boolean overlay) {
            player.setZOrderMediaOverlay(overlay);
        }

        @Override
        public int getDuration() {
            return player.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public void setVideoPath(String s, String adType) {
            if (TextUtils.isEmpty(s) || player == null) return;
            // Only "MID_VIDEO" selects AD_MID; any other value, null included, selects AD_PRE.
            // Each call starts a new report session.
            ReportParams.VideoType type = "MID_VIDEO".equals(adType) ? ReportParams.VideoType.AD_MID : ReportParams.VideoType.AD_PRE;
            player.setReportParams(new ReportParams().setVideoSession(ReportParams.createSessionID(mActivity)).setVideoType(type));
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
            player.startPlayer("", s, s, null);
        }

        @Override
        public View getAdPlayerView() {
            return player;
        }

        @Override
        public void setSurfacerender(boolean visible) {
            // true shows the render view and false removes it with GONE.
            if (visible) {
                player.setRenderViewVisible(View.VISIBLE);
            } else {
                player.setRenderViewVisible(View.GONE);
            }
        }

        @Override
        public View loadUrlByImgoWeb(int type, String url) {
            return null;
        }

        @Override
        public void setLastFrameRecovery(boolean recovery) {
            player.setLastFrameRecovery(recovery);
        }

        @Override
        public void destoryImgoWebView() {
        }
    }

    /** 网络状态改变的回调 */
    private void netWorkChangeForAd(int netWorkType) {
        // 是否开启P2P的上传和下载
        P2pManager.enableUpOrDownload(netWorkType == 1,
                netWorkType == 1);

        // Before this check, P2P upload and download are turned on only for type 1. The rest
        // happens only while the app is in the foreground and an ad is playing: type 0 sends
        // setNetworkType(1), type 1 sends setNetworkType(0), and type 2 pauses the ad player if it
        // is playing.
        if (PlayerUtil.isAppOnForeground() && mAdsView != null && mAdsView.isAdPlaying()) {
            if (netWorkType == 0) {
                mAdsView.setNetworkType(1);
            } else if (netWorkType == 1) {
                mAdsView.setNetworkType(0);
            } else if (netWorkType == 2) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
        }
    }

    /**
     * 横竖屏切换
     * @param fullScreen 是否全屏
     */
    public void onOrientationChange(boolean fullScreen) {
        // The flag is stored at once so the listener's isFullScreen is current, but size and
        // notice are posted to the FrameLayout to run later. The run reads the field rather than
        // the argument, so two quick changes both send the latest state.
        this.fullScreen = fullScreen;
        hideAdForVideoBar();
        mFrameLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    // The callback must return at least two values, width then height; these
                    // replace the -1 defaults that the listener reports.
                    int[] size = mCallback.getAdVideoSize();
                    videoWidth = size[0];
                    videoHeight = size[1];
                }
                if (AdCompletionLayer.this.fullScreen) {
                    if (mAdsView != null) {
                        mAdsView.notifyControlEvent(NoticeControlEvent.FULLSCREEN, "");
                    }
                } else if (mAdsView != null) {
                    mAdsView.notifyControlEvent(NoticeControlEvent.HARLFSCREEN, "");
                }
            }
        });
    }

    /** 正片播放状态 */
    public void playState(boolean playing, boolean extra, boolean flag) {
        // Only the first argument is kept; isContentPlaying reports it to the SDK.
        this.contentPlaying = playing;
    }

    /** 正片播放进度 */
    public void onTick(int position, int duration, int percent) {
        // Stored raw; the listener clamps negative positions to 0 when the SDK asks.
        this.contentPosition = position;
    }

    /*—————————————————————————————————— JUMP ——————————————————————————————————*/

    /**
     * 广告跳转
     * @param jumpLink    跳转地址
     * @param uuid        广告ID
     * @param awayAppType 跳出应用类型
     */
    final void onAdClick(String jumpLink, String uuid, int awayAppType) {
        // The click is routed through AdClickInfo, and jumpByUrl uses that object's url, adUUID
        // and awayAppType fields.
        AdClickInfo clickInfo = new AdClickInfo(jumpLink, uuid, awayAppType);
        jumpByUrl(clickInfo.url, clickInfo.adUUID, clickInfo.awayAppType);
    }

    /**
     * 支付页跳转
     * @param videoId   视频ID
     * @param IApType   支付类型
     */
    @WithTryCatchRuntime
    final void gotoPay(String videoId, String IApType) {
        // videoId is added only when it is non-null, and the iapType and source parameters are
        // always added.
        RequestParamsGenerator generator = new RequestParamsGenerator();
        if (videoId != null) {
            generator.put("videoId", videoId);
        }
        generator.put("iapType", IApType);
        generator.put("sourceFrom", "player");
        generator.put("sourceType", "VOD");

        String url = "https://club.pay.example/act/cashier/index.html";
        url = url + "?is_app_url=1&isHideNavBar=1&isFullScreen=1";
        url = UrlUtil.addParams(url, generator.generate().getParamsMap());

        MppEvent event = MppEvent.createEvent(BaseApplication.getContext());
        String payType = "vip";
        // payType is "buy" for SingleFirst or SingleOnly, "exchange" for VIPOnly, and "vip"
        // otherwise. A videoId of "0" forces "vip" and sets payFlag to "1". Example:
        // gotoPay("123", "VIPOnly") gives exchange/0, and gotoPay("0", "VIPOnly") gives vip/1.
        if (TextUtils.equals(IApType, "SingleFirst") || TextUtils.equals(IApType, "SingleOnly")) {
            payType = "buy";
        } else if (TextUtils.equals(IApType, "VIPOnly")) {
            payType = "exchange";
        }
        String payFlag = "0";
        if (TextUtils.equals(videoId, String.valueOf(0))) {
            payFlag = "1";
            payType = "vip";
        }
        event.setPT("0");
        String definition = String.valueOf(this.definition);

        String clipId = getClipId();
        String fstlvlId = getFstlvlId();
        String plId = getPlId();
        // definition comes from setVideoInfo, and playerVersion from the last requestAd or
        // refreshAd that created or used a player.
        url = event.getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "I",
                videoId, "", clipId, plId, "", fstlvlId, "", payType, payFlag, definition, playerVersion);
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url", url)
                .withBoolean("singlepay", false)
                .build().open(mActivity);
    }

    /**
     * 支持切换到其他页面或者外部跳转
     * @param jumpLink 跳转地址
     * @param uuid     广告ID
     */
    @WithTryCatchRuntime
    public void jumpByUrl(final String jumpLink, final String uuid, final int awayAppType) {
        // Nothing happens for an empty link, a null activity, or an activity that is finishing or
        // destroyed. The branches are checked in order: app schema, other custom schema, APK link,
        // then any other link as a web page.
        if (TextUtils.isEmpty(jumpLink) || mActivity == null || isDestroyed()) {
            return;
        }

        // The flag is set before opening, so the hide that follows keeps the ad.
        if (StringUtils.isMGSchemaType(jumpLink)) {
            exitedToOtherPage = true;
            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                    .withString("schema_url", jumpLink)
                    .build().open(mActivity);
        } else if (StringUtils.isCustomSchema(jumpLink)) {

            // A custom schema is acted on only when something resolves it. awayAppType 1 jumps at
            // once, and any other value asks for confirmation first; in both cases the flag is set
            // only if jumThirdApp returns true.
            if (CommonUtil.getSchemaResolveInfo(jumpLink) != null) {
                if (awayAppType == 1) {
                    if (CommonUtil.jumThirdApp(mActivity, jumpLink)) {
                        exitedToOtherPage = true;
                    }
                } else {
                    // Any exception while building the dialog is only printed, so the click then
                    // does nothing.
                    try {
                        final CommonExceptionDialog dialog = new CommonExceptionDialog(mActivity);
                        dialog.setExceptionTitle(mActivity.getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                                .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                .setDialogCanceledOnTouchOutside(true)
                                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(dialog) {
                                    @Override
                                    public void onRightButtonClicked() {
                                        if (CommonUtil.jumThirdApp(mActivity, jumpLink)) {
                                            exitedToOtherPage = true;
                                        }
                                        UserInterfaceHelper.dismiss(dialog);
                                    }

                                    @Override
                                    public void onLeftButtonClicked() {
                                        UserInterfaceHelper.dismiss(dialog);
                                    }
                                });
                        dialog.build();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }

                }
            }
        } else if (StringUtils.isApkSuffixUrl(jumpLink)) {
            // An APK link leaves exitedToOtherPage unchanged, so a later hide still releases the
            // ad.
            showDownloadDialog(jumpLink, uuid);
        } else {
            // Every other link opens the in-app web page with the ad's uuid, awayAppType and an
            // isad flag.
            exitedToOtherPage = true;
            new MGRouter.Builder().create("/mgtv/WebActivity")
                    .withString("url", jumpLink)
                    .withString("adUUID", uuid)
                    .withInt("away_app_type", awayAppType)
                    .withBoolean("isad", true)
                    .build().open(mActivity);
        }
    }

    /**
     * 显示下载对话框
     * @param jumpLink 跳转链接
     * @param uuid     广告ID
     */
    @WithTryCatchRuntime
    private void showDownloadDialog(final String jumpLink, final String uuid) {
        // Only one download dialog is kept; a showing one is dismissed before it is replaced. The
        // right button starts the APK download, and the left button reports a cancel conversion
        // for the uuid.
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        mDownloadDialog = new CommonExceptionDialog(mActivity);
        mDownloadDialog.setExceptionTitle(ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                .setDialogCanceledOnTouchOutside(true)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(mDownloadDialog) {
                    @Override
                    public void onRightButtonClicked() {
                        ApkDownloaderManager.getInstance().startApkDownload(mActivity, uuid, jumpLink);
                        UserInterfaceHelper.dismiss(mDownloadDialog);
                    }

                    @Override
                    public void onLeftButtonClicked() {
                        ConvertionReporter.getInstance().report(ImgoApplication.getContext(), uuid, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
                        UserInterfaceHelper.dismiss(mDownloadDialog);
                    }
                });
        mDownloadDialog.build();
    }


    /*—————————————————————————————————— OTHER UTILS ——————————————————————————————————*/

    private void playAd2(ImgoPlayer player) {
        // The SDK's playAd does nothing when the player is already playing or when isTopPlayShow
        // is set.
        if (player.isPlaying()) {
            return;
        }
        if (!isTopPlayShow) {
            player.play();
        }
    }

    /* 清空播放器资源 */
    private void cleanVideo() {
        // Runs before every new request and on release; players that were never created are
        // skipped.
        if (mPlayer != null) {
            mPlayer.reset(false);
        }
        if (mBackupPlayer != null) {
            mBackupPlayer.reset(false);
        }
    }

    private boolean isDestroyed() {
        // Needs mActivity to be non-null; jumpByUrl checks that before calling this.
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * These getters turn null into "", so NumericUtil, report calls and URL building always get a
     * string.
     */
    final String getVideoId() {
        return mVideoId == null ? "" : mVideoId;
    }

    final String getClipId() {
        return mClipId == null ? "" : mClipId;
    }

    final String getPlId() {
        return mPlId == null ? "" : mPlId;
    }

    public String getFstlvlId() {
        return mFstlvlId == null ? "" : mFstlvlId;
    }

    /**
     * May be null or never set; every use in both classes checks it first.
     */
    public void setCallback(AdCompletionCallback callback) {
        this.mCallback = callback;
    }

    /*—————————————————————————————————— CALLBACK ——————————————————————————————————*/

    /**
     * 广告回调接口
     */
    public interface AdCompletionCallback {

        /**
         * The methods below are called by this layer and by AdCompletionListener; onAdEnded is not
         * called by either.
         */
        @Deprecated
        void onAdEnded();

        /** 广告关闭回调 */
        void onAdDismissed();

        /**
         * Called when the SDK asks for full screen while the page is not already full screen.
         */
        void onAdRotate();

        /**
         * Called when the SDK reports the back button.
         */
        void onAdBack();

        /** 返回视频的宽和高 */
        int[] getAdVideoSize();

        /**
         * Called each time the backup player starts.
         */
        void onAdHideController();
    }
    /*—————————————————————————————————— VAR ——————————————————————————————————*/
    /** 视频高(用于广告计算大小) */
    int videoHeight = -1;
    /** 视频宽(用于广告计算大小) */
    int videoWidth = -1;
    /** 当前播放倍速 */
    float mCurSpeed = 1.0F;
    /** 是否处于广告播放状态(<b>包括</b>暂未显示前) */
    private boolean adActive;
    /** 播放器 */
    public ImgoPlayer mPlayer;
    /** 广告相关的外层布局(辅助广告层) */
    private FrameLayout mFrameLayout;
    /**
     * Used to create players, dialogs and routes; jumpByUrl skips its work when this is null or
     * finishing.
     */
    public Activity mActivity;
    /** 广告SDK的播放器容器 */
    private FrameLayout mOverlayLayout;
    /** 备用广告播放器 */
    private ImgoPlayer mBackupPlayer;
    /**
     * Read directly by AdCompletionListener as well as by this class.
     */
    AdCompletionCallback mCallback;
    /** 广告视图 */
    public AdLoader mAdsView;
    /** 视频格式 */
    String videoFormat;
    /** 当前视频的清晰度 */
    int definition;
    /** 视频快照 */
    Bitmap snapshot;
    /** 片尾大片是否已准备好 */
    boolean backVideoReady;
    /** 正片时长 */
    int contentDuration;
    /** 正片播放位置 */
    int contentPosition;
    /** 正片是否可播放 */
    boolean contentAvailable = true;
    /** 正片的播放状态 */
    boolean contentPlaying;
    /** 是否允许显示浮层广告 */
    boolean floatAdAllowed;
    /** 当前播放是否处于全屏状态 */
    boolean fullScreen;
    /** 广告请求的时间戳 */
    private long mRequestTime;
    /** 播放器版本号 */
    private String playerVersion;
    /** 广告播放开始时间 */
    private long mStartTime;
    /** 是否已跳转到其他页面 */
    boolean exitedToOtherPage;
    /** 广告是否被用户暂停 */
    boolean userPaused;
    // 广告下载对话框
    CommonExceptionDialog mDownloadDialog;
    /**
     * Built in the field initializer, so it exists before the constructor body runs; the same
     * listener object goes into every AdRequest.
     */
    private AdsListener mAdsListener = new AdCompletionListener(this);

    /**
     * Set by requestAd and read back through the getters that default to "".
     */
    private String mVideoId, mClipId, mPlId, mFstlvlId;

    /**
     * Created and registered in the constructor, and destroyed in onDestroy.
     */
    private NetWorkObserver mNetObserver;
    /**
     * Built with a null argument; AdCompletionListener passes it to ShowAdTextManager.reportClick.
     */
    public TaskStarter mTaskStarter;
    /** 为true时不自动播放广告 */
    public boolean isTopPlayShow;
    /**
     * Gates notifyFirstFrame in the ad player's info listener and is cleared after one use.
     */
    private boolean pendingFirstFrame;

    /**
     * Cached VIP status, updated only in the constructor and onVipChanged.
     */
    private boolean mIsVip;
    /**
     * Kept so that onDestroy can remove the same listener instance from SessionManager.
     */
    private SessionChangeListener mSessionListener;

}
