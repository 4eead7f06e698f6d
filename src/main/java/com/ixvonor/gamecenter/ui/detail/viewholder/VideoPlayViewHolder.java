/*
 * Shows a game's video above either a mini-game panel or a client-game panel with a download
 * control. The constructor finds the child views and creates a VideoViewsController, which calls
 * back into this holder for its container, control panel, activity and download view. fill gives
 * the controller the video and app ids, shows the cover, then picks one game panel by entity type.
 * Attach and detach set a flag that decides whether an arriving video URL is applied. After
 * onDestroy the controller is null, so every step that needs it is skipped.
 */
package com.ixvonor.gamecenter.ui.detail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.view.VideoPlayClientGameView;
import com.ixvonor.gamecenter.ui.components.view.VideoPlayMiniGameView;
import com.ixvonor.gamecenter.ui.components.viewholder.WithDownloadViewHolder;
import com.ixvonor.gamecenter.ui.video.VideoControlPanelView;
import com.ixvonor.gamecenter.ui.video.VideoViewsController;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * The Video Play View Holder
 */
public class VideoPlayViewHolder extends WithDownloadViewHolder implements IVideoPlayViewHolder, VideoViewsController.ControllerInterface {

    private MgFrescoImageView mCoverImageView;
    private View mBackView;
    private FrameLayout mVideoContainer;
    private VideoPlayMiniGameView mMiniGameView;
    private VideoPlayClientGameView mClientGameView;

    private Context mContext;
    private VideoViewsController mVideoController;

    /**
     * True only between onViewAttachedToWindow and onViewDetachedFromWindow; it gates
     * onVideoUrlRequestComplete.
     */
    private boolean mViewAttachToWindow;

    public VideoPlayViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        mContext = context;

        mBackView = itemView.findViewById(R.id.v_transparent_bar_back);
        mVideoContainer = (FrameLayout) itemView.findViewById(R.id.v_layout_video_video);
        mMiniGameView = (VideoPlayMiniGameView) itemView.findViewById(R.id.video_play_mini_game);
        mClientGameView = (VideoPlayClientGameView) itemView.findViewById(R.id.video_play_client_game);

        // init video controller
        mVideoController = new VideoViewsController(mContext, 2, this);
    }

    @WithTryCatchRuntime
    public void onVideoUrlRequestComplete(String videoUrl) {
        // The URL is used only if it is non-empty, the holder is not destroyed and the view is
        // attached. A URL that arrives after the row has left the window is dropped, not kept for
        // later.
        if (!TextUtils.isEmpty(videoUrl)
                && mVideoController != null
                && mViewAttachToWindow) {
            mVideoController.setVideoUrl(videoUrl, true);
        }
    }

    @WithTryCatchRuntime
    public void onViewAttachedToWindow() {
        mViewAttachToWindow = true;
        if (mVideoController != null) {
            // The download-visibility update sits inside the controller check, so after onDestroy
            // neither it nor the wipe-down notice runs.
            mVideoController.notifyWipeDown();
            if (mClientGameView != null && mClientGameView.getDownloadView() != null) {
                MGGDownloadHelper.onVisible(mClientGameView.getDownloadView());
            }
        }
    }

    @WithTryCatchRuntime
    public void onViewDetachedFromWindow() {
        // Cleared before notifying the controller, so a URL that completes from here on is
        // ignored.
        mViewAttachToWindow = false;
        if (mVideoController != null) {
            mVideoController.notifyWipeUp();
        }
    }

    @WithTryCatchRuntime
    public void fill(ImgoGameEntity gameEntity, ImgoVideoEntity videoEntity) {
        // If either entity is missing, the views keep whatever an earlier fill put in them.
        if (gameEntity == null || videoEntity == null) {
            return;
        }

        // inject video and load cover
        if (mVideoController != null) {
            mVideoController.injectVideoAndApp(videoEntity.getVid(), gameEntity.getAppid());
            mVideoController.showCoverView();
            // The cover goes into the controller's back image view, not into mCoverImageView.
            ImageLoaderCompat.loadImage(mVideoController.getBackImageView(), videoEntity.getCoverImg());
        }

        // Type 2 selects the mini-game panel. Every other value, including unexpected ones, falls
        // to the client-game panel.
        if (gameEntity.getType() == 2) {
            renderMiniGame(gameEntity);
        } else {
            renderClientGame(gameEntity);
        }
    }

    @WithTryCatchRuntime
    private void renderMiniGame(@NonNull ImgoGameEntity entity) {
        // Both panels are needed because each render shows one panel and hides the other.
        if (mMiniGameView == null || mClientGameView == null) {
            return;
        }
        mMiniGameView.setVisibility(View.VISIBLE);
        mClientGameView.setVisibility(View.GONE);
        mMiniGameView.fill(entity);
    }

    @WithTryCatchRuntime
    private void renderClientGame(@NonNull ImgoGameEntity entity) {
        if (mMiniGameView == null || mClientGameView == null) {
            return;
        }

        mMiniGameView.setVisibility(View.GONE);
        mClientGameView.setVisibility(View.VISIBLE);
        mClientGameView.fill(entity);
        DownloadControllerView downloadView = mClientGameView.getDownloadView();
        // The download view is bound to the entity first and only then handed to MGGDownloadHelper
        // for initialization.
        downloadView.bindGame(entity);

        MGGDownloadHelper.initializeDownloadController(downloadView);
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        if (mVideoController != null) {
            // Destroyed and then nulled, so each later null check in this holder skips the
            // controller. The context is cleared too, so getActivity returns null from then on.
            mVideoController.onDestroy();
            mVideoController = null;
        }
        mContext = null;
    }

    @Override
    public FrameLayout getRootView() {
        // The controller's container is the v_layout_video_video frame found in the constructor.
        return mVideoContainer;
    }

    @Override
    @WithTryCatchRuntime
    public void getControlPanelView(VideoControlPanelView.ControlViewHolder holder) {
        // Inflated with no parent, so it is not attached here; the holder receives the panel and
        // its controls, and the caller decides where to place them.
        RelativeLayout mControlPanelView =
                (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.game_center_layout_videoplayer_feed_control, null);
        holder.mFullScreen = (ImageView) mControlPanelView.findViewById(R.id.iv_player_fullscreen);
        holder.mPlayPause = (ImageView) mControlPanelView.findViewById(R.id.iv_play_or_pause);
        holder.mVoiceOnOff = (ImageView) mControlPanelView.findViewById(R.id.iv_player_volume);
        holder.mSeekBar = (SeekBar) mControlPanelView.findViewById(R.id.sbProgress);
        holder.mCurrentTime = (TextView) mControlPanelView.findViewById(R.id.tvCurrentPositionNormal);
        holder.mTotalTime = (TextView) mControlPanelView.findViewById(R.id.tvDurationNormal);
        holder.mFullScreenBack = (ImageView) mControlPanelView.findViewById(R.id.ivFullscreenBack);
        holder.mControlPanelView = mControlPanelView;
    }

    @Override
    @Nullable
    @WithTryCatchRuntime
    public Activity getActivity() {
        // Null when the context is not an Activity, or after onDestroy has cleared it.
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else {
            return null;
        }
    }

    @Override
    @WithTryCatchRuntime
    public DownloadControllerView downloadControllerView() {
        // Always the client panel's download view, even while the mini-game panel is showing.
        return mClientGameView.getDownloadView();
    }
}
