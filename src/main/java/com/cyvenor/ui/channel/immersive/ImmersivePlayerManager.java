/*
 * Plays feed videos in one shared ImmersiveVideoView, which is moved between the current row's
 * container and the activity's content view for fullscreen. startPlay picks a row and applies
 * network and preference checks, then playInPortrait resets the old row through resetStatus, and
 * play takes a view from PlayerScheduler, reparents it and starts it at mCurrentPosition.
 * mVideoState records whether the video was playing before each pause, detach or fullscreen
 * switch, and onResume, attachVideoView and the fullscreen methods read it to choose play or
 * pause. The constructor registers a session listener and a network observer, and destroy
 * unregisters both and resets the shared static flags.
 */
package com.cyvenor.ui.channel.immersive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.notch.StatusBarHelper;
import com.rallerel.imgo.redpacket.util.RedPacketUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.screen.ScreenOrientationHandler;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.ui.channel.immersive.entity.ClipInfo;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.channel.immersive.entity.PlayPosition;
import com.cyvenor.ui.channel.immersive.view.ImmersiveVideoView;

import java.util.ArrayList;

public class ImmersivePlayerManager {

    /**
     * Three groups of codes: video state (0 to 2) for mVideoState, layout mode (3 and 4) for
     * mPlayerState, and icon choices (5 to 7) passed to resetStatus and resetFrontImage.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    private static final int STATE_PORTRAIT = 3;
    private static final int STATE_FULLSCREEN = 4;
    private static final int STATE_ICON_HIDDEN = 5;
    static final int STATE_ICON_PLAY = 6;
    private static final int STATE_ICON_REPLAY = 7;

    private Activity mActivity;
    private ViewGroup itemView;
    private FrameLayout mFlContainer;
    private CommonLoadingFrame loadingFrame;

    public NetWorkObserver mNetWorkObserver;

    private boolean firstPlay = true; //是否首次播放

    /**
     * Index of the row that last played, saved by resetStatus so getCurrentPosition still has an
     * answer after the current row is cleared.
     */
    private int mLastPosition = 0;
    /**
     * Index into feedList of the playing row, or -1 when no row is playing.
     */
    int mCurrentPosition = -1;
    /**
     * Only STATE_PLAYING restarts playback in onResume, attachVideoView and the fullscreen
     * switches; any other value means pause.
     */
    private int mVideoState = STATE_IDLE;
    /**
     * isFullscreen reads this, and resetStatus detaches the view from its row only while it is
     * STATE_PORTRAIT.
     */
    int mPlayerState = STATE_PORTRAIT;

    ImmersiveVideoView videoView;

    public static long lastActionTime; //最后一次开始播放的时间
    public static boolean hasPlayed; //是否播放过沉浸式视频，destroy时重置
    /** When ImmersiveVideoView last retried a play url (its second step). */
    public static long lastRetryTime;

    public static boolean hasWarnedMobile = false; //是否提示过移动网络，destroy时重置
    public static boolean hasShownTip = false; //横滑的tip是否已提示过

    ImmersivePlayerListener listener;

    /**
     * Shared with the caller; resetStatus writes each row's playback offset into its pos field,
     * and mCurrentPosition indexes into it.
     */
    final ArrayList<FeedListEntity.DataBean.RowBean> feedList;

    /**
     * Stays true until setExtra stores the feed's extra data.
     */
    public boolean extraPending = true;
    private FeedListEntity.DataBean.Extra extra;

    boolean mAutoPlay = true;

    /**
     * Set by onPause and cleared by onResume; inBackground takes the flag passed to onResume.
     */
    boolean paused;
    boolean inBackground;

    ImmersivePlayerManager(Context context, ArrayList<FeedListEntity.DataBean.RowBean> feedList) {
        // destroy must be called to unregister the session listener and stop the observer that are
        // registered here.
        mActivity = AppBaseInfoUtil.getActivity(context);
        this.feedList = feedList;
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        mNetWorkObserver = new NetWorkObserver(mActivity);
        // The listeners are ImmersivePlayerManager$1..$3 (they fit
        // NetWorkObserver, SessionManager and ImmersiveVideoView.PlaybackCallback); an anonymous
        // class here would take their names.
        mNetWorkObserver.setOnNetworkChangeListener(new ImmersivePlayerManager$1(this));
        mNetWorkObserver.registerObserver();

    }

    @WithTryCatchRuntime
    public int getCurrentPosition() {
        // Falls back to the last played row, so after resetStatus clears row 5 this still returns
        // 5.
        return mCurrentPosition == -1 ? mLastPosition : mCurrentPosition;
    }

    @WithTryCatchRuntime
    public void startPlay(PlayPosition playPosition) {
        // Only a changed row is handled in portrait. The first play of this instance skips the
        // network checks. After that, Wi-Fi always plays. Mobile data without Wi-Fi plays only
        // when the warning preference is off or the row is not auto-play. With no active network
        // nothing starts.
        lastActionTime = System.currentTimeMillis();
        if (mPlayerState == STATE_PORTRAIT) {
            if (mCurrentPosition != playPosition.index) { //新的位置与之前的不同，才重置
                if (firstPlay) {
                    playInPortrait(playPosition);
                    firstPlay = false;
                } else {
                    if (NetworkUtil.isWifiActive()) {
                        playInPortrait(playPosition);
                    } else if (!NetworkUtil.isWifiActive() && NetworkUtil.isMobileNetworkActive()) {
                        if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) { //非wifi流量提示
                            if (!feedList.get(playPosition.index).isAutoPlay) { //非Wifi网络 且非wifi提示打开时 只有非自动播放的条目才播放
                                playInPortrait(playPosition);
                            }
                        } else { //非wifi流量播放
                            playInPortrait(playPosition);
                        }
                    }
                }
            }
        } else { //全屏
            // In fullscreen the view stays in the content view; a null row rotates back and shows
            // the replay icon instead of playing.
            itemView = playPosition.itemView;
            if (itemView == null) {
                videoViewListener.rotateScreen();
                resetStatus(STATE_ICON_REPLAY);
            } else {
                mFlContainer = itemView.findViewById(R.id.immersive_item_fl_container);
            }
        }
    }

    @WithTryCatchRuntime
    private void playInPortrait(PlayPosition playPosition) {
        // Resets the previous row first, so its offset is kept and its play icon shows again
        // before the new row takes the view.
        resetStatus(STATE_ICON_PLAY);
        mCurrentPosition = playPosition.index;
        itemView = playPosition.itemView;
        mFlContainer = itemView.findViewById(R.id.immersive_item_fl_container);
        // The loading frame is added hidden here and shown by play, which returns early without
        // showing it if the row has no container.
        addLoadingView();
        play();
    }

    @WithTryCatchRuntime
    private void play() {
        if (itemView == null || mFlContainer == null) {
            return;
        }
        // If the scheduler has no view yet, it creates its players with videoViewListener and is
        // asked again.
        videoView = PlayerScheduler.getInstance().get();
        if (videoView == null) {
            PlayerScheduler.getInstance().newPlayers(mActivity, feedList, videoViewListener);
            videoView = PlayerScheduler.getInstance().get();
        }
        // A View can have only one parent, and addView throws if it still has one, so the view is
        // first taken from its old row or the content view.
        ViewGroup viewParent = (ViewGroup) videoView.getParent();
        if (viewParent != null) {
            viewParent.removeView(videoView);
        }
        mFlContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.startPlay(mCurrentPosition);
        // Starts transparent, with the loading frame shown over the row.
        videoView.setAlpha(0);
        showLoadingView();
    }

    @WithTryCatchRuntime
    final void onNetworkChange(int netType) {
        // Code 0 only pauses; code 2 also hides the controller and shows the error view; any other
        // code is ignored.
        if (netType == 0) {
            autoPause();
        } else if (netType == 2) {
            autoPause();
            if (videoView != null) {
                videoView.hideController();
                videoView.showErrorView(false, null, true);
            }
        }
    }

    @WithTryCatchRuntime
    private void autoPause() {
        // Pauses only while the non-Wi-Fi warning preference (default true) is on. Marking the
        // state as paused keeps onResume from restarting the video.
        if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) { //非wifi流量提示
            if (videoView != null) {
                videoView.pause();
            }
            mVideoState = STATE_PAUSED;
        }
    }

    @WithTryCatchRuntime
    public void onPause() {
        paused = true;
        // The state snapshot taken here decides whether onResume calls play again.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                mVideoState = STATE_PLAYING;
            } else {
                mVideoState = STATE_PAUSED;
            }
            if (videoView != null) {
                videoView.pause();
            }
        }
    }

    @WithTryCatchRuntime
    public void onResume(boolean background) {
        paused = false;
        // Fullscreen is applied again through the handler that enterFullscreen also uses.
        if (isFullscreen()) {
            ((ScreenOrientationHandler) PermissionHelper.getHandler(mActivity, 3)).setFullscreen(mActivity, true);
        }
        if (mVideoState == STATE_PLAYING && videoView != null) {
            videoView.play();
        }
        inBackground = background;
    }

    @WithTryCatchRuntime
    public void destroy() {
        // Resets the static flags shared by all instances; lastActionTime and lastRetryTime keep
        // their values.
        hasPlayed = false;
        hasWarnedMobile = false;
        hasShownTip = false;

        mNetWorkObserver.destroy();
        PlayerScheduler.getInstance().release();
        if (videoView != null) {
            videoView.release();
            videoView.destroyAd();
            videoView = null;
        }
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
    }

    @WithTryCatchRuntime
    void resetStatus(int status) {
        // Keeps the row's offset in its pos field so the row can resume from there, then clears
        // the current index.
        if (mCurrentPosition != -1) {
            if (videoView != null) {
                feedList.get(mCurrentPosition).pos = videoView.getCurrentPosition();
            }
            mLastPosition = mCurrentPosition;
        }
        mCurrentPosition = -1;
        hideLoadingView();
        if (videoView != null) {
            videoView.reportPlayCompletion();
            // In fullscreen the view stays attached to the content view.
            if (mPlayerState == STATE_PORTRAIT) {
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
            }
            // The icon changes only when a video view exists; with none, the row's icon is left as
            // it was.
            resetFrontImage(status);
        }
    }

    @WithTryCatchRuntime
    final void resetFrontImage(int status) {
        // Looks in the current row's container; statuses other than the three icon codes leave the
        // icon unchanged.
        ImageView playImg = mFlContainer.findViewById(R.id.immersive_item_iv_play);
        if (playImg != null) {
            switch (status) {
                case STATE_ICON_PLAY:
                    playImg.setImageResource(R.drawable.icon_common_video_play);
                    playImg.setVisibility(View.VISIBLE);
                    break;
                case STATE_ICON_REPLAY:
                    playImg.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_common_video_replay);
                    playImg.setVisibility(View.VISIBLE);
                    break;
                case STATE_ICON_HIDDEN:
                    playImg.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stops the row that plays before the list moves to another one: its offset is kept and its
     * play icon shows again, as when playInPortrait leaves a row.
     */
    @WithTryCatchRuntime
    void stopCurrentPlay() {
        // Does nothing in fullscreen or when no row is playing.
        if (mCurrentPosition != -1 && mPlayerState == STATE_PORTRAIT) {
            resetStatus(STATE_ICON_PLAY);
        }
    }

    /** Back on screen: the playing row reports its page view again once its source is known. */
    @WithTryCatchRuntime
    void refreshAfterResume() {
        applyTheme();
    }

    @WithTryCatchRuntime
    void checkDataPoolSize() {
        // Asks for more rows when 8 or fewer remain after the current one: with 20 rows and index
        // 11, 20-1-11 = 8 triggers loadMore. With index -1, a list of 8 or fewer rows triggers it.
        if (feedList.size() - 1 - mCurrentPosition <= 8) {
            if (listener != null) {
                listener.loadMore();
            }
        }
    }

    @WithTryCatchRuntime
    ImmersiveVideoView detachVideoView() {
        if (videoView == null) {
            return null;
        }
        // The play state is recorded before removal so attachVideoView can later restore play or
        // pause.
        updateVideoState();
        if (videoView.getParent() != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
        return videoView;
    }

    @WithTryCatchRuntime
    void attachVideoView() {
        if (mFlContainer == null) {
            return;
        }
        int screenWith = ScreenUtil.getScreenWidth(mActivity);
        int screenHeight = ScreenUtil.getScreenHeight(mActivity);
        // The height is 16:9 of the shorter screen side less 30dp: a shorter side of 1080px less
        // 90px gives 990, and 990*9/16 = 556 after integer division.
        int minWidth = Math.min(screenWith, screenHeight) - ScreenUtil.dip2px(mActivity, 30);
        int videoHeight = minWidth * 9 / 16;
        mFlContainer.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
        if (videoView != null) {
            if (mVideoState == STATE_PLAYING) {
                videoView.play();
            } else {
                videoView.pause();
            }
        }
    }


    @WithTryCatchRuntime
    private void updateVideoState() {
        if (videoView != null && videoView.isPlaying()) {
            mVideoState = STATE_PLAYING;
        } else {
            mVideoState = STATE_PAUSED;
        }
    }

    @WithTryCatchRuntime
    final void enterFullscreen() {
        // Records the state before the move, so a paused video stays paused once it is full
        // screen.
        if (videoView.isPlaying()) {
            mVideoState = STATE_PLAYING;
        } else {
            mVideoState = STATE_PAUSED;
        }
        if (mActivity != null) {
            if (listener != null) {
                listener.hideFloat();
            }
            // The view leaves its row and is added full size to the activity's content view.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (videoView.getParent() != null) {
                if (videoView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
            }
            ((ScreenOrientationHandler) PermissionHelper.getHandler(mActivity, 3)).setFullscreen(mActivity, true);
            ViewGroup weChatVideoViewGoups = (ViewGroup) mActivity.findViewById(android.R.id.content);
            ViewGroup.LayoutParams videoViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            weChatVideoViewGoups.addView(videoView, videoViewParams);
            if (mVideoState == STATE_PLAYING) {
                videoView.play();
            } else {
                videoView.pause();
            }
            // Called after the video is added to the content view.
            RedPacketUtil.bringToFront(mActivity);
        }
    }

    @WithTryCatchRuntime
    final void exitFullscreen() {
        // Reverses enterFullscreen: portrait orientation, back into the row at the same 16:9
        // height as attachVideoView, and the status bar restored.
        if (videoView.isPlaying()) {
            mVideoState = STATE_PLAYING;
        } else {
            mVideoState = STATE_PAUSED;
        }
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewGroup weChatVideoViewGoups = (ViewGroup) mActivity.findViewById(android.R.id.content);
            weChatVideoViewGoups.removeView(videoView);
            int screenWith = ScreenUtil.getScreenWidth(mActivity);
            int screenHeight = ScreenUtil.getScreenHeight(mActivity);
            int minWidth = Math.min(screenWith, screenHeight) - ScreenUtil.dip2px(mActivity, 30);
            int videoHeight = minWidth * 9 / 16;
            mFlContainer.addView(videoView, FrameLayout.LayoutParams.MATCH_PARENT, videoHeight);
            ((ScreenOrientationHandler) PermissionHelper.getHandler(mActivity, 3)).setFullscreen(mActivity, false);
            StatusBarHelper.translucent(mActivity);
            ((StatusBarSupport) PermissionHelper.getHandler(mActivity, 2)).setStatusBarDarkMode(mActivity, !isNightTheme());
            ((ImageView) itemView.findViewById(R.id.immersive_item_iv_play)).setVisibility(View.GONE);
            if (mVideoState == STATE_PLAYING) {
                videoView.play();
            } else {
                videoView.pause();
            }
        }
    }

    @WithTryCatchRuntime
    void setClipInfo(ClipInfo clipInfo) {
        if (videoView != null) {
            videoView.setClipInfo(clipInfo);
        }
    }

    @WithTryCatchRuntime
    boolean isFullscreen() {
        return mPlayerState == STATE_FULLSCREEN;
    }

    @WithTryCatchRuntime
    public void onBackPressed() {
        if (isFullscreen()) {
            // Back presses are passed to the player only in fullscreen; in portrait nothing
            // happens here.
            videoView.onBackPressed();
        }
    }

    @WithTryCatchRuntime
    private void addLoadingView() {
        // A new frame is created for each row; hideLoadingView hides only the most recent one.
        loadingFrame = new CommonLoadingFrame(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mFlContainer != null) {
            mFlContainer.addView(loadingFrame, params);
            loadingFrame.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    private void showLoadingView() {
        if (null != loadingFrame) {
            loadingFrame.setVisibility(View.VISIBLE);
        }
        // Needs a non-null itemView, which play makes sure of before calling this.
        itemView.findViewById(R.id.immersive_item_iv_play).setVisibility(View.GONE); //start后 消失，逻辑上 应该在这里
    }

    @WithTryCatchRuntime
    final void hideLoadingView() {
        if (null != loadingFrame) {
            loadingFrame.setVisibility(View.GONE);
        }
    }

    private SessionManager.OnSessionChangedListener sessionListener = new ImmersivePlayerManager$2(this);

    private ImmersiveVideoView.PlaybackCallback videoViewListener = new ImmersivePlayerManager$3(this);

    boolean isNightTheme() {
        // An extra with theme 0, or no extra yet, follows the app's night mode; otherwise only
        // theme 1 counts as night, so theme 2 gives false.
        if (extra == null || extra.theme == 0) {
            return (SkinManager.getInstance().isNightModeOn());
        } else {
            return extra.theme == 1;
        }
    }

    public String getTitle() {
        // Like the other extra getters, returns null until setExtra has run.
        return extra != null ? extra.title : null;
    }

    public String getBgColor() {
        return extra != null ? extra.bgColor : null;
    }

    String getBgImg() {
        return extra != null ? extra.bgImg : null;
    }

    public FeedListEntity.DataBean.Extra.ShareInfo getShareInfo() {
        return extra != null ? extra.shareInfo : null;
    }

    /**
     * Clears extraPending so callers can tell the feed's extra data has arrived.
     */
    void setExtra(FeedListEntity.DataBean.Extra extra) {
        this.extra = extra;
        extraPending = false;
    }

    void applyTheme() {
        if (videoView != null) {
            // Only asks the current video view to report its page view; does nothing without one.
            videoView.reportPvIfReady();
        }
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    public void enableAutoPlay() {
        mAutoPlay = true;
    }

    public void setPlayerListener(ImmersivePlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the hosting screen; this class calls loadMore from checkDataPoolSize and
     * hideFloat from enterFullscreen.
     */
    public interface ImmersivePlayerListener {

        void onGetSource(PlayerSourceEntity sourceEntity, int position, boolean isFullUrl);

        void play(int position);

        void loadMore();

        void scrollToPos(int i);

        void hideFloat();
    }
}
