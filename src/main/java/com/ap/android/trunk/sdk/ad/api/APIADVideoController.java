/*
 * Wraps a native video ad in one FrameLayout whose content switches between a video player and an
 * end card, driven by a three-value state. buildView fills the container for the current state and
 * saves the size so later refreshes can rebuild it at that size. The internal listener moves the
 * state to the end card when the video completes. While in the video state, a Handler message with
 * code 1 polls on-screen visibility and pauses or resumes playback. play, pause, mute and unmute
 * act on the player only in that state and only log otherwise.
 */
package com.ap.android.trunk.sdk.ad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.api.view.EndCardContainer;
import com.ap.android.trunk.sdk.ad.api.view.EndCardLayoutBuilder;
import com.ap.android.trunk.sdk.ad.api.view.NativeVideoPlayer;
import com.ap.android.trunk.sdk.ad.nativ.NativeAdapter;
import com.ap.android.trunk.sdk.ad.nativ.fit.APIAPNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeFitListener;
import com.ap.android.trunk.sdk.ad.utils.AdContainerHelper;
import com.ap.android.trunk.sdk.ad.utils.ViewVisibilityUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

public final class APIADVideoController implements NativeAdapter {
    private static final String TAG = "APIADVideoController";

    /**
     * NONE holds until the first buildView, which moves it to VIDEO; only video completion or
     * showEndCard move it to ENDCARD, and nothing in this class moves it back.
     */
    enum ViewState {
        VIEW_STATE_NONE,
        VIEW_STATE_VIDEO,
        VIEW_STATE_ENDCARD
    }

    private ViewState viewState = ViewState.VIEW_STATE_NONE;

    // 定时检查视频的可见性
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            // Only message code 1 is used; buildView, play and checkVisibility post it, and
            // cancelTick removes it.
            switch (msg.what) {
                case 1:
                    checkVisibility();
                    break;
                default:
                    break;
            }
        }
    };
    private Context context;
    /**
     * The one view returned by every buildView call; its children are swapped between player and
     * end card, so the caller attaches it only once.
     */
    private FrameLayout container;
    private APIAPNative nativeAd;
    private APIAD ad;
    private String adId;
    /**
     * Wraps the caller's listener: most video events are dropped here, and only failure,
     * completion, exposure, click and dismiss reach the caller.
     */
    private APNativeFitListener nativeListener;

    private NativeVideoPlayer videoHelper; // 视频播放
    private EndCardContainer endCardHelper;
    private EndCardLayoutBuilder endCardLayoutHelper;
    private AdContainerHelper adViewHelper;
    private VideoCallback videoCallback;
    private int viewWidth;
    private int viewHeight;
    /**
     * Both flags are false until the first play or pause, after which updatePlayFlags keeps them
     * opposite; they stop checkVisibility from calling pause or play again while visibility has
     * not changed.
     */
    private boolean pausedForVisibility;
    private boolean playedForVisibility;
    /**
     * Cleared by each play call; while true, video completion does not switch to the end card.
     */
    private boolean userPaused;
    /**
     * Passed to the player on each video build; when the ad has neither a video nor an image end
     * card, it decides whether a layout from EndCardLayoutBuilder is shown after completion.
     */
    public boolean endCardEnabled;

    public APIADVideoController(APIAPNative apNative, APIAD api, String apAdId, Context context,
                                final APNativeFitListener listener) {
        ad = api;
        this.context = context;
        adId = apAdId;
        nativeAd = apNative;
        endCardEnabled = false;
        container = new FrameLayout(context);
        nativeListener = new APNativeFitListener() {
            @Override
            public final void onVideoLoadFailed() {
            }

            @Override
            public final void onVideoResumed() {

            }

            @Override
            public final void onVideoSkipped() {

            }

            @Override
            public final void onVideoStarted() {
            }

            @Override
            public final void onVideoMuted() {

            }

            @Override
            public final void onVideoPaused() {
            }

            @Override
            public final void onVideoUnmuted() {

            }

            @Override
            public final void onLandingPageShown() {

            }

            @Override
            public final void onLandingPageClosed() {

            }

            @Override
            public final void onApplicationLeft() {

            }

            @Override
            public final void onAdClosed() {

            }

            @Override
            public final void onVideoLoaded() {
            }

            @Override
            public final void onAdFailed(APNativeBase adBase, String err) {
                if (listener != null) {
                    listener.onAdFailed(adBase, err);
                }
            }

            @Override
            public final void onVideoCompleted(APNativeBase adBase) {
                if (listener != null) {
                    listener.onVideoCompleted(adBase);
                }

                // Completion is forwarded first, and a failure while notifying the ad type is only
                // logged, so the switch to the end card below still happens.
                try {
                    ((APIAPNative) adBase).getAdType().onVideoComplete();
                } catch (Exception e) {
                    LogUtils.w(TAG, e.toString());
                    CoreUtils.handleExceptions(e);
                }

                // Rebuilds the container with the end card at the size saved by the last
                // buildView.
                if (!userPaused) {
                    viewState = ViewState.VIEW_STATE_ENDCARD;
                    refreshView();
                }
            }

            @Override
            public final void onAdLoaded(APNativeBase adBase) {

            }

            @Override
            public final void onAdShown(APNativeBase adBase) {

            }

            @Override
            public final void onAdExposed(APNativeBase adBase) {
                if (listener != null) {
                    listener.onAdExposed(adBase);
                }
            }

            @Override
            public final void onAdClicked(APNativeBase adBase) {
                if (listener != null) {
                    listener.onAdClicked(adBase);
                }
            }

            @Override
            public final void onAdDismissed(APNativeBase adBase) {
                if (listener != null) {
                    listener.onAdDismissed(adBase);
                }
            }
        };
    }

    public interface VideoCallback {
        void onVideoEvent();
    }

    private void setListener(VideoCallback callback) {
        videoCallback = callback;
    }

    private void setAdViewHelper(AdContainerHelper averyAdContainerHelper) {
        adViewHelper = averyAdContainerHelper;
    }

    private void refreshView() {
        // Uses the width and height saved by the last buildView; before any buildView call both
        // are zero.
        buildView(viewWidth, viewHeight);
    }

    private void showEndCard() {
        viewState = ViewState.VIEW_STATE_ENDCARD;
        refreshView();
    }

    private void enableEndCard() {
        endCardEnabled = true;
    }

    public final View buildView(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        switch (viewState) {
            case VIEW_STATE_NONE:
            case VIEW_STATE_VIDEO:
                // The first build leaves NONE for VIDEO; the player is created once and reused, so
                // later builds only fetch its view at the new size.
                viewState = ViewState.VIEW_STATE_VIDEO;
                if (videoHelper == null) {
                    videoHelper = new NativeVideoPlayer(context, nativeAd, ad, nativeListener);
                }
                videoHelper.nativeEndCard = endCardEnabled;
                View videoLayout = videoHelper.getView(width, height);
                // Children are cleared even when the player returns no view, which leaves the
                // container empty; the visibility poll is scheduled only when a view was added.
                container.removeAllViews();
                if (videoLayout != null) {
                    container.addView(videoLayout, width, height);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case VIEW_STATE_ENDCARD:
                // A video end card takes precedence over an image end card; the two differ only in
                // the constant passed to EndCardContainer. The helper is created once, so the
                // first type that built it is kept.
                if (!TextUtils.isEmpty(ad.adsBean.videoEndCard)) {
                    if (endCardHelper == null) {
                        endCardHelper = new EndCardContainer(context, ad,
                                10002, videoCallback);
                    }
                    View endCardLayout = endCardHelper.getView(container);
                    // If the helper returns no view, the current content stays in place.
                    if (endCardLayout != null) {
                        container.removeAllViews();
                        container.addView(endCardLayout, width, height);
                    }
                } else if (!TextUtils.isEmpty(ad.adsBean.imageEndCard)) {
                    if (endCardHelper == null) {
                        endCardHelper = new EndCardContainer(context, ad,
                                10001, videoCallback);
                    }
                    View endCardLayout = endCardHelper.getView(container);
                    if (endCardLayout != null) {
                        container.removeAllViews();
                        container.addView(endCardLayout, width, height);
                    }

                } else { //判断应用开发者是否开启了native模式的endcard
                    // With no end card in the ad data and native end cards off, nothing changes
                    // and the container keeps its current content.
                    if (endCardEnabled) {
                        try {
                            // The native layout is sized from the parent's measured width and
                            // height, so it is built in a Runnable posted to the parent instead of
                            // using the saved size; if the container has no parent, posting on
                            // null throws and the catch only logs it.
                            final ViewGroup adViewParent = (ViewGroup) container.getParent();

                            adViewParent.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (endCardLayoutHelper == null) {
                                        endCardLayoutHelper = new EndCardLayoutBuilder(context, ad);
                                    }
                                    View endCardLayout = endCardLayoutHelper.getView(container,
                                            adViewParent.getHeight());

                                    if (endCardLayout != null) {
                                        container.removeAllViews();
                                        container.addView(endCardLayout, adViewParent.getWidth(),
                                                adViewParent.getHeight());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.w(TAG, "", e);
                            CoreUtils.handleExceptions(e);
                        }
                    }
                }

                break;
            default:
                break;
        }
        return container;
    }

    /**
     * Runs only in the video state; once the end card is shown, nothing reschedules it and the
     * polling stops.
     */
    private void checkVisibility() {
        if (viewState == ViewState.VIEW_STATE_VIDEO) {
            if (container != null) {
                // Example: after play sets playedForVisibility, a visible check does nothing; when
                // the container fails the visibility test with threshold 50, pausedForVisibility
                // is still false, so pause runs and flips both flags, and the next visible check
                // calls play.
                if (!ViewVisibilityUtils.isVisibleOnScreen(container, 50) && !pausedForVisibility) {
                    pause();
                } else if (ViewVisibilityUtils.isVisibleOnScreen(container, 50) && !playedForVisibility) {
                    play();
                }
            }
            // This runs after pause has called cancelTick, so polling continues every 500 ms while
            // the video is paused for visibility.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public final void play() {
        // Cleared on every call, even in states where nothing is played.
        userPaused = false;
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                // Restarts the visibility poll that pause cancelled.
                handler.sendEmptyMessageDelayed(1, 1000);
                updatePlayFlags(true);
                videoHelper.play();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(TAG, "illegal state, you can not play video while you're now in the endcard view.");
                // Rebuilds the end card at the saved size instead of playing.
                refreshView();
                break;
            default:
                break;
        }
    }

    @Override
    public final void pause() {
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                // Stops the visibility poll; when pause is called from checkVisibility, that
                // method schedules the next check right afterwards.
                cancelTick();
                updatePlayFlags(false);
                videoHelper.videoView.pause();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
            default:
                break;
        }
    }

    @Override
    public final void mute() {
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                videoHelper.videoView.mute();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
            default:
                break;
        }
    }

    @Override
    public final void unmute() {
        switch (viewState) {
            case VIEW_STATE_NONE:
                Log.e(TAG, "you should add video view to a container view first.");
                break;
            case VIEW_STATE_VIDEO:
                videoHelper.videoView.unmute();
                break;
            case VIEW_STATE_ENDCARD:
                Log.e(TAG, "illegal state, you can not play video while you're now in the endcard view.");
                break;
            default:
                break;
        }
    }

    private void applySkipStatus(boolean canSkip) {
        videoHelper.videoView.setSkipStatus(canSkip);
    }

    private void updatePlayFlags(boolean isPlaying) {
        // true marks the video as played for visibility, false as paused; the two flags always end
        // up opposite.
        if (isPlaying) {
            playedForVisibility = true;
            pausedForVisibility = false;
        } else {
            playedForVisibility = false;
            pausedForVisibility = true;
        }
    }

    private void cancelTick() {
        if (handler != null) {
            // Drops every pending message with code 1, so all queued visibility checks are
            // cancelled.
            handler.removeMessages(1);
        }
    }
}
