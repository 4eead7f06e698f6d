/*
 * Ties the view's player to the life of its drawing surface. Creation stores the holder and opens
 * the video or reattaches the existing player. A change records the size and starts playback once
 * it matches the video and start was requested. Destruction pauses and detaches the player but
 * keeps the target state. The view is held through a WeakReference, and each callback does nothing
 * once it has been cleared.
 */
package com.rallerel.common.widget;

import android.view.SurfaceHolder;

import com.rallerel.common.player.Logger;

import java.lang.ref.WeakReference;

class SurfaceCallback implements SurfaceHolder.Callback {
    private WeakReference<ArcVideoView> refVideoView;

    public SurfaceCallback(ArcVideoView view) {
        refVideoView = new WeakReference<ArcVideoView>(view);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        ArcVideoView videoView = refVideoView.get();
        if (videoView != null) {
            videoView.mSurfaceWidth = w;
            videoView.mSurfaceHeight = h;
            // This completes the deferred start from PreparedHandler: the sizes match once
            // VideoSizeChangedListener has fixed the surface to the video size.
            boolean isValidState = videoView.mTargetState == 3;
            boolean hasValidSize = videoView.mVideoWidth == w && videoView.mVideoHeight == h;
            if (videoView.mMediaPlayer != null && isValidState && hasValidSize) {
                if (videoView.mSeekWhenPrepared != 0) {
                    videoView.seekTo(videoView.mSeekWhenPrepared);
                }
                videoView.start();
            }
            if (videoView.mSurfaceHolderListener != null) {
                videoView.mSurfaceHolderListener.surfaceChanged();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ArcVideoView videoView = refVideoView.get();
        if (videoView != null) {
            videoView.mSurfaceHolder = holder;
            if (videoView.mSurfaceHolder.getSurface() == null || !videoView.mSurfaceHolder.getSurface().isValid()) {
                videoView.mErrorListener.onError(videoView.mMediaPlayer, 100009, 0);
                Logger.error(ArcVideoView.TAG, "surfaceCreated surface is invalid " + videoView.mSurfaceHolder.getSurface());
            } else {
                if (videoView.mMediaPlayer != null) {
                    // A player kept across surfaceDestroyed gets the new surface, and re-running
                    // the size listener refixes the surface size so surfaceChanged can resume
                    // playback.
                    videoView.mMediaPlayer.setDisplay(videoView.mSurfaceHolder);
                    videoView.mSizeChangedListener.onVideoSizeChanged(videoView.mMediaPlayer, videoView.mMediaPlayer.getVideoWidth(), videoView.mMediaPlayer.getVideoHeight());
                } else {
                    videoView.openVideo();
                }
            }
            if (videoView.mSurfaceHolderListener != null) {
                videoView.mSurfaceHolderListener.surfaceCreated();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ArcVideoView videoView = refVideoView.get();
        if (videoView != null) {
            // The app listener is told while mSurfaceHolder is still set; afterwards it is null,
            // so openVideo does nothing until the next surfaceCreated.
            if (videoView.mSurfaceHolderListener != null) {
                videoView.mSurfaceHolderListener.surfaceDestroyed();
            }
            videoView.mSurfaceHolder = null;
            if (videoView.mMediaPlayer != null) {
                if (videoView.isPrepared()) {
                    Logger.debug(ArcVideoView.TAG, "-----------surface destroy to pause");
                    videoView.mMediaPlayer.pause();
                    // Only mCurrentState becomes 4; mTargetState is unchanged, so a view that was
                    // playing starts again when the surface returns.
                    videoView.mCurrentState = 4;
                }
                videoView.mMediaPlayer.setDisplay(null);
            }
        }
    }
}
