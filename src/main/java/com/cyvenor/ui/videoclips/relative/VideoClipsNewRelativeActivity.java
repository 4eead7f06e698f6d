/*
 * Shows short video clips one per full-screen page in a vertical pager, plays the clip that
 * settles on screen, fetches play info for the next page ahead of time, and asks the presenter for
 * more clips when the last page is reached. Clips come either from a cached list picked by the
 * "from" extra in parseIntent, or from presenter loads that arrive in onEntitiesLoaded and
 * onMoreEntitiesLoaded. currentPosition and currentEntity are shared by paging, player callbacks,
 * comment panels and the share receiver. Playback starts through delayed messages handled in
 * onHandleMessage, which lead to autoPlayCurrent binding the single player to the page's holder.
 * Comment panels are fragments stacked in one container, and back closes the inner one first.
 */
package com.cyvenor.ui.videoclips.relative;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetworkMonitor;
import com.rallerel.imgo.util.FragmentUtils;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.ScreenUtils;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.widget.CommonDialog;
import com.cyvenor.aop.apm.FrameDetectAnnotation;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.event.FollowEvent;
import com.cyvenor.net.entity.CommentListBean;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.videoclips.activity.VideoClipsChallengeActivity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.cache.VideoClipsListCache;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache.VideoClipsPlayerInfo;
import com.cyvenor.ui.videoclips.detailPlay.adapter.DetailAdapter;
import com.cyvenor.ui.videoclips.detailPlay.presenter.DetailPresenter;
import com.cyvenor.ui.videoclips.detailPlay.presenter.DetailView;
import com.cyvenor.ui.videoclips.detailPlay.viewholder.RelevantRecommendViewHolder;
import com.cyvenor.ui.videoclips.listener.VideoClipsItemClickListener;
import com.cyvenor.ui.videoclips.player.VideoClipsPlayer;
import com.cyvenor.ui.videoclips.relative.fragment.VideoClipsCommentDetailFragment;
import com.cyvenor.ui.videoclips.relative.fragment.VideoClipsDetailCommentFragment;
import com.cyvenor.ui.videoclips.report.PlayerStats;
import com.cyvenor.ui.videoclips.report.VideoClipsStatistics;
import com.cyvenor.ui.videoclips.util.VideoClipsConfig;
import com.cyvenor.ui.videoclips.util.VideoClipsNavigator;
import com.cyvenor.widget.ViewPagerLayoutManager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.igexin.sdk.PushManager;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity Name: 详情页
 *
 */
@FrameDetectAnnotation(reportId = "100002")
public class VideoClipsNewRelativeActivity extends BaseActivity implements DetailView {

    /**
     * Keys of the launching intent's extras, read by parseIntent. start and startWithComment fill
     * only the video id, did, from and comment id, so the activity id, page number and click
     * position must come from other launchers or fall back to their defaults.
     */
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_ACTIVITY_ID = "activity_id";
    public static final String EXTRA_PAGE_NUM = "page_num";
    public static final String EXTRA_VIDEO_SID = "video_sid";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DID = "did";
    public static final String EXTRA_COMMENT_ID = "comment_id";
    public static final String EXTRA_CLICK_POS = "click_pos";
    /**
     * Message codes handled in onHandleMessage. The play messages are posted a little after a
     * scroll, which gives the RecyclerView time to lay out the target page before autoPlayCurrent
     * looks up its holder. If no holder is found, the clip is not bound to the player.
     */
    public static final int MSG_PLAY_CURRENT = 292;
    public static final int MSG_INIT_PLAY = 293;
    public static final int MSG_OPEN_COMMENTS = 294;
    /**
     * Sent on every resume, removed on pause and re-posted by requestCreditsToast with the delay
     * the server returns.
     */
    public static final int CREDITS_TOAST_MSG = 0x11;
    private static final String TAG = VideoClipsNewRelativeActivity.class.getName();
    /**
     * Page to open when the clips came from a cached list. It defaults to 0 when the extra is
     * absent.
     */
    private int clickPos;
    /**
     * Index into entities of the page on screen. The adapter payloads, holder lookups and player
     * callbacks all go through it. PageChangeListener updates it, a fresh load or a new intent
     * resets it to 0, and playCurrentEntity clamps it to the last index.
     */
    private int currentPosition;
    private int activityId;
    /**
     * The same list instance is handed to DetailAdapter, so it is only ever changed in place and
     * never reassigned. Any add or remove must be followed by a matching adapter notify. Only
     * items whose type is 0 are added from server responses and from the feed cache.
     */
    private List<VideoClipsBaseEntity> entities = new ArrayList<>();
    /**
     * At most one of these two cached lists is non-null, chosen in parseIntent by the "from"
     * extra.
     */
    private VideoClipsListCache.ListInfo recommendList;
    private VideoClipsListCache.ListInfo activityList;
    private VideoClipsDetailCommentFragment commentFragment;
    private VideoClipsCommentDetailFragment detailCommentFragment;
    private CommonDialog wifiDialog;
    private MGRecyclerView recyclerView;
    private DetailAdapter adapter;
    private DetailPresenter presenter;
    private NetworkMonitor networkMonitor;
    private VideoClipsBaseEntity currentEntity;
    private VideoClipsPlayer player;
    private PlayerStats playStats;
    private String videoId;
    private String videoSid;
    private String did;
    private String from;
    private FrameLayout commentContainer;
    private String commentId;
    private RelativeLayout noticeMore, noticePraise;
    private ImageView noticeHand;
    private LinearLayout emptyView;
    /**
     * True from showDetailComments until hideDetailComments. onBackPressed reads it to decide
     * whether back closes the comment list or the screen.
     */
    private boolean isCommentShown;
    /**
     * Set by handleNewIntent so that the next onResume reloads instead of resuming the old clip.
     */
    private boolean needReload;
    /**
     * Set again by every parseIntent and cleared by the first updatePlayState call made with
     * afterGet true, so only that first play is reported as not recommended.
     */
    private boolean isFirstEntry = false;
    private ShareSuccessReceiver shareReceiver;
    private ViewPagerLayoutManager layoutManager;
    private ImageView backView;

    /**
     * hasReportedPlay makes the over-five-seconds work in onProgress run once per play. playCount
     * counts loop replays from onCompletion. Both are reset whenever a clip starts fresh.
     */
    public boolean hasReportedPlay;
    public int playCount = 0;

    /**
     * PlayerStats.get() is kept here. resetPlayback, updatePlayState and onDestroy work on this
     * same object, while other places call PlayerStats.get() again.
     */
    public VideoClipsNewRelativeActivity() {
        this.playStats = PlayerStats.get();
        this.recommendList = null;
        this.activityList = null;
    }

    @Override
    protected int getLayoutId() {
        return com.rallerel.imgo.activity.R.layout.activity_videoclips_relative_new;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Only does the source change once videoId holds a non-empty value; otherwise
        // handleSourceChange runs later from onResume.
        super.onInitializeData(savedInstanceState);

        if (!TextUtils.isEmpty(videoId)) {
            handleSourceChange(videoId);
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        // The presenter must exist before parseIntent, because parseIntent stores the incoming
        // page number on it. With the order swapped, the null checks would skip that step and
        // paging would restart from the presenter's default.
        ScreenUtils.setImmersive(this, true);
        this.presenter = new DetailPresenter(this);
        this.parseIntent(this.getIntent());

        this.recyclerView = this.findViewById(com.rallerel.imgo.activity.R.id.relative_recyclerView);
        this.backView = this.findViewById(com.rallerel.imgo.activity.R.id.iv_relative_back);
        this.emptyView = this.findViewById(com.rallerel.imgo.activity.R.id.llEmpty);
        this.commentContainer = this.findViewById(com.rallerel.imgo.activity.R.id.fl_comment_container);
        this.noticeMore = this.findViewById(com.rallerel.imgo.activity.R.id.ll_notice_more);
        this.noticeHand = this.findViewById(com.rallerel.imgo.activity.R.id.iv_notice_hand);
        this.noticePraise = this.findViewById(com.rallerel.imgo.activity.R.id.rl_notice_praise);

        // Vertical pager-style layout. Its page callbacks, not the scroll listener, decide which
        // clip plays.
        this.layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        this.layoutManager.setPageChangeListener(new PageChangeListener());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addOnScrollListener(new RecyclerScrollListener());
        // The adapter shares the entities list and reports clicks to itemClickListener.
        this.adapter = new DetailAdapter(this, this.entities);
        this.adapter.setItemClickListener(this.itemClickListener);
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager.setItemPrefetchEnabled(true);

        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.noticePraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticePraise.setVisibility(View.GONE);
            }
        });
        this.noticeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMore.setVisibility(View.GONE);
            }
        });
        // Tapping the empty view retries the first load for the current source. A feed reload
        // passes no video id, an activity reload passes the activity and video ids, and any other
        // source retries only when a video id is known.
        this.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VideoClipsNewRelativeActivity.this.presenter != null && !TextUtils.isEmpty(from)) {
                    switch (VideoClipsNewRelativeActivity.this.from) {
                        case "feedrecommend":
                            VideoClipsNewRelativeActivity.this.presenter.loadEntities(null, true);
                            break;
                        case "activity":
                            VideoClipsNewRelativeActivity.this.presenter.loadActivity(activityId, videoId, true);
                            break;
                        default:
                            if (!TextUtils.isEmpty(VideoClipsNewRelativeActivity.this.videoId)) {
                                VideoClipsNewRelativeActivity.this.presenter.loadEntities(VideoClipsNewRelativeActivity.this.videoId, true);
                            }
                            break;
                    }
                }
            }
        });

        // One player serves every page and is re-bound to the visible holder in autoPlayCurrent.
        // Its events reach playerListener.
        player = new VideoClipsPlayer();
        player.setCallback(this.playerListener);
        this.initNetworkMonitor();

        if (this.presenter != null) {
            // An empty list means parseIntent found no usable cache, for example an unknown source
            // or a feed cache without type-0 items, so clips are loaded around videoId. Otherwise
            // the pager jumps to clickPos and play starts 50 ms later.
            if (this.entities.size() == 0) {
                this.presenter.loadEntities(videoId, true);
            } else {
                recyclerView.scrollToPosition(clickPos);
                currentPosition = clickPos;
                sendMessageDelayed(MSG_INIT_PLAY, 50);
            }
        }

        PlayerStats.get().setSource("2");
        VideoClipsStatistics.getInstance().setPlayType("1");

        // Reports a show for the first page only when the index is valid. With nothing loaded yet,
        // entities is empty and the report waits for the first idle scroll.
        if (this.currentPosition > -1 && this.currentPosition < entities.size()) {
            VideoClipsBaseEntity entity = this.entities.get(this.currentPosition);
            VideoClipsStatistics.getInstance().reportShow(entity, "2");
        }

        // Paired with unregisterReceiver in onDestroy. It counts shares against whichever clip is
        // current when the broadcast arrives.
        shareReceiver = new ShareSuccessReceiver();
        IntentFilter filter = new IntentFilter("com.rallerel.imgo.action.SHARE_SUCCESS");
        registerReceiver(shareReceiver, filter);
    }

    /**
     * Called for the first launch and for every new intent. It always clears entities, then
     * refills them from the cache chosen by the case-insensitive "from" value. The feed cache
     * contributes only type-0 items, while the activity cache is copied whole. Any other source
     * leaves the list empty, which makes onInitializeUI load from the server. The page number goes
     * to the presenter field that matches the source.
     */
    public void parseIntent(Intent intent) {
        this.isFirstEntry = true;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            videoId = extras.getString(EXTRA_VIDEO_ID, "");
            activityId = extras.getInt(EXTRA_ACTIVITY_ID);
            videoSid = extras.getString(EXTRA_VIDEO_SID, "");
            did = extras.getString(EXTRA_DID, "");
            from = extras.getString(EXTRA_FROM, "");
            clickPos = extras.getInt(EXTRA_CLICK_POS, 0);
            commentId = extras.getString(EXTRA_COMMENT_ID);

            if (from.equalsIgnoreCase("feedrecommend")) {
                if (this.presenter != null) {
                    this.presenter.pageNum = extras.getInt(EXTRA_PAGE_NUM, 0);
                }
                this.recommendList = VideoClipsListCache.get().getFeedList();
                this.activityList = null;
            } else if (from.equalsIgnoreCase("activity")) {
                if (this.presenter != null) {
                    this.presenter.activityPage = extras.getInt(EXTRA_PAGE_NUM, 0);
                }
                this.activityList = VideoClipsListCache.get().getActivityList();
                this.recommendList = null;
            } else {
                this.recommendList = null;
                this.activityList = null;
            }

            this.entities.clear();
            if (this.recommendList != null) {
                for (int i = 0; i < this.recommendList.size(); i++) {
                    if (this.recommendList.get(i).type == 0) {
                        this.entities.add(this.recommendList.get(i));
                    }
                }
            }
            if (this.activityList != null) {
                this.entities.addAll(this.activityList.getList());
            }
        }
    }


    /**
     * Launches the screen for one clip. The schema-jump report is sent only when from is non-empty
     * and schema is true.
     */
    public static void start(Context context, String videoId, String did, String from, boolean schema) {
        LogUtils.i(TAG, " from:" + from + " schema:" + schema);

        if (!TextUtils.isEmpty(from) && schema) {
            VideoClipsStatistics.getInstance().reportSchemaJump(videoId, from, did);
        }

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_DID, did);
        // 添加' 从什么地方来的 '声明
        bundle.putString(EXTRA_FROM, from);
        Intent intent = new Intent(context, VideoClipsNewRelativeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also passes a comment id. After the first load, onEntitiesLoaded sees it
     * and opens the comment panel one second later, and the comment requests carry this id until
     * the panel is closed.
     */
    public static void startWithComment(Context context, String videoId, String did, String commentId, String from, boolean schema) {
        LogUtils.i(TAG, " from:" + from + " schema:" + schema);

        if (!TextUtils.isEmpty(from) && schema) {
            VideoClipsStatistics.getInstance().reportSchemaJump(videoId, from, did);
        }

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_DID, did);
        bundle.putString(EXTRA_COMMENT_ID, commentId);
        bundle.putString(EXTRA_FROM, from);
        Intent intent = new Intent(context, VideoClipsNewRelativeActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Every connectivity change reported by the monitor goes to handleNetworkState. onDestroy
     * stops it.
     */
    public void initNetworkMonitor() {
        this.networkMonitor = new NetworkMonitor(this);
        this.networkMonitor.addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetChange(int networkState) {
                handleNetworkState(networkState);
            }
        });
        this.networkMonitor.start();
    }

    /**
     * Back closes the reply detail if it is open, else the comment list, else the screen. The key
     * is always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (detailCommentFragment != null) {
                    hideCommentDetail();
                } else if (commentFragment != null) {
                    hideDetailComments();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * State 0 may raise the continue-on-mobile-network prompt. State 2 pauses and shows the
     * network-unavailable toast. State 1, and state 0 when no prompt is due, resume or restart
     * playback. The dialog object is created lazily and reused for every prompt.
     */
    private void handleNetworkState(int networkState) {
        if (this.wifiDialog == null) {
            this.wifiDialog = new CommonDialog(this);
        }
        switch (networkState) {
            case 0:
                // The last time the prompt was shown is read from preferences, with -1 when it has
                // never been shown. shouldAskNonWifi decides from that value whether to ask again.
                boolean reshow = VideoClipsNavigator.shouldAskNonWifi(PreferenceUtils.getLong("noah_last_show_non_wifi", -1L));
                if (MeSettingConfig.isPlayWarnNonWifi() && reshow) {
                    this.wifiDialog.setCustomContent(getString(com.rallerel.imgo.activity.R.string.auto_play_mobilenetwork))
                            .setLeftButton(com.rallerel.imgo.activity.R.string.continue_play).setRightButton(com.cyvenor.live.R.string.cancel)
                            .setDialogCancelable(false).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(this.wifiDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();

                            // Continue resumes a prepared player. If the player is not prepared
                            // yet, play info is requested for the current clip. The time is stored
                            // so the prompt is not repeated until shouldAskNonWifi allows it.
                            if (player.isPrepared()) {
                                player.resume();
                            } else {
                                presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                            }
                            wifiDialog.dismiss();
                            PreferenceUtils.putLong("noah_last_show_non_wifi", System.currentTimeMillis());
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            wifiDialog.dismiss();
                            finish();
                        }
                    });
                    this.wifiDialog.build();
                    // Playback pauses while the prompt is on screen. The break is inside the if,
                    // so case 0 without a prompt goes on into case 1.
                    player.pause();
                    break;
                }
                // without a prompt, continue as on a connected network
            case 1:
                // Any prompt still open is dismissed. Playback resumes only while the activity is
                // resumed; otherwise onResume restarts it.
                if (this.wifiDialog.isShowing()) {
                    this.wifiDialog.dismiss();
                }

                if (isOnResumed) {
                    if (player.isPrepared()) {
                        player.resume();
                    } else {
                        presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                    }
                }
                break;
            case 2:
                player.pause();
                ToastUtil.show(getString(com.rallerel.imgo.activity.R.string.network_unavaiLable));
                break;
            default:
                break;
        }
    }

    /**
     * Re-parses the new extras and goes back to the first page. The reload itself is left to
     * onResume through needReload, so it runs once the screen is in front.
     */
    @Override
    protected void handleNewIntent(Intent intent) {
        this.parseIntent(intent);
        this.needReload = true;
        this.currentPosition = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch, of any kind, first sends a "dismiss_tip" payload to the current page, then
        // dispatches normally.
        if (adapter != null) {
            adapter.notifyItemChanged(currentPosition, "dismiss_tip");
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        // Before closing, the position is saved so the list that opened this screen can sync with
        // it. The feed saves the current clip and feed page. The activity source saves the whole
        // list, the index and the activity page. Other sources save nothing.
        switch (this.from) {
            case "feedrecommend":
                VideoClipsNavigator.saveRecommend(this.currentEntity, this.presenter.pageNum);
                break;
            case "activity":
                VideoClipsListCache.get().saveActivityList(this.entities);
                VideoClipsNavigator.saveActivity(this.currentPosition, this.presenter.activityPage);
                break;
        }
        super.finish();
    }

    /**
     * Opens the comment list for a clip. The fragment and its arguments are created only when none
     * exists, but the listener is replaced on every call, so it always captures the entity passed
     * in. The fragment goes into the container on the back stack, and the current holder is
     * attached to the panel.
     */
    public void showDetailComments(VideoClipsBaseEntity entity, boolean writeComment) {

        if (this.commentFragment == null) {
            this.commentFragment = new VideoClipsDetailCommentFragment();
            Bundle args = new Bundle();
            args.putSerializable("video", entity);
            args.putBoolean("write_comment", writeComment);
            this.commentFragment.setArguments(args);
        }
        this.commentFragment.setCommentListener(new VideoClipsDetailCommentFragment.CommentListener() {
            @Override
            public void onLoadRequested(boolean refresh) {
                if (presenter != null) {
                    if (entity != null) {
                        // commentId is the one from the launching intent, so a deep-linked comment
                        // is targeted until hideDetailComments clears it.
                        presenter.sendComment(entity.vid, commentId, refresh);
                    }
                }
            }

            @Override
            public void onCommentAction(int viewType, Object bean, int position) {
                LogUtils.d(TAG, " onItemClick position:" + position + " clickType:" + viewType);
                switch (viewType) {
                    // Type 15 closes the panel. Type 17 is passed to the presenter. Type 18 opens
                    // the reply detail, but only for a comment that has at least one reply.
                    case 15:
                        hideDetailComments();
                        break;
                    case 17:
                        if (presenter != null) {
                            presenter.handleItemClick(VideoClipsNewRelativeActivity.this, viewType, entity, bean, position);
                        }
                        break;
                    case 18:
                        CommentListBean comment = (CommentListBean) bean;
                        if (comment != null && comment.replyCount > 0) {
                            showCommentDetail(entity, (CommentListBean) bean);
                        }
                        break;
                }
            }
        });
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_bottom, com.rallerel.imgo.activity.R.anim.fragment_slide_out_up);
        transaction.replace(com.rallerel.imgo.activity.R.id.fl_comment_container, this.commentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        this.commentContainer.setVisibility(View.VISIBLE);
        // The holder is null if the current page is not laid out, and then the attach step is
        // skipped.
        RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentPosition);
        if (holder != null) {
            this.adapter.attachHolder(currentEntity, holder);
        }
        this.isCommentShown = true;
    }

    /**
     * Closes the comment list. The back stack is cleared first, then the fragment is removed, the
     * container hidden and the holder detached. commentId is reset to an empty string so later
     * loads no longer target a deep-linked comment, and isCommentShown is cleared for
     * onBackPressed.
     */
    public void hideDetailComments() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentUtils.clearBackStack(fm);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_bottom, com.rallerel.imgo.activity.R.anim.fragment_slide_out_up);
        transaction.remove(this.commentFragment);
        transaction.commitAllowingStateLoss();
        this.commentContainer.setVisibility(View.GONE);
        RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentPosition);
        if (holder != null) {
            this.adapter.detachHolder(currentEntity, holder);
        }
        this.commentFragment = null;
        this.commentId = "";
        this.isCommentShown = false;
    }

    /**
     * Opens replies for one comment in the same container, which replaces the comment list. The
     * commentFragment field stays set, so back returns to it. As with the list, arguments are set
     * only at creation, while the listener is renewed on each call.
     */
    public void showCommentDetail(VideoClipsBaseEntity entity, CommentListBean comment) {
        if (this.detailCommentFragment == null) {
            this.detailCommentFragment = new VideoClipsCommentDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("comment", comment);
            args.putSerializable("video", entity);
            this.detailCommentFragment.setArguments(args);
        }
        this.detailCommentFragment.setCommentListener(new VideoClipsCommentDetailFragment.CommentActionListener() {
            @Override
            public void requestComments(boolean refresh, String ctxId, String commentId) {
                if (presenter != null) {
                    presenter.sendReply(ctxId, commentId, refresh);
                }
            }

            @Override
            public void onCommentAction(int viewType, Object bean, int position) {
                LogUtils.d(TAG, " onItemClick position:" + position + " viewType:" + viewType);
                switch (viewType) {
                    // Types 19 and 24 close the reply view. Types 20 and 23 are passed to the
                    // presenter with the reply bean.
                    case 19:
                    case 24:
                        hideCommentDetail();
                        break;
                    case 20:
                    case 23:
                        if (presenter != null) {
                            presenter.handleItemClick(VideoClipsNewRelativeActivity.this, viewType, entity, bean, position);
                        }
                        break;
                }
            }
        });
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(com.rallerel.imgo.activity.R.id.fl_comment_container, this.detailCommentFragment);
        transaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_bottom, 0);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no reply view exists. After it runs, onKeyDown finds the comment list and
     * the next back closes that.
     */
    public void hideCommentDetail() {
        if (this.detailCommentFragment != null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            FragmentUtils.clearBackStack(fm);
            transaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_bottom, com.rallerel.imgo.activity.R.anim.fragment_slide_out_up);
            transaction.remove(this.detailCommentFragment);
            transaction.commitAllowingStateLoss();
            this.detailCommentFragment = null;
        }
    }

    @Override
    public void onEntitiesLoaded(List<VideoClipsBaseEntity> response) {
        // A successful first load makes the list visible even if an empty result was shown before.
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (response != null && response.size() > 0) {
            // A non-empty response replaces the list with its type-0 items, jumps to the first
            // page, and starts play 50 ms later. It also opens comments after one second when a
            // comment id came with the intent. An empty response leaves the current list as it is.
            this.entities.clear();

            for (int i = 0; i < response.size(); i++) {
                if (response.get(i).type == 0) {
                    this.entities.add(response.get(i));
                }
            }

            this.adapter.notifyDataSetChanged();
            this.currentPosition = 0;
            this.recyclerView.scrollToPosition(this.currentPosition);
            this.sendMessageDelayed(MSG_INIT_PLAY, 50);

            if (!TextUtils.isEmpty(this.commentId)) {
                this.sendMessageDelayed(MSG_OPEN_COMMENTS, 1000);
            }
        }

        // Numbers the new feed items after the cached ones before the response becomes the cached
        // list. With 10 cached items and a 4-item response, the items get positions 10 to 13.
        // Every response item is numbered, including items filtered out above.
        if (from.equalsIgnoreCase("feedrecommend")) {
            if (recommendList != null) {
                List<VideoClipsBaseEntity> recommendEntities = recommendList.getList();
                for (int i = recommendEntities.size(); i < recommendEntities.size() + response.size(); i++) {
                    response.get(i - recommendEntities.size()).setRecommendPosition(i);
                }
                recommendList.setList(response);
            }
        }
    }

    @Override
    public void onMoreEntitiesLoaded(List<VideoClipsBaseEntity> response) {
        // lastIndex is the list size before appending. A first batch into an empty list refreshes
        // everything, and later batches notify from the old end. newCount counts all response
        // items, including any that were not type 0.
        int lastIndex = this.entities.size();
        int newCount = response == null ? 0 : response.size();
        if (response != null && newCount > 0) {
            for (int i = 0; i < response.size(); i++) {
                if (response.get(i).type == 0) {
                    this.entities.add(response.get(i));
                }
            }
            if (lastIndex == 0) {
                this.adapter.notifyDataSetChanged();
            } else if (lastIndex > 0) {
                this.adapter.notifyItemRangeChanged(lastIndex, newCount);
            }
        }

        if (from.equalsIgnoreCase("feedrecommend")) {
            if (recommendList != null && response != null) {
                List<VideoClipsBaseEntity> recommendEntities = recommendList.getList();
                for (int i = recommendEntities.size(); i < recommendEntities.size() + response.size(); i++) {
                    response.get(i - recommendEntities.size()).setRecommendPosition(i);
                }
                recommendList.setList(response);
            }
        }
    }

    @Override
    public void onItemUpdate(int viewType, final int position) {
        // Type 0 refreshes the follow state and records the follow. Type 1 refreshes the like 200
        // ms later. Types 2 and 3 refresh the praise count in the reply view or the comment list,
        // if that panel is open.
        switch (viewType) {
            case 0:
                adapter.notifyItemChanged(position, "follow");
                VideoClipsNavigator.recordFollow();
                break;
            case 1:
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position, "like");
                    }
                }, 200);
                break;
            case 2:
                if (detailCommentFragment != null) {
                    detailCommentFragment.refreshPraiseAt(position);
                }
                break;
            case 3:
                if (commentFragment != null) {
                    commentFragment.refreshPraise(position);
                }
                break;
        }
    }


    @Override
    public void showLoadMessage(int code) {
        // Code 0 is a load failure and 1 means no more clips. Codes 2 and 4 end the loading state
        // of the comment list and the reply view. Codes 3 and 5 mean no more comments or replies.
        switch (code) {
            case 0:
                ToastUtil.showRes(com.rallerel.imgo.activity.R.string.get_data_fail);
                break;
            case 1:
                ToastUtil.showRes(com.rallerel.imgo.activity.R.string.noah_no_more_recommend);
                break;
            case 2:
                if (commentFragment != null) {
                    commentFragment.hideLoading();
                }
                break;
            case 3:
                ToastUtil.showRes(com.rallerel.imgo.activity.R.string.noah_no_more_comment);
                break;
            case 4:
                if (detailCommentFragment != null) {
                    detailCommentFragment.finishLoading();
                }
                break;
            case 5:
                ToastUtil.showRes(com.rallerel.imgo.activity.R.string.noah_no_more_comment_reply);
                break;
        }
    }

    @Override
    public void onCommentLoaded(VideoClipsCommentEntity.DataBean response) {
        // onCommentLoaded and onReplyLoaded both feed the comment list and differ only in the flag
        // passed to showComments. Both are ignored when the panel is closed.
        if (response != null && commentFragment != null) {
            commentFragment.showComments(response, true);
        }
    }

    @Override
    public void onReplyLoaded(VideoClipsCommentEntity.DataBean response) {
        if (response != null && commentFragment != null) {
            commentFragment.showComments(response, false);
        }
    }

    @Override
    public void onCommentsLoaded(List<CommentListBean> response) {
        // Replies for the reply view, with the same flag split as above. They are dropped if that
        // view has been closed.
        if (detailCommentFragment != null) {
            detailCommentFragment.showComments(response, true);
        }
    }

    @Override
    public void onRepliesLoaded(List<CommentListBean> response) {
        if (detailCommentFragment != null) {
            detailCommentFragment.showComments(response, false);
        }
    }

    @Override
    public void onPlayerBeanLoaded(VideoClipsPlayerBean result) {
        // Caches the bean only when the clip has no entry yet, so an existing entry wins. The info
        // is then read back from the cache and played. The play counters are reset, so the first
        // play reports as a fresh start.
        if (result != null) {
            if (VideoClipsPlayerCache.get(this).getInfo(result.vid) == null) {
                VideoClipsPlayerCache.get(this).put(result);
            }
            VideoClipsPlayerInfo cachedPlayInfo = VideoClipsPlayerCache.get(this).getInfo(result.vid);
            this.updatePlayState(true, this.currentEntity, cachedPlayInfo);
            this.hasReportedPlay = false;
            this.playCount = 0;
            this.player.play(cachedPlayInfo);
        }
    }

    @Override
    public void cachePlayerBean(VideoClipsPlayerBean result) {
        // Caches play info without playing it. autoPlayCurrent later finds such entries and plays
        // at once instead of requesting.
        VideoClipsPlayerCache.get(this).put(result);
    }

    @Override
    public void onDissLike(final int position) {
        // Removes the disliked clip in place and shifts the following rows. 200 ms later,
        // playCurrentEntity plays whatever now sits at currentPosition, clamped if the removed
        // clip was last.
        this.entities.remove(position);
        this.adapter.notifyItemRemoved(position);
        this.adapter.notifyItemRangeChanged(position, this.entities.size());
        ToastUtil.show(this.getResources().getString(com.rallerel.imgo.activity.R.string.noah_diss_like));
        this.sendMessageDelayed(MSG_PLAY_CURRENT, 200);
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int mainType = event.getModule();
        int subType = event.getEvent();
        // Only the follow event for this module and event pair is handled. It copies the new
        // follow flag onto the current clip's owner and refreshes that page.
        if (1245184 == mainType && 1 == subType) {
            FollowEvent eventValues = (FollowEvent) event;
            currentEntity.owner.followed = eventValues.followed;
            adapter.notifyItemChanged(currentPosition, "follow");
        }
    }

    public void playCurrentEntity() {
        // Clamps the index after a removal. With 5 clips left and currentPosition 5, it becomes 4.
        // Then the clip is played, the next one preloaded, and more requested if this is the last
        // page.
        if (this.currentPosition >= this.entities.size()) {
            this.currentPosition = this.entities.size() - 1;
        }
        this.currentEntity = this.entities.get(this.currentPosition);
        this.autoPlayCurrent();
        this.preloadNext();
        loadMoreIfBottom(true, from);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pending credits request is dropped. The player seeks to its own position before
        // pausing, so it keeps its place, and stats are marked as background.
        removeMessages(CREDITS_TOAST_MSG);
        if (this.player != null) {
            this.player.seek(this.player.getPosition());
            this.player.pause();
        }
        PlayerStats.get().setForeground(false);
    }

    @Override
    protected void onDestroy() {
        // Reports the exit for the clip on screen, closes the stats session and releases the
        // receiver and the monitor. The shared play-info cache is emptied after super.onDestroy.
        if (this.currentEntity != null) {
            VideoClipsStatistics.getInstance().reportExit(this.currentEntity.vid, this.currentEntity.sid, "2", currentEntity.rdata);
        }
        this.playStats.onPlayCompletion();
        unregisterReceiver(shareReceiver);
        shareReceiver = null;
        if (this.networkMonitor != null) {
            this.networkMonitor.stop();
            this.networkMonitor = null;
        }
        super.onDestroy();
        VideoClipsPlayerCache.get(this).clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendMessage(CREDITS_TOAST_MSG);
        if (this.wifiDialog == null) {
            this.wifiDialog = new CommonDialog(this);
        }
        // After a new intent, non-activity sources reload from the server. The activity source
        // already refilled entities from its cache in parseIntent, so it jumps to clickPos and
        // plays.
        if (this.needReload && this.presenter != null) {
            if (!from.equalsIgnoreCase("activity")) {
                this.presenter.loadEntities(videoId, true);
            } else {
                recyclerView.scrollToPosition(clickPos);
                currentPosition = clickPos;
                sendMessageDelayed(MSG_INIT_PLAY, 50);
            }
            this.needReload = false;
        } else if (this.player != null && this.player.isPrepared()) {
            boolean check = VideoClipsNavigator.shouldAskNonWifi(PreferenceUtils.getLong("noah_last_show_non_wifi", -1L));
            if (MeSettingConfig.isPlayWarnNonWifi() && check && NetworkUtils.isMobile()) {
                this.wifiDialog.setCustomContent(getString(com.rallerel.imgo.activity.R.string.auto_play_mobilenetwork))
                        .setLeftButton(com.rallerel.imgo.activity.R.string.continue_play).setRightButton(com.cyvenor.live.R.string.cancel)
                        .setDialogCancelable(false).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(this.wifiDialog) {
                    @Override
                    public void onLeftButtonClicked() {
                        super.onLeftButtonClicked();

                        wifiDialog.dismiss();
                        if (player.isPaused()) {
                            player.resume();
                        }
                        PreferenceUtils.putLong("noah_last_show_non_wifi", System.currentTimeMillis());
                    }

                    @Override
                    public void onRightButtonClicked() {
                        super.onRightButtonClicked();
                        wifiDialog.dismiss();
                        finish();
                    }
                });
                this.wifiDialog.build();
            } else if (this.player.isPaused()) {
                this.player.resume();
                this.adapter.notifyItemChanged(this.currentPosition, "startPlay");
            }
        } else if (this.player != null && this.currentEntity != null) {
            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentPosition);
            if (holder != null && holder.playerView != null) {
                this.player.bind(holder.playerView, this.currentEntity);
                VideoClipsPlayerInfo cachedPlayInfo = VideoClipsPlayerCache.get(this).getInfo(this.currentEntity.vid);
                if (cachedPlayInfo != null) {
                    this.updatePlayState(true, this.currentEntity, cachedPlayInfo);
                    this.hasReportedPlay = false;
                    this.playCount = 0;
                    this.player.play(cachedPlayInfo);
                } else if (this.presenter != null) {
                    this.presenter.requestPlayInfo(this.currentEntity, this.currentPosition, true, false);
                }
            }
        }

        // Re-runs the source change on every resume with a known video id, which also rebinds
        // stats to the player view.
        if (!TextUtils.isEmpty(videoId)) {
            this.handleSourceChange(videoId);
        }
    }

    /**
     * Starts the clip at currentPosition. If the mobile prompt is due, nothing plays until
     * Continue is tapped, and that play is reported with afterGet false. Otherwise the player is
     * bound and started at once from cached info, or play info is requested. Without a laid-out
     * holder nothing is bound.
     */
    public void autoPlayCurrent() {
        if (this.wifiDialog == null) {
            this.wifiDialog = new CommonDialog(this);
        }
        boolean check = VideoClipsNavigator.shouldAskNonWifi(PreferenceUtils.getLong("noah_last_show_non_wifi", -1L));
        if (MeSettingConfig.isPlayWarnNonWifi() && check && NetworkUtils.isMobile()) {
            this.wifiDialog.setCustomContent(getString(com.rallerel.imgo.activity.R.string.auto_play_mobilenetwork))
                    .setLeftButton(com.rallerel.imgo.activity.R.string.continue_play).setRightButton(com.cyvenor.live.R.string.cancel)
                    .setDialogCancelable(false).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(this.wifiDialog) {
                @Override
                public void onLeftButtonClicked() {
                    super.onLeftButtonClicked();

                    RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null && holder.playerView != null) {
                        player.bind(holder.playerView, currentEntity);
                        VideoClipsPlayerInfo cachedPlayInfo = VideoClipsPlayerCache.get(VideoClipsNewRelativeActivity.this).getInfo(currentEntity.vid);
                        if (cachedPlayInfo != null) {
                            updatePlayState(false, currentEntity, cachedPlayInfo);
                            hasReportedPlay = false;
                            playCount = 0;
                            player.play(cachedPlayInfo);
                        } else if (presenter != null) {
                            presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                        }
                        // In the prompt path, the loading payload is sent only once a holder was
                        // found. The direct path below sends it whether or not a holder was found.
                        adapter.notifyItemChanged(currentPosition, "start_loading");
                    }
                    wifiDialog.dismiss();
                    PreferenceUtils.putLong("noah_last_show_non_wifi", System.currentTimeMillis());
                }

                @Override
                public void onRightButtonClicked() {
                    super.onRightButtonClicked();
                    wifiDialog.dismiss();
                    finish();
                }
            });
            this.wifiDialog.build();
        } else {
            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) this.recyclerView.findViewHolderForAdapterPosition(this.currentPosition);
            if (holder != null && holder.playerView != null) {
                this.player.bind(holder.playerView, this.currentEntity);
                VideoClipsPlayerInfo cachedPlayInfo = VideoClipsPlayerCache.get(this).getInfo(this.currentEntity.vid);
                if (cachedPlayInfo != null) {
                    this.updatePlayState(true, this.currentEntity, cachedPlayInfo);
                    this.hasReportedPlay = false;
                    this.playCount = 0;
                    this.player.play(cachedPlayInfo);
                } else if (this.presenter != null) {
                    this.presenter.requestPlayInfo(this.currentEntity, this.currentPosition, true, false);
                }
            }
            this.adapter.notifyItemChanged(this.currentPosition, "start_loading");
        }
    }

    private void loadMoreIfBottom(boolean isBottom, String from) {
        LogUtils.d(TAG, "isBottom:" + isBottom);
        // Acts only on the last page. The activity source loads its next activity page, and every
        // other source asks for more feed clips with no video id.
        if (isBottom && this.currentPosition == this.entities.size() - 1 && this.presenter != null) {
            switch (from) {
                case "feedrecommend":
                    this.presenter.loadEntities(null, false);
                    break;
                case "activity":
                    this.presenter.loadActivity(activityId, videoId, false);
                    break;
                default:
                    this.presenter.loadEntities(null, false);
                    break;
            }
        }
    }

    /**
     * Requests play info for the page after the first fully visible one, with the play flag off,
     * so the result is only cached. Nothing happens with an empty list or an index past the
     * adapter's item count.
     */
    public void preloadNext() {
        if (this.entities.size() == 0) {
            LogUtils.w(TAG, "manageCacheM3u8 mListInfo is null.");
            return;
        }

        int cur = ((ViewPagerLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        final int pos = cur + 1;
        if (pos >= 0 && pos < this.adapter.getItemCount() && this.presenter != null) {
            this.presenter.requestPlayInfo(this.entities.get(pos), pos, false, false);
        }
    }

    /**
     * Counts a successful share against the current clip. The share target code is mapped to a
     * label, and several codes map to an empty label. The share is reported, the clip's share
     * count is incremented locally and its page refreshed.
     */
    private class ShareSuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallerel.imgo.action.SHARE_SUCCESS".equals(intent.getAction())) {
                String shareTarget = intent.getStringExtra("shareTarget");

                String shareType = "";
                switch (shareTarget) {
                    case "4":
                        shareType = "";
                        break;
                    case "5":
                        shareType = "";
                        break;
                    case "2":
                        shareType = "wechat-m";
                        break;
                    case "1":
                        shareType = "wechat-f";
                        break;
                    case "3":
                        shareType = "weibo";
                        break;
                    case "6":
                        shareType = "";
                        break;
                    case "7":
                        shareType = "twitter";
                        break;
                    case "8":
                        shareType = "";
                        break;
                    default:
                        break;
                }

                if (presenter != null) {
                    presenter.reportShare(currentEntity.vid, shareType);
                }
                if (adapter != null) {
                    currentEntity.shareCount += 1;
                    adapter.notifyItemChanged(currentPosition, "add_sharecount");
                }
            }
        }
    }

    private class RecyclerScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops, a show is reported for the current page. While settling, and
            // on every scroll step below, the player is paused by pauseOnScroll, and the next page
            // selection restarts it.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (entities.size() > currentPosition && currentPosition > -1) {
                        VideoClipsBaseEntity entity = entities.get(currentPosition);
                        VideoClipsStatistics.getInstance().reportShow(entity, "2");
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (player != null) {
                        player.pauseOnScroll();
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (player != null) {
                player.pauseOnScroll();
            }
        }
    }

    private class PageChangeListener implements com.cyvenor.widget.PageChangeListener {

        @Override
        public void onPageSelected(int position, boolean isBottom) {
            // Reselecting the same page is ignored. On a new page, the old page's view is reset,
            // then the new clip is played and the next one preloaded, and more are loaded if this
            // is the bottom.
            if (currentPosition != position) {
                adapter.notifyItemChanged(currentPosition, "reset_view");
                currentPosition = position;
                currentEntity = entities.get(currentPosition);
                autoPlayCurrent();
                preloadNext();
                loadMoreIfBottom(isBottom, from);
            }
        }

        @Override
        public void onPageRelease(boolean right, int diff) {
        }

        @Override
        public void onLayoutComplete() {
        }
    }

    /**
     * Handles the local side effects of a tap on a page, then always passes the same tap to the
     * presenter with no bean.
     */
    public VideoClipsItemClickListener itemClickListener = new VideoClipsItemClickListener() {

        @Override
        public void onItemClick(int viewType, VideoClipsBaseEntity entity, int position) {
            LogUtils.d(TAG, " onItemClick position:" + position + " type:" + viewType);
            switch (viewType) {
                case 1:
                    // Type 1 clears the first-praise hint once, for a logged-in user while the
                    // follow flag is unset, and saves that it was shown.
                    final boolean showPraiseHand = PreferenceUtils.getBoolean("notice_videoclips_first_praise", true);
                    boolean showFollowButton = PreferenceUtils.getBoolean("notice_videoclips_follow", false);
                    if (showPraiseHand && UserManager.isLogin() && !showFollowButton) {
                        adapter.notifyItemChanged(position, "");
                        PreferenceUtils.putBoolean("notice_videoclips_first_praise", false);
                    }
                    break;
                case 2:
                    VideoClipsStatistics.getInstance().reportCommentClick(entity.vid, entity.sid, "2", entity.rdata);
                    showDetailComments(entity, false);
                    break;
                case 4:
                    boolean followPraiseHand = PreferenceUtils.getBoolean("notice_videoclips_follow", false);
                    if (followPraiseHand) {
                        PreferenceUtils.putBoolean("notice_videoclips_follow", true);
                    }
                    break;
                // Types 2 and 5 both report the comment click and open the panel. Type 5 also
                // opens the write box.
                case 5:
                    VideoClipsStatistics.getInstance().reportCommentClick(entity.vid, entity.sid, "2", entity.rdata);
                    showDetailComments(entity, true);
                    break;
                // Same removal and delayed replay as onDissLike, plus a dislike report.
                case 6:
                    VideoClipsStatistics.getInstance().reportDislike(entity.vid, entity.sid, "2", entity.rdata);
                    entities.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, entities.size());
                    ToastUtil.show(getResources().getString(com.rallerel.imgo.activity.R.string.noah_diss_like));
                    sendMessageDelayed(MSG_PLAY_CURRENT, 200);
                    break;
                // Drops the cached play info of the current clip and requests it again with the
                // last flag set. The page index is the one on screen, not the tapped position.
                case 7:
                    VideoClipsPlayerCache.get(VideoClipsNewRelativeActivity.this).remove(currentEntity.vid);
                    if (presenter != null) {
                        presenter.requestPlayInfo(currentEntity, currentPosition, true, true);
                    }
                    break;
                case 24:
                    VideoClipsChallengeActivity.launch(VideoClipsNewRelativeActivity.this, entity.activity.aid);
                    break;
                default:
                    break;
            }
            if (presenter != null) {
                presenter.handleItemClick(VideoClipsNewRelativeActivity.this, viewType, entity, null, position);
            }
        }
    };

    /**
     * 播放器的回调事件处理
     */
    public VideoClipsPlayer.PlayerCallback playerListener = new VideoClipsPlayer.PlayerCallback() {
        @Override
        public void onCompletion() {
            // Each completion replays from cache and increases playCount. The first play has count
            // 0 and the second replay has count 2, which onProgress uses. The played report is
            // sent on every completion, even with no cache entry.
            VideoClipsPlayerInfo cache = VideoClipsPlayerCache.get(VideoClipsNewRelativeActivity.this).getInfo(currentEntity.vid);
            VideoClipsStatistics.getInstance().lastPlayTime = System.currentTimeMillis();
            if (cache != null) {
                updatePlayState(true, currentEntity, cache);
                hasReportedPlay = false;
                playCount++;
                player.play(cache);
            }
            if (presenter != null) {
                presenter.reportPlayed(currentEntity.vid);
            }
        }

        @Override
        public void onBufferStart() { // 缓冲开始
            if (adapter != null) {
                adapter.notifyItemChanged(currentPosition, "bufferStart");
            }
        }

        @Override
        public void onBufferEnd() { // 缓冲结束
            if (adapter != null) {
                adapter.notifyItemChanged(currentPosition, "bufferEnd");
                RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    holder.loadingView.stopLoading();
                }
            }
        }

        @Override
        public void onLikeTriggered() {
            if (adapter != null) {
                if (currentEntity != null) {
                    VideoClipsStatistics.getInstance().reportLike(true, currentEntity.vid, currentEntity.sid, "2", currentEntity.rdata);
                }
                if (currentEntity != null && presenter != null) {
                    if (!currentEntity.liked)
                        presenter.onLike(currentEntity, currentPosition);
                }
            }
        }

        @Override
        public void onRenderStart() {
            if (adapter != null) {
                final RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    holder.videoPreview.animate().alpha(0).setDuration(100).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            holder.videoPreview.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                    holder.loadingView.stopLoading();
                    holder.playProgress.setVisibility(View.VISIBLE);
                    holder.playerView.setClickable(true);
                }
            }
        }

        @Override
        public void onError() { // 播放错误
            if (adapter != null) {
                adapter.notifyItemChanged(currentPosition, "error_tips");
            }
        }

        @Override
        public void onDissTip() {
            if (adapter != null) {
                adapter.notifyItemChanged(currentPosition, "diss");
            }
        }

        @Override
        public void onProgress(int progress) {
            if (adapter != null) {
                if (!hasReportedPlay && progress > 5000) { // 播放超过5秒
                    hasReportedPlay = true;

                    if (playCount == 2) {
                        adapter.notifyItemChanged(currentPosition, "wechat_huxi");
                    }

                    int count = PreferenceUtils.getInt("notice_videovlips_praise_count", 0) + 1;
                    if (count < 3) {
                        PreferenceUtils.putInt("notice_videovlips_praise_count", count);
                    } else {
                        boolean showpraise = PreferenceUtils.getBoolean("notice_videoclips_praise", false);
                        if (!showpraise) {
                            noticeMore.setVisibility(View.GONE);
                            noticePraise.setVisibility(View.VISIBLE);
                            PreferenceUtils.putBoolean("notice_videoclips_praise", true);
                        }
                    }
                } else {
                    RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        holder.playProgress.setProgress(progress);
                    }
                }
            }
        }

        @Override
        public void onOwnerClick() {
            if (currentEntity != null) {
                VideoClipsNavigator.openProfile(VideoClipsNewRelativeActivity.this, "", currentEntity.owner.uuid);
            }
        }

        @Override
        public void onBackHome() {
            // Closes this screen before opening home.
            finish();
            VideoClipsNavigator.openHome();
        }

        @Override
        public void onRequestResume() {
            if (isOnResumed) {
                if (player != null) {
                    player.resume();
                }
            }
        }
    };

    /**
     * Prepares stats for a play that is starting. The first call with afterGet true after each
     * parseIntent is turned into false, so a call with true on first entry sets recommend to
     * false. Later calls keep the value given.
     */
    private void updatePlayState(boolean afterGet, VideoClipsBaseEntity entity, VideoClipsPlayerInfo cachedPlayInfo) {
        PlayerStats.get().setForeground(true);
        if (this.isFirstEntry && afterGet) {
            this.isFirstEntry = false;
            afterGet = false;
        }
        this.playStats.setRecommend(afterGet);
        this.playStats.setPlaying(true);
        if (entity != null) {
            this.playStats.setVideoInfo(entity, cachedPlayInfo);
        }
        this.playStats.setSource("2");
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_PLAY_CURRENT:
                this.playCurrentEntity();
                break;
            // Unlike MSG_PLAY_CURRENT, this path does not clamp the index, so it is posted only
            // right after entities were filled. The first-use notice animation runs when its
            // preference key has never been written.
            case MSG_INIT_PLAY:
                this.currentEntity = this.entities.get(this.currentPosition);
                this.autoPlayCurrent();
                this.preloadNext();
                if (!PreferenceUtils.contains("notice_videoclips")) {
                    this.showNoticeAnimation();
                }
                break;
            case MSG_OPEN_COMMENTS: {
                // Opens comments on the clip at index 0, the page onEntitiesLoaded has just
                // scrolled to.
                showDetailComments(this.entities.get(0), false);
                break;
            }
            case CREDITS_TOAST_MSG:
                requestCreditsToast();
                break;
        }
    }

    public void showNoticeAnimation() {
        this.noticeMore.setVisibility(View.VISIBLE);
        // The hand moves 50 px up over one second and repeats without end, as -1 is the infinite
        // repeat count. The saved flag makes it show only once.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -50.0f);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        this.noticeHand.startAnimation(animation);
        PreferenceUtils.putBoolean("notice_videoclips", true);
    }

    /**
     * A page-view report is sent only when a previous cpid exists and the current fpid differs
     * from sid. The stats receive the previous ids, and the report carries sid as its cpid. The
     * fpt value set for the report is cleared afterwards. The page source is set and playback
     * stats are rebound in every case.
     */
    private void handleSourceChange(String sid) {
        boolean isChanged = !TextUtils.equals(ReportParamsManager.getInstance().lastCpid, "")
                && !TextUtils.equals(ReportParamsManager.getInstance().pvFpid, sid);
        if (isChanged) {
            PlayerStats.get().setCpid(ReportParamsManager.getInstance().lastCpid);
            PlayerStats.get().setFpid(ReportParamsManager.getInstance().pvFpid);
            ReportParamsManager.getInstance().pvsource_fpt = "13";
            DefaultLob lob = new DefaultLob();
            lob.cpid = sid;
            lob.fpid = ReportParamsManager.getInstance().pvFpid;
            lob.pt = "13";
            lob.isfull = String.valueOf(VideoClipsConfig.get().isEnabled() ? 1 : 0);
            lob.stid = ReportParamsManager.getInstance().giuid;
            lob.spid = PushManager.getInstance().getClientid(this);
            ReportManager.getInstance().reportPv(lob.pt, lob);
        }
        VideoClipsStatistics.getInstance().setPageSource("4");
        ReportParamsManager.getInstance().pvsource_fpt = "";

        this.resetPlayback();
    }

    private void resetPlayback() {
        PlayerStats.get().setForeground(true);
        playStats.setSource("2");
        // Stats are bound to the player's video view, or to null without a player. The start
        // listener and a tick listener every 1000 ms are attached only when a view exists.
        playStats.bindVideoView(player == null ? null : player.getVideoView());
        if (player != null && player.getVideoView() != null) {
            VideoClipsStatistics.getInstance().reportFullScreen(VideoClipsConfig.get().isEnabled());
            player.getVideoView().setOnStartListener(playStats);
            player.getVideoView().setOnTickListener(playStats, 1000);
            updatePlayState(false, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for these two request codes are handed to the Tencent SDK with the shared QQ
        // share listener, so share results reach it.
        if (10104 == requestCode || 10103 == requestCode) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getQqListener());
        }
    }

    @Override
    public void onBackPressed() {
        // Only the comment list is checked here. The reply view is handled by onKeyDown.
        if (this.isCommentShown) {
            this.hideDetailComments();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * For logged-in users, fetches the credits toast with caching on. The cached preview does
     * nothing visible, and the fresh result shows the toast if there is one. With status 0 and a
     * positive duration, the next request is scheduled after that many seconds, for example 30
     * gives 30000 ms. Any other result cancels the pending request.
     */
    public void requestCreditsToast() {
        if (UserManager.isLogin()) {
            HttpParams params = new ImgoHttpParams();
            params.put("type", Integer.valueOf(2));
            getTaskStarter().setHttpWithCache(true).startTask("https://credits.service.example/credits/toast", params, new ImgoHttpCallBack() {
                @Override
                public void previewCache(Object data) {
                    CreditsToastEntity entity = (CreditsToastEntity) data;
                    this.showCachedToast(entity);
                }

                @Override
                public void success(Object data) {
                    CreditsToastEntity entity = (CreditsToastEntity) data;
                    showToastResult(entity);
                }

                public void showCachedToast(CreditsToastEntity entity) {
                }

                public void showToastResult(CreditsToastEntity entity) {

                    if (entity != null && entity.data != null) {
                        if (entity.hasToast()) {
                            ToastUtil.show(entity.data.toast);
                        }

                        if (entity.data.status == 0 && entity.data.duration > 0) {
                            long delayMillis = entity.data.duration * 1000L;
                            if (delayMillis > 0) {
                                VideoClipsNewRelativeActivity.this.sendMessageDelayed(CREDITS_TOAST_MSG, delayMillis);
                            }
                        } else {
                            VideoClipsNewRelativeActivity.this.removeMessages(CREDITS_TOAST_MSG);
                        }
                    }
                }
            });
        }
    }
}
