/*
 * A FrameLayout that relays preview playback events (start, pause, complete) to another
 * BannerCallback, which it holds only through a weak reference so the view does not keep that
 * receiver alive. Each event method checks both the reference and its target, and forwards the
 * same PreviewData. Events arriving before setBannerVideo, or after the receiver is collected, are
 * dropped.
 */
package com.cyvenor.ui.channel.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;

import java.lang.ref.WeakReference;

/**
 * Forwards preview playback events to a weakly held callback.
 */
public class ChannelBannerVideoView extends FrameLayout implements BannerCallback {
    /**
     * Stays null until setBannerVideo is called, so each forwarder checks it before dereferencing.
     */
    @Nullable
    private WeakReference<BannerCallback> callbackRef;

    public ChannelBannerVideoView(@NonNull Context context) {
        super(context);
    }

    public ChannelBannerVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelBannerVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @WithTryCatchRuntime
    @Override
    public void startPlay(VideoPreviewManager.PreviewData previewData) {
        // With no callback set or the target collected, the event is ignored.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().startPlay(previewData);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void pasuePlay(VideoPreviewManager.PreviewData previewData) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().pasuePlay(previewData);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void completePlay(VideoPreviewManager.PreviewData previewData) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().completePlay(previewData);
        }
    }

    /**
     * Each call replaces any earlier callback; passing null wraps null, which silences all
     * forwarding.
     */
    public void setBannerVideo(@Nullable BannerCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }
}
