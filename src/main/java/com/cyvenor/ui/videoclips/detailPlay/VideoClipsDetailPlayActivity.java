/*
 * Runs a vertical, one-clip-per-page video player. A RecyclerView driven by a paging layout
 * manager shows the clips; the activity plays the selected page, fetches play info for the next
 * page ahead of time, and asks for more entries when the user pages down to the last one. Entries
 * come from a list cache picked by the launch source, or from the presenter, whose DetailView
 * callbacks fill the shared entities list and also supply play info and comment data. Page
 * changes, delayed messages, network changes and player callbacks all act on the shared
 * currentPosition/currentEntity pair, so that pair must be updated before playback starts or
 * adapter payloads are sent. Comment and reply panels are swapped into one container as fragments,
 * while statistics, share broadcasts, a mobile-data confirmation dialog and repeating credit
 * toasts run beside playback.
 */
package com.cyvenor.ui.videoclips.detailPlay;

import android.animation.Animator;
import android.app.Activity;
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

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.LoginState;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetworkMonitor;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.FragmentUtils;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtils;
import com.rallerel.imgo.vod.CreditsToastEntity;
import com.rallerel.imgo.widget.CommonDialog;
import com.cyvenor.net.entity.CommentListBean;
import com.igexin.sdk.PushManager;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.event.FollowEvent;
import com.cyvenor.net.entity.VideoClipsCommentEntity;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.videoclips.activity.VideoClipsChallengeActivity;
import com.cyvenor.ui.videoclips.bean.VideoClipsBaseEntity;
import com.cyvenor.ui.videoclips.bean.VideoClipsPlayerBean;
import com.cyvenor.ui.videoclips.cache.VideoClipsListCache;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache;
import com.cyvenor.ui.videoclips.cache.VideoClipsPlayerCache.VideoClipsPlayerInfo;
import com.cyvenor.ui.videoclips.relative.fragment.VideoClipsCommentDetailFragment;
import com.cyvenor.ui.videoclips.relative.fragment.VideoClipsDetailCommentFragment;
import com.cyvenor.ui.videoclips.detailPlay.adapter.DetailAdapter;
import com.cyvenor.ui.videoclips.detailPlay.presenter.DetailPresenter;
import com.cyvenor.ui.videoclips.detailPlay.presenter.DetailView;
import com.cyvenor.ui.videoclips.detailPlay.viewholder.RelevantRecommendViewHolder;
import com.cyvenor.ui.videoclips.listener.VideoClipsItemClickListener;
import com.cyvenor.ui.videoclips.player.VideoClipsPlayer;
import com.cyvenor.ui.videoclips.report.PlayerStats;
import com.cyvenor.ui.videoclips.report.VideoClipsStatistics;
import com.cyvenor.ui.videoclips.util.VideoClipsConfig;
import com.cyvenor.ui.videoclips.util.VideoClipsNavigator;
import com.cyvenor.widget.PageChangeListener;
import com.cyvenor.widget.ViewPagerLayoutManager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Noah详情播放页
 */
@FrameDetectAnnotation(reportId = "100002")
public class VideoClipsDetailPlayActivity extends BaseActivity implements DetailView {
    private static final String TAG = VideoClipsDetailPlayActivity.class.getName();
    public static final String EMPTY_TEXT = "";
    /**
     * Message codes handled in onHandleMessage. The remove and auto-play codes are sent with short
     * delays, so the RecyclerView has laid out the target page before its view holder is looked
     * up.
     */
    public static final int MSG_REMOVE_ITEM = 0x124;
    public static final int MSG_AUTO_PLAY = 0x125;
    public static final int MSG_SHOW_COMMENT = 0x126;
    public static final int CREDITS_TOAST_MSG = 0x11;

    /**
     * Intent extra keys written by the static start helpers and read back in parseIntent. The
     * activity id extra uses the literal "activity_id" instead of a constant.
     */
    public static final String EXTRA_PAGE_NUM = "page_num";
    public static final String EXTRA_VIDEO_ID = "video_id";
    public static final String EXTRA_VIDEO_SID = "video_sid";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_DID = "did";
    public static final String EXTRA_COMMENT_ID = "comment_id";
    public static final String EXTRA_CLICK_POS = "click_pos";

    private MGRecyclerView recyclerView;
    private ImageView backButton;
    private LinearLayout emptyLayout;
    private FrameLayout commentContainer;

    private VideoClipsDetailCommentFragment commentFragment;
    private VideoClipsCommentDetailFragment commentDetailFragment;

    /**
     * Launch parameters filled by parseIntent. fromSource picks the list cache, the reload path on
     * the empty view, the paging path in loadMoreIfLast and what finish saves.
     */
    private String fromSource;
    private String videoId;
    private String videoSid;
    private String did;
    private int clickPosition;
    private String commentId;

    /**
     * The entry being played and its adapter index. Most player callbacks and adapter payload
     * notifications target currentPosition, so it must match the page the user actually sees.
     */
    private VideoClipsBaseEntity currentEntity;
    private int currentPosition;

    private NetworkMonitor networkMonitor;//网络广播监听器
    private ShareReceiver shareReceiver;
    private CommonDialog networkDialog;
    /**
     * Set on every parseIntent; applyPlayerState clears it the first time it is asked to mark a
     * play as recommended, so the first play after a launch is reported as not recommended.
     */
    private boolean firstLoad;
    /**
     * True while the comment panel is attached; onBackPressed uses it to close the panel instead
     * of leaving.
     */
    private boolean isCommentShown;
    /**
     * Set by handleNewIntent so that the next onResume reloads or repositions the list for the new
     * intent; it is cleared there.
     */
    private boolean isNewIntent;
    /**
     * Together these gate the once-per-play progress hint in onProgress. Every fresh play resets
     * both, and each completion loop raises playCount by one.
     */
    public boolean hasReachedThreshold;
    /**
     * The single list shared with the adapter (passed by reference in onInitializeUI), so every
     * mutation here must be followed by a matching adapter notification.
     */
    private List<VideoClipsBaseEntity> entities = new ArrayList<>();
    public int playCount = 0;
    private PlayerStats playerStats = PlayerStats.get();
    /**
     * At most one of these is non-null, depending on the launch source. parseIntent seeds entities
     * from it, and the load callbacks write recommend positions back into the feed cache.
     */
    private VideoClipsListCache.ListInfo feedRecommendCache = null;
    private VideoClipsListCache.ListInfo activityCache = null;
    private DetailPresenter presenter;
    private DetailAdapter adapter;
    private ViewPagerLayoutManager layoutManager;
    private VideoClipsPlayer player;
    private int activityId;
    //noah引导
    private RelativeLayout noticeMore;
    private ImageView noticeHand;
    private RelativeLayout praiseNotice;

    /**
     * Receives clicks from the adapter's items. Some click types get local handling first, and
     * every click type, handled here or not, is then passed to the presenter's handleItemClick
     * with the same arguments.
     */
    public VideoClipsItemClickListener itemClickListener = new VideoClipsItemClickListener() {
        @Override
        public void onItemClick(int clickType, VideoClipsBaseEntity baseEntity, int position) {
            LogUtils.d(TAG, " onItemClick position:" + position + " type:" + clickType);

            switch (clickType) {
                case 1:
                    boolean praiseFirst = PreferenceUtils.get("notice_videoclips_first_praise", true);
                    boolean followShown = PreferenceUtils.get("notice_videoclips_follow", false);
                    // The item is refreshed with an empty payload only on the first praise, only
                    // while logged in, and only before the follow notice has been recorded; the
                    // preference is then cleared so this happens once.
                    if (praiseFirst && LoginState.isLogin() && !followShown) {
                        adapter.notifyItemChanged(position, "");
                        PreferenceUtils.put("notice_videoclips_first_praise", false);
                    }
                    break;
                case 2:
                    VideoClipsStatistics.getInstance().reportCommentClick(baseEntity.vid, baseEntity.sid, "2", baseEntity.rdata);
                    showCommentFragment(baseEntity, false);//不需要聚焦评论
                    break;
                case 4:
                    if (PreferenceUtils.get("notice_videoclips_follow", false))
                        PreferenceUtils.put("notice_videoclips_follow", true);
                    break;
                case 5:
                    VideoClipsStatistics.getInstance().reportCommentClick(baseEntity.vid, baseEntity.sid, "2", baseEntity.rdata);
                    showCommentFragment(baseEntity, true);//需要聚焦评论
                    break;
                case 6:
                    //点踩
                    VideoClipsStatistics.getInstance().reportDislike(baseEntity.vid, baseEntity.sid, "2", baseEntity.rdata);
                    // The pager moves to the next page first, and the disliked entry is removed
                    // 200 later through MSG_REMOVE_ITEM. This way the removal does not happen
                    // under the page being scrolled away from. onDissLike repeats the same
                    // sequence.
                    recyclerView.scrollToPosition(position + 1);
                    Message msg = Message.obtain();
                    msg.what = MSG_REMOVE_ITEM;
                    msg.obj = position;
                    sendMessageDelayed(msg, 200L);
                    ToastUtil.show(getResources().getString(R.string.noah_diss_like));
                    break;
                // Drops the cached play info and asks the presenter to remove the entry. It acts
                // on the current entity and position, not on the clicked baseEntity.
                case 7:
                    VideoClipsPlayerCache.get(VideoClipsDetailPlayActivity.this).remove(currentEntity.vid);
                    if (presenter != null)
                        presenter.removeEntity(currentEntity, currentPosition);
                    break;
                case 24:
                    VideoClipsChallengeActivity.launch(VideoClipsDetailPlayActivity.this, baseEntity.activity.aid);
                    break;
            }

            if (presenter != null)
                presenter.handleItemClick(VideoClipsDetailPlayActivity.this, clickType, baseEntity, null, position);
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_videoclips_detail_play;
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (!TextUtils.isEmpty(videoId)) {
            handleSourceChange(videoId);
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        DensityUtil.setStatusBarTransparent(this, true);

        presenter = new DetailPresenter(this);

        parseIntent(getIntent());

        //initialize view
        recyclerView = findViewById(R.id.relative_recyclerView);
        backButton = findViewById(R.id.iv_relative_back);
        emptyLayout = findViewById(R.id.llEmpty);
        commentContainer = findViewById(R.id.fl_comment_container);
        noticeMore = findViewById(R.id.ll_notice_more);
        noticeHand = findViewById(R.id.iv_notice_hand);
        praiseNotice = findViewById(R.id.rl_notice_praise);

        // Vertical paging layout; its page listener drives playback when a page becomes selected.
        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager.setPageChangeListener(new PageListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new ScrollListener());

        adapter = new DetailAdapter(this, entities);
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        layoutManager.setItemPrefetchEnabled(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        praiseNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseNotice.setVisibility(View.GONE);
            }
        });

        noticeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeMore.setVisibility(View.GONE);
            }
        });

        //重新加载推荐视频
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry for the empty view, chosen by launch source. A source that is neither
                // value reloads activity entries when an activity id is present and reloads by
                // video id when one is present, so both requests may run.
                if (presenter != null && !TextUtils.isEmpty(fromSource)) {
                    switch (fromSource) {
                        case "feedrecommend":
                            presenter.loadEntities(null, true);
                            break;
                        case "activity":
                            presenter.loadActivity(activityId, videoId, true);
                            break;
                        default:
                            if (activityId != 0) {
                                presenter.loadActivity(activityId, videoId, true);
                            }

                            if (!TextUtils.isEmpty(videoId)) {
                                presenter.loadEntities(videoId, true);
                            }
                            break;
                    }
                }
            }
        });

        //player
        player = new VideoClipsPlayer();
        player.setCallback(playerCallback);

        //network
        initNetworkMonitor();

        // If parseIntent found no cached entries, loading starts from the video id. Otherwise the
        // cached list is already in the adapter, so the pager jumps to the clicked index and
        // auto-play runs 50 later.
        if (presenter != null) {
            if (entities.size() == 0)
                presenter.loadEntities(videoId, true);
            else {
                recyclerView.scrollToPosition(clickPosition);
                currentPosition = clickPosition;
                sendMessageDelayed(MSG_AUTO_PLAY, 50L);
            }
        }

        PlayerStats.get().setSource("2");
        VideoClipsStatistics.getInstance().setPlayType("1");

        //来源播放事件
        if (currentPosition > -1 && currentPosition < entities.size()) {
            VideoClipsBaseEntity baseEntity = entities.get(currentPosition);
            VideoClipsStatistics.getInstance().reportShow(baseEntity, "2");
        }

        // Listens for the share-success broadcast for the whole lifetime of the activity;
        // onDestroy unregisters it.
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter("com.rallerel.imgo.action.SHARE_SUCCESS");
        registerReceiver(shareReceiver, filter);
    }

    /**
     * 解析Intent 信息
     *
     * @param intent
     */
    public void parseIntent(Intent intent) {
        // Reset on every parse, including new intents, so the first play of each launch is
        // reported as not recommended.
        firstLoad = true;

        if (intent != null) {
            // Missing string extras fall back to EMPTY_TEXT. The comment id has no default, so it
            // stays null when absent.
            Bundle bundle = intent.getExtras();
            videoId = bundle.getString(EXTRA_VIDEO_ID, EMPTY_TEXT);
            activityId = bundle.getInt("activity_id", 0);
            videoSid = bundle.getString(EXTRA_VIDEO_SID, EMPTY_TEXT);
            did = bundle.getString(EXTRA_DID, EMPTY_TEXT);
            fromSource = bundle.getString(EXTRA_FROM, EMPTY_TEXT);
            clickPosition = bundle.getInt(EXTRA_CLICK_POS, 0);
            commentId = bundle.getString(EXTRA_COMMENT_ID);

            // The page number extra is stored into whichever presenter counter matches the source,
            // so later paging continues from the page the list screen had reached.
            if (fromSource.equalsIgnoreCase("feedrecommend")) {
                if (presenter != null) {
                    presenter.pageNum = bundle.getInt(EXTRA_PAGE_NUM, 0);
                }

                feedRecommendCache = VideoClipsListCache.get().getFeedList();
                activityCache = null;
            } else if (fromSource.equalsIgnoreCase("activity")) {
                if (presenter != null) {
                    presenter.activityPage = bundle.getInt(EXTRA_PAGE_NUM, 0);
                }

                activityCache = VideoClipsListCache.get().getActivityList();
                feedRecommendCache = null;
            } else {
                feedRecommendCache = null;
                activityCache = null;
            }

            // Feed-cache entries are filtered to type 0, and activity-cache entries are appended
            // unfiltered. With neither cache, the list stays empty and onInitializeUI loads from
            // the network.
            entities.clear();
            if (feedRecommendCache != null) {
                for (int i = 0; i < feedRecommendCache.size(); i++) {
                    //只保留 type 为 0 的条目
                    if (feedRecommendCache.get(i).type == 0)
                        entities.add(feedRecommendCache.get(i));
                }
            }

            if (activityCache != null) {
                entities.addAll(activityCache.getList());
            }
        }
    }

    /**
     * Starts this screen for one video. A schema jump is reported only when a source is given and
     * isFromSchema is true.
     */
    public static void startFromSchema(Context context, String videoId, String did, String from, boolean isFromSchema) {
        LogUtils.i(TAG, " from:" + from + " schema:" + isFromSchema);
        if (!TextUtils.isEmpty(from) && isFromSchema) {
            VideoClipsStatistics.getInstance().reportSchemaJump(videoId, from, did);
        }

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_DID, did);
        bundle.putString(EXTRA_FROM, from);

        Intent target = new Intent(context, VideoClipsDetailPlayActivity.class);
        target.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    /**
     * Same launch as startFromSchema, plus an activity id, which selects the activity paths for
     * reload and paging when no source matches.
     */
    public static void startWithActivity(Context context, String videoId, String did, String from, int activityId, boolean isFromSchema) {
        LogUtils.i(TAG, " from:" + from + " schema:" + isFromSchema + "" + activityId);
        if (!TextUtils.isEmpty(from) && isFromSchema) {
            VideoClipsStatistics.getInstance().reportSchemaJump(videoId, from, did);
        }

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_DID, did);
        bundle.putString(EXTRA_FROM, from);
        bundle.putInt("activity_id", activityId);

        Intent target = new Intent(context, VideoClipsDetailPlayActivity.class);
        target.putExtras(bundle);
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    /**
     * Same launch, plus a comment id. After the list loads, onEntitiesLoaded opens the comment
     * panel on the first entry and the presenter's comment requests receive this id.
     */
    public static void startWithComment(Context context, String videoId, String did, String commentId, String from, boolean isFromSchema) {
        LogUtils.i(TAG, " from:" + from + " schema:" + isFromSchema);
        if (!TextUtils.isEmpty(from) && isFromSchema) {
            VideoClipsStatistics.getInstance().reportSchemaJump(videoId, from, did);
        }

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_DID, did);
        bundle.putString(EXTRA_COMMENT_ID, commentId);
        bundle.putString(EXTRA_FROM, from);

        Intent target = new Intent(context, VideoClipsDetailPlayActivity.class);
        target.putExtras(bundle);
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(target);
    }

    public void showNoticeHand() {
        noticeMore.setVisibility(View.VISIBLE);
        //开始动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -50);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        noticeHand.startAnimation(animation);
        // MSG_AUTO_PLAY checks only that this key exists, so the guide is shown at most once per
        // install.
        PreferenceUtils.put("notice_videoclips", true);
    }

    private class PageListener implements PageChangeListener {
        @Override
        public void onPageRelease(boolean isDown, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position, boolean isDown) {
            // Ignores re-selection of the same page, so a settled scroll that stays on one page
            // does not restart playback. The old page gets a reset payload before currentPosition
            // moves.
            if (currentPosition != position) {
                adapter.notifyItemChanged(currentPosition, "reset_view");
                currentPosition = position;
                currentEntity = entities.get(currentPosition);
                startPlayback(currentEntity);

                // Play info for the following page is requested ahead of time, then paging is
                // checked; loading more is triggered only on a downward move onto the last entry.
                preloadNextVideo();
                loadMoreIfLast(isDown, fromSource);
            }
        }

        @Override
        public void onLayoutComplete() {
        }
    }

    /**
     * Handles the delayed messages. Each handler reads the shared list and position when it runs,
     * not when the message was sent.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case CREDITS_TOAST_MSG:
                fetchCreditsToast();
                break;
            //点踩后,处理当前框的变化
            case MSG_REMOVE_ITEM:
                // The index comes from the message object. Example: removing index 3 from six
                // entries makes the entry formerly at 4 sit at 3, so setting currentPosition to 3
                // plays the next clip.
                int removePosition = (Integer) msg.obj;
                entities.remove(removePosition);
                adapter.notifyItemChanged(removePosition, "reset_view");
                adapter.notifyItemRemoved(removePosition);

                //更新当前选中的视频信息
                currentPosition = removePosition;
                playCurrentEntity();
                break;
            case MSG_AUTO_PLAY:
                // The guard covers a list that was emptied or shortened between sending and
                // handling the message.
                if (!ListUtils.isEmpty(entities) && currentPosition < entities.size()) {
                    currentEntity = entities.get(currentPosition);
                    startPlayback(currentEntity);
                    preloadNextVideo();
                    if (!PreferenceUtils.contains("notice_videoclips")) {
                        showNoticeHand();
                    }
                }
                break;
            case MSG_SHOW_COMMENT:
                // Uses index 0 because onEntitiesLoaded, which sends this message, has just reset
                // the current position to 0.
                showCommentFragment(entities.get(0), false);
                break;
        }
    }

    /**
     * Network state changes are delivered to onNetworkStateChanged; onDestroy stops the monitor.
     */
    public void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetChange(int state) {
                onNetworkStateChanged(state);
            }
        });
        networkMonitor.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the reply panel first, then the comment panel, and only finishes the
        // activity when neither is open. Every back press is reported as consumed.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (commentDetailFragment != null)
                    hideCommentDetailFragment();
                else if (commentFragment != null) {
                    hideCommentFragment();
                } else {
                    finish();
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }

    /**
     * The same dialog instance is reused across calls and reconfigured on each use.
     */
    private void onNetworkStateChanged(int state) {
        if (networkDialog == null) {
            networkDialog = new CommonDialog(this);
        }

        switch (state) {
            case 0:
                long lastShowNonWifiTime = PreferenceUtils.getLong("noah_last_show_non_wifi", -1L);
                boolean shouldShow = VideoClipsNavigator.shouldAskNonWifi(lastShowNonWifiTime);
                // On a mobile connection, the dialog is shown only when the time stored under
                // "noah_last_show_non_wifi" (-1 if never stored) passes shouldAskNonWifi. Playback
                // pauses until the user answers.
                if (NetworkUtils.isMobile() && shouldShow) {
                    networkDialog.setCustomContent((CharSequence) getString(R.string.auto_play_mobilenetwork))
                            .setLeftButton(R.string.continue_play)
                            .setRightButton(com.cyvenor.live.R.string.cancel)
                            .setDialogCancelable(false)
                            .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(networkDialog) {
                                @Override
                                public void onLeftButtonClicked() {
                                    super.onLeftButtonClicked();
                                    // Continuing resumes a prepared player, or else requests play
                                    // info for the current entry. The time is stored so the prompt
                                    // is not repeated until shouldAskNonWifi allows it again.
                                    if (player.isPrepared())
                                        player.resume();
                                    else
                                        //自动播放
                                        presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                                    networkDialog.dismiss();
                                    PreferenceUtils.put("noah_last_show_non_wifi",
                                            System.currentTimeMillis());
                                }

                                @Override
                                public void onRightButtonClicked() {
                                    super.onRightButtonClicked();
                                    networkDialog.dismiss();
                                    finish();
                                }
                            });
                    networkDialog.build();
                    player.pause();
                    // The break sits inside the if; when no prompt is needed, control falls
                    // through into the next case and is handled like it, as the existing note
                    // says.
                    break;
                }
                //无需提示时,继续按 wifi 处理
            case 1:
                // Any open mobile prompt is dismissed. Playback restarts only while the activity
                // is resumed: the player resumes when prepared, otherwise play info is requested
                // again.
                if (networkDialog.isShowing())
                    networkDialog.dismiss();
                if (isOnResumed && player.isPrepared()) {
                    player.resume();
                } else if (isOnResumed) {
                    presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                }
                break;
            // Pauses and tells the user the network is unavailable; nothing restarts until another
            // state change arrives.
            case 2:
                player.pause();
                ToastUtil.show(getString(R.string.network_unavailable));
                break;
        }
    }

    @Override
    protected void handleNewIntent(Intent intent) {
        parseIntent(intent);
        // Only parses and flags here. The reload or repositioning happens in onResume, which runs
        // after a new intent is delivered.
        isNewIntent = true;
        currentPosition = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch anywhere on the screen first sends a dismiss payload to the current page, so
        // tips on that page close on any interaction.
        if (adapter != null) {
            adapter.notifyItemChanged(currentPosition, "dismiss_tip");
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {

        // State is saved before closing so the list screen can continue where this one stopped:
        // the feed saves the current entry and page number, and the activity source saves the
        // whole list plus position and page. Other sources save nothing.
        switch (fromSource) {
            case "feedrecommend":
                //增加最后一次保存视频数据
                VideoClipsNavigator.saveRecommend(currentEntity, presenter.pageNum);
                break;
            case "activity":
                VideoClipsListCache.get().saveActivityList(entities);
                VideoClipsNavigator.saveActivity(currentPosition, presenter.activityPage);
                break;
        }

        super.finish();
    }

    /**
     * The panel fragment is built once and reused while commentFragment is non-null, so its
     * arguments (video and focus flag) come from the call that created it. The listener is
     * replaced on every call.
     */
    public void showCommentFragment(VideoClipsBaseEntity baseEntity, boolean focusComment) {
        if (commentFragment == null) {
            commentFragment = new VideoClipsDetailCommentFragment();

            Bundle args = new Bundle();
            args.putSerializable("video", baseEntity);
            args.putBoolean("write_comment", focusComment);//聚焦评论
            commentFragment.setArguments(args);
        }

        commentFragment.setCommentListener(new VideoClipsDetailCommentFragment.CommentListener() {
            @Override
            public void onLoadRequested(boolean isSend) {
                if (presenter != null && baseEntity != null) {
                    // Forwards the panel's load request with the entry captured at show time and
                    // the comment id from the launch intent; hideCommentFragment clears that id.
                    presenter.sendComment(baseEntity.vid, commentId, isSend);
                }
            }

            @Override
            public void onCommentAction(int clickType, Object item, int position) {
                LogUtils.d(TAG, " onItemClick position:" + position + " clickType:" + clickType);
                switch (clickType) {
                    case 15:
                        hideCommentFragment();
                        break;
                    case 17:
                        if (presenter != null) {
                            presenter.handleItemClick(VideoClipsDetailPlayActivity.this, clickType,
                                    baseEntity, item, position);
                        }
                        break;
                    case 18:
                        //评论的评论
                        CommentListBean commentBean = (CommentListBean) item;
                        // The reply panel opens only for a comment that has at least one reply; a
                        // null item or zero replies does nothing.
                        if (commentBean != null && commentBean.replyCount > 0) {
                            showCommentDetailFragment(baseEntity, (CommentListBean) item);
                        }
                        break;
                }
            }
        });

        // replace swaps whatever is in the container, and addToBackStack records it.
        // commitAllowingStateLoss lets the commit run even after the activity state has been
        // saved, at the cost of the change not surviving a state restore.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.fl_comment_container, commentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();

        commentContainer.setVisibility(View.VISIBLE);
        // If the current page is laid out, its holder is handed to the adapter together with the
        // current entry while the panel is open; hideCommentFragment detaches it again.
        RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (holder != null) {
            adapter.attachHolder(currentEntity, holder);
        }

        isCommentShown = true;
    }

    public void hideCommentFragment() {
        FragmentManager manager = getSupportFragmentManager();
        // The back stack is cleared before removal so stacked panel entries cannot come back after
        // the panel is closed.
        FragmentUtils.clearBackStack(manager);

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.remove(commentFragment);
        transaction.commitAllowingStateLoss();

        commentContainer.setVisibility(View.GONE);
        RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                recyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (holder != null) {
            adapter.detachHolder(currentEntity, holder);
        }

        // Nulling the fragment makes the next show build a new one with fresh arguments. Clearing
        // commentId stops later comment requests from carrying the launch comment id.
        commentFragment = null;
        commentId = "";
        isCommentShown = false;
    }

    /**
     * The reply panel takes the same container as the comment panel, with the parent comment and
     * video as arguments. It is built once and reused while commentDetailFragment is non-null.
     */
    public void showCommentDetailFragment(VideoClipsBaseEntity entity, CommentListBean item) {
        if (commentDetailFragment == null) {
            commentDetailFragment = new VideoClipsCommentDetailFragment();

            Bundle args = new Bundle();
            //父评论
            args.putSerializable("comment", item);
            args.putSerializable("video", entity);
            commentDetailFragment.setArguments(args);
        }

        commentDetailFragment.setCommentListener(new VideoClipsCommentDetailFragment.CommentActionListener() {
            @Override
            public void requestComments(boolean isSend, String id, String replyToId) {
                if (presenter != null) {
                    presenter.sendReply(id, replyToId, isSend);
                }
            }

            @Override
            public void onCommentAction(int clickType, Object item, int position) {
                LogUtils.d(TAG, " onItemClick position:" + position + " viewType:" + clickType);
                switch (clickType) {
                    // Both of these action codes close the reply panel; two others are forwarded
                    // to the presenter with the captured entry.
                    case 19:
                    case 24:
                        hideCommentDetailFragment();
                        break;
                    case 20:
                        if (presenter != null) {
                            presenter.handleItemClick(VideoClipsDetailPlayActivity.this, clickType,
                                    entity, item, position);
                        }
                        break;
                    case 23:
                        if (presenter != null) {
                            presenter.handleItemClick(VideoClipsDetailPlayActivity.this, clickType,
                                    entity, item, position);
                        }
                        break;
                }
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only an enter animation is set; the exit animation id 0 means no exit animation.
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, 0);
        transaction.replace(R.id.fl_comment_container, commentDetailFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    public void hideCommentDetailFragment() {
        if (commentDetailFragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Clears the back stack, then removes the reply panel and drops the reference. The
            // comment panel reference and container visibility are left as they are.
            FragmentUtils.clearBackStack(manager);
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                    com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(commentDetailFragment);
            transaction.commitAllowingStateLoss();
            commentDetailFragment = null;
        }
    }

    @Override
    public void onEntitiesLoaded(List<VideoClipsBaseEntity> baseEntities) {
        // A successful first load replaces the list with its type-0 entries and starts at page 0.
        // A null or empty result leaves the current list and position unchanged.
        if (recyclerView.getVisibility() != View.VISIBLE)
            recyclerView.setVisibility(View.VISIBLE);
        if (baseEntities != null && baseEntities.size() > 0) {
            entities.clear();
            for (int i = 0; i < baseEntities.size(); i++) {
                //只保留 type 为 0 的条目
                if (baseEntities.get(i).type == 0)
                    entities.add(baseEntities.get(i));
            }
            adapter.notifyDataSetChanged();
            currentPosition = 0;
            recyclerView.scrollToPosition(currentPosition);
            // Auto-play waits 50 so the new first page is bound. When launched with a comment id,
            // the comment panel opens 1000 later on that first entry.
            sendMessageDelayed(MSG_AUTO_PLAY, 50L);
            if (!TextUtils.isEmpty(commentId)) {
                sendMessageDelayed(MSG_SHOW_COMMENT, 1000L);
            }
        }

        if (fromSource.equalsIgnoreCase("feedrecommend")
                && feedRecommendCache != null) {
            List<VideoClipsBaseEntity> dataEntities = feedRecommendCache.getList();
            // Numbers new entries after the entries already in the feed cache. Example: a cache of
            // 20 and 10 new entries gives recommend positions 20 to 29, then the cache list is
            // replaced by the new batch.
            for (int i = dataEntities.size(); i < dataEntities.size() + baseEntities.size(); i++) {
                //赋予位置信息
                baseEntities.get(i - dataEntities.size()).setRecommendPosition(i);
            }
            feedRecommendCache.setList(baseEntities);
        }
    }

    /**
     * Appends the type-0 entries of a later page. When the list was empty, the whole adapter is
     * refreshed; otherwise a range starting at the old size is notified.
     */
    @Override
    public void onMoreEntitiesLoaded(List<VideoClipsBaseEntity> baseEntities) {
        int originSize = entities.size();
        if (baseEntities != null && baseEntities.size() > 0) {
            int newSize = baseEntities.size();
            for (int i = 0; i < baseEntities.size(); i++) {
                //只保留 type 为 0 的条目
                if (baseEntities.get(i).type == 0)
                    entities.add(baseEntities.get(i));
            }
            if (originSize == 0)
                adapter.notifyDataSetChanged();
            else if (originSize > 0)
                adapter.notifyItemRangeChanged(originSize, newSize);
        }

        // Same recommend numbering as onEntitiesLoaded: positions continue from the current cache
        // size before the cache list is replaced.
        if (fromSource.equalsIgnoreCase("feedrecommend")
                && feedRecommendCache != null) {
            List<VideoClipsBaseEntity> dataEntities = feedRecommendCache.getList();
            for (int i = dataEntities.size(); i < dataEntities.size() + baseEntities.size(); i++) {
                //赋予位置信息
                baseEntities.get(i - dataEntities.size()).setRecommendPosition(i);
            }
            feedRecommendCache.setList(baseEntities);
        }
    }

    /**
     * Maps presenter update types to refreshes: follow and like payloads on a list item, or praise
     * refreshes inside the open reply or comment panel. The like refresh is posted 200 later.
     */
    @Override
    public void onItemUpdate(int type, final int position) {
        switch (type) {
            case 0:
                adapter.notifyItemChanged(position, "follow");
                VideoClipsNavigator.recordFollow();
                break;
            case 1:
                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position, "like");
                    }
                }, 200L);

                break;
            case 2:
                if (commentDetailFragment != null) {
                    commentDetailFragment.refreshPraiseAt(position);
                }
                break;
            case 3:
                //刷新视频评论UI
                if (commentFragment != null) {
                    commentFragment.refreshPraise(position);
                }
                break;
        }
    }

    /**
     * Maps presenter message types to user feedback: failure and end-of-list toasts, or ending the
     * loading state of whichever panel is open. A type that matches none is ignored.
     */
    @Override
    public void showLoadMessage(int type) {
        switch (type) {
            case 0:
                ToastUtil.show(R.string.get_data_fail);
                break;
            case 1:
                ToastUtil.show(R.string.noah_no_more_recommend);
                break;
            case 2:
                if (commentFragment != null)
                    commentFragment.hideLoading();
                break;
            case 3:
                ToastUtil.show(R.string.noah_no_more_comment);
                break;
            case 4:
                if (commentDetailFragment != null)
                    commentDetailFragment.finishLoading();
                break;
            case 5:
                ToastUtil.show(R.string.noah_no_more_comment_reply);
                break;
        }

    }

    /**
     * Comment pages go to the comment panel only while it is open; results that arrive after it
     * closes are dropped.
     */
    @Override
    public void onCommentLoaded(VideoClipsCommentEntity.DataBean comment) {
        if (comment != null && commentFragment != null) {
            commentFragment.showComments(comment, true);
        }
    }

    @Override
    public void onReplyLoaded(VideoClipsCommentEntity.DataBean reply) {
        if (reply != null && commentFragment != null) {
            commentFragment.showComments(reply, false);
        }
    }

    @Override
    public void onCommentsLoaded(List<CommentListBean> comments) {
        if (commentDetailFragment != null) {
            commentDetailFragment.showComments(comments, true);
        }
    }

    @Override
    public void onRepliesLoaded(List<CommentListBean> comments) {
        if (commentDetailFragment != null) {
            commentDetailFragment.showComments(comments, false);
        }
    }

    /**
     * An entry already in the cache is kept and the new bean is ignored. The info is then read
     * back from the cache, so the object played is always the cached one.
     */
    @Override
    public void onPlayerBeanLoaded(VideoClipsPlayerBean playerBean) {
        if (playerBean != null) {
            VideoClipsPlayerInfo playerInfo = VideoClipsPlayerCache.get(this).getInfo(playerBean.vid);
            if (playerInfo == null)
                VideoClipsPlayerCache.get(this).put(playerBean);
            playerInfo = VideoClipsPlayerCache.get(this).getInfo(playerBean.vid);

            // Each fresh play is reported as recommended, except the first after a launch, and
            // resets the progress threshold and the loop count before starting.
            applyPlayerState(true, currentEntity, playerInfo);
            hasReachedThreshold = false;
            playCount = 0;
            player.play(playerInfo);
        }
    }

    /**
     * Stores play info fetched ahead of time, so startPlayback finds it in the cache when the page
     * is reached.
     */
    @Override
    public void cachePlayerBean(VideoClipsPlayerBean playerBean) {
        VideoClipsPlayerCache.get(this).put(playerBean);
    }

    /**
     * Same scroll-then-delayed-removal sequence as the dislike click; the position comes from the
     * presenter.
     */
    @Override
    public void onDissLike(int position) {
        recyclerView.scrollToPosition(position + 1);
        Message msg = Message.obtain();
        msg.what = MSG_REMOVE_ITEM;
        msg.obj = position;
        sendMessageDelayed(msg, 200L);
        ToastUtil.show(getResources().getString(R.string.noah_diss_like));
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int mainType = event.getModule();
        int subType = event.getEvent();
        // Only this module and event pair is handled, and the event is cast to FollowEvent. The
        // follow flag is written onto the current entry's owner, not onto an entry chosen from the
        // event.
        if (1245184 == mainType) {
            if (1 == subType) {
                boolean followCallback = ((FollowEvent) event).followed;
                currentEntity.owner.followed = followCallback;
                adapter.notifyItemChanged(currentPosition, "follow");
            }
        }
    }

    /**
     * Clamps the index after a removal. Example: five entries left and currentPosition 5 gives 4.
     * If the list is empty, the index becomes -1 and nothing plays.
     */
    public void playCurrentEntity() {
        //移除最后一个数据
        if (currentPosition >= entities.size()) {
            currentPosition = entities.size() - 1;
        }
        if (currentPosition < 0) return;
        currentEntity = entities.get(currentPosition);
        startPlayback(currentEntity);
        preloadNextVideo();
        // Called after a removal, so it behaves like a downward move: if the clamped index is now
        // the last one, another page is requested.
        loadMoreIfLast(true, fromSource);
    }

    /**
     * Cancels the pending credits fetch so the repeating toast request stops while the screen is
     * in the background; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        removeMessages(CREDITS_TOAST_MSG);

        if (player != null) {
            // Seeks to the reported position before pausing, so the player sits at the exact point
            // it was paused.
            player.seek(player.getPosition());
            player.pause();
        }
        PlayerStats.get().setForeground(false);
    }

    @Override
    protected void onDestroy() {
        if (currentEntity != null)
            VideoClipsStatistics.getInstance().reportExit(currentEntity.vid, currentEntity.sid, "2", currentEntity.rdata);

        // Playback statistics are closed and the receiver registered in onInitializeUI is removed
        // before the base teardown. The player and the play-info cache are released after it.
        playerStats.onPlayCompletion();
        unregisterReceiver(shareReceiver);
        shareReceiver = null;

        if (networkMonitor != null) {
            networkMonitor.stop();
            networkMonitor = null;
        }
        super.onDestroy();

        player.release();
        VideoClipsPlayerCache.get(this).clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts the credits toast cycle; fetchCreditsToast reschedules itself for as long as the
        // server keeps asking.
        sendMessage(CREDITS_TOAST_MSG);

        if (networkDialog == null) {
            networkDialog = new CommonDialog(this);
        }

        // After a new intent, non-activity sources reload by video id. The activity source already
        // has its list from the cache, so it jumps to the clicked index and auto-plays.
        if (isNewIntent && presenter != null) {
            if (!fromSource.equalsIgnoreCase("activity")) {
                presenter.loadEntities(videoId, true);
            } else {
                recyclerView.scrollToPosition(clickPosition);
                currentPosition = clickPosition;
                sendMessageDelayed(MSG_AUTO_PLAY, 50L);
            }

            isNewIntent = false;
        } else if (player != null && player.isPrepared()) {
            long lastShowNonWifiTime = PreferenceUtils.getLong("noah_last_show_non_wifi", -1L);
            boolean shouldShow = VideoClipsNavigator.shouldAskNonWifi(lastShowNonWifiTime);
            if (NetworkUtils.isMobile() && shouldShow && NetworkUtils.isConnected()) {
                //mobile
                networkDialog.setCustomContent((CharSequence) getString(R.string.auto_play_mobilenetwork))
                        .setLeftButton(R.string.continue_play)
                        .setRightButton(com.cyvenor.live.R.string.cancel)
                        .setDialogCancelable(false)
                        .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(networkDialog) {
                            @Override
                            public void onLeftButtonClicked() {
                                super.onLeftButtonClicked();
                                networkDialog.dismiss();
                                if (player.isPaused())
                                    player.resume();

                                PreferenceUtils.put("noah_last_show_non_wifi",
                                        System.currentTimeMillis());
                            }

                            @Override
                            public void onRightButtonClicked() {
                                super.onRightButtonClicked();
                                networkDialog.dismiss();
                                finish();
                            }
                        });
                networkDialog.build();
            } else {
                if (player.isPaused()) {
                    player.resume();
                    adapter.notifyItemChanged(currentPosition, "startPlay");
                }
            }
        } else if (player != null && currentEntity != null) {
            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                    recyclerView.findViewHolderForAdapterPosition(currentPosition);
            if (holder != null && holder.playerView != null) {
                player.bind(holder.playerView, currentEntity);

                VideoClipsPlayerInfo playerInfo = VideoClipsPlayerCache.get(this).getInfo(currentEntity.vid);
                if (playerInfo != null) {
                    applyPlayerState(true, currentEntity, playerInfo);
                    hasReachedThreshold = false;
                    playCount = 0;
                    player.play(playerInfo);
                } else {
                    if (presenter != null)
                        presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                }
            }
        }

        // Source handling also runs on every resume, so the page view and statistics bindings are
        // refreshed each time the screen returns.
        if (!TextUtils.isEmpty(videoId)) {
            handleSourceChange(videoId);
        }
    }

    /**
     * Plays an entry on the current page. On a mobile connection that needs the prompt, binding
     * waits for the user's answer; otherwise it binds at once. Callers pass currentEntity, and the
     * cache lookup uses currentEntity's vid.
     */
    public void startPlayback(final VideoClipsBaseEntity entity) {
        if (networkDialog == null) {
            networkDialog = new CommonDialog(this);
        }

        // -1 is the fallback when the prompt time was never stored; shouldAskNonWifi decides from
        // that value.
        long lastShowNonWifiTime = PreferenceUtils.getLong("noah_last_show_non_wifi", -1L);
        boolean shouldShow = VideoClipsNavigator.shouldAskNonWifi(lastShowNonWifiTime);

        if (NetworkUtils.isMobile() && shouldShow && NetworkUtils.isConnected()) {
            //mobile
            networkDialog.setCustomContent((CharSequence) getString(R.string.auto_play_mobilenetwork))
                    .setLeftButton(R.string.continue_play)
                    .setRightButton(com.cyvenor.live.R.string.cancel)
                    .setDialogCancelable(false)
                    .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(networkDialog) {
                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            // The holder is looked up again when the user answers, because the
                            // page may have been recycled while the dialog was open. If it is
                            // gone, nothing plays.
                            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                                    recyclerView.findViewHolderForAdapterPosition(currentPosition);
                            if (holder != null && holder.playerView != null) {
                                player.bind(holder.playerView, entity);
                                VideoClipsPlayerInfo playerInfo = VideoClipsPlayerCache.get(VideoClipsDetailPlayActivity.this).getInfo(currentEntity.vid);
                                if (playerInfo != null) {
                                    // A play confirmed through the dialog is reported as not
                                    // recommended, unlike the direct path below.
                                    applyPlayerState(false, currentEntity, playerInfo);
                                    hasReachedThreshold = false;
                                    playCount = 0;
                                    player.play(playerInfo);
                                } else {
                                    if (presenter != null)
                                        presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                                }

                                adapter.notifyItemChanged(currentPosition, "start_loading");
                            }

                            networkDialog.dismiss();
                            PreferenceUtils.put("noah_last_show_non_wifi",
                                    System.currentTimeMillis());
                        }

                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            networkDialog.dismiss();
                            finish();
                        }
                    });
            networkDialog.build();
        } else {
            RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                    recyclerView.findViewHolderForAdapterPosition(currentPosition);

            if (holder != null && holder.playerView != null) {
                player.bind(holder.playerView, entity);
                VideoClipsPlayerInfo playerInfo = VideoClipsPlayerCache.get(this).getInfo(currentEntity.vid);
                if (playerInfo != null) {
                    applyPlayerState(true, currentEntity, playerInfo);
                    hasReachedThreshold = false;
                    playCount = 0;
                    player.play(playerInfo);
                } else {
                    if (presenter != null)
                        presenter.requestPlayInfo(currentEntity, currentPosition, true, false);
                }
            }

            // Unlike the dialog path, the loading payload is sent even when the holder was not yet
            // laid out.
            adapter.notifyItemChanged(currentPosition, "start_loading");
        }
    }

    /**
     * Requests the next page only on a downward move onto the last index. Example: ten entries and
     * currentPosition 9 triggers it; position 8 does not. Sources other than the activity one page
     * the way the feed does.
     */
    private void loadMoreIfLast(boolean isDown, String fromSource) {
        LogUtils.d(TAG, "isBottom:" + isDown);

        if (isDown && currentPosition == entities.size() - 1) {
            if (presenter != null) {
                switch (fromSource) {
                    case "feedrecommend":
                        presenter.loadEntities(null, false);
                        break;
                    case "activity":
                        presenter.loadActivity(activityId, videoId, false);
                        break;
                    default:
                        presenter.loadEntities(null, false);
                        break;

                }
            }
        }
    }

    public void preloadNextVideo() {
        if (entities.size() == 0) {
            LogUtils.w(TAG, "manageM3u8Cache mListInfo is null.");
            return;
        }
        //预加载下一个视频的播放信息
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        // Works from the first fully visible item, not from currentPosition. If no item is fully
        // visible, RecyclerView reports -1, so position + 1 is 0 and the first entry's info is
        // requested.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (position + 1 >= 0 && position + 1 < adapter.getItemCount()) {
            if (presenter != null)
                presenter.requestPlayInfo(entities.get(position + 1), position + 1, false, false);
        }
    }

    /**
     * 来源改变
     *
     * @param sid
     */
    private void handleSourceChange(String sid) {
        // A page view is reported only when a previous page id exists and the current page-view id
        // differs from the id passed in. Whether or not one is reported, the pending source marker
        // is reset and the player statistics are rebound.
        if (!TextUtils.equals(ReportParamsManager.getInstance().lastCpid, EMPTY_TEXT)
                && !TextUtils.equals(ReportParamsManager.getInstance().pvFpid, sid)) {
            PlayerStats.get().setCpid(ReportParamsManager.getInstance().lastCpid);
            PlayerStats.get().setFpid(ReportParamsManager.getInstance().pvFpid);
            ReportParamsManager.getInstance().pvsource_fpt = EMPTY_TEXT;

            DefaultLob lob = new DefaultLob();
            lob.cpid = sid;
            lob.fpid = ReportParamsManager.getInstance().pvFpid;
            lob.pt = "13";
            lob.isfull = String.valueOf(VideoClipsConfig.get().isEnabled() ? 1 : 0);
            lob.stid = ReportParamsManager.getInstance().giuid;
            String spid = PushManager.getInstance().getClientid(ImgoApplication.getContext());
            // The client id comes from the push SDK and is attached to the page-view report.
            lob.spid = spid;//getting push id

            ReportManager.getInstance().reportPv(lob.pt, lob);
        }

        VideoClipsStatistics.getInstance().setPageSource("4");
        ReportParamsManager.getInstance().pvsource_fpt = EMPTY_TEXT;//reset pending.
        initPlayerController();
    }

    /**
     * 初始化播发器
     */
    private void initPlayerController() {
        // Marks playback as foreground and binds statistics to the player's video view. The
        // statistics object receives start events and ticks at an interval of 1000.
        PlayerStats.get().setForeground(true);
        playerStats.setSource("2");
        playerStats.bindVideoView(player == null ? null : player.getVideoView());

        if (player != null && player.getVideoView() != null) {
            VideoClipsStatistics.getInstance().reportFullScreen(VideoClipsConfig.get().isEnabled());
            player.getVideoView().setOnStartListener(playerStats);
            player.getVideoView().setOnTickListener(playerStats, 1000);
            // Applies a non-recommended state with no entry, so firstLoad is left untouched for
            // the first real play.
            applyPlayerState(false, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // The hardware back key is handled in onKeyDown; this path closes only the comment panel
        // and does not check the reply panel.
        if (isCommentShown) {
            hideCommentFragment();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates the shared statistics before each play. Example: with firstLoad true, the first call
     * with isRecommend true reports false and clears firstLoad, so every later call with true
     * reports true.
     */
    private void applyPlayerState(boolean isRecommend,
                                  VideoClipsBaseEntity baseEntity, VideoClipsPlayerInfo playerInfo) {
        PlayerStats.get().setForeground(true);
        //首次加载时不标记为推荐
        if (firstLoad && isRecommend) {
            firstLoad = false;
            isRecommend = false;
        }
        playerStats.setRecommend(isRecommend);
        playerStats.setPlaying(true);

        // Video info is updated only when an entry is given; initPlayerController passes null and
        // keeps the previous info.
        if (baseEntity != null) {
            playerStats.setVideoInfo(baseEntity, playerInfo);
        }
        playerStats.setSource("2");
    }

    /////////////////////////////////player listener////////////////////////////////////////
    public VideoClipsPlayer.PlayerCallback playerCallback = new VideoClipsPlayer.PlayerCallback() {
        @Override
        public void onCompletion() {
            // A finished clip loops: the same cached info is played again, and each loop raises
            // playCount. If the info has left the cache, nothing replays, but the play is still
            // reported.
            if (currentEntity == null) {
                LogUtils.w(TAG, "MediaPalyer OnComplete mCurrentEntity was null.");
                return;
            }

            VideoClipsPlayerInfo playerInfo = VideoClipsPlayerCache.get(VideoClipsDetailPlayActivity.this)
                    .getInfo(currentEntity.vid);
            // Stores the time this loop finished as the start time of the next loop.
            VideoClipsStatistics.getInstance().lastPlayTime = System.currentTimeMillis();//set start play time.

            if (playerInfo != null) {
                applyPlayerState(true, currentEntity, playerInfo);
                hasReachedThreshold = false;
                playCount++;
                player.play(playerInfo);
            }

            if (presenter != null)
                presenter.reportPlayed(currentEntity.vid);
        }

        @Override
        public void onBufferStart() {
            if (adapter != null)
                adapter.notifyItemChanged(currentPosition, "bufferStart");
        }

        @Override
        public void onBufferEnd() {
            // Besides the buffer-end payload, the loading indicator on the current page is stopped
            // directly, if that page is laid out.
            if (adapter != null) {
                adapter.notifyItemChanged(currentPosition, "bufferEnd");
                RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                        recyclerView.findViewHolderForAdapterPosition(currentPosition);
                if (holder != null)
                    holder.loadingView.stopLoading();
            }
        }

        @Override
        public void onLikeTriggered() {
            if (adapter != null) {
                //自动点赞
                if (currentEntity != null)
                    VideoClipsStatistics.getInstance().reportLike(true, currentEntity.vid, currentEntity.sid,
                            "2", currentEntity.rdata);

                // The like is always reported, but a like request is sent only when the entry is
                // not already liked.
                if (currentEntity != null && presenter != null && !currentEntity.liked)
                    presenter.onLike(currentEntity, currentPosition);
            }
        }

        @Override
        public void onRenderStart() {
            if (adapter != null) {
                RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                        recyclerView.findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    // The preview image fades out over 100 and is hidden at the end. Loading stops
                    // and progress shows right away, so the progress bar and click handling do not
                    // wait for the fade.
                    holder.videoPreview.animate().alpha(0f)
                            .setDuration(100)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    holder.videoPreview.setVisibility(View.GONE);
                                    holder.loadingView.stopLoading();
                                    holder.loadingView.setVisibility(View.GONE);
                                    holder.playProgress.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).start();
                    holder.loadingView.stopLoading();
                    holder.playProgress.setVisibility(View.VISIBLE);
                    holder.playerView.setClickable(true);
                }
            }
        }

        // Errors and dislike tips are shown as payload refreshes on the current page only.
        @Override
        public void onError() {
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
                // The first tick past 5000 marks this play, so the hint logic runs at most once
                // per play. That tick does not move the progress bar; later ticks only update the
                // bar.
                if (!hasReachedThreshold && progress > 5 * 1000) {
                    hasReachedThreshold = true;
                    // playCount is 2 after two completed loops, so the hint payload appears on the
                    // third run of the same clip.
                    if (playCount == 2) adapter.notifyItemChanged(currentPosition, "wechat_huxi");
                    // The counter is stored only while the new value is below 3. Example: stored 0
                    // becomes 1, then 2; the next crossing computes 3, leaves 2 stored, and shows
                    // the praise notice if its flag is unset, which sets the flag so it appears
                    // once.
                    int wechatHuxiPopCount = PreferenceUtils.getInt("notice_videovlips_praise_count", 0) + 1;
                    if (wechatHuxiPopCount < 3)
                        PreferenceUtils.putInt("notice_videovlips_praise_count", wechatHuxiPopCount);
                    else {
                        boolean hasPopPraise = PreferenceUtils.get("notice_videoclips_praise", false);
                        if (!hasPopPraise) {
                            noticeMore.setVisibility(View.GONE);
                            praiseNotice.setVisibility(View.VISIBLE);
                            PreferenceUtils.put("notice_videoclips_praise", true);
                        }
                    }
                } else {
                    RelevantRecommendViewHolder holder = (RelevantRecommendViewHolder)
                            recyclerView.findViewHolderForAdapterPosition(currentPosition);
                    if (holder != null) {
                        holder.playProgress.setProgress(progress);
                    }
                }
            }
        }

        // Opens the profile of the current entry's owner by uuid, with an empty first argument.
        @Override
        public void onOwnerClick() {
            if (currentEntity != null) {
                VideoClipsNavigator.openProfile(VideoClipsDetailPlayActivity.this, EMPTY_TEXT,
                        currentEntity.owner.uuid);
            }
        }

        @Override
        public void onBackHome() {
            finish();
            VideoClipsNavigator.openHome();
        }

        // A resume is honoured only while the activity is resumed, so a player callback cannot
        // restart audio in the background.
        @Override
        public void onRequestResume() {
            if (isOnResumed) {
                if (player != null) player.resume();
            }
        }
    };
    /////////////////////////////////player listener////////////////////////////////////////

    private class ShareReceiver extends BroadcastReceiver {

        /**
         * Turns the share target code into a report label; codes that match no case, and several
         * that do, report an empty label. The current entry's share count is raised locally and
         * its page refreshed.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.rallerel.imgo.action.SHARE_SUCCESS".equals(intent.getAction())) {
                String shareType = EMPTY_TEXT;
                String mode = intent.getStringExtra("shareTarget");
                switch (mode) {
                    case "1":
                        shareType = "wechat-f";
                        break;
                    case "2":
                        shareType = "wechat-m";
                        break;
                    case "3":
                        shareType = "weibo";
                        break;
                    case "4":
                        shareType = "";
                        break;
                    case "5":
                        shareType = "";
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
                }

                if (presenter != null)
                    presenter.reportShare(currentEntity.vid, shareType);

                if (adapter != null) {
                    currentEntity.shareCount++;
                    adapter.notifyItemChanged(currentPosition, "add_sharecount");
                }
            }
        }
    }

    /**
     * Any scroll movement or settling pauses the player through pauseOnScroll, and when the list
     * comes to rest the current entry is reported as shown again.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (entities.size() > currentPosition && currentPosition > -1) {
                        VideoClipsBaseEntity baseEntity = entities.get(currentPosition);
                        VideoClipsStatistics.getInstance().reportShow(baseEntity, "2");
                    }

                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (player != null)
                        player.pauseOnScroll();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (player != null)
                player.pauseOnScroll();
        }
    }

    /**
     * 请求积分提示
     */
    public void fetchCreditsToast() {
        // Only for logged-in users. The request uses cached responses, so previewCache can run
        // before success.
        if (LoginState.isLogin()) {
            HttpParams httpParams = new ImgoHttpParams();
            httpParams.put("type", Integer.valueOf(2));

            getTaskStarter().setCacheEnabled(true).startTask("https://credits.api.example/credits/toast",
                    httpParams, new ImgoHttpCallBack<CreditsToastEntity>() {
                        @Override
                        public void previewCache(CreditsToastEntity data) {
                            showCachedToast(data);
                        }

                        @Override
                        public void success(CreditsToastEntity data) {
                            handleToast(data);
                        }

                        public void showCachedToast(CreditsToastEntity entity) {
                        }

                        public void handleToast(CreditsToastEntity entity) {
                            if (entity != null && entity.data != null) {
                                if (entity.hasToast()) {
                                    ToastUtil.show(entity.data.toast);
                                }

                                // A status of 0 with a positive duration schedules the next fetch
                                // after that many seconds. Example: 30 gives 30000, added as a
                                // delayed CREDITS_TOAST_MSG. Any other response cancels pending
                                // fetches and ends the cycle until the next onResume.
                                if (entity.data.status == 0 && entity.data.duration > 0) {
                                    long delayMillis = entity.data.duration * 1000L;
                                    if (delayMillis > 0) {
                                        VideoClipsDetailPlayActivity.this.sendMessageDelayed(CREDITS_TOAST_MSG, delayMillis);
                                    }
                                } else {
                                    VideoClipsDetailPlayActivity.this.removeMessages(CREDITS_TOAST_MSG);
                                }
                            }
                        }
                    });
        }
    }
}
