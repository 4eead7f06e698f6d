/*
 * Plays one inline video for the feed row the user or auto-play picks inside a RecyclerView, and
 * moves that single PlayerFeedVideoView between the row's container and the activity content view
 * for fullscreen. A process-wide singleton holds the activity (weakly), the category list, the
 * current row and position, and a small idle/playing/paused state. setEnvironData must run before
 * startPlay, and release tears everything down. Events from the video view arrive through
 * mVideoViewCallback, which advances to the next feed video, toggles fullscreen and sends reports.
 * A network observer pauses on mobile data, resumes on wifi and shows an error when offline, while
 * the host reacts through FeedCallback.
 */
package com.cyvenor.ui.player.detail.feed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.redpacket.util.RedPacketUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.VodSeriesPlayEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.info.feed.FeedRecommendReporter;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 封面视频管理者
 */
public class PlayerFeedManager {

    /**
     * Values for mVideoState. STATE_PLAYING is only recorded by enter/exitFullscreen to remember
     * whether playback should resume after the view is moved, and STATE_PAUSED is also set by the
     * network pause paths.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    FeedCallback mCallback;

    List<CategoryMappedBean> mCategoryList;

    /**
     * Static on the singleton, so it is cleared by resetState along with the instance fields;
     * together with isStarted it decides whether wifi resumes playback.
     */
    static boolean isAutoPlayEnabled;
    /**
     * True when the current playback began from a user action rather than auto-play; the series
     * report sends "0" for user and "1" for auto.
     */
    boolean isFromUser;
    /**
     * Set by onCompletion when the following row holds a video and consumed by the next startPlay,
     * so that auto-started call bypasses the feed_auto_play config check.
     */
    boolean isNextQueued;
    /**
     * True from a successful start in startPlay until releasePlayer or resetState.
     */
    private boolean isStarted;
    boolean isFullScreen;
    /**
     * Set when the next video starts while in fullscreen, so exitFullscreen puts the view back
     * into the old container instead of looking up the new row.
     */
    boolean isPendingReattach;

    /**
     * -1 means no row is playing; set by startPlay and reset by releasePlayer and resetState.
     */
    int mCurrentPosition = -1;
    int mVideoState = STATE_IDLE;
    /**
     * Held weakly so the long-lived singleton does not keep a finished activity alive.
     */
    WeakReference<Activity> mActivity;
    FrameLayout mFlContainer;
    PlayerVideoBean mCurrentVideo;
    PlayerFeedVideoView mVideoView;
    private FrameLayout mLoadingView;
    ViewGroup mItemView;
    private View mTitleView;
    /**
     * Single callback instance handed to every PlayerFeedVideoView created in play(); each handler
     * runs on the manager's current fields.
     */
    PlayerFeedVideoView.PlaybackCallback mVideoViewCallback = new PlayerFeedVideoView.PlaybackCallback() {

        @WithTryCatchRuntime
        @Override
        public void onRenderStart() {
            // play() adds the view fully transparent, so the first rendered frame is what reveals
            // it and removes the loading cover. On mobile data, with the warn setting on (default
            // true) and the downloader not allowing mobile, playback is paused at once with tips.
            if (mVideoView != null) {
                mVideoView.setAlpha(1f);
                hideLoadingView();
                if (NetworkUtil.isMobileNetworkActive()) {
                    if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                            && !com.cyvenor.downloader.DownloadHelper.isMobileNetworkAllowed()) {
                        PlayerFeedManager.this.pauseWithNetworkTips();
                    }
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void onCompletion() {
            if (mCategoryList == null) {
                return;
            }

            isNextQueued = false;
            // Example: at position 3 with 5 rows, row 4 is checked; it counts as a next video only
            // if displayType is 16 and its first list item is a PlayerVideoBean.
            if (mCurrentPosition < mCategoryList.size() - 1
                    && mCategoryList.get(mCurrentPosition + 1) != null) {
                CategoryMappedBean nextBean = mCategoryList.get(mCurrentPosition + 1);
                if (nextBean != null
                        && nextBean.displayType == 16
                        && !CollectionUtil.isEmpty(nextBean.list)) {
                    Object obj = nextBean.list.get(0);
                    if (obj instanceof PlayerVideoBean) {
                        PlayerVideoBean videoBean = (PlayerVideoBean) obj;
                        isNextQueued = true;
                        mCurrentVideo = videoBean;
                        // In fullscreen the view stays in the content view and plays the next
                        // index itself; the play icon of the old row is restored since the view
                        // will leave it.
                        if (isFullScreen) {
                            View mIvPlay = mFlContainer.findViewById(R.id.immersive_item_iv_play);
                            if (mIvPlay != null) {
                                mIvPlay.setVisibility(View.VISIBLE);
                            }
                            mVideoView.startPlay(mCurrentPosition + 1);
                            isPendingReattach = true;
                        }
                        // Asks the host to scroll to the next row with needPlay true, which is
                        // expected to lead back into startPlay.
                        if (mCallback != null) {
                            mCallback.scrollToPos(mCurrentPosition + 1, true, true, false);
                        }
                    }
                }
            }
            // No next video (end of list or a non-video row): fullscreen keeps the view and shows
            // replay, while inline playback is stopped and released.
            if (!isNextQueued) {
                if (isFullScreen) {
                    mVideoView.showReplayView();
                } else {
                    if (mCallback != null) {
                        mCallback.onWholeStop();
                    }
                    releasePlayer();
                }
            }
        }

        @Override
        public void onPlayingChanged(boolean isPlaying) {
            if (mCallback != null) {
                if (isPlaying) {
                    mCallback.onWholePlay();
                } else {
                    mCallback.onWholeStop();
                }
            }
        }

        // Toggles fullscreen, flips the flag after the transition, and returns the new state,
        // which is also passed to the video view.
        @WithTryCatchRuntime
        @Override
        public boolean rotateScreen() {
            if (!isFullScreen) {
                enterFullscreen();
                isFullScreen = true;
            } else {
                exitFullscreen();
                isFullScreen = false;
            }
            if (mVideoView != null) {
                mVideoView.notifyOrientationChange(isFullscreen());
            }

            return isFullscreen();
        }

        @WithTryCatchRuntime
        @Override
        public void onPlayClick(boolean isPlay) {
            // 点击播放按钮
            if (isPlay) {
                // Click report: the last field is "2" for play and "1" for pause.
                EventClickData data = new EventClickData("pfc", String.valueOf(44), "2");
                ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
                if (mCategoryList == null || mCategoryList.size() == 0) {
                    return;
                }

                // Reports a feed click linking the page's video (mVideoId) with the current row's
                // first video.
                CategoryMappedBean bean = mCategoryList.get(mCurrentPosition);
                if (bean != null && bean.list != null && bean.list.size() != 0) {
                    PlayerVideoBean pvb = (PlayerVideoBean) bean.list.get(0);
                    if (pvb != null) {
                        FeedRecommendReporter.createEvent(BaseApplication.getContext()).reportVodFeedClick(mVideoId, pvb.videoId, "1", pvb.fdParams);
                    }
                }
            } else {
                EventClickData data = new EventClickData("pfc", String.valueOf(44), "1");
                ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
                if (!isFullScreen && mCallback != null) {
                    mCallback.onWholeStop();
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void onError() {
            // Views are only touched while the activity is alive and not finishing.
            if (mActivity != null && mActivity.get() != null) {
                if (!mActivity.get().isDestroyed() && !mActivity.get().isFinishing()) {
                    hideLoadingView();
                    mVideoView.setAlpha(1f);
                }
            }
        }

        @WithTryCatchRuntime
        @Override
        public void onSeriesReport(boolean isTry) {
            if (mCurrentVideo != null) {
                String videoType = String.valueOf(mCurrentVideo.type);
                // Maps the item type to the reported code: 4→"1", 5→"0", 6→"3", 7→"4"; any other
                // type reports its own number, e.g. 2 → "2".
                switch (mCurrentVideo.type) {
                    case 4:
                        videoType = "1";
                        break;
                    case 5:
                        videoType = "0";
                        break;
                    case 6:
                        videoType = "3";
                        break;
                    case 7:
                        videoType = "4";
                        break;
                    default:
                        break;
                }
                // Positional fields: user or auto start, whether this is a trial play, mapped
                // video type, and fullscreen "1" or "0".
                mSeriesPlayEvent.sendData(
                        "40",
                        ReportParamsManager.getInstance().pvFpn,
                        "8",
                        mCurrentVideo.videoId,
                        "",
                        mCurrentVideo.clipId,
                        "",
                        "",
                        isFromUser ? "0" : "1",
                        "1",
                        "0",
                        isTry ? "1" : "0",
                        videoType,
                        isFullScreen ? "1" : "0",
                        "",
                        "6");
            }
        }
    };

    public static PlayerFeedManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The field initializer has already created mNetWorkObserver before this body runs, so it can
     * be wired and registered here.
     */
    private PlayerFeedManager() {
        mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int networkType) {
                onNetworkChange(networkType);
            }
        });
        mNetWorkObserver.registerObserver();
        mSeriesPlayEvent = VodSeriesPlayEvent.createEvent(BaseApplication.getContext());
    }

    // networkType: 0 mobile, 1 wifi, 2 no network
    @WithTryCatchRuntime
    final void onNetworkChange(int networkType) {
        // networkType follows the mapping above: 0 mobile, 1 wifi, 2 none.
        if (networkType == 0) {
            if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)
                    && !com.cyvenor.downloader.DownloadHelper.isMobileNetworkAllowed()) {
                PlayerFeedManager.this.pauseWithNetworkTips();
            }
        } else if (networkType == 1) {
            if (mVideoView != null) {
                mVideoView.hideNetworkTips();
                if (mVideoView.isNetworkErrorShowing()) {
                    mVideoView.hideErrorView();
                }
                // Wifi resumes playback only if a play was started and auto-play is on; otherwise
                // the host is told wifi is back.
                if (isStarted && isAutoPlayEnabled) {
                    mVideoView.play();
                } else if (mCallback != null) {
                    mCallback.notifyWifi();
                }
            } else {
                if (mCallback != null) {
                    mCallback.notifyWifi();
                }
            }
        } else if (networkType == 2) {
            // Offline: pause, hide controls, show the network error and remember the paused state.
            if (mVideoView != null) {
                mVideoView.pause();
                mVideoView.hideController();
                mVideoView.showErrorView(false, null, true);
                mVideoState = STATE_PAUSED;
            }
        }
    }

    @WithTryCatchRuntime
    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    @WithTryCatchRuntime
    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @WithTryCatchRuntime
    public void restorePlay() {
        if (mVideoView != null) {
            mVideoView.play();
        }
    }

    /**
     * resetState clears mCallback too, so setCallback must be called after this. The observer is
     * recreated here if release() destroyed it.
     */
    @WithTryCatchRuntime
    public void setEnvironData(Activity activity, List<CategoryMappedBean> mList) {
        resetState();
        mActivity = new WeakReference<>(activity);
        mCategoryList = mList;
        if (mNetWorkObserver == null) {
            mNetWorkObserver = new NetWorkObserver(BaseApplication.getContext());
            mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
                @Override
                public void onChange(int networkType) {
                    PlayerFeedManager.this.onNetworkChange(networkType);
                }
            });
            mNetWorkObserver.registerObserver();
        }
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /*autoPlay*/
    @WithTryCatchRuntime
    public void changeAutoPlay(boolean enableAutoPlay) {
        // Turning auto-play off stops the current playback at once.
        isAutoPlayEnabled = enableAutoPlay;
        if (!enableAutoPlay) {
            releasePlayer();
        }
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }

    String mVideoId;

    @WithTryCatchRuntime
    public void startPlay(int index, ViewGroup itemView, boolean isFromAutoPlay, boolean out) {
        // An auto-play start for a different row, not forced by out and not queued by
        // onCompletion, is refused unless the remote feed_auto_play config is "1"; the current
        // player is released.
        if (!out && isFromAutoPlay && !isNextQueued && !"1".equals(MobileConfig.feed_auto_play) && mItemView != itemView) {
            releasePlayer();
            return;
        }

        isNextQueued = false;
        // A user start enables auto-play; an auto start keeps it only if playback was already
        // started; out forces it on.
        if (!isFromAutoPlay) {
            isFromUser = true;
            isAutoPlayEnabled = true;
        } else {
            isFromUser = false;
            isAutoPlayEnabled = isStarted;
        }
        if (out) {
            isAutoPlayEnabled = true;
        }

        if (!isFullScreen) {
            // A call for the row already playing does nothing inline.
            if (mItemView != itemView) {
                if (!isAutoPlayEnabled) {
                    releasePlayer();
                } else {
                    // With a host callback set this branch runs whatever mVideoState is.
                    if (mVideoState == STATE_PLAYING || mCallback != null) {
                        releasePlayer();

                        mCurrentPosition = index;
                        // The row's first list item is cast to PlayerVideoBean, so rows passed
                        // here must hold a video first.
                        mCurrentVideo = (PlayerVideoBean) mCategoryList.get(mCurrentPosition).list.get(0);
                        mItemView = itemView;
                        mFlContainer = (FrameLayout) mItemView.findViewById(R.id.immersive_item_fl_container);
                        mTitleView = mItemView.findViewById(R.id.title_frame);
                        // Without a container in the row, position and row are recorded but
                        // nothing plays.
                        if (mFlContainer != null) {
                            addLoadingView();
                            isStarted = true;
                            if (mCallback != null) {
                                mCallback.playFeed();
                            }
                            play();
                            if (isFromAutoPlay) {
                                EventClickData data = new EventClickData("pfc", String.valueOf(43), "");
                                ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
                            }
                        }
                        // User or out starts scroll the row into place with needPlay false, so the
                        // scroll does not trigger a second start.
                        if ((!isFromAutoPlay) || out) {
                            if (mCallback != null) {
                                mCallback.scrollToPos(index, true, false, false);
                            }
                        }
                    }
                }
            }
        } else {
            // In fullscreen only the target row is switched; the video view stays in the content
            // view, where onCompletion already started the next video.
            mCurrentPosition = index;
            mCurrentVideo = (PlayerVideoBean) mCategoryList.get(mCurrentPosition).list.get(0);
            mItemView = itemView;
            mFlContainer = (FrameLayout) mItemView.findViewById(R.id.immersive_item_fl_container);
            EventClickData data = new EventClickData("pfc", String.valueOf(43), "");
            ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
        }
    }

    /**
     * Builds a fresh video view for every start, replacing any previous one in the container. It
     * relies on addLoadingView having run first, since showLoadingView uses mLoadingView.
     */
    @WithTryCatchRuntime
    private void play() {
        if (mItemView != null) {
            if (mVideoView != null && mFlContainer != null) {
                mFlContainer.removeView(mVideoView);
            }
            mVideoView = new PlayerFeedVideoView(mActivity.get(), mCategoryList);
            mVideoView.setCallback(mVideoViewCallback);
            mFlContainer.addView(mVideoView, -1, -1);
            showLoadingView();
            // Kept invisible until onRenderStart or onError sets alpha back to 1, with the loading
            // view covering the gap.
            mVideoView.setAlpha(0f);
            mVideoView.setBackgroundColor(Color.BLACK);
            mVideoView.startPlay(mCurrentPosition);
            mVideoView.setOutSideTitle(mTitleView);
            if (mVideoView.networkBackButton != null) {
                // The network-tips back button toggles fullscreen through the same rotateScreen
                // path.
                mVideoView.networkBackButton.setOnClickListener(new RotateClickListener(this));
            }
        }
    }

    @WithTryCatchRuntime
    final void pauseWithNetworkTips() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.showNetworkTips();
        }
        mVideoState = STATE_PAUSED;
    }

    /**
     * Releases the screen lock, stops and hides the view, restores the play icon and title, and
     * removes the loading cover. mVideoView still points at the released view until play() or
     * resetState replaces it. mItemView is cleared even without a view, so the next startPlay
     * treats any row as new.
     */
    @WithTryCatchRuntime
    public void releasePlayer() {
        if (mCallback != null) {
            mCallback.requestScreenLock(false);
        }
        if (mVideoView != null) {
            isStarted = false;
            mVideoView.release();
            View mIvPlay = mFlContainer.findViewById(R.id.immersive_item_iv_play);
            if (mIvPlay != null) {
                mIvPlay.setVisibility(View.VISIBLE);
            }
            mVideoView.setVisibility(View.GONE);
            mCurrentPosition = -1;
            if (mFlContainer != null) {
                mFlContainer.removeView(mLoadingView);
            }
            if (mTitleView != null) {
                mTitleView.setVisibility(View.VISIBLE);
            }
        }
        mItemView = null;
    }


    /**
     * Records whether the view was playing, locks landscape, and moves the view from the row into
     * android.R.id.content at full size. It then restores the recorded play or pause state. The
     * system fullscreen mode is skipped in multi-window mode.
     */
    @WithTryCatchRuntime
    final void enterFullscreen() {
        if (mCategoryList == null || mCategoryList.size() == 0 || mActivity == null || mActivity.get() == null)
            return;

        CategoryMappedBean bean = mCategoryList.get(mCurrentPosition);
        if (bean != null && bean.list != null && bean.list.size() != 0) {
            PlayerVideoBean pvb = (PlayerVideoBean) bean.list.get(0);
            if (pvb != null) {
                FeedRecommendReporter.createEvent(BaseApplication.getContext()).reportVodFeedClick(mVideoId, pvb.videoId, "3", pvb.fdParams);
            }
            if (mVideoView.isPlaying()) {
                mVideoState = STATE_PLAYING;
            } else {
                mVideoState = STATE_PAUSED;
            }
            // Raised before the orientation request and lowered again in exitFullscreen.
            ScreenOrientationContainer.isIgnoreScreenChange = true;
            mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFlContainer.removeView(mVideoView);
            if (!MultiWindowManager.getInstance().isInMultiWindowMode()) {
                ScreenUtil.toggleFullScreenMode(mActivity.get(), true);
            }
            ViewGroup contentView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.addView(mVideoView, params);
            if (mVideoState == STATE_PLAYING) {
                mVideoView.play();
            } else {
                mVideoView.pause();
            }
            if (mVideoView.networkBackButton != null) {
                mVideoView.networkBackButton.setVisibility(View.VISIBLE);
            }
            RedPacketUtil.bringToFront(mActivity.get());
        }
    }

    /**
     * Reverses enterFullscreen. It records the play state, requests portrait, takes the view out
     * of the content view, then posts its reattachment to a row.
     */
    @WithTryCatchRuntime
    final void exitFullscreen() {
        if (mVideoView.isPlaying()) {
            mVideoState = STATE_PLAYING;
        } else {
            mVideoState = STATE_PAUSED;
        }
        ScreenOrientationContainer.isIgnoreScreenChange = false;
        mActivity.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup contentView = (ViewGroup) mActivity.get().findViewById(Window.ID_ANDROID_CONTENT);
        contentView.removeView(mVideoView);
        ScreenUtil.toggleFullScreenMode(mActivity.get(), false);
        // After an auto-advance in fullscreen, the view returns to the container it left, and the
        // host is asked to scroll smoothly to the new position.
        if (isPendingReattach) {
            mFlContainer.addView(mVideoView, -1, -1);
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mCallback) {
                        mCallback.scrollToPos(mCurrentPosition, false, false, true);
                    }
                    if (mVideoState == STATE_PLAYING) {
                        mVideoView.play();
                    } else {
                        mVideoView.pause();
                        if (mCallback != null) {
                            mCallback.onWholeStop();
                        }
                    }
                }
            });
        } else {
            // Otherwise the row is found among the visible children. Example: first visible 5 and
            // current 7 give child index 2. If that child is not a ViewGroup, the view is not
            // reattached.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView recyclerView = mCallback.getRecyclerView();
                    if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstPos = layoutManager.findFirstVisibleItemPosition();
                        View childView = recyclerView.getChildAt(mCurrentPosition - firstPos);
                        if (childView instanceof ViewGroup) {
                            mItemView = (ViewGroup) childView;
                            mFlContainer = (FrameLayout) mItemView.findViewById(R.id.immersive_item_fl_container);
                            if (mFlContainer != null) {
                                mFlContainer.addView(mVideoView, -1, -1);
                                if (mVideoState == STATE_PLAYING) {
                                    mVideoView.play();
                                } else {
                                    mVideoView.pause();
                                    if (mCallback != null) {
                                        mCallback.onWholeStop();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // Cleared right away; each posted task already chose its branch above.
        isPendingReattach = false;
        if (mVideoView.networkBackButton != null) {
            mVideoView.networkBackButton.setVisibility(View.GONE);
        }
    }

    final boolean isFullscreen() {
        return isFullScreen;
    }

    /**
     * In fullscreen the back press is handed to the video view and consumed.
     */
    @WithTryCatchRuntime
    public boolean onBackPressed() {
        if (isFullscreen()) {
            mVideoView.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Inflated for every start and added hidden over the container; releasePlayer removes it
     * again.
     */
    private void addLoadingView() {
        mLoadingView = (FrameLayout) View.inflate(mActivity.get(), R.layout.layout_feed_loading, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mFlContainer.addView(mLoadingView, params);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Also hides the row's play icon, which must be an ImageView for this cast.
     */
    private void showLoadingView() {
        mLoadingView.setVisibility(View.VISIBLE);
        ((ImageView) mItemView.findViewById(R.id.immersive_item_iv_play)).setVisibility(View.GONE);
    }

    final void hideLoadingView() {
        mLoadingView.setVisibility(View.GONE);
    }

    public void setCallback(FeedCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Full teardown for the host: destroys the view's ad, clears all state and unregisters the
     * network observer; setEnvironData creates a new observer.
     */
    public void release() {
        if (mVideoView != null) {
            mVideoView.destroyAd();
        }
        resetState();
        if (mNetWorkObserver != null) {
            mNetWorkObserver.destroy();
            mNetWorkObserver = null;
        }
    }

    /**
     * Leaves mCurrentVideo, mVideoState, mVideoId, isNextQueued, isFromUser and isPendingReattach
     * as they were.
     */
    private void resetState() {
        this.mActivity = null;
        this.mCategoryList = null;
        this.mVideoView = null;
        this.mItemView = null;
        this.mFlContainer = null;
        this.mTitleView = null;
        this.mLoadingView = null;
        this.mCallback = null;
        this.isFullScreen = false;

        this.mCurrentPosition = -1;
        isAutoPlayEnabled = false;
        this.isStarted = false;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, when the JVM
     * initializes this class.
     */
    private static class SingletonHolder {
        private static final PlayerFeedManager INSTANCE = new PlayerFeedManager();
    }

    public interface FeedCallback {
        void onWholePlay();

        void onWholeStop();

        void playFeed();

        void notifyWifi();

        /**
         * needChange, needPlay and smooth are passed as given by the manager's callers; smooth is
         * only true when returning from fullscreen.
         */
        void scrollToPos(int pos, boolean needChange, boolean needPlay, boolean smooth);

        RecyclerView getRecyclerView();

        void requestScreenLock(boolean isLock);
    }

    /**
     * Forwards host visibility to the current video view, if any.
     */
    public void updateVisibility(boolean isVisibleToUser) {
        if (this.mVideoView != null) {
            mVideoView.onVisibilityChanged(isVisibleToUser);
        }
    }

    VodSeriesPlayEvent mSeriesPlayEvent;
    /**
     * Created at instance construction and registered in the constructor; set to null by release.
     */
    private NetWorkObserver mNetWorkObserver = new NetWorkObserver(BaseApplication.getContext());
}
