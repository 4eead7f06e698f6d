/*
 * Plays film episodes in a video view borrowed from VideoViewPool, with a PlayerController drawing
 * the overlay UI. Controller actions such as play, pause, seek, mute, retry and orientation come
 * back through ControllerListener2 and become calls on the video view. Player events flow the
 * other way: they update the controller and report play actions through ActionReporter. A Handler
 * polls the download speed while a start is loading, and the host hears about back, next and
 * orientation changes through PlaybackCallback. initVideoView must run after onInitializeUI,
 * because it adds the view to contentLayout and sizes spaceView.
 */
package com.cyvenor.noah.module_main.Page.film;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.noah.compc_play.ui.playercontrol.ControllerListener2;
import com.cyvenor.noah.compc_play.ui.playercontrol.PlayerController;
import com.cyvenor.noah.compc_play.ui.playercontrol.PlayerController;
import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.compc_play.ui.videoview.VideoActionListener;
import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;
import com.cyvenor.noah.compc_play.ui.videoview.VideoViewPool;
import com.cyvenor.noah.datalib.film.FilmFormalsBean;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;
import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ActionReporter;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.viewlib.view.NoahRatioRelativeLayout;

import java.lang.ref.WeakReference;

/**
 * 电影的播放器fragment
 */
public class FilmPlayFragment extends BaseFragment
        implements ControllerListener2, VideoActionListener, PlayerEventListener, PlayingListener {

    /**
     * Host receiver for back, next-episode and orientation events; each call site null-checks it,
     * so it may stay unset.
     */
    private PlaybackCallback listener;
    private NoahRatioRelativeLayout contentLayout;
    private View spaceView;
    /**
     * Borrowed from the pool; both release callbacks set it back to null, so most uses check it
     * first.
     */
    private ComcPlayVideoView videoView;
    /**
     * Created in onInitializeUI so that showTitle and the orientation methods have a target before
     * initVideoView runs; initVideoView may swap it for the pooled view's own controller.
     */
    private PlayerController controller;
    private PlayerController secondaryController;
    private PlaybackHandler messageHandler;
    /**
     * One instance reused for every episode: playVideo overwrites its fields and updateDuration
     * writes the rounded duration into it.
     */
    private VideoInfo mVideoInfo = new VideoInfo();
    private String mFpn;

    /**
     * Makes the mobile-network tip appear at most once per fragment; after that, starts on a
     * non-WIFI network go straight to playback.
     */
    private boolean wifiWarningShown = false;
    /**
     * Set by doPause and cleared by doPlay; onResume restarts playback only while it is false.
     */
    private boolean pausedByUser = false;
    private boolean fullscreen = false;
    /**
     * When false, orientation switches leave spaceView's height untouched.
     */
    private boolean adjustStatusBar = true;

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return ResourceIds.layout.fragment_noah_film_play;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        contentLayout = contentView.findViewById(ResourceIds.id.fl_film_play_content);
        spaceView = contentView.findViewById(ResourceIds.id.sp_film_play_space);
        messageHandler = new PlaybackHandler(this);

        if (controller == null) {
            controller = new PlayerController(getActivity());
        }
    }

    /**
     * Does nothing if a view is already held; otherwise it takes one from the pool, wires
     * listeners and the controller, attaches it full size and starts in portrait layout.
     */
    public void initVideoView(final Context context) {

        if (videoView == null) {
            // Either callback drops the reference, so a later initVideoView fetches a fresh view
            // from the pool.
            videoView = VideoViewPool.getInstance().obtainVideoView(context, 0, new OnVideoViewReleaseListener() {
                @Override
                public void onRelease() {
                    FilmPlayFragment.this.videoView = null;
                }

                @Override
                public void onDetach() {
                    FilmPlayFragment.this.videoView = null;
                }
            });

            videoView.setOnPlayerEventListener(this);
            videoView.setOnPlayingListener(this);
            videoView.setOnVideoActionListener(this);

            controller = videoView.getController();
            if (controller == null) {
                controller = new PlayerController(context);
            }

            // Passing this fragment as listener routes controller actions back to doPlay, doPause,
            // doSeek and the other overrides below.
            videoView.setController(controller, this);

            final ViewGroup.LayoutParams layoutParam =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            contentLayout.addView(videoView, layoutParam);
            // Applies the portrait layout and status-bar spacing to the new view and notifies the
            // host.
            switchToPortrait();
        }
    }

    /**
     * A null entity is ignored; a missing next episode or missing next title gives an empty next
     * title.
     */
    public void bindFormals(FilmFormalsBean entity, FilmFormalsBean nextFormal) {
        if (entity != null) {
            String nextTitle = "";
            if (nextFormal != null) {
                nextTitle = nextFormal.getTitle() == null ? "" : nextFormal.getTitle();
            }

            showTitle(entity.getTitle(), nextTitle, entity.isLast());
            // The numeric msId is passed as the fpid string.
            playVideo(entity.getVid(), String.valueOf(entity.getMsId()), entity.getUrl(), entity.getRdata());
        }
    }

    public void showTitle(String currentTitle, String nextTitle, boolean isLast) {
        controller.setTitles(currentTitle, nextTitle, isLast);
    }

    private void playVideo(String vid, String fpid, String url, String rdata) {
        mVideoInfo.setVid(vid);
        mVideoInfo.setUrl(url);
        mVideoInfo.setRdata(rdata);
        // Falls back to "16" when no fpn was set through setFpn or it is empty.
        String fpn = TextUtils.isEmpty(mFpn) ? "16" : mFpn;
        mVideoInfo.setFpn(fpn);
        mVideoInfo.setFpid(fpid);
        // Hands the new video info to ActionReporter before playback starts, so the first-play,
        // replay and completion reports that follow refer to this episode.
        reportVideoInfo();

        // Stops the current stream before the new source is set in startPlay.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stop();
        }
        startPlay();
    }

    /**
     * Shows loading and sets the source, then branches on the network. Offline shows the network
     * error. The first start on a non-WIFI network only shows the mobile-network tip and does not
     * play. A later startPlay, for example through doRetry, then plays. Without a video view or
     * context nothing happens.
     */
    private void startPlay() {

        if (videoView != null) {
            controller.onStartLoading();
            // Clears any queued speed poll so the send below does not start a second polling loop.
            messageHandler.removeMessages(PlaybackHandler.MSG_REFRESH_SPEED);

            if (getContext() != null) {
                videoView.setVideoSource(mVideoInfo.getVid(),
                        mVideoInfo.getVrsId(),
                        mVideoInfo.getUrl(),
                        mVideoInfo.getRdata());
                if (NetworkUtil.isNetworkAvailable()) {
                    if (!NetworkUtil.getNetworkType().equals("WIFI") && !wifiWarningShown) {
                        wifiWarningShown = true;
                        controller.showMobileNetworkTip();
                    } else {
                        // Starts the 100 ms speed polling; onFirstPlay or onReplay removes it once
                        // frames appear.
                        messageHandler.sendEmptyMessage(PlaybackHandler.MSG_REFRESH_SPEED);
                        videoView.start();
                    }
                } else {
                    controller.showNetworkError();
                }
            }
        }
    }

    public void setFpn(String fpn) {
        mFpn = fpn;
    }

    private void reportVideoInfo() {
        ActionReporter.getInstance().setVideoInfo(mVideoInfo);
    }

    private void reportFirstPlay() {
        ActionReporter.getInstance().reportFirstPlay();
    }

    private void reportReplay() {
        ActionReporter.getInstance().reportReplay();
    }

    public void reportCompletion() {
        ActionReporter.getInstance().reportCompletion();
    }

    /**
     * Rounds up to whole seconds, e.g. 1500 ms gives ceil(1.5) = 2.
     */
    private void updateDuration(long millis) {
        int second = (int) Math.ceil(millis / 1000D);
        mVideoInfo.setCurrentDuration(second);
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    @Override
    public void onBackClick() {
        if (listener != null) {
            listener.onClickBack();
        }
    }

    @Override
    public void doPlay() {
        pausedByUser = false;
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Records the pause as the user's so onResume will not restart playback.
     */
    @Override
    public void doPause(boolean isByManual) {
        pausedByUser = true;
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onSeekChanged(int i) {

    }

    @Override
    public void doSeek(int progress) {
        if (videoView != null) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void doPlayNext() {
        if (listener != null) {
            listener.onPlayNext();
        }
    }

    /**
     * Muting sets volume 0; unmuting restores full volume 1.0.
     */
    @Override
    public void doMute(boolean isMute) {
        if (videoView != null) {
            if (isMute) {
                videoView.setVolume(0f);
            } else {
                videoView.setVolume(1.0f);
            }
        }
    }

    @Override
    public void doResume() {
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Goes through startPlay so the network checks and loading state run again.
     */
    @Override
    public void doRetry() {
        startPlay();
    }

    /**
     * Sets contentLayout's ref to 0, pads spaceView to the status-bar height when adjustStatusBar
     * is set, and clears the fullscreen flag.
     */
    @Override
    public void switchToPortrait() {
        contentLayout.setRef(0);
        if (adjustStatusBar) {
            spaceView.getLayoutParams().height = getStatusBarHeight(getContext());
        }
        controller.showPortraitMode();
        fullscreen = false;
        if (listener != null) {
            listener.changeToPortrait();
        }
    }

    /**
     * Sets contentLayout's ref to 10 and collapses spaceView when adjustStatusBar is set, then
     * marks fullscreen.
     */
    @Override
    public void switchToLandscape() {
        contentLayout.setRef(10);
        if (adjustStatusBar) {
            spaceView.getLayoutParams().height = 0;
        }
        controller.showLandscapeMode();
        fullscreen = true;
        if (listener != null) {
            listener.changeToLandscape();
        }
    }

    @Override
    public void onExtraAction() {

    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void onGetPlayUrlFailure() {

    }

    @Override
    public void onPrepared() {
        if (controller != null && videoView != null) {
            controller.setDuration(videoView.getDuration());
        }
    }

    /**
     * Reports the first play, ends the loading state and stops the speed polling that startPlay
     * began.
     */
    @Override
    public void onFirstPlay(final String vUrl) {
        reportFirstPlay();
        if (controller != null) {
            controller.onLoadingFinished();
            messageHandler.removeMessages(PlaybackHandler.MSG_REFRESH_SPEED);
            controller.onPlayStarted();
        }
    }

    @Override
    public void onReplay(String vUrl) {
        reportReplay();
        if (controller != null) {
            controller.onLoadingFinished();
            messageHandler.removeMessages(PlaybackHandler.MSG_REFRESH_SPEED);
            controller.onPlayStarted();
        }
    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onCompletion() {
        reportCompletion();
        if (controller != null) {
            controller.onPlayCompleted();
        }
    }

    @Override
    public void onError(int i, int i1) {
        if (controller != null) {
            controller.onPlayError();
        }
    }

    @Override
    public void onBufferStart(int i) {

    }

    @Override
    public void onBufferEnd(int i, long l) {

    }

    /**
     * Passes endTime times speed to updateDuration, then moves the progress bar to curTime.
     */
    @Override
    public void onPlayPositionUpdate(int curTime, int endTime, int speed) {
        updateDuration(endTime * speed);
        if (controller != null) {
            controller.updateProgress(curTime);
        }
    }

    /**
     * A tap toggles playback; the pause path counts as a user pause.
     */
    @Override
    public void onPlayerClick() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                doPause(true);
            } else {
                doPlay();
            }
        }
    }

    @Override
    public boolean onDisLike() {
        return false;
    }

    @Override
    public void onLike(float x, float y) {

    }

    private void refreshDownloadSpeed() {
        if (videoView != null && controller != null) {
            controller.updateDownloadSpeed(videoView.getDLSpeedB());
        }
    }

    public void setAdjustStatusBar(boolean adjustStatusBar) {
        this.adjustStatusBar = adjustStatusBar;
    }

    private void pausePlay() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Resumes only when the fragment is visible and the user did not pause it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && !pausedByUser && videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlay();
    }

    /**
     * Returns the view to the pool when the fragment's view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseVideoView();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onHostStop();
    }

    /**
     * Removes queued speed polls, which ends the self-rescheduling loop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.release();
        }
    }

    public void showError() {
        if (controller != null) {
            controller.showNetworkError();
        }
    }

    /**
     * Recycles the view into the pool and reports completion for the current video.
     */
    public void releaseVideoView() {

        if (videoView != null) {
            VideoViewPool.getInstance().recycleVideoView(videoView);
            reportCompletion();
        }
    }

    public interface PlaybackCallback {
        void changeToPortrait();

        void changeToLandscape();

        void onClickBack();

        void onPlayNext();
    }

    /**
     * Holds the fragment weakly, so queued messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    private static class PlaybackHandler extends Handler {
        private static final int MSG_REFRESH_SPEED = 1;
        private final WeakReference<FilmPlayFragment> mRef;

        PlaybackHandler(FilmPlayFragment fragment) {
            mRef = new WeakReference<>(fragment);
        }

        public void release() {
            removeMessages(MSG_REFRESH_SPEED);
        }

        /**
         * Each speed message refreshes the display and queues another one 100 ms later, about ten
         * updates a second, until the message is removed.
         */
        @Override
        public void handleMessage(Message msg) {
            FilmPlayFragment holder = mRef.get();
            if (holder == null) return;

            switch (msg.what) {
                case MSG_REFRESH_SPEED:
                    holder.refreshDownloadSpeed();
                    sendEmptyMessageDelayed(MSG_REFRESH_SPEED, 100);
                    break;
            }
        }
    }
}
