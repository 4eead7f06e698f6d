/*
 * Drives one page of a short-video pager: a cover image, an info overlay, a pooled video view, and
 * several overlays (retry, dislike, notices) that are inflated from stubs on first use. The pager
 * calls onItemVisible, onPageShown, onResume or startPlayer, and these lead into requestPlay,
 * prepareData and startVideoPlayback. Each step is gated by the host's canPlay and isTrulyVisible
 * checks and by the mobile-network tip check. The video view is taken from VideoViewPool when the
 * item becomes visible, recycled when it is hidden and destroyed on detach. Player callbacks drive
 * progress, replay counting, play reports and notices, so bindVideoInfo must run before
 * prepareData can set a source.
 */
package com.cyvenor.noah.comp_play_list.ui.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.ui.PagerViewHolder;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.compc_play.ui.PlayActionCallback;
import com.cyvenor.noah.compc_play.ui.PlayerHost;
import com.cyvenor.noah.compc_play.ui.VideoRetryView;
import com.cyvenor.noah.compc_play.ui.videoInfoLayout.ShortVideoInfoLayout;
import com.cyvenor.noah.compc_play.ui.videoview.AppVideoCacheHelper;
import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.compc_play.ui.videoview.VideoActionListener;
import com.cyvenor.noah.compc_play.ui.videoview.VideoViewPool;
import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;
import com.cyvenor.noah.datalib.Entrance;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayingListener;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.net.PLNetManager;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.event.EventDispatcher;
import com.cyvenor.noah.pro_framework.service.message.EventMessage;
import com.cyvenor.noah.pro_framework.service.report.ErrorReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;
import com.cyvenor.noah.resource.R;
import com.cyvenor.noah.toolslib.log.Logger2;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;
import com.cyvenor.noah.toolslib.view.ViewHelper;

import java.lang.ref.WeakReference;

public class ShortVideoViewHolder extends PagerViewHolder implements View.OnClickListener, VideoRetryView.RetryListener,
        PlayerHost, ShortVideoInfoLayout.VideoInfoCallback, VideoActionListener, PlayerEventListener, PlayingListener {

    /**
     * Cleared in onDetach; getActivity, requestPlay and prepareData dereference it directly, so
     * they assume the holder has not been detached yet.
     */
    protected HostProvider host;
    /**
     * Chooses the feed or regular pool methods for obtaining, recycling and destroying the video
     * view, sets the bottom shadow background, and is what isCacheEnabled returns by default.
     */
    private boolean feedMode;

    private ShortVideoInfoLayout infoLayout;

    private ImageView controlIcon;

    private VideoRetryView mRetryView;
    private NoahDrawView mCover;

    private ViewStub retryStub;
    private ViewStub nonInterestingStub;

    private ComcPlayVideoView mVideoView;

    private View nonInterestingView;
    private ImageView nonInterestingIcon;

    /**
     * Set through setVisibilityState; when false, onPageShown does nothing and onResume does not
     * resume playback.
     */
    private boolean visibilityEnabled = true;

    /**
     * Set by requestPlay so the next prepareData starts playback after it sets the source, then
     * cleared; a prepareData call without it only loads the source.
     */
    private boolean pendingStart = false;

    private ViewStub praiseNoticeStub;
    private ViewStub moreNoticeStub;

    private View praiseNoticeView;
    private View moreNoticeView;
    private ImageView noticeHandIcon;

    private NoahDrawView activityImage;
    private Entrance entrance;
    /**
     * Incremented on each onReplay and reset to 0 when the video view is released; onFirstPlay
     * only acts at 0, and the praise notice logic only runs at exactly 2.
     */
    private int replayCount = 0;

    private PlayActionCallback callback;
    /**
     * Limits player error reports to one until onFirstPlay, with replayCount at 0, clears it
     * again.
     */
    private boolean errorReported;

    private VideoInfo mVideoInfo;
    private VideoInfo nextVideoInfo;

    /**
     * Kept here so a video view obtained later still receives it in prepareData.
     */
    private int reportParams = 0;

    /**
     * The last visibility applied by onItemVisible; it is package-private and is also checked by
     * onResume, onGetPlayUrlFailure and noticeRunnable.
     */
    boolean visible;

    /**
     * Registered only while the item is visible; after a login it lets the info layout finish a
     * follow that was waiting on login.
     */
    private LoginStatusListener mediumListener = new LoginStatusListener() {
        @Override
        public void onLogin() {
            if (infoLayout != null) {
                infoLayout.resumePendingFollow();
            }
        }

        @Override
        public void onLogout() {
        }
    };

    public ShortVideoViewHolder(HostProvider host, @NonNull View itemView, boolean feedMode) {
        super(itemView);
        this.host = host;
        this.feedMode = feedMode;
        initView(itemView);
    }

    private void initView(View itemView) {
        // The info layout is inserted at child index 3 so it stacks above the first three
        // children, which requires the item view to already have at least three children.
        infoLayout = createInfoLayout(itemView.getContext());

        if (itemView instanceof ViewGroup) {
            ((ViewGroup) itemView).addView(infoLayout, 3, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The control icon is looked up inside the info layout, not the item view, so it lives in
        // the overlay layer.
        controlIcon = (ImageView) infoLayout.findViewById(R.id.video_control_icon);

        mCover = (NoahDrawView) itemView.findViewById(R.id.play_video_bg);

        nonInterestingStub = (ViewStub) itemView.findViewById(R.id.vs_video_non_interesting);

        retryStub = (ViewStub) itemView.findViewById(R.id.vs_video_retry);

        activityImage = (NoahDrawView) itemView.findViewById(R.id.im_activitys);
        activityImage.setOnClickListener(this);

        praiseNoticeStub = (ViewStub) itemView.findViewById(R.id.vs_video_notice_praise);
        moreNoticeStub = (ViewStub) this.itemView.findViewById(R.id.vs_video_notice_more);

        if (feedMode) {
            itemView.findViewById(R.id.play_bottom_shadow_view).setBackgroundResource(R.drawable.bg_noah_video_bottom_shadow);
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialized.
     */
    protected ShortVideoInfoLayout createInfoLayout(Context context) {
        return new ShortVideoInfoLayout(context);
    }


    /**
     * Wires this holder as the event, progress and action listener of a freshly obtained view;
     * createVideoView calls it only once per obtained view.
     */
    private void initPlayer() {
        if (mVideoView != null) {
            mVideoView.setOnPlayerEventListener(this);
            mVideoView.setOnPlayingListener(this);
            mVideoView.setOnVideoActionListener(this);
            mVideoView.setDisLikeEnabled(feedMode);
            // This second call sets the final value; by default isCacheEnabled returns feedMode,
            // so both calls agree unless a subclass overrides isCacheEnabled.
            mVideoView.setDisLikeEnabled(isCacheEnabled());
        }
    }

    /**
     * Leaves the previous cover untouched for a null or deleted video.
     */
    private void updateCover() {
        if (mVideoInfo == null || mVideoInfo.isDeleted()) {
            return;
        }

        // A rate of exactly 1.0f makes the cover match the width with wrapped height and a kept
        // aspect ratio; any other rate stretches it to fill the item.
        if (mVideoInfo.getVideoRate() == 1.0f) {
            ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mCover.setAdjustAspectRatio(true);
        } else {
            ViewGroup.LayoutParams layoutParams = mCover.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mCover.setAdjustAspectRatio(false);
        }
        mCover.setUseDefaultImage(false).setNetImage(mVideoInfo.getStaticCover(), R.drawable.ic_cover_default);
        mCover.setVisibility(View.VISIBLE);
    }

    /**
     * With true, posts a RetryTask under id 2 to show the network-play prompt; with false, removes
     * that task and hides the prompt if the retry view exists.
     */
    private void updateNetState(boolean pre) {
        if (pre) {
            PLNetManager.getInstance().postTask(2, new RetryTask(this));
        } else {
            PLNetManager.getInstance().removeTask(2);
            if (mRetryView != null) {
                mRetryView.hideNetPlay();
            }
        }
    }

    /**
     * Returns false on Wi-Fi or free traffic. On mobile data, a tip last shown 25 hours ago gives
     * true. A tip shown 2 hours ago gives false if mobile play was allowed, and true if it was
     * not.
     */
    private boolean isNeedShowNetTip() {
        boolean r = false;
        // 4g提示逻辑： 1，只24小时提示一次 2,用户点击继续播放以后不再提示 3,wifi不提示
        if (!PlayListManager.getInstance().isFreeTraffic()) {
            boolean is4g = NetworkUtil.isMobileNetworkActive();
            if (is4g) {
                long last4gTip = PlaySessionFlags.getLastNetTipTime();
                // 1000 * 60 * 60 * 24 is 86,400,000 ms, which still fits in an int before it is
                // widened for the long comparison.
                r = System.currentTimeMillis() - last4gTip >= (1000 * 60 * 60 * 24);
                if (!r && !PlaySessionFlags.isMobilePlayAllowed()) {
                    r = true;
                }
            }
        }
        return r;
    }

    @Override
    @CallSuper
    public void onItemVisible(boolean visible, boolean force) {
        // Repeated calls with the same visibility, or calls while the adapter position is
        // negative, are ignored unless force is set.
        if (force || (getAdapterPosition() >= 0 && (visible != this.visible))) {
            this.visible = visible;
            if (visible) {
                UserSession.getInstance().addLoginListener(mediumListener);
                if (mVideoInfo != null && !mVideoInfo.isDeleted()) {
                    if (!mVideoInfo.isDeleted()) {
                        EventDispatcher.getInstance().post(EventMessage.obtain(1024, null));
                    }
                } else {
                    EventDispatcher.getInstance().post(EventMessage.obtain(1023, null));
                }
                if (infoLayout != null) {
                    infoLayout.onStartPlayback();
                }
                // Creating the view before the mVideoView check below lets the first visible pass
                // go straight on to playing or to showing the tip.
                createVideoView();
                reportPlayStart();
            } else {
                UserSession.getInstance().removeLoginListener(mediumListener);
                if (mCover != null) {
                    ViewHelper.showView(mCover);
                }
                stopNoticeAnim();
                if (infoLayout != null) {
                    infoLayout.reset();
                }
                if (moreNoticeView != null) moreNoticeView.setVisibility(View.GONE);
                if (controlIcon != null) controlIcon.setVisibility(View.GONE);
                PLNetManager.getInstance().cancelTask(2);
            }

            if (mVideoView != null) {
                if (visible) {
                    if (controlIcon != null) {
                        controlIcon.setVisibility(View.GONE);
                    }
                    // When a tip is needed, the posted RetryTask shows the network prompt instead,
                    // and playback waits for continueNetPlay.
                    if (!isNeedShowNetTip()) {
                        requestPlay();
                    } else {
                        updateNetState(true);
                    }
                    if (infoLayout != null) {
                        infoLayout.onItemShown();
                    }
                } else {
                    updateNetState(false);
                    showRetry(false);
                    // Passing false recycles the view back into the pool rather than destroying
                    // it.
                    releaseVideoView(false);
                }
            }
        }
    }

    /**
     * Also marks the more-notice as shown for the session, so once an item has been hidden that
     * notice will not come up again.
     */
    private void stopNoticeAnim() {
        DelayedTaskRunner.getInstance().getHandler().removeCallbacks(noticeRunnable);
        PlaySessionFlags.setMoreNoticeShown();
    }

    /**
     * Obtains a view only when none is held. The release listener nulls the field when the pool
     * releases or detaches the view, so the holder drops pooled views it no longer owns.
     */
    private void createVideoView() {
        if (mVideoView == null && itemView instanceof ViewGroup) {
            if (feedMode) {
                mVideoView = VideoViewPool.getInstance().obtainFeedVideoView(itemView.getContext(), 10, new OnVideoViewReleaseListener() {
                    @Override
                    public void onRelease() {
                        mVideoView = null;
                    }

                    @Override
                    public void onDetach() {
                        mVideoView = null;
                    }
                });
            } else {
                mVideoView = VideoViewPool.getInstance().obtainVideoView(itemView.getContext(), 10, new OnVideoViewReleaseListener() {
                    @Override
                    public void onRelease() {
                        mVideoView = null;
                    }

                    @Override
                    public void onDetach() {
                        mVideoView = null;
                    }
                });
            }
            controlIcon.setVisibility(View.GONE);
            ((ViewGroup) itemView).addView(mVideoView, 0);
            initPlayer();
        }
    }

    /**
     * Resumes only for a visible, enabled item that needs no network tip; clearing the pending
     * follow first stops a stale follow from running on return.
     */
    public void onResume() {
        if (!isNeedShowNetTip() && visibilityEnabled && visible) {
            if (infoLayout != null) {
                infoLayout.clearPendingFollow();
            }
            onPageShown();
        }
    }

    /**
     * Cancels any pending network prompt task before pausing, so the prompt does not pop up while
     * paused.
     */
    public void onPause() {
        PLNetManager.getInstance().cancelTask(2);
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Forwards the seek position to the info layout; it does not seek the player.
     */
    public void setProgress(int currentDuration) {
        if (infoLayout != null) {
            infoLayout.setSeekPosition(currentDuration);
        }
    }

    /**
     * The next video is only used by prepareData to cache it ahead of time. The info layout is
     * bound with whatever callback is set now, so setCallback must come first for the layout to
     * receive it.
     */
    public void bindVideoInfo(VideoInfo videoInfo, VideoInfo nextVideoInfo) {
        this.mVideoInfo = videoInfo;
        this.nextVideoInfo = nextVideoInfo;
        if (infoLayout != null) {
            infoLayout.bind(this, this.mVideoInfo, callback, this);
        }
        updateCover();
    }

    /**
     * With a view, it either requests a play or starts an already prepared view, and it reports
     * only while the screen is on. Without a view, it creates one and calls prepareData, which
     * starts playback only if an earlier requestPlay left pendingStart set.
     */
    public void startPlayer() {
        if (!isNeedShowNetTip()) {
            updateNetState(false);
            if (mVideoView != null) {
                if (!mVideoView.isPrepared()) {
                    requestPlay();
                } else {
                    startVideoPlayback();
                }
                if (ScreenStateMonitor.getInstance().isScreenOn()) {
                    reportPlayStart();
                    reportFirstPlay();
                }
            } else {
                createVideoView();
                prepareData();
            }
        }
    }

    /**
     * A null host also takes the logging branch, so nothing starts after detach.
     */
    private void startVideoPlayback() {
        if (host != null && host.isTrulyVisible()) {
            if (mVideoView != null) {
                mVideoView.start();
            }
        } else {
            Logger2.e(this, "startPlayerWhenVisible isTrulyVisible false");
        }
    }

    /**
     * Pauses without releasing, so the pooled view and its prepared state survive until the item
     * is hidden or detached.
     */
    public void onPageHidden() {
        PLNetManager.getInstance().cancelTask(2);
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (infoLayout != null) {
            infoLayout.onStop();
            infoLayout.stopMusicRotation();
        }
    }

    /**
     * 进入页面
     */
    public void onPageShown() {
        // Starts the music rotation even when the network tip blocks playback.
        if (visibilityEnabled) {
            if (infoLayout != null) {
                infoLayout.startMusicRotation();
            }
            if (!isNeedShowNetTip()) {
                updateNetState(false);
                showRetry(false);
                if (mVideoView != null) {
                    controlIcon.setVisibility(View.GONE);
                    // First play is reported here only for an already prepared view; otherwise
                    // onFirstPlay reports it when playback actually begins.
                    if (ScreenStateMonitor.getInstance().isScreenOn()) {
                        reportPlayStart();
                        if (mVideoView.isPrepared()) {
                            reportFirstPlay();
                        }
                    }
                    if (!mVideoView.isPrepared()) {
                        requestPlay();
                    } else {
                        startVideoPlayback();
                    }
                } else {
                    // Unlike the branch above, this path reports the play start without checking
                    // whether the screen is on.
                    createVideoView();
                    reportPlayStart();
                    requestPlay();
                }
            }
        }
    }

    /**
     * Requires host, which onDetach clears.
     */
    @Override
    public FragmentActivity getActivity() {
        return host.getHostActivity();
    }

    /**
     * Asks the info layout to show itself.
     */
    public void invisibleInfo() {
        if (infoLayout != null) {
            infoLayout.showInfoLayout();
        }
    }

    /**
     * Calls rewind2 on the current view if there is one; releaseVideoView makes the same call
     * before giving a view back.
     */
    public void stopPlayback() {
        if (mVideoView != null) {
            mVideoView.rewind2();
        }
    }

    public void setVisibilityState(boolean visibilityEnabled) {
        this.visibilityEnabled = visibilityEnabled;
    }

    public void setCallback(PlayActionCallback callback) {
        this.callback = callback;
    }

    /** The info layer's actions need nothing from the item itself. */
    @Override
    public void onVideoAction(String action, boolean isVerticalFullscreen) {
    }

    /**
     * Only reacts when the uuid matches the owner; TextUtils.equals treats two nulls as equal. The
     * cached followed flag is updated along with the icon.
     */
    @Override
    public void onFollowChanged(String uuid, boolean isFollow) {
        if (mVideoInfo != null && mVideoInfo.getOwner() != null && infoLayout != null) {
            UpperInfo upperInfo = mVideoInfo.getOwner();
            if (TextUtils.equals(uuid, upperInfo.getUuid())) {
                if (isFollow) {
                    infoLayout.hideFollowIcon();
                } else {
                    infoLayout.showFollowIcon();
                }
                upperInfo.setFollowed(isFollow);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored until a video is bound.
        if (mVideoInfo == null) {
            return;
        }
        if (view == nonInterestingView) {
            nonInterestingView.setVisibility(View.GONE);
        } else if (view == nonInterestingIcon) {
            ScreenStateMonitor.getInstance().onDislike();
            nonInterestingView.setVisibility(View.GONE);
            if (mVideoView != null) {
                mVideoView.rewind2();
            }
            EventDispatcher.getInstance().post(EventMessage.obtain(1009, getAdapterPosition()));
        } else if (view == activityImage) {
            if (entrance != null && host != null) {
                PlayListManager.getInstance().openUrl(host.getHostActivity(), entrance.getDestUrl());
            }
        } else if (view == praiseNoticeView) {
            praiseNoticeView.setVisibility(View.GONE);
        } else if (view == moreNoticeView) {
            moreNoticeView.setVisibility(View.GONE);
        }
    }

    /**
     * host and callback are cleared first, and the view is destroyed rather than recycled;
     * host-dependent methods must not be called after this.
     */
    public void onDetach() {
        host = null;
        callback = null;
        releaseVideoView(true);
        ScreenStateMonitor.getInstance().onPlayEnd();
        if (infoLayout != null) {
            infoLayout.release();
        }
    }

    /**
     * Rewinds and resets the replay count before the pool takes the view; this method does not
     * assign mVideoView itself.
     */
    private void releaseVideoView(boolean removeFromParent) {
        if (mVideoView != null) {
            mVideoView.rewind2();
            replayCount = 0;
            if (removeFromParent) {
                if (feedMode) {
                    VideoViewPool.getInstance().destroyFeedVideoView(mVideoView);
                } else {
                    VideoViewPool.getInstance().destroyVideoView(mVideoView);
                }
            } else {
                if (feedMode) {
                    VideoViewPool.getInstance().recycleFeedVideoView(mVideoView);
                } else {
                    VideoViewPool.getInstance().recycleVideoView(mVideoView);
                }
            }
        }
    }

    /**
     * The retry view only appears while the item is visible, but loading stops either way.
     */
    @Override
    public void onGetPlayUrlFailure() {
        infoLayout.stopLoading();
        if (visible) {
            showRetry(true);
        }
    }

    /**
     * Hiding never inflates the stub, so it is a no-op before the first retry.
     */
    private void showRetry(boolean show) {
        if (show) {
            ensureRetryView();
            mRetryView.showRetry();
        } else {
            if (mRetryView != null) {
                mRetryView.hideRetry();
            }
        }

    }

    /**
     * ViewStub.inflate works only once, because it removes the stub from its parent, so the null
     * check keeps later calls from inflating again.
     */
    private void ensureRetryView() {
        if (mRetryView == null) {
            mRetryView = (VideoRetryView) retryStub.inflate();
            mRetryView.setListener(this);
        }
    }

    @Override
    public void onPrepared() {
    }

    /**
     * Acts only on the first run after a release. Duration is in seconds, so 15 becomes a 15000 ms
     * maximum for the progress bar.
     */
    @Override
    public void onFirstPlay(String mId) {
        if (replayCount == 0) {
            errorReported = false;
            if (mVideoView != null) {
                infoLayout.setMaxDuration(mVideoInfo.getDuration() * 1000);
            }
            ViewHelper.hideView(mCover);
            controlIcon.setVisibility(View.GONE);
            reportFirstPlay();
        }
    }

    /**
     * The replay is reported before the increment, so the first replay reports while the count is
     * 0 and then leaves it at 1.
     */
    @Override
    public void onReplay(String msg) {
        reportReplay();
        replayCount++;
        if (infoLayout != null) {
            infoLayout.onPlayStart();
        }
    }

    @Override
    public void onPlayerStop() {

    }

    /**
     * Subclasses must call through so the screen monitor always learns that playback ended.
     */
    @CallSuper
    @Override
    public void onCompletion() {
        ScreenStateMonitor.getInstance().onPlayEnd();
    }

    @Override
    public void onError(int what, int extra) {
        // Only the first error is reported, but every error shows the retry view.
        if (errorReported == false) {
            errorReported = true;
            reportPlayerError("player error what->" + what + " extra->" + extra);
        }
        showRetry(true);
    }

    @Override
    public void onBufferStart(int videoPosition) {

    }

    @Override
    public void onBufferEnd(int videoPosition, long bufferCost) {

    }

    /**
     * Assumes a bound video and an info layout. The position is rounded up to whole seconds, so
     * 2500 ms is stored as 3.
     */
    @Override
    public void onPlayPositionUpdate(int currentPositionMs, int bufferPercent, int duration) {

        infoLayout.setCurrentDuration(currentPositionMs);
        int mCurrentDuration = (int) Math.ceil(currentPositionMs / 1000.0);
        mVideoInfo.setCurrentDuration(mCurrentDuration);

        infoLayout.stopLoading();
        // On the third play-through, an unliked video past half its length (10000 ms for a 20 s
        // video, using integer division) shows the praise notice once per session. The share
        // animation restarts on every update in that pass.
        if (replayCount == 2) {
            if (!mVideoInfo.isLiked() && currentPositionMs > mVideoInfo.getDuration() * 1000 / 2 && !PlaySessionFlags.isPraiseNoticeShown()) {
                if (moreNoticeView != null) {
                    moreNoticeView.setVisibility(View.GONE);
                }
                if (praiseNoticeView == null) {
                    praiseNoticeView = praiseNoticeStub.inflate();
                    praiseNoticeView.setOnClickListener(this);
                }
                praiseNoticeView.setVisibility(View.VISIBLE);
                PlaySessionFlags.setPraiseNoticeShown();
            }
            infoLayout.startShareAnimation();
        }
        // Fires on every update after 3 s; showPraiseNotice, which shows the more-notice, sets a
        // session flag so it acts only once.
        if (currentPositionMs > 3 * 1000) {
            showPraiseNotice();
        }
    }

    /**
     * Passes the current video to the monitor even when it is null, then re-enables auto restart
     * on the current view.
     */
    private void reportPlayStart() {
        ScreenStateMonitor.getInstance().onPlayStart(mVideoInfo);
        applyAutoRestart();
    }

    /**
     * Goes through getVideoView so subclasses see the same view, and overrides must call super to
     * keep auto restart on.
     */
    @CallSuper
    protected void applyAutoRestart() {
        if (getVideoView() != null) {
            getVideoView().setAutoRestart(true);
        }
    }

    /**
     * Both first play and replay send the same play report by vid; only the monitor call differs.
     */
    private void reportFirstPlay() {
        ScreenStateMonitor.getInstance().onFirstPlay();
        if (mVideoInfo != null) {
            NoahApiManager.getInstance().reportPlay(mVideoInfo.getVid());
        }
    }

    private void reportReplay() {
        ScreenStateMonitor.getInstance().onReplay();
        if (mVideoInfo != null) {
            NoahApiManager.getInstance().reportPlay(mVideoInfo.getVid());
        }
    }

    private void reportPlayerError(String err) {
        ErrorReporter.getInstance().reportPlayerError(err);
    }

    /**
     * Called from the retry view; shows loading again and goes through requestPlay, so the host's
     * canPlay still applies.
     */
    @Override
    public void doRetry() {
        infoLayout.startLoading();
        requestPlay();
    }

    /**
     * Stores the tip time and the permission, so isNeedShowNetTip stays false for the next 24
     * hours, then starts a play and drops the pending prompt task.
     */
    @Override
    public void continueNetPlay() {
        PlaySessionFlags.setLastNetTipTime(System.currentTimeMillis());
        PlaySessionFlags.setMobilePlayAllowed(true);
        requestPlay();
        PLNetManager.getInstance().removeTask(2);
    }

    /**
     * Only removes the pending prompt task; it does not start playback.
     */
    @Override
    public void fobitNetPlay() {
        PLNetManager.getInstance().removeTask(2);
    }

    /**
     * Sets pendingStart only when the host allows play, so prepareData will then also start
     * playback.
     */
    private void requestPlay() {
        if (host.canPlay()) {
            pendingStart = true;
            prepareData();
        }
    }

    private void prepareData() {
        // Needs a playable host, a live bound video and a video view; when any of these is
        // missing, nothing happens and pendingStart stays as it was.
        if (host.canPlay() && mVideoInfo != null && !mVideoInfo.isDeleted() && mVideoView != null) {
            // The next video and the application context are captured in final locals, so a later
            // rebind does not change what gets cached, and the task does not hold the activity.
            final VideoInfo nextInfo = nextVideoInfo;
            if (nextInfo != null) {
                Activity activity = getActivity();
                if (activity != null) {
                    final Context context = activity.getApplicationContext();
                    mVideoView.setNextPlayTask(new Runnable() {
                        @Override
                        public void run() {
                            if (nextInfo != null && context != null) {
                                AppVideoCacheHelper.getInstance(context).cacheNextVideo(nextInfo.getVid(), nextInfo.getVrsId(), nextInfo.getUrl(), nextInfo.getRdata());
                            }
                        }
                    });
                }
            }
            mVideoView.setVideoSource(mVideoInfo.getVid(), mVideoInfo.getVrsId(), mVideoInfo.getUrl(), mVideoInfo.getRdata());
            mVideoView.setReportParams(reportParams);
            // The flag is cleared before starting, so a later prepareData will not start playback
            // again unless another requestPlay sets it.
            if (pendingStart) {
                pendingStart = false;
                startVideoPlayback();
            }
        }
    }

    /**
     * Posted by showPraiseNotice after it has inflated moreNoticeView, and removed by
     * stopNoticeAnim. If the item is still visible, it shows the notice and moves the hand icon up
     * 50 px over 1 s, repeating forever.
     */
    private Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            if (visible) {
                moreNoticeView.setVisibility(View.VISIBLE);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -50);
                translateAnimation.setDuration(1000);
                translateAnimation.setRepeatCount(Animation.INFINITE);
                noticeHandIcon.startAnimation(translateAnimation);
            }
        }
    };

    private void showPraiseNotice() {
        // The flag is set before the post, so the position updates that keep arriving after 3 s do
        // not post again.
        if (!PlaySessionFlags.isMoreNoticeShown()) {
            PlaySessionFlags.setMoreNoticeShown();
            if (moreNoticeView == null) {
                moreNoticeView = moreNoticeStub.inflate();
                noticeHandIcon = (ImageView) moreNoticeView.findViewById(R.id.iv_notice_hand);
                moreNoticeView.setOnClickListener(this);
            }
            DelayedTaskRunner.getInstance().getHandler().post(noticeRunnable);
        }
    }

    /**
     * Toggles between pause and play; a paused video shows the play icon on the control, and taps
     * are ignored while the host reports the page as not truly visible.
     */
    @Override
    public void onPlayerClick() {
        if (mVideoInfo == null) {
            return;
        }
        if (host != null && !host.isTrulyVisible()) {
            Logger2.e(this, "onPlayerClick isTrulyVisible false");
            return;
        }
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
                controlIcon.setImageResource(R.drawable.ic_noah_video_play);
                controlIcon.setVisibility(View.VISIBLE);
            } else {
                startVideoPlayback();
                controlIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the dislike overlay once, then fades and zooms its icon in with two 200 ms YoYo
     * animations each time. Returning false tells the caller nothing was bound.
     */
    @Override
    public boolean onDisLike() {
        if (mVideoInfo == null) {
            return false;
        }
        if (nonInterestingView == null) {
            nonInterestingView = nonInterestingStub.inflate();
            nonInterestingView.setOnClickListener(this);
            nonInterestingIcon = (ImageView) nonInterestingView.findViewById(R.id.video_non_interesting_icon);
            nonInterestingIcon.setOnClickListener(this);
        }
        nonInterestingView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeIn).duration(200).playOn(nonInterestingIcon);
        YoYo.with(Techniques.ZoomIn).duration(200).playOn(nonInterestingIcon);
        return true;
    }

    /**
     * The heart animation plays at the touch point on every like. The like itself is only sent
     * when the user is logged in and has not liked the video yet, so repeat taps on a liked video
     * only animate.
     */
    @Override
    public void onLike(float x, float y) {
        if (mVideoInfo == null) {
            return;
        }
        // 点击动画效果
        ViewHelper.showLikeAnimation(x, y, (ViewGroup) itemView);

        if (PlayListManager.getInstance().isLogin() && !mVideoInfo.isLiked()) {
            infoLayout.triggerLike();
        }
    }

    public void showLoading() {
        if (infoLayout != null) {
            infoLayout.startLoading();
        }
    }

    protected boolean isFeedMode() {
        return feedMode;
    }

    /**
     * True only when a host is attached and reports that it can scroll.
     */
    protected boolean isHostAvailable() {
        return host != null && host.isHostScrollable();
    }

    /**
     * Defaults to feedMode; initPlayer uses it for the final dislike setting.
     */
    protected boolean isCacheEnabled() {
        return feedMode;
    }

    protected VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    protected ComcPlayVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * Forwards the seek position to the info layout; setProgress does the same.
     */
    public void setProgressValue(int duration) {
        if (infoLayout != null) {
            infoLayout.setSeekPosition(duration);
        }
    }

    /**
     * Stored for views obtained later, and pushed right away to the current one.
     */
    public void setReportParams(int params) {
        this.reportParams = params;
        if (mVideoView != null) {
            mVideoView.setReportParams(this.reportParams);
        }
    }

    /**
     * Holds the holder weakly so a pending network task does not keep a detached holder alive. run
     * inflates the retry view if needed and shows the network-play prompt, swallowing any
     * exception.
     */
    private static class RetryTask implements Runnable {

        private final WeakReference<ShortVideoViewHolder> ref;

        RetryTask(ShortVideoViewHolder mHolder) {
            ref = new WeakReference<>(mHolder);
        }

        @Override
        public void run() {
            ShortVideoViewHolder mHolder = ref.get();
            if (mHolder != null) {
                try {
                    mHolder.ensureRetryView();
                    mHolder.mRetryView.showNetPlay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * canPlay gates requestPlay and prepareData, and isTrulyVisible gates starting playback and
     * player clicks. isHostScrollable is read only by isHostAvailable, and getHostActivity backs
     * getActivity and opening the entrance URL.
     */
    public interface HostProvider {

        boolean canPlay();

        boolean isTrulyVisible();

        boolean isHostScrollable();

        FragmentActivity getHostActivity();
    }
}
