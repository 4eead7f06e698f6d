/*
 * Runs a full-screen, vertically paged video feed. It starts from one feed item passed in the
 * launch intent and plays the item on the selected page, either through its own player or through
 * a player view borrowed from the list that launched it. The presenter fills the page list through
 * resetDetailData and appendDetailData. A page change moves mCurrentPosition and currentFeed,
 * starts playback from the video cache or asks the presenter for a source, preloads the next two
 * items and asks for more near the end. Comment and reply panels are fragments stacked in one
 * container that back closes innermost first. Messages on the activity handler drive delayed play,
 * periodic stay-time reports and credit polling, and a shared preference remembers whether the
 * user agreed to play without Wi-Fi.
 */
package com.cyvenor.ui.fantuan.detailplay;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.autoplay.PlayTransition;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity$1;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity$2;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity$5;
import com.cyvenor.ui.fantuan.detailplay.FantuanDetailPlayActivity$6;
import com.cyvenor.ui.fantuan.detailplay.adapter.FantuanDetailAdapter;
import com.cyvenor.ui.fantuan.detailplay.fragment.FantuanCommentFragment;
import com.cyvenor.ui.fantuan.detailplay.fragment.FantuanSubCommentFragment;
import com.cyvenor.ui.fantuan.detailplay.presenter.FantuanDetailPresenter;
import com.cyvenor.ui.fantuan.detailplay.presenter.FantuanDetailView;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.detailplay.viewholder.FantuanDetailViewHolder;
import com.cyvenor.ui.fantuan.entity.FantuanIsFollowedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.ui.fantuan.player.FantuanPlayerManager;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.videoclips.utils.VideoClipsFullScreenHelper;
import com.cyvenor.widget.PageChangeListener;
import com.cyvenor.widget.ViewPagerLayoutManager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The reportId matches the "7237" page value that the stay-time and page-view calls below report
 * while the player overlay is hidden.
 */
@FrameDetectAnnotation(reportId = "7237")
public class FantuanDetailPlayActivity extends RootActivity implements FantuanDetailView {

    /**
     * Extras keys shared by start, startWithTransition and readIntent; EXTRA_TRANSITION_ID is only
     * written by startWithTransition, so a plain start leaves it absent and readIntent reads 0.
     */
    public static final String EXTRA_FEED = "fantuan_feed";
    public static final String EXTRA_PLAY_TYPE = "play_type";
    public static final String EXTRA_TRANSITION_ID = "play_transition_id";
    public static final String EXTRA_PLAYER_VOLUME = "player_volume";

    /**
     * Handler message codes handled in onHandleMessage: MSG_PLAY_CURRENT plays the item at
     * mCurrentPosition, MSG_PLAY_FIRST opens the comment panel for item 0, MSG_ATTACH_PLAYER moves
     * a borrowed player into the current page and MSG_POLLING_CREDITS asks for a credits toast.
     */
    public static final int MSG_PLAY_CURRENT = 293;
    public static final int MSG_PLAY_FIRST = 294;
    public static final int MSG_ATTACH_PLAYER = 295;
    public static final int MSG_POLLING_CREDITS = 17;

    private static final int MSG_STAY_START = 257;
    /**
     * MSG_STAY_REPORT is posted STAY_TIMEOUT_MS (300000 ms, five minutes) after the last stay-time
     * restart, so a page left open longer has its stay time cut into chunks; every restart removes
     * the pending one first, so only one is queued at a time.
     */
    private static final int MSG_STAY_REPORT = 258;
    private static final int STAY_TIMEOUT_MS = 300000;
    /**
     * The log tag is the fully qualified class name.
     */
    static final String TAG = FantuanDetailPlayActivity.class.getName();
    FantuanDetailPresenter presenter;
    MGRecyclerView recyclerView;
    FantuanDetailAdapter adapter;
    /**
     * Per-instance key for StayTimeReporter, built in onInitializeUI from a fixed text plus
     * hashCode so two open copies of this page keep separate stay records.
     */
    String pageId;
    FantuanPlayerManager playerManager;
    FeedListBean currentFeed;
    /**
     * Cleared whenever a cached play is started; the activity only ever writes it here.
     */
    public boolean hasPendingPlay;
    /**
     * Set by showCommentPanel and cleared by closeCommentPanel; onBackPressed uses it to close the
     * panel instead of leaving.
     */
    boolean isCommentShowing;
    /**
     * Reset to 0 each time a cached play starts.
     */
    public int replyCount = 0;
    /**
     * Set from playType in onInitializeUI: true for the borrowed-player start (4097), false for
     * the own-player start (4096).
     */
    boolean isTransitionPlay;
    /**
     * Looked up by transitionId when MSG_ATTACH_PLAYER runs, and used again by restoreVideoPlayer
     * to hand the borrowed view back.
     */
    private PlayTransition.TransitionInfo transition;
    /**
     * Set once in onInitializeUI; onShow and onHide skip all reporting within the first 800 ms
     * after it.
     */
    private long pageStartTime;
    private ImageView backButton;
    private LinearLayout emptyView;
    private FrameLayout commentContainer;
    private FantuanCommentFragment commentFragment;
    private FantuanSubCommentFragment subCommentFragment;
    /**
     * Defaults to 4096, but readIntent overwrites it with bundle.getInt, which yields 0 when the
     * extra is absent; 0 matches no case in onInitializeUI, so nothing is queued to play.
     */
    private int playType = 4096;
    /**
     * Set by restoreVideoPlayer just before the page closes, so the next onPause does not pause
     * the player that was handed back to the list; onPause clears it again after skipping once.
     */
    private boolean skipNextPause = false;
    private ViewPagerLayoutManager layoutManager;
    private int transitionId;
    /**
     * playerView, playerContainer and viewHolder are set together when a borrowed player is
     * attached and cleared together in restoreVideoPlayer; isVideoAttached says whether that
     * player is currently in this page.
     */
    private FantuanDetailPlayerView playerView;
    private RelativeLayout playerContainer;
    private boolean isVideoAttached = false;
    private FantuanDetailViewHolder viewHolder;
    private NetWorkObserver mNetWorkObserver;
    /**
     * The same list instance is passed to the adapter, so every change here must be followed by a
     * notify call for the RecyclerView to see it.
     */
    List<FeedListBean> feedList = new ArrayList<>();
    /**
     * Index of the selected page in feedList; playback, payload notifications and view-holder
     * lookups all use it, and it is reset to 0 on a new intent and on resetDetailData.
     */
    int mCurrentPosition = 0;
    /**
     * Set true by every readIntent and cleared by the first configurePlayer call that asks to
     * count an auto play, so that first play after an intent is not counted.
     */
    private boolean isInitialIntent;
    /**
     * True when the user agreed to play on a non-Wi-Fi network and no notice has been shown yet;
     * playCurrentFeed shows the free-mobile-play toast once and clears it, and network change or
     * leaving the app clears it too.
     */
    private boolean wifiContinueConfirmed;
    /**
     * Set by onNewIntent so that onResume posts MSG_PLAY_CURRENT for the new feed instead of
     * resuming the old player.
     */
    private boolean isNewIntent;

    /**
     * Handed to the adapter in onInitializeUI for its item clicks.
     */
    public FantuanDetailAdapter.OnItemClickListener adapterListener = new FantuanDetailPlayActivity$5(this);

    /**
     * Installed on the player manager in onInitializeUI and again after a borrowed player is
     * attached in MSG_ATTACH_PLAYER.
     */
    public FantuanPlayerManager.PlayerCallback playerListener = new FantuanDetailPlayActivity$6(this);

    /**
     * Player gesture callbacks; onShow takes this listener off the manager and onHide puts it
     * back, so these only fire while the overlay is hidden. Tap, swipe, double-click and seek are
     * ignored.
     */
    private FantuanPlayerManager.PlayerClickCallback playerCallback = new FantuanPlayerManager.PlayerClickCallback() {
        @Override
        public void onSingleTap() {
        }

        @Override
        public void onSwipeStart() {
        }

        @Override
        public void onDoubleClick() {
        }

        @Override
        public void onSwipeEnd() {
        }

        @Override
        public void onNoWifiContinue() {
            // The user chose to keep playing on a non-Wi-Fi network: unlock controls, resume a
            // prepared player, or else bring back the cover and have the presenter load the source
            // again.
            playerManager.unlockControls();
            if (playerManager.isPrepared()) {
                playerManager.play();
            } else {
                if (adapter != null) {
                    adapter.notifyItemChanged(mCurrentPosition, "show_cover");
                }
                presenter.retryFeedPlay(currentFeed, true, false);
            }
            // The preference lets later plays in this page skip the warning; onStop removes it
            // once the app leaves the foreground.
            wifiContinueConfirmed = true;
            PreferencesUtil.putBoolean("fantuan_detail_wifi_continue_clicked", true);
        }

        @Override
        public void onNoWifiCancel() {
            // Declining only unlocks the controls; an unprepared player gets its cover back so the
            // page is not left blank.
            playerManager.unlockControls();
            if (!playerManager.isPrepared() && adapter != null) {
                adapter.notifyItemChanged(mCurrentPosition, "show_cover");
            }
        }

        // The player view's retry button (the manager hands it on as onLongPress).
        @Override
        public void onLongPress() {
            // The cached entry for this video is removed first, so the replay does not reuse it.
            FantuanVideoCacheManager.getInstance().removeCacheEntry(currentFeed.video.videoId);
            if (playerManager != null) {
                playerManager.unlockControls();
            }
            if (presenter != null) {
                presenter.replayFeed(currentFeed);
            }
        }

        @Override
        public void onSeekChange() {
        }
    };

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_detail_play;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle bundle) {
        super.onInitializeUI(bundle);
        pageId = "FantuanDetialPlayActivity" + this.hashCode();
        readIntent(getIntent());

        // Makes the status bar translucent so the video can run under it.
        ScreenUtil.setTranslucentColor(this, true);

        presenter = new FantuanDetailPresenter(this);

        recyclerView = (MGRecyclerView) findViewById(R.id.relative_recyclerView);
        backButton = (ImageView) findViewById(R.id.iv_relative_back);
        emptyView = (LinearLayout) findViewById(R.id.llEmpty);
        commentContainer = (FrameLayout) findViewById(R.id.fl_comment_container);

        // Vertical pager layout: one item fills the screen and PageListener hears each settled
        // page.
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        layoutManager.setPageChangeListener(new PageListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new ScrollListener());

        // Built on feedList itself, so the single feed added below becomes item 0 once
        // notifyDataSetChanged runs.
        adapter = new FantuanDetailAdapter(this, feedList);
        adapter.setItemClickListener(adapterListener);
        recyclerView.setAdapter(adapter);
        layoutManager.setItemPrefetchEnabled(true);


        // The back button hands the borrowed player back to the feed before leaving, as back does.
        backButton.setOnClickListener(new FantuanDetailPlayActivity$1(this));

        // Tapping the empty view asks the presenter for a list again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.requestVideoList(false);
                }
            }
        });

        playerManager = new FantuanPlayerManager();
        playerManager.setPlayerCallback(playerListener);
        // Start time for the 800 ms guard in onShow and onHide.
        pageStartTime = System.currentTimeMillis();
        // Overlay show/hide callbacks go through WeakPlayerListener, which forwards to this
        // activity only while its weak reference still resolves.
        playerManager.setVisibilityListener(new WeakPlayerListener(this));

        playerManager.setClickListener(playerCallback);
        registerNetworkObserver();

        if (presenter != null) {
            // The page list starts as just the launching feed at position 0, which matches
            // mCurrentPosition 0 and the position 0 that checkFollowState refreshes.
            feedList.clear();
            if (currentFeed != null) {
                checkFollowState(currentFeed);
                getFantuanTaskToast();
                feedList.add(currentFeed);
                adapter.notifyDataSetChanged();
                // 4096 plays the feed with this page's own player through MSG_PLAY_CURRENT; 4097
                // moves the launching list's player in through MSG_ATTACH_PLAYER; any other value
                // queues no play.
                switch (playType) {
                    case 4096:
                        isTransitionPlay = false;
                        sendMessageDelayed(MSG_PLAY_CURRENT, 100);
                        break;
                    case 4097:
                        isTransitionPlay = true;
                        sendMessageDelayed(MSG_ATTACH_PLAYER, 100);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Reads the feed, play type and transition id from the extras; missing extras leave
     * currentFeed null and playType and transitionId at 0. isInitialIntent is set even when the
     * intent is null.
     */
    public void readIntent(Intent intent) {
        isInitialIntent = true;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                currentFeed = (FeedListBean) bundle.getSerializable(EXTRA_FEED);
                playType = bundle.getInt(EXTRA_PLAY_TYPE);
                transitionId = bundle.getInt(EXTRA_TRANSITION_ID);
            }
            feedList.clear();
        }
    }

    /**
     * Launches the page for one feed; when the current page-view value is "7208" or "7209" the
     * source value is set to "521" first. FLAG_ACTIVITY_NEW_TASK is added so a non-activity
     * context can start it.
     */
    public static void start(Context context, FeedListBean feed, int playMethod, int volume) {

        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")
                || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209")) {
            ReportParamsManager.getInstance().setPvFpa("521");
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_FEED, feed);
        bundle.putInt(EXTRA_PLAY_TYPE, playMethod);
        bundle.putInt(EXTRA_PLAYER_VOLUME, volume);
        Intent intent = new Intent(context, FantuanDetailPlayActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as start but also passes the id under which the launching list registered its
     * transition, which MSG_ATTACH_PLAYER later uses to find the player view to borrow.
     */
    public static void startWithTransition(Context context,
                                           FeedListBean feed,
                                           int playMethod,
                                           int volume,
                                           int transitionId) {

        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7208")
                || TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7209")) {
            ReportParamsManager.getInstance().setPvFpa("521");
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_FEED, feed);
        bundle.putInt(EXTRA_PLAY_TYPE, playMethod);
        bundle.putInt(EXTRA_PLAYER_VOLUME, volume);
        bundle.putInt(EXTRA_TRANSITION_ID, transitionId);
        Intent intent = new Intent(context, FantuanDetailPlayActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Hands a transition player back to the feed list before this page closes.
    @WithTryCatchRuntime
    final synchronized void restoreVideoPlayer() {
        // For the borrowed-player mode the view goes back with a state: 4098 if it was playing,
        // 4099 if paused, and 4098 whenever it was never attached. Example: attached and paused
        // gives 4099; not attached gives 4098 whatever isPlaying says.
        if (playType == 4097) {
            if (playerManager != null && playerView != null) {
                boolean isPlaying = false;

                if (playerView.getVideoPlayer() != null) {
                    isPlaying = playerView.getVideoPlayer().isPlaying();
                }
                int state = isPlaying ? 4098 : 4099;

                // The view must leave this page's container before the transition can host it
                // again; its id and controller are set back to what the list uses and its control
                // panel is removed.
                if (playerContainer != null) {
                    playerContainer.removeView(playerView);
                }
                playerView.setId(R.id.ivPlayerView);
                playerView.setEnableController(false);

                playerView.getVideoPlayer().removeControlPanel();

                state = isVideoAttached ? state : 4098;
                // The manager drops the view before it is handed over, so this page's manager no
                // longer drives it.
                playerManager.releaseView();
                transition.attachPlayerView(playerView, state);
                // Undoes setIsRecyclable(false) from MSG_ATTACH_PLAYER; all borrowed references
                // are then cleared so nothing here touches the returned view.
                viewHolder.setIsRecyclable(true);
                FeedVideoManager.getInstance().selectTransition(transition);
                isVideoAttached = false;
                playerView = null;
                playerContainer = null;
                viewHolder = null;
            }

            // Event 8 carries the current feed to listeners; skipNextPause keeps the coming
            // onPause from pausing the player that now plays in the list.
            CommentEvent2 event = new CommentEvent2(8);
            event.setFeed(currentFeed);
            skipNextPause = true;
            sendEventMessage(event);
        } else if (playType == 4096) {
            // In own-player mode the list's video manager resumes and the report helper closes
            // this play; other modes only close the play report.
            FeedVideoManager.getInstance().resume();
            FantuanReportHelper.getInstance().onPlayCompletion();
        } else {
            FantuanReportHelper.getInstance().onPlayCompletion();
        }
    }

    /**
     * Asks the server whether the user follows the feed's fantuan; it returns without a request
     * when the user is not logged in or feed or feed.fantuan is null.
     */
    public void checkFollowState(FeedListBean feed) {
        if (!SessionManager.isUserLogined()) {
            return;
        }
        if (feed == null) {
            return;
        }
        if (feed.fantuan == null) {
            return;
        }
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("artistId", feed.fantuan.fantuanId);
        httpParams.put("uid", SessionManager.getInstance().getUserInfo().uuid);
        getTaskStarter().setRetryEnabled(true).startTask("https://feed.service.example/artist/isfollowed", httpParams, new ImgoHttpCallBack<FantuanIsFollowedEntity>() {
            @Override
            public void previewCache(FantuanIsFollowedEntity fantuanIsFollowedEntity) {
            }

            @Override
            public void success(FantuanIsFollowedEntity resultData) {
                // Stores 1 or 0 and refreshes item 0 with the "follow" payload; position 0 is
                // where onInitializeUI placed this feed.
                feed.followed = resultData.data.isFollowed ? 1 : 0;
                adapter.notifyItemChanged(0, "follow");
            }

            @Override
            public void failed(@Nullable FantuanIsFollowedEntity fantuanIsFollowedEntity, int layerId, int errCode, @Nullable String errMsg, @Nullable Throwable exception) {
                // Failures are passed to the base callback and then reported with the traced URL,
                // which is null when there is no trace object.
                super.failed(fantuanIsFollowedEntity, layerId, errCode, errMsg, exception);
                String traceUrl = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(errMsg, traceUrl, String.valueOf(errCode), String.valueOf(layerId));
            }
        });
    }

    /**
     * Sets up play reporting for the current feed. Example: after readIntent, a call with
     * needCalculateVv true sends false and clears isInitialIntent, and the next call with true
     * sends true. needPostVv is passed on as it comes.
     */
    private void configurePlayer(boolean needCalculateVv, boolean needPostVv) {
        // The first auto play after a new intent is not counted.
        if (isInitialIntent && needCalculateVv) {
            isInitialIntent = false;
            needCalculateVv = false;
        }
        if (currentFeed != null && currentFeed.video != null) {
            // The last argument 2 is the play-info kind used by every play start here;
            // sendPageView uses 1 instead.
            FantuanReportHelper.getInstance()
                    .setPlayInfo(currentFeed.video.videoId, mCurrentPosition, currentFeed.params, 2);
        }
        FantuanReportHelper.getInstance().setAutoPlay(needCalculateVv);
        FantuanReportHelper.getInstance().setNeedPostVV(needPostVv);
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {
            case MSG_PLAY_CURRENT:
                // Bounds check because the list may have been cleared or changed since the message
                // was posted.
                if (mCurrentPosition >= 0 && mCurrentPosition < feedList.size()) {
                    currentFeed = feedList.get(mCurrentPosition);
                    playCurrentFeed();
                    preloadNeighbors();
                }
                break;
            case MSG_PLAY_FIRST:
                // Opens the comment panel without the keyboard for the first item in the list.
                FeedListBean feed = feedList.get(0);
                showCommentPanel(feed, false);
                break;
            case MSG_STAY_REPORT:
                // Closes the current stay record with the timeout value and opens a new one; this
                // message does not re-post itself, onShow, onHide and onResume do that.
                StayTimeReporter.getReporter().pageExit(pageId, ReportParamsManager.getInstance().pvFpn, getVideoId(), STAY_TIMEOUT_MS);
                StayTimeReporter.getReporter().pageEnter();
                break;
            case MSG_POLLING_CREDITS:
                requestCreditsToast();
                break;
            case MSG_ATTACH_PLAYER:
                // Runs only once the RecyclerView has laid out, since the page's view holder is
                // needed; if not laid out the message is dropped and nothing retries it.
                if (recyclerView != null && recyclerView.isLaidOut()) {
                    FantuanDetailViewHolder viewHolder =
                            (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
                    RelativeLayout rl_videoview = viewHolder.rl_videoview;
                    // The page's own player area is emptied so the borrowed view is its only
                    // child.
                    rl_videoview.removeAllViews();
                    transition = FeedVideoManager.getInstance().getTransitionInfo(transitionId);
                    if (transition != null) {
                        // Takes the view out of the transition; a null view leaves this page
                        // without a player.
                        FantuanDetailPlayerView view = transition.releasePlayerView();
                        if (view != null) {
                            view.setClickable(true);
                            playerView = view;
                            this.viewHolder = viewHolder;
                            // The holder is kept from being recycled while it hosts the borrowed
                            // view, so the RecyclerView cannot rebind it to another item;
                            // restoreVideoPlayer allows recycling again.
                            this.viewHolder.setIsRecyclable(false);
                            playerContainer = rl_videoview;
                            // Id and controller switch to this page's setup; restoreVideoPlayer
                            // switches them back.
                            view.setId(R.id.vc_video_view);
                            view.setEnableController(true);
                            viewHolder.playerView = view;
                            // A View can have only one parent and addView throws if it still has
                            // one, so it is detached from wherever it was.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            view.getVideoPlayer().setVolume(1);
                            rl_videoview.addView(view,
                                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // The manager takes over the view with the current feed and reinstalls
                            // the player callback, and this play is reported as neither auto play
                            // nor a new VV.
                            playerManager.attachPlayer(view, currentFeed);
                            playerManager.setPlayerCallback(playerListener);
                            configurePlayer(false, false);
                            playerManager.initListener();
                            // Marked prepared because the borrowed player already has its source;
                            // later code such as onResume and the network handler then resumes
                            // with play() instead of loading it again.
                            playerManager.setPrepared(true);
                            if (!TextUtils.isEmpty(getVideoId())) {
                                playerManager.markVideoStart(currentFeed.video.videoId);
                            }
                            playerManager.play();
                            // Lets onPageSelected release this view when the user pages away, and
                            // lets restoreVideoPlayer compute the hand-back state.
                            isVideoAttached = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns an empty string, never null, when there is no feed or video.
     */
    public String getVideoId() {
        return (currentFeed != null && currentFeed.video != null) ? currentFeed.video.videoId : "";
    }

    /**
     * The observer is unregistered and dropped in onDestroy.
     */
    public void registerNetworkObserver() {
        mNetWorkObserver = new NetWorkObserver(this);
        mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {
            @Override
            public void onChange(int status) {
                onNetworkStateChanged(status);
            }
        });
        mNetWorkObserver.registerObserver();
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                playerManager.setHoldState(playerManager.isPlaying());
                if (subCommentFragment != null) {
                    closeSubCommentPanel();
                } else if (commentFragment != null) {
                    closeCommentPanel();
                } else {
                    restoreVideoPlayer();
                    finish();
                }
                break;
            default:
                return super.onKeyDownEvent(keyCode, event);
        }

        return true;
    }

    /**
     * status 0: when the non-Wi-Fi warning setting is on and the user has not agreed, pause, show
     * the warning cover and lock controls. status 1: unlock and, with the app in front, resume a
     * prepared player or reload the source. status 2: pause and lock gestures if playing, and show
     * the network toast.
     */
    private void onNetworkStateChanged(int status) {
        switch (status) {
            case 0:
                boolean confirmed = PreferencesUtil.getBoolean("fantuan_detail_wifi_continue_clicked", false);
                if (MeSettingConfig.isPlayWarnNonWifi() && !confirmed && playerManager != null) {
                    playerManager.pause();
                    if (adapter != null) {
                        adapter.notifyItemChanged(mCurrentPosition, "diss_cover");
                    }
                    playerManager.lockControls();
                }
                break;
            case 1:
                if (playerManager != null) {
                    playerManager.unlockControls();
                    if (isAppOnForeground() && playerManager.isPrepared()) {
                        playerManager.play();
                    } else if (isAppOnForeground()) {
                        presenter.retryFeedPlay(currentFeed, true, false);
                    }
                }
                // Agreement is forgotten on this change, so the free-mobile-play toast can come up
                // again next time.
                wifiContinueConfirmed = false;
                break;
            case 2:
                if (playerManager != null && playerManager.isPlaying()) {
                    playerManager.pause();
                    playerManager.lockGestures();
                }
                FantuanToast.showToastShort(getString(com.cyvenor.live.R.string.network_unavailable));
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only when the whole app goes to the background is the user's non-Wi-Fi agreement
        // removed, so moving between this app's own screens keeps it.
        if (!isAppOnForeground()) {
            PreferencesUtil.removeKey("fantuan_detail_wifi_continue_clicked");
            wifiContinueConfirmed = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        readIntent(intent);
        isNewIntent = true;
        mCurrentPosition = 0;
    }

    @Override
    @WithTryCatchRuntime
    protected void onDestroy() {
        // Tears down player, pending stay report, stay record, report helper and network observer;
        // the observer is nulled so a second call does nothing.
        super.onDestroy();
        if (playerManager != null) {
            playerManager.onDestroy();
        }
        removeMessages(MSG_STAY_REPORT);
        StayTimeReporter.getReporter().pageDestory(pageId);
        FantuanReportHelper.getInstance().release();
        if (mNetWorkObserver != null) {
            mNetWorkObserver.unregisterObserver();
            mNetWorkObserver = null;
        }
    }

    // Player overlay shown: this page stops reporting as 7237.
    @WithTryCatchRuntime
    private void onShow() {
        if (playerManager != null) {
            playerManager.setClickListener(null);
        }

        if (adapter != null) {
            FantuanDetailViewHolder viewHolder =
                    (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
            adapter.setControlsVisible(viewHolder, false);
        }
        if (System.currentTimeMillis() - pageStartTime > 800 &&
                TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7237")) {
            String fpn = ReportParamsManager.getInstance().lastCpn;
            String fpid = ReportParamsManager.getInstance().lastCpid;
            String params = "fpn=" + fpn + "&fpid=" + fpid + "&ctrl=10";

            EventClickData data = new EventClickData("fantuan", "100",
                    currentFeed == null ? params : params + "&" + currentFeed.params);
            ClickEvent.createEvent(BaseApplication.getContext())
                    .reportDataNormal(data);

            // The seek exposure is reported at most once per feed, guarded by
            // isVideoSeekExposureState; the page views go out under "7243".
            String videoId = null;
            if (currentFeed != null && !TextUtils.isEmpty(currentFeed.video.videoId)) {
                videoId = currentFeed.video.videoId;
                OldPvReportCompat.sendNewPvData("fantuan_detailPlayLay", videoId);
                OldPvReportCompat.sendPlayerPVData("7243",
                        currentFeed.video.videoId, "", VideoClipsFullScreenHelper.getInstance().isFullScreen(), true);

                if (!currentFeed.isVideoSeekExposureState) {
                    reportExposure(1);
                    currentFeed.isVideoSeekExposureState = true;
                }
            }
            // The stay record is closed under "7237", a new one is opened with the feed params,
            // and the five-minute chunk timer is restarted.
            StayTimeReporter.getReporter().pageExit(pageId, "7237", videoId);
            StayTimeReporter.getReporter().pageEnter();
            StayTimeReporter.getReporter().setPageParam(pageId, currentFeed == null ? "" : currentFeed.params);

            removeMessages(MSG_STAY_REPORT);
            Message msg = new Message();
            msg.what = MSG_STAY_REPORT;
            sendMessageDelayed(msg, STAY_TIMEOUT_MS);
        }
    }

    // Player overlay hidden: this page reports as 7237 again.
    @WithTryCatchRuntime
    private void onHide(boolean isClickHide) {
        if (System.currentTimeMillis() - pageStartTime > 800) {
            if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7243") && isClickHide) {
                String fpn = ReportParamsManager.getInstance().lastCpn;
                String fpid = ReportParamsManager.getInstance().lastCpid;
                String params = "fpn=" + fpn + "&fpid=" + fpid + "&ctrl=11";

                EventClickData data = new EventClickData("fantuan", "100",
                        currentFeed == null ? params : params + "&" + currentFeed.params);
                ClickEvent.createEvent(BaseApplication.getContext())
                        .reportDataNormal(data);
            }

            String videoId = null;
            if (currentFeed != null && !TextUtils.isEmpty(currentFeed.video.videoId)) {
                videoId = currentFeed.video.videoId;
            }
            StayTimeReporter.getReporter().pageExit(pageId, "7243", videoId);

            OldPvReportCompat.sendNewPvData("fantuan_videofeed", videoId);
            OldPvReportCompat.sendPlayerPVData("7237",
                    videoId, "", VideoClipsFullScreenHelper.getInstance().isFullScreen(), true);

            // The normal exposure is reported at most once per feed, guarded by
            // isVideoExposureState, which sendPageView may already have set.
            if (currentFeed != null && !currentFeed.isVideoExposureState) {
                reportExposure(1);
                currentFeed.isVideoExposureState = true;
            }

            if (StayTimeReporter.getReporter() != null) {
                StayTimeReporter.getReporter().pageEnter();
                StayTimeReporter.getReporter().setPageParam(pageId, currentFeed == null ? "" : currentFeed.params);
            }
            removeMessages(MSG_STAY_REPORT);
            Message msg = new Message();
            msg.what = MSG_STAY_REPORT;
            sendMessageDelayed(msg, STAY_TIMEOUT_MS);
        }
        if (playerManager != null) {
            playerManager.setClickListener(playerCallback);
        }

        if (adapter != null) {
            FantuanDetailViewHolder viewHolder =
                    (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
            adapter.setControlsVisible(viewHolder, true);
        }
    }

    /**
     * Fades the current page's preview image over 300 ms and, when the fade ends, hides it, stops
     * the loading view, shows play progress and lets the player take taps. Nothing happens when
     * the holder is not laid out.
     */
    final void fadeOutPreview() {
        if (adapter != null) {
            FantuanDetailViewHolder viewHolder =
                    (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
            if (viewHolder != null) {
                viewHolder.videoPreview.animate()
                        .alpha(0)
                        .setDuration(300)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                viewHolder.videoPreview.setVisibility(View.GONE);
                                viewHolder.loadingView.stopLoading();
                                viewHolder.playProgress.setVisibility(View.VISIBLE);
                                viewHolder.playerView.setClickable(true);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
            }
        }
    }

    /**
     * Opens the comment panel for a feed, reusing the existing fragment if there is one and giving
     * it new arguments. In the listener, type 18 opens the reply panel only for a comment with at
     * least one reply, type 17 goes to the presenter and type 15 closes the panel.
     */
    public void showCommentPanel(FeedListBean feed, boolean showInputMethod) {
        if (commentFragment == null) {
            commentFragment = new FantuanCommentFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed", feed);
        bundle.putBoolean("write_comment", showInputMethod);

        commentFragment.setArguments(bundle);
        commentFragment.setCommentListener(new FantuanCommentFragment.CommentActionListener() {
            @Override
            public void onItemAction(int clickType, Object arg, int position) {
                LogUtil.d(TAG, " onItemClick position:" + position +
                        " clickType:" + clickType);

                switch (clickType) {
                    case 18:
                        CommentEntity.Data.Comment comment =
                                (CommentEntity.Data.Comment) arg;
                        if (comment != null && comment.replyList != null && comment.replyList.size() > 0) {
                            toCommentDetailMode(feed, comment);
                        }
                        return;
                    case 17:
                        if (presenter != null) {
                            presenter.onItemClick(FantuanDetailPlayActivity.this, clickType, feed, arg, position);
                        }
                        break;
                    case 15:
                        closeCommentPanel();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void loadComments(boolean reset) {
                if (presenter != null && feed != null) {
                    presenter.loadCommentList(feed.feedId, reset);
                }
            }
        });

        // The fragment replaces whatever is in the container and goes on the back stack;
        // commitAllowingStateLoss avoids the exception a normal commit throws after the state has
        // been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.fl_comment_container, commentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        commentContainer.setVisibility(View.VISIBLE);
        FantuanDetailViewHolder viewHolder =
                (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        // The player on the current page is collapsed to make room; it is skipped when the holder
        // is not laid out.
        if (viewHolder != null) {
            adapter.collapsePlayer(currentFeed, viewHolder);
        }

        isCommentShowing = true;
    }

    /**
     * Pops the back stack and also removes the fragment directly, then hides the container and
     * expands the player. commentFragment is nulled, so the next showCommentPanel builds a fresh
     * fragment.
     */
    public void closeCommentPanel() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        CatchHandler.popBackStack(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.remove(commentFragment);
        transaction.commitAllowingStateLoss();
        this.commentContainer.setVisibility(View.GONE);
        FantuanDetailViewHolder viewHolder =
                (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        if (viewHolder != null) {
            adapter.expandPlayer(currentFeed, viewHolder);
        }
        commentFragment = null;
        isCommentShowing = false;
    }

    @WithTryCatchRuntime
    public void toCommentDetailMode(FeedListBean feed, CommentEntity.Data.Comment comment) {
        if (subCommentFragment == null) {
            subCommentFragment = new FantuanSubCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("comment", comment);
            bundle.putString("feedid", feed.feedId);
            bundle.putString("fantuan_params", feed.params);
            subCommentFragment.setArguments(bundle);
        }

        subCommentFragment.setCommentListener(new FantuanDetailPlayActivity$2(this, feed));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, 0);
        transaction.replace(R.id.fl_comment_container, subCommentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no reply panel is open; otherwise pops it and drops the reference so back
     * goes to the comment panel next.
     */
    public void closeSubCommentPanel() {
        if (subCommentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            CatchHandler.popBackStack(fragmentManager);

            transaction.setCustomAnimations(
                    com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                    com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(subCommentFragment);
            transaction.commitAllowingStateLoss();
            subCommentFragment = null;
        }
    }

    @Override
    public void resetDetailData(List<FeedListBean> dataList) {
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (dataList != null && dataList.size() > 0) {
            feedList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).type == 2) {
                    feedList.add(dataList.get(i));
                }
            }
            adapter.notifyDataSetChanged();
            mCurrentPosition = 0;
            recyclerView.scrollToPosition(mCurrentPosition);
            LogUtil.i(TAG, "  MESSAGE_NOTIFY_PLAY     resetDetailData:");
            sendMessageDelayed(MSG_PLAY_CURRENT, 50);
        }
    }

    @Override
    public void appendDetailData(List<FeedListBean> extraList) {
        int startIndex = feedList.size();
        if (extraList != null && extraList.size() > 0) {
            for (int i = 0; i < extraList.size(); i++) {
                if (extraList.get(i).type == 2) {
                    feedList.add(extraList.get(i));
                }
            }
            if (startIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(startIndex, feedList.size() - startIndex);
                preloadNeighbors();
            }
        }
    }

    @Override
    public void onDataChanged(int dataType, int position) {
        switch (dataType) {
            case 0:
                CommentEvent2 followEvent = new CommentEvent2(4);
                if (position >= 0 && position < feedList.size()) {
                    FeedListBean feedListBean = feedList.get(position);
                    if (feedListBean != null && feedListBean.fantuan != null) {
                        followEvent.fantuanId = feedListBean.fantuan.fantuanId;
                        followEvent.followed = feedListBean.followed == 1;

                        followEvent.photo = feedListBean.fantuan.photo;
                        followEvent.name = feedListBean.fantuan.fantuanName;
                    }
                    sendEventMessage(followEvent);
                }
                break;
            case 1:
                CommentEvent2 event = new CommentEvent2(1);
                if (position >= 0 && position < feedList.size()) {
                    FeedListBean feedListBean = feedList.get(position);
                    event.setFeedId(feedListBean.feedId);
                    event.setPraise(feedListBean.mPraise);
                    event.obj = position;
                    sendEventMessage(event);
                }
                break;
            case 2:
                if (subCommentFragment != null) {
                    subCommentFragment.updatePraise(position);
                }
                break;
            case 3:
                if (commentFragment != null) {
                    commentFragment.notifyPraiseChanged(position);
                }
                break;
        }
    }

    @Override
    public void onNotifyMessage(int msgCode) {
        switch (msgCode) {
            case 0:
                FantuanToast.showToastShort(R.string.noah_get_detail_recommend);
                break;
            case 1:
                FantuanToast.showToastShort(R.string.noah_no_more_recommend);
                break;
            case 2:
                if (commentFragment != null) {
                    commentFragment.hideLoading();
                }
                break;
            case 3:
                FantuanToast.showToastShort(R.string.noah_no_more_comment);
                break;
            case 4:
                if (subCommentFragment != null) {
                    subCommentFragment.hideLoading();
                }
                break;
            case 5:
                FantuanToast.showToastShort(R.string.noah_no_more_comment_reply);
                break;
            case 11:
                if (playerManager != null) {
                    playerManager.lockGestures();
                }
                FantuanToast.showToastShort(R.string.fantuan_detail_play_error);
                break;
            default:
                break;
        }
    }

    @Override
    public void setCommentData(CommentEntity.Data data) {
        if (data != null && commentFragment != null) {
            commentFragment.addCommentData(data, true);
        }
    }

    @Override
    public void appendCommentData(CommentEntity.Data data) {
        if (data != null && commentFragment != null) {
            commentFragment.addCommentData(data, false);
        }
    }

    @Override
    public void setReplyData(List<CommentEntity.Data.Comment> commentList) {
        if (subCommentFragment != null) {
            subCommentFragment.updateComments(commentList, true);
        }
    }

    @Override
    public void appendReplyData(List<CommentEntity.Data.Comment> commentList) {
        if (subCommentFragment != null) {
            subCommentFragment.updateComments(commentList, false);
        }
    }

    @Override
    public void playFeed(FeedListBean feed) {
        if (feed != null) {
            FantuanVideoCacheManager.CacheEntry entry = FantuanVideoCacheManager.getInstance().getCacheEntry(feed.video.videoId);
            if (entry == null) {
                presenter.requestVideoSource(feed.video.videoId, true);
            } else {
                hasPendingPlay = false;
                replyCount = 0;
                if (currentFeed != null && currentFeed.video != null) {
                    FantuanReportHelper.getInstance().setPlayInfo(currentFeed.video.videoId, mCurrentPosition, currentFeed.params, 2);
                }
                playerManager.startCachePlay(entry);
            }
        }
    }

    @Override
    public void playVideo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            FantuanVideoCacheManager.CacheEntry cacheEntry = FantuanVideoCacheManager.getInstance().getCacheEntry(videoId);
            if (cacheEntry == null) {
                presenter.requestVideoSource(videoId, true);
            } else {
                hasPendingPlay = false;
                replyCount = 0;

                FantuanReportHelper.getInstance().onPlayFinish();

                FantuanReportHelper.getInstance().setNeedPostVV(true);
                FantuanReportHelper.getInstance().setVideoId(cacheEntry.videoId);
                FantuanReportHelper.getInstance().setVideoUrl(cacheEntry.videoInfo);
                FantuanReportHelper.getInstance().onResume();

                playerManager.startCachePlay(cacheEntry);
                if (currentFeed != null && currentFeed.video != null) {
                    FantuanReportHelper.getInstance().setPlayInfo(currentFeed.video.videoId, mCurrentPosition, currentFeed.params, 2);
                }
            }
        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int module = event.getModule();
        int messageId = event.getEvent();
        if (module == 1507328) {
            if (event instanceof CommentEvent2) {
                if (messageId == 4) {
                    CommentEvent2 commentEvent2 = (CommentEvent2) event;
                    if (commentEvent2.fantuanId != null &&
                            currentFeed != null) {
                        if (currentFeed.fantuan != null &&
                                commentEvent2.fantuanId.equals(currentFeed.fantuan.fantuanId)) {
                            currentFeed.followed = commentEvent2.followed ? 1 : 0;
                            adapter.notifyItemChanged(mCurrentPosition, "follow");
                        }
                    }
                } else if (messageId == 1 && event.obj != null) {
                    // The like refresh is delayed 200 ms; obj holds the item position set by
                    // onDataChanged.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged((int) event.obj, "like");
                        }
                    }, 200);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        removeMessages(MSG_POLLING_CREDITS);
        if (playerManager != null) {
            playerManager.setHoldState(playerManager.isPlaying());
            if (!skipNextPause) {
                playerManager.pause();
            } else {
                skipNextPause = false;
            }
        }

        String videoId = null;
        if (currentFeed != null && currentFeed.video != null) {
            videoId = currentFeed.video.videoId;
        }

        StayTimeReporter.getReporter().pageExit(pageId, "7237", videoId);
    }

    @WithTryCatchRuntime
    @Override
    protected void onResume() {
        super.onResume();

        StayTimeReporter.getReporter().pageEnter();
        removeMessages(MSG_STAY_REPORT);
        Message msg1 = new Message();
        msg1.what = MSG_STAY_REPORT;
        sendMessageDelayed(msg1, STAY_TIMEOUT_MS);

        if (currentFeed != null) {
            StayTimeReporter.getReporter().setPageParam(pageId, currentFeed.params);
            if (!TextUtils.isEmpty(currentFeed.video.videoId)) {
                sendPageView(currentFeed.video.videoId);
            }
        }
        sendMessage(MSG_POLLING_CREDITS);

        boolean hasAllowed = PreferencesUtil.getBoolean(
                "fantuan_detail_wifi_continue_clicked",
                false);
        // Seen again on a mobile network with agreement already given, so the next playCurrentFeed
        // shows the free-mobile-play toast once.
        if (hasAllowed && NetworkUtil.isMobileNetworkActive()) {
            wifiContinueConfirmed = true;
        }

        if (isNewIntent && presenter != null) {
            LogUtil.i(TAG, "  MESSAGE_NOTIFY_PLAY  onResume ");
            sendMessageDelayed(MSG_PLAY_CURRENT, 50);
            isNewIntent = false;
        } else if (playerManager != null && playerManager.isPrepared()) {
            if (MeSettingConfig.isPlayWarnNonWifi() && NetworkUtil.isMobileNetworkActive() && !hasAllowed) {
                if (adapter != null) {
                    adapter.notifyItemChanged(mCurrentPosition, "diss_cover");
                }
                playerManager.lockControls();
            } else if (playerManager.getHoldState()) {
                playerManager.play();
                adapter.notifyItemChanged(mCurrentPosition, "startPlay");
            }
        } else if (playerManager != null && currentFeed != null && !playerManager.isControlsLocked()) {
            FantuanDetailViewHolder viewHolder =
                    (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
            if (viewHolder != null && viewHolder.playerView != null) {
                playerManager.attachPlayer(viewHolder.playerView, currentFeed);
                FantuanVideoCacheManager.CacheEntry entry = FantuanVideoCacheManager.getInstance().getCacheEntry(currentFeed.video.videoId);
                if (entry != null) {
                    hasPendingPlay = false;
                    replyCount = 0;
                    if (currentFeed.video != null) {
                        FantuanReportHelper.getInstance().setPlayInfo(currentFeed.video.videoId, mCurrentPosition, currentFeed.params, 2);
                    }
                    playerManager.startCachePlay(entry);
                } else {
                    if (presenter != null) {
                        presenter.retryFeedPlay(currentFeed, true, false);
                    }
                }
            }
        }
    }

    /**
     * Attaches the manager to the current page's player view and starts it; nothing happens when
     * the holder or its player view is missing. With the non-Wi-Fi warning on, a mobile network
     * active and no agreement, it stops at the warning cover with controls locked.
     */
    private void playCurrentFeed() {
        FantuanDetailViewHolder viewHolder =
                (FantuanDetailViewHolder) recyclerView.findViewHolderForAdapterPosition(mCurrentPosition);
        boolean confirmed = PreferencesUtil.getBoolean("fantuan_detail_wifi_continue_clicked", false);
        if (viewHolder != null && viewHolder.playerView != null) {
            playerManager.attachPlayer(viewHolder.playerView, currentFeed);
            if (MeSettingConfig.isPlayWarnNonWifi() && NetworkUtil.isMobileNetworkActive() && !confirmed) {
                if (adapter != null) {
                    adapter.notifyItemChanged(mCurrentPosition, "diss_cover");
                }
                playerManager.lockControls();
            } else {
                FantuanVideoCacheManager.CacheEntry entry = FantuanVideoCacheManager.getInstance().getCacheEntry(currentFeed.video.videoId);
                // When the video equals the last one reported, reporting is set up as a non-auto
                // play that still posts VV; otherwise only the player listeners are initialised.
                if (TextUtils.equals(currentFeed.video.videoId,
                        FantuanReportHelper.getInstance().lastVideoId)) {
                    configurePlayer(false, true);
                } else {
                    playerManager.initListener();
                }
                // A cached entry plays directly; without one the presenter loads the source for
                // this feed.
                if (entry != null) {
                    hasPendingPlay = false;
                    replyCount = 0;
                    if (currentFeed != null && currentFeed.video != null) {
                        FantuanReportHelper.getInstance()
                                .setPlayInfo(
                                        currentFeed.video.videoId,
                                        mCurrentPosition,
                                        currentFeed.params,
                                        2);
                    }
                    playerManager.startCachePlay(entry);
                } else {
                    if (presenter != null) {
                        presenter.retryFeedPlay(currentFeed, true, false);
                    }
                }
                if (wifiContinueConfirmed) {
                    FantuanToast.showToastShort(R.string.player_free_mobile_play_notify);
                    wifiContinueConfirmed = false;
                }
                // Tells the current item to show its loading state through the "start_loading"
                // payload.
                adapter.notifyItemChanged(mCurrentPosition, "start_loading");
            }
        }
    }

    /**
     * Asks for more items only when the pager reports the bottom and the current page is the last
     * in feedList.
     */
    private void loadMoreIfBottom(boolean isBottom) {
        LogUtil.d(TAG, "isBottom:" + isBottom);
        if (isBottom && mCurrentPosition == feedList.size() - 1 && presenter != null) {
            presenter.requestVideoList(false);
        }
    }

    /**
     * Asks the presenter to prefetch the next two pages, bounded by the adapter's item count.
     * Example: position 3 with 5 items prefetches only position 4, because 5 is not below 5.
     */
    public void preloadNeighbors() {
        if (feedList.size() == 0) {
            LogUtil.e(TAG, "manageM3u8Cache mListInfo is null.");
            return;
        }
        if ((mCurrentPosition + 1 >= 0
                && mCurrentPosition + 1 < adapter.getItemCount())) {
            if (presenter != null) {
                presenter.retryFeedPlay(feedList.get(mCurrentPosition + 1), false, false);
            }
        }

        if ((mCurrentPosition + 2 >= 0
                && mCurrentPosition + 2 < adapter.getItemCount())) {
            if (presenter != null) {
                presenter.retryFeedPlay(feedList.get(mCurrentPosition + 2), false, false);
            }
        }
    }

    /**
     * Sets channel and content-type report values; only when the page-view id differs from this
     * video does it send the page views and play info, and mark the feed's exposure so onHide
     * won't report it again. The source value is cleared and configurePlayer(true, true) runs
     * either way.
     */
    private void sendPageView(String videoId) {
        UEECReportEvent.getInstance().mScene = "fantuan";
        LogUtil.i(TAG, "  sendPv     videoId:" + videoId);
        FantuanReportHelper.getInstance().setChannelFpa(ReportParamsManager.getInstance().getPvFpa());
        FantuanReportHelper.getInstance().setContentType("19");
        if (!TextUtils.equals(ReportParamsManager.getInstance().pvFpid, videoId)) {
            FantuanReportHelper.getInstance().setFpn(ReportParamsManager.getInstance().pvFpn);
            FantuanReportHelper.getInstance().setFpid(ReportParamsManager.getInstance().pvFpid);
            ReportParamsManager.getInstance().pvsource_fpt = "";

            OldPvReportCompat.sendNewPvData("fantuan_videofeed", videoId);
            OldPvReportCompat.sendPlayerPVData(
                    "7237", videoId, "",
                    VideoClipsFullScreenHelper.getInstance().isFullScreen(), true);

            FantuanReportHelper.getInstance()
                    .setPlayInfo(currentFeed.video.videoId, mCurrentPosition, currentFeed.params, 1);
            if (!currentFeed.isVideoExposureState) {
                currentFeed.isVideoExposureState = true;
            }
        }
        ReportParamsManager.getInstance().pvsource_fpt = "";
        configurePlayer(true, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        playerManager.setHoldState(playerManager.isPlaying());

        if (isCommentShowing) {
            closeCommentPanel();
        } else {
            restoreVideoPlayer();
            super.onBackPressed();
        }
    }

    /**
     * Asks for a credits toast of type 2 and shows it when the response says there is one;
     * onResume triggers it through MSG_POLLING_CREDITS and onPause removes a pending one.
     */
    public void requestCreditsToast() {
        HttpParams params = new ImgoHttpParams();
        params.put("type", 2);
        getTaskStarter().setRetryEnabled(true).startTask("https://credits.service.example/credits/toast", params, new ImgoHttpCallBack<CreditsTaskToastEntity>() {
            @Override
            public void success(CreditsTaskToastEntity resultData) {
                if (resultData != null && resultData.hasToast()) {
                    CreditsToastManager.getInstance().showToast(FantuanDetailPlayActivity.this, resultData, 2, "");
                } else {
                    MLog.e("0", "FantuanDetailPlayActivity", "requestCreditsToast() resultData.hasToast == false");
                }
            }

            @Override
            public void previewCache(CreditsTaskToastEntity creditsTaskToastEntity) {
            }

            @Override
            public void failed(@Nullable CreditsTaskToastEntity creditsEntity, int layerId, int errCode, @Nullable String errMsg, @Nullable Throwable exception) {
                super.failed(creditsEntity, layerId, errCode, errMsg, exception);
                String traceUrl = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(errMsg, traceUrl, String.valueOf(errCode), String.valueOf(layerId));
            }
        });
    }

    /**
     * Requests a task toast for the current feed's fantuan; it needs a non-empty fantuan id and a
     * logged-in user, and shows the returned text only when it is not empty.
     */
    final void getFantuanTaskToast() {
        if (currentFeed == null || currentFeed.fantuan == null || TextUtils.isEmpty(currentFeed.fantuan.fantuanId)) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 10);
        params.put("fantuanId", currentFeed.fantuan.fantuanId);
        params.put("feedId", currentFeed.feedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        if (getTaskStarter() != null && SessionManager.isUserLogined()) {
            getTaskStarter().setRetryEnabled(true).startTask("https://task.service.example/task/toast", params, new ImgoHttpCallBack<NetWorkToastEntity>() {
                @Override
                public void previewCache(NetWorkToastEntity netWorkToastEntity) {
                }

                @Override
                public void success(NetWorkToastEntity resultData) {
                    if (resultData != null && resultData.data != null && !TextUtils.isEmpty(resultData.data.toast)) {
                        FantuanToast.showToastShort(resultData.data.toast);
                    }
                }

                @Override
                public void failed(@Nullable NetWorkToastEntity netWorkToastEntity, int layerId, int errCode, @Nullable String errMsg, @Nullable Throwable exception) {
                    super.failed(netWorkToastEntity, layerId, errCode, errMsg, exception);
                    String traceUrl = getTraceObject() != null ? getTraceObject().getUrl() : null;
                    UEECReportEvent.createEvent().reportRequestURlError(errMsg, traceUrl, String.valueOf(errCode), String.valueOf(layerId));
                }
            });
        }
    }

    /**
     * Sends an exposure for the current feed under the current page-view values; nothing happens
     * without a feed. Example: para 1 with feed params "a=b" gives "stype=1&smod=1&a=b".
     */
    private void reportExposure(int para) {
        if (currentFeed == null) {
            return;
        }
        StringBuilder fpt = new StringBuilder();
        fpt.append("stype=").append(para).append("&smod=").append(1).append("&").append(currentFeed.params);
        ExposureEvent.createEvent(BaseApplication.getContext())
                .reportData(
                        ReportParamsManager.getInstance().pvFpn,
                        ReportParamsManager.getInstance().pvFpid,
                        "",
                        "105",
                        fpt.toString());
    }

    /**
     * Reacts to settled pages from the pager layout manager; layout completion and page release
     * are ignored.
     */
    private class PageListener implements PageChangeListener {

        @Override
        public void onLayoutComplete() {

        }

        @Override
        public void onPageRelease(boolean isNext, int position) {

        }

        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // Reselecting the same page does nothing, so a settle on the current page does not
            // restart playback.
            if (mCurrentPosition == position) {
                return;
            }
            // The old page's view is reset before the position moves, since the payload targets
            // mCurrentPosition.
            adapter.notifyItemChanged(mCurrentPosition, "reset_view");
            mCurrentPosition = position;
            currentFeed = feedList.get(mCurrentPosition);
            // A borrowed player is paused and let go before the new page plays with its own player
            // view.
            if (isVideoAttached) {
                playerManager.pause();
                playerManager.releaseView();
                isVideoAttached = false;
            }

            playCurrentFeed();
            preloadNeighbors();
            loadMoreIfBottom(isBottom);
        }
    }

    /**
     * Hides the player controls while the list is settling or moving, so they don't stay over a
     * page that is scrolling away.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (playerManager != null) {
                        playerManager.hidePlayerControls();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (playerManager != null) {
                playerManager.hidePlayerControls();
            }

        }
    }

    /**
     * Forwards overlay show and hide to the activity while the weak reference still resolves, and
     * drops them once it is cleared.
     */
    private class WeakPlayerListener implements FantuanPlayerManager.VisibilityListener {
        private WeakReference<FantuanDetailPlayActivity> mActivity;

        WeakPlayerListener(FantuanDetailPlayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onShow() {
            FantuanDetailPlayActivity activity = mActivity.get();
            if (activity != null) {
                activity.onShow();
            }
        }

        @Override
        public void onHide(boolean isClickHide) {
            FantuanDetailPlayActivity activity = mActivity.get();
            if (activity != null) {
                activity.onHide(isClickHide);
            }
        }
    }

}
