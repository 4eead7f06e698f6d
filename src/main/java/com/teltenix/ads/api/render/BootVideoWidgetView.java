/*
 * Plays a boot (splash) video ad full screen and reports its progress. The image view's timer is
 * swapped for two timers of its own: a 200 ms polling ticker that drives the progress ring and the
 * quartile and complete tracking reports, and a 5 s countdown that turns the ad into a player
 * error if the first frame has not shown by then. showContent attaches the views, resets the
 * report state and then starts playback, in that order. Completion, error, user close and the host
 * page's lifecycle all end in releaseResources, which nulls the player so later ticks, pause and
 * resume skip it.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;
import com.renvivel.mgutil.CameraPanelListener;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.CircleProgressView;
import com.renvivel.viewgroup.dynamicview.ContainerFrameLayout;
import com.renvivel.viewgroup.dynamicview.LifeView;
import com.renvivel.viewgroup.dynamicview.LifecycleListener;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ResourceIds;
import com.teltenix.model.VASTAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.net.request.RequestBuilder;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.util.DeviceInfo;

import java.util.List;

/**
 * 开屏视频view
 */
public class BootVideoWidgetView extends BootWidgetView implements TaskPollingManager.TickListener,CameraPanelListener.TimerListener {

    /**
     * Log tag used by the player-error, completion and resize log lines.
     */
    private static final String TAG = "BootVideodgetView";
    private ContainerFrameLayout adContainer;
    private MgtvVideoView player;
    private CameraPanelListener countdownTimer;
    private ImageView voiceButton;
    private TextView videoAdLabel;
    private SimpleDraweeView loadingImage;
    private TaskPollingManager tickTimer;
    /**
     * Polling period of tickTimer; each tick reads the player position once.
     */
    private final static int TICK_INTERVAL_MS = 200;

    /**
     * Video length read from the player on the first useful tick; -1 means not read yet, and
     * startPlay resets it.
     */
    private int videoDuration = -1;
    /**
     * Stays false until the host's first onResume, so only later resumes count as returning to the
     * page.
     */
    private boolean resumed = false;
    /**
     * Set while the host page is paused; onPlayerComplete then reports completion but leaves the
     * ad open.
     */
    private boolean leavePage = false;
    private boolean isMute;
    /**
     * When set, releaseResources also hides the overlay views (logo, progress ring, label, voice
     * button).
     */
    private boolean hugeBoot;
    /**
     * Optional playback source; when non-empty, showContent plays it in place of bootAd.data.url.
     */
    private String  localPlayUrl;
    private LifeView lifeView;
    private View logView;
    private List<String> firstQuartileUrls; //25%
    private List<String> midpointUrls;//50%
    private List<String> thirdQuartileUrls;//75%
    private List<String> completeUrls;//100%
    /**
     * Each flag makes its tracking URLs go out once per playback; initReport clears them all.
     */
    private boolean reported25;
    private boolean reported50;
    private boolean reported75;
    private boolean reportedComplete;//播放完毕了，已上报
    private List<String> impression;
    private String errUrls;

    /**
     * The player gets its own report session with type AD_BOOT and a 1000 ms buffer timeout;
     * initPlayer then wires its callbacks to this view.
     */
    public BootVideoWidgetView(Context context, BootAdBean ad, AdsContext adsContext, AdsListener listener) {
        super(context, ad, adsContext, listener);
        player = new MgtvVideoView(context, 2, true, false);
        player.setReportParams(new ReportParams().setVideoSession(ReportParams.createSessionID(getContext())).setVideoType(ReportParams.VideoType.AD_BOOT));
        //这里playerbuffer超过1s的就超时
        player.setBufferTimeout(1000);
        tickTimer = new TaskPollingManager(TICK_INTERVAL_MS);
        this.bootAd = ad;
        initPlayer();
    }

    @Override
    protected View createLocalView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; attachViews later adds the result through addLocalView and
        // addToContainer.
        View view = inflater.inflate(ResourceIds.LayoutRes2.mgmi_video_boot_ad_ui, null);
        lifeView = (LifeView) view.findViewById(ResourceIds.IdRes2.rlAd);
        adContainer = (ContainerFrameLayout) view.findViewById(ResourceIds.IdRes2.ivAd);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The player first gets the full screen size; resetVideoSize replaces these params once
        // the video is prepared.
        params.width = DeviceUtil.screenWidth;
        params.height = DeviceUtil.screenHeight;
        ViewUtils2.addView(adContainer, player, params);
        progressView = (CircleProgressView) view.findViewById(ResourceIds.IdRes2.circleProgressView);
        logView = view.findViewById(ResourceIds.IdRes2.videobootLog);

        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player and the 5 s countdown are released before the base close logic
                // cancels its own timer and tells the callback.
                releaseResources();
                closeAdByUser();
            }
        });
        videoAdLabel = (TextView) view.findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
        // hideLog 1 hides the label; otherwise the label shows the advertiser in the formatted
        // string, or the generic ad string when no advertiser is set.
        if (bootAd.data.hideLog == 1) {
            ViewUtils2.setVisibility(videoAdLabel,View.GONE);
        } else if (bootAd.data != null && bootAd.data.advertiser != null && !TextUtils.isEmpty(bootAd.data.advertiser)) {
            videoAdLabel.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_adform_dsc, bootAd.data.advertiser));
        } else {
            videoAdLabel.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_player_ad));
        }
        // Any positive duration is kept as is; zero or a negative value becomes 3 s.
        if (bootAd.data.duration > 0) {
            mDuration = bootAd.data.duration;
        } else {
            mDuration = 3;
        }

        loadingImage = (SimpleDraweeView) view.findViewById(ResourceIds.IdRes2.adloading);
        // The loading image stays on screen until onDisplaySuccess hides it.
        ViewUtils2.setVisibility(loadingImage, View.VISIBLE);
        int defaultRes = DeviceInfo.getLoadingImageRes();
        // A resource id of 0 means there is no loading image, so the one from the layout is kept.
        if (defaultRes != 0) {
            loadingImage.setImageResource(defaultRes);
        }

        voiceButton = (ImageView) view.findViewById(ResourceIds.IdRes2.ivAdVoice);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVoice();
            }
        });

        //启始静音 0--不可以操作 1 -- 可以操作、初始静音 2  --可以操作，初始开声音
        if (bootAd.data.voice_state == 1) {
            isMute = true;
            player.setVolume(0, 0);
            voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_icon_ad_voice_close);
        } else if (bootAd.data.voice_state == 2) {
            isMute = false;
            player.setVolume(1.0f, 1.0f);
            voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_icon_ad_voice_open);
        } else {
            isMute = true;
            player.setVolume(0, 0);
            voiceButton.setVisibility(View.GONE);
        }

        SourceKitLogger.d("BootVideoWidgetView","createLocalView");
        lifeView.setmLifeListener(new LifecycleListener() {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                SourceKitLogger.d("BootVideoWidgetView","onCreate");
            }

            @Override
            public void onStart() {
                SourceKitLogger.d("BootVideoWidgetView","onStart");
            }

            @Override
            public void onResume() {
                SourceKitLogger.d("BootVideoWidgetView","onResume");
                // The first onResume only sets resumed; a later one means the user came back to
                // the page, so the ad is treated as finished.
                if(resumed){
                    try {//从无焦点状态回到激活状态。判断播放器状态
                        // leavePage must be cleared first, or onPlayerComplete would only report
                        // and would not close the ad.
                        leavePage = false;
                        onPlayerComplete();
                        stopPlay();
                    }catch(Exception e){
                        SourceKitLogger.d("BootVideoWidgetView","onResume"+e.toString());
                    }
                }
                resumed = true;
            }

            @Override
            public void onPause() {
                SourceKitLogger.d("BootVideoWidgetView","onPause");
                // Keeps a completion that happens while the page is in the background from closing
                // the ad.
                leavePage = true;
            }

            @Override
            public void onStop() {
                SourceKitLogger.d("BootVideoWidgetView","onStop");
            }

            @Override
            public void onDestroy() {
                SourceKitLogger.d("BootVideoWidgetView","onDestroy");
            }
        });
        return view;
    }

    @Override
    protected void attachViews() {
        addLocalView();
        addToContainer();
    }

    public void setHugeBoot(boolean value) {
        this.hugeBoot = value;
    }

    public void setLocalPlayUrl(String url) {
        this.localPlayUrl = url;
    }

    @Override
    protected void showContent() {
        attachViews();
        // The report flags and URL lists must be reset before startPlay, because ticks begin right
        // after it.
        initReport();
        if (!TextUtils.isEmpty(localPlayUrl)) {
            startPlay(localPlayUrl);
        } else {
            startPlay(bootAd.data.url);
        }
    }

    private void startPlay(String localUrl) {
        // Cleared so the next useful tick reads the length of the new source.
        videoDuration = -1;
        player.setVideoPath(localUrl);
        player.start();
        tickTimer.startPolling();
        tickTimer.addTickListener(this);
        // Marks the ad as not yet displayed; onFinish checks this flag when the 5 s countdown runs
        // out.
        setDisPlayImageSuccess(false);
        //开启5s的回调，超时情况为play error
        countdownTimer = new CameraPanelListener(5000, 1000,this);
        countdownTimer.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The countdown ran out before info code 900 arrived, so playback is ended as error 303000
        // (used as both codes).
        if (!isDisplaySuccess()) {
            onPlayerError(303000, 303000);
        }
    }
    /**
     * 停止播放
     */
    private void stopPlay() {
        if (player != null) {
            player.stop();
            player.cleanUri();
            player.release();
            player = null;
        }
    }

    @Override
    public void clear() {
        // The ticker is stopped before the player is released, so no tick runs against a
        // half-released player.
        if (tickTimer != null) {
            tickTimer.removeTickListener(this);
            tickTimer.destory();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        stopPlay();
    }

    /**
     * Flips isMute and sets the player volume and the button icon to match, either full (1.0) or
     * silent (0.0).
     */
    private void toggleVoice() {
        if (isMute) {
            isMute = false;
            player.setVolume(1.0f, 1.0f);
            voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_icon_ad_voice_open);
        } else {
            isMute = true;
            player.setVolume(0.0f, 0.0f);
            voiceButton.setImageResource(ResourceIds.DrawableRes2.mgmi_icon_ad_voice_close);
        }
    }


    private void initPlayer() {
        player.setOnPreparedListener(new IVideoView.OnPreparedListener() {
            @Override
            public void onPrepared() {
                onPrepare();
            }
        });
        player.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(int flag, int magic) {
                onPlayerComplete();
            }
        });
        player.setOnErrorListener(new IVideoView.OnErrorListener() {
            @Override
            public boolean onError(int errorCode, int detailCode) {
                // Returning true tells the player the error is handled here.
                LogWorkFlow.WFDOWNLOAD.logi(TAG, "onError");
                onPlayerError(errorCode, detailCode);
                return true;
            }
        });
        player.setOnInfoListener(new IVideoView.OnInfoListener() {
            @Override
            public boolean onInfo(int arg1, int arg2) {
                // Info code 900 is taken as the first-frame signal; every other code is ignored
                // and false is returned.
                switch (arg1) {
                    case 900:
                        onDisplaySuccess();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDisplaySuccess() {
        // Setting the flag keeps the 5 s countdown from raising an error. bootAd.data.url is
        // passed to onSuccess even when localPlayUrl was played.
        setDisPlayImageSuccess(true);
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
        }
        if (adCallback != null) {
            adCallback.onSuccess(bootAd.data.url, null);
        }
    }
    
    /**
     * Scales the video to fill one screen dimension, keeps its aspect ratio and centres it. For a
     * 1080x1920 screen (ratio 1.778) and a 1080x2400 video (ratio 2.222), the video is taller, so
     * width is 1080 and height 2400. A 720x1280 video (ratio 1.778) is not taller, so height is
     * 1920 and width is 720/1280*1920 = 1080.
     */
    private void resetVideoSize() {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        if (videoHeight > 0 && videoWidth > 0) {
            LogWorkFlow.WFDOWNLOAD.logi(TAG,"resetVideoSize002");
            float video_r = videoHeight * 1.0f / videoWidth;
            float screen_r = DeviceUtil.screenHeight * 1.0f / DeviceUtil.screenWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            if (video_r > screen_r) {
                layoutParams.width = DeviceUtil.screenWidth;
                layoutParams.height = (int) (DeviceUtil.screenWidth * 1.0f * video_r);
            } else {
                layoutParams.height = DeviceUtil.screenHeight;
                layoutParams.width = (int) (videoWidth * 1.0f / videoHeight * DeviceUtil.screenHeight * 1.0f);
            }
            player.setLayoutParams(layoutParams);
        } else {
            LogWorkFlow.WFDOWNLOAD.logi(TAG, "resetVideoSize001");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = DeviceUtil.screenWidth;
            layoutParams.height = DeviceUtil.screenHeight;
        }
    }


    @Override
    public void onTick() {
        // The player is nulled on release, so ticks after completion, error or close stop here.
        if (player == null) {
            return;
        }
        try {
            if (videoDuration == -1) {
                videoDuration = player.getDuration();
            }
            int currentPos = player.getCurrentPosition();
            // Reports wait until the player gives a positive position and length, which skips the
            // ticks before preparation.
            if (currentPos > 0 && videoDuration > 0) {
                // The percentage comes from the ad's configured duration, not from videoDuration.
                // A call at or past the end returns 100 and also finishes the ad.
                int progress = calcProgressPercent(currentPos);
                if (progressView !=null && progress != -1) {
                    progressView.setProgress(progress);
                }
                // Only the highest band reached is checked on each tick. If one tick jumps from
                // 20% to 60%, only the midpoint URLs are sent; later ticks only check bands of 50%
                // and up, so the 25% URLs are never sent.
                if (progress >= 100) {
                    if (!reportedComplete) {
                        if (completeUrls != null && completeUrls.size() > 0) {
                            for (String url : completeUrls) {
                                String tempUrl = RequestBuilder.buildReportUrl(url, getContext());
                                AdNetManager.getInstance().getRequester().reportUrl(tempUrl);
                            }
                        }
                        reportedComplete = true;
                    }
                } else if (progress >= 75) {
                    if (!reported75) {
                        if (thirdQuartileUrls != null && thirdQuartileUrls.size() > 0) {
                            for (String url : thirdQuartileUrls) {
                                String tempUrl = RequestBuilder.buildReportUrl(url, getContext());
                                AdNetManager.getInstance().getRequester().reportUrl(tempUrl);
                            }
                        }
                        reported75 = true;
                    }
                } else if (progress >= 50) {
                    if (!reported50) {
                        if (midpointUrls != null && midpointUrls.size() > 0) {
                            for (String url : midpointUrls) {
                                String tempUrl = RequestBuilder.buildReportUrl(url, getContext());
                                AdNetManager.getInstance().getRequester().reportUrl(tempUrl);
                            }
                        }
                        reported50 = true;
                    }
                } else if (progress >= 25) {
                    if (!reported25) {
                        if (firstQuartileUrls != null && firstQuartileUrls.size() > 0) {
                            for (String url : firstQuartileUrls) {
                                String tempUrl = RequestBuilder.buildReportUrl(url, getContext());
                                AdNetManager.getInstance().getRequester().reportUrl(tempUrl);
                            }
                        }
                        reported25 = true;
                    }
                }
            }
        }catch(Exception e){
        }
    }

    /**
     * Raises bootAd.data.duration to at least DEFAULT_DURATION (3 s), in place, and converts it to
     * milliseconds. With duration 5, total is 5000 and position 2600 gives (int)(100*2600/5000) =
     * 52. At position 5000 or beyond, 100 is returned and the ad is released and finished. When
     * the positions are equal, this only happens if a callback is set.
     */
    private int calcProgressPercent(float currentPos) {
        int total = 0;
        int percentage = 100;

        //开屏的默认时间为3s
        if (bootAd.data.duration < DEFAULT_DURATION) {
            bootAd.data.duration = DEFAULT_DURATION;
        }
        total = bootAd.data.duration * 1000;
        if (currentPos > total) {
            releaseResources();
            if (adCallback != null){
                adCallback.onAdFinished(new VASTAd());
            }
        } else if (currentPos == total) {
            if (adCallback != null){
                releaseResources();
                adCallback.onAdFinished(new VASTAd());
            }
        } else {
            percentage = (int) (100.0f * currentPos / total);
        }
        return percentage;
    }

    @Override
    protected ImageView getResourceView() {
        // There is no image view, so the base loadCachedResource never shows content on its own;
        // showContent has to be called from outside.
        return null;
    }

    /**
     * Copies the tracking URL lists from the ad data and clears the sent flags; showContent calls
     * it before every startPlay.
     */
    private void initReport() {
        reported25 = false;
        reported50 = false;
        reported75 = false;
        reportedComplete = false;
        firstQuartileUrls = bootAd.data.firstQuartile; //25%
        midpointUrls = bootAd.data.midpoint;//50%
        completeUrls = bootAd.data.complete;//100%
        thirdQuartileUrls = bootAd.data.thirdQuartile;//75%
        impression = bootAd.data.impression;
        errUrls = bootAd.data.err;
    }

    private void reportImpression() {
        if (impression != null && impression.size() > 0) {
            for (String url : impression) {
                String tempUrl = RequestBuilder.buildReportUrl(url, getContext());
                AdNetManager.getInstance().getRequester().reportUrl(tempUrl);
            }
        }
    }


    /**
     * The complete URLs go out at most once, even if the tick loop already sent them at 100%. The
     * ad is released and finished only while the page is in the foreground.
     */
    private void onPlayerComplete() {
        LogWorkFlow.WFDOWNLOAD.logi(TAG, "onPlayerComplete" + " isleavePage = " + leavePage);
        if (!reportedComplete) {
            if (completeUrls != null && completeUrls.size() > 0) {
                for (String url : completeUrls) {
                    String tempUrl = RequestBuilder.buildReportUrl(url, getContext());
                    AdNetManager.getInstance().getRequester().reportUrl(tempUrl);
                }
            }
            reportedComplete = true;
        }
        if (!leavePage) {
            releaseResources();
            if (adCallback != null) {
                adCallback.onAdFinished(new VASTAd());
            }
        }
    }

    /**
     * Shared by close, completion and error. It cancels the 5 s countdown and releases and nulls
     * the player, and also hides the overlay views when hugeBoot is set. The ticker keeps running,
     * but onTick returns early once the player is null.
     */
    private void releaseResources() {
        if (hugeBoot) {
            ViewUtils2.setVisibility(logView,View.GONE);
            ViewUtils2.setVisibility(progressView,View.GONE);
            ViewUtils2.setVisibility(videoAdLabel,View.GONE);
            ViewUtils2.setVisibility(voiceButton,View.GONE);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if(player != null) {
            player.cleanUri();
            player.release();
            player = null;
        }
    }

    private void onPlayerError(int errorCode, int detailCode) {
        SourceKitLogger.d("mgmi", "onPlayerError");
        String code = String.valueOf(errorCode) + String.valueOf(detailCode);
        String extra = bootAd.data.url;
        // Released before the callback, so no playback or countdown outlives the error.
        releaseResources();
        if (adCallback != null) {
            // The ad URL goes out as extra along with errorCode; detailCode is not passed to the
            // callback.
            adCallback.onAdError(extra, new VASTAd(), errorCode);
        }
    }

    private void onPrepare() {
        // Taps only count as ad clicks once the video is prepared; each tap passes its current,
        // down and up coordinates to the callback.
        adContainer.setTapclickListener(new ContainerFrameLayout.FrameTapListener() {
            @Override
            public void onClick(View v, float curX, float curY, float downX, float downY, float upX, float upY) {
                if (adCallback != null) {
                    adCallback.onClick(null, new TapClickInfo(curX, curY, downX, downY, upX, upY));
                }
            }
        });
        resetVideoSize();
    }

    @Override
    public void pause() {
        super.pause();
        // The player may already be released; only the base pause runs then.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if(player != null){
            player.start();
        }
    }

}
