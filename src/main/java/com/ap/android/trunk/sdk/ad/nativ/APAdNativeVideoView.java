/*
 * Hosts a native ad's video inside a FrameLayout and turns the shared video manager's numeric
 * state codes into APAdNativeVideoState callbacks. The constructor resets the shared
 * AdVideoManager, attaches this view and adds it to the manager's observers. It then inflates the
 * layout, inserts the video view for the ad's platform, starts playback and prepares this view.
 * The listener is a static field, so it is shared by every instance and the most recent setter
 * call replaces it for all of them. play, pause and setMute pass straight through to the ad info
 * object that nativeBase returns.
 */
package com.ap.android.trunk.sdk.ad.nativ;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.api.APIADVideoController;
import com.ap.android.trunk.sdk.ad.listener.VideoStateListener;
import com.ap.android.trunk.sdk.ad.nativ.fit.APIAPNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.APNativeBase;
import com.ap.android.trunk.sdk.ad.nativ.fit.G$APNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.TickAPNative;
import com.ap.android.trunk.sdk.ad.nativ.fit.holder.GAdHolder;
import com.ap.android.trunk.sdk.ad.nativ.fit.holder.TickAdHolder;
import com.ap.android.trunk.sdk.ad.utils.AdVideoManager;
import com.ap.android.trunk.sdk.ad.utils.AdViewUtils;
import com.ap.android.trunk.sdk.ad.utils.VideoStateObserver;
import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * 信息流广告view
 *
 */

public class APAdNativeVideoView extends FrameLayout implements VideoStateObserver {
    private static final String TAG = "APAdNativeExpressVideoView";
    @Keep
    public APAdNativeVideoView(@NonNull Context context, APNativeBase nativeBase) {
        super(context);
        // nativeBase must be stored before addVideoLayout runs, because that method reads the
        // field to decide which video view to insert.
        this.nativeBase = nativeBase;
        try {
            // A failure while resetting the shared manager is logged and reported but does not
            // stop construction; the manager is fetched again on the next line either way.
            VideoManagerHolder.get().reset();
        } catch (Exception e) {
            LogUtils.w(TAG, "APAdNativeVideoView", e);
            CoreUtils.handleExceptions(e);
        }
        AdVideoManager videoManager = VideoManagerHolder.get();
        AdVideoManager.attach(this);
        // Registering as a VideoStateObserver of the shared manager is what connects this view to
        // onVideoStateChanged.
        videoManager.observers.add(this);

        addVideoLayout(context);
        // Playback starts only after addVideoLayout has put the platform video view into the
        // container.
        nativeBase.getNativeAdInfo().play();
        AdViewUtils.prepareView(this);
    }

    /**
     * Looks up the layout and the container id by resource name at runtime. It then picks how to
     * obtain the video view from the concrete type of nativeBase. An API ad builds a match-parent
     * view from its video controller. Tick and G ads take the view from the AdNative data of their
     * holder's nativeAd. Any other type, or a null nativeBase, leaves the container empty.
     */
    private void addVideoLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = IdentifierGetter.getLayoutIdentifier(context, "ap_ad_native_express_video_view");
        View content = inflater.inflate(layoutId, this);
        int viewId = IdentifierGetter.getIDIdentifier(context, "ap_e_native_express_video_view");
        FrameLayout videoViewLayout = (FrameLayout) content.findViewById(viewId);
        if(nativeBase != null) {
            if (nativeBase instanceof APIAPNative) {
                ((APIADVideoController) nativeBase.getNativeAdInfo()).endCardEnabled = true;
                View videoView = ((APIADVideoController) nativeBase.getNativeAdInfo()).buildView(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                AdViewUtils.prepareView(videoView);
                videoViewLayout.addView(videoView);
            } else if(nativeBase instanceof TickAPNative) {
                TickAdHolder tickAdHolder = (TickAdHolder) nativeBase.getNativeAdInfo();
                View videoView = null;
                // With no nativeAd the container stays empty, but the Tick holder is still unmuted
                // below.
                if(tickAdHolder.nativeAd != null) {
                    videoView = ((AdNative)tickAdHolder.nativeAd.getAdData()).doGetVideoView();
                }else{
                    videoView = null;
                }
                if (videoView != null) {
                    AdViewUtils.prepareView(videoView);
                    videoViewLayout.addView(videoView);
                }
                // Only the Tick path unmutes here; the API and G paths keep whatever mute state
                // their holders already have.
                tickAdHolder.unmute();
            } else if(nativeBase instanceof G$APNative) {
                GAdHolder gAdHolder = (GAdHolder) nativeBase.getNativeAdInfo();
                View videoView = null;
                if(gAdHolder.nativeAd != null) {
                    videoView = ((AdNative)gAdHolder.nativeAd.getAdData()).doGetVideoView();
                }
                if (videoView != null) {
                    AdViewUtils.prepareView(videoView);
                    videoViewLayout.addView(videoView);
                }
            }
        }
    }

    private APNativeBase nativeBase;

    /**
     * Static, so a listener set through any instance receives state changes from every
     * APAdNativeVideoView.
     */
    private static VideoStateListener listener;

    @Keep
    public void setApAdNativeVideoViewListener(VideoStateListener videoStateListener) {
        APAdNativeVideoView.listener = videoStateListener;
    }

    // 静音 True静音   NO不静音
    @Keep
    public void setMute(boolean muted) {
        // nativeBase must be non-null here; unlike play and pause, this method has no guard for
        // it.
        if(muted) {
            nativeBase.getNativeAdInfo().mute();
        } else {
            nativeBase.getNativeAdInfo().unmute();
        }
    }

    @Keep
    public void play() {
        // play and pause do nothing when nativeBase is null.
        if (null != nativeBase) {
            nativeBase.getNativeAdInfo().play();
        }
    }

    @Keep
    public void pause() {
        if (null != nativeBase) {
            nativeBase.getNativeAdInfo().pause();
        }
    }

    @Override
    public final void onVideoStateChanged(int state) {
        // Maps manager codes to states: 5 Default, 1 Buffering, 2 Playing, 4 Pause, 3 Stop, 0
        // Failed. Any other code is ignored. Each branch catches its own exception, so a listener
        // that throws, or one that was never set, only produces a log entry.
        switch (state) {
            case 5:
                try {
                    //视频状态默认
                    listener.onStateChanged(this, APAdNativeVideoState.APAdNativeVideoStateDefault);
                } catch (Exception e) {
                    LogUtils.w(TAG, "UPDATE_VIDEO_STATE_DEFAULT", e);
                    CoreUtils.handleExceptions(e);
                }
                break;
            case 1:
                try {
                    //视频状态缓冲
                    listener.onStateChanged(this, APAdNativeVideoState.APAdNativeVideoStateBuffering);
                } catch (Exception e) {
                    LogUtils.w(TAG, "UPDATE_VIDEO_STATE_BUFFERING", e);
                    CoreUtils.handleExceptions(e);
                }
                break;
            case 2:
                try {
                    //视频状态播放
                    listener.onStateChanged(this, APAdNativeVideoState.APAdNativeVideoStatePlaying);
                } catch (Exception e) {
                    LogUtils.w(TAG, "UPDATE_VIDEO_STATE_PLAY", e);
                    CoreUtils.handleExceptions(e);
                }
                break;
            case 4:
                try {
                    //视频状态暂停
                    listener.onStateChanged(this, APAdNativeVideoState.APAdNativeVideoStatePause);
                } catch (Exception e) {
                    LogUtils.w(TAG, "UPDATE_VIDEO_STATE_PAUSE", e);
                }
                break;
            case 3:
                try {
                    //视频状态停止
                    listener.onStateChanged(this, APAdNativeVideoState.APAdNativeVideoStateStop);
                    // Code 3 sends the Stop state first and then onPlayComplete; if onStateChanged
                    // throws, onPlayComplete is not called.
                    listener.onPlayComplete(this);
                } catch (Exception e) {
                    LogUtils.w(TAG, "UPDATE_VIDEO_STATE_STOP", e);
                    CoreUtils.handleExceptions(e);
                }
                break;
            case 0:
                try {
                    //视频状态播出失败
                    listener.onStateChanged(this, APAdNativeVideoState.APAdNativeVideoStateFailed);
                } catch (Exception e) {
                    LogUtils.w(TAG, "UPDATE_VIDEO_STATE_SHOW_FAILE", e);
                    CoreUtils.handleExceptions(e);
                }
                break;
        }
    }
}
