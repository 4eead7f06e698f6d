/*
 * Plays a live concert stream in an Android activity with a comment section below the player.
 * onCreate reads the live ID and pay flag from the intent or its Uri, builds the player, its
 * overlays and the comment views, then requests the source list and the live details; response
 * handlers feed into selectDefinition, which picks a definition, starts a PlayEventTracker session
 * and has playSelectedSource resolve the stream address, after which startPlayback starts the
 * player and a LiveTracker session. Comments are paged in through loadComments and posted through
 * sendComment, with onResult and onFinish switching the input between reply and normal mode. The
 * lifecycle callbacks pause and resume the player, the network listener and both trackers.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnonia.videotracker.VideoTracker;
import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CommentAdapter2;
import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.HttpRequest;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.ListenResizeRelativeLayout;
import com.rallerel.imgo.view.VolumeGestureProgressBar;
import com.rallerel.mpdt.event.PlayEventTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Implements PlaybackMetrics through getDuration and getPosition, and ResultCallback through
 * onResult and onFinish, which move the comment input into and out of reply mode.
 */
public class LiveConcertActivity extends BaseActivity implements com.alnonia.videotracker.metrics.PlaybackMetrics, ResultCallback {
    ImgoPlayer player; // 播放器
    View errorView;
    View sourceOverlay;
    LinearLayout sourceList;
    SimplePlayerControlPanel controlPanel; // 播放器控制面板
    protected View controlBar;
    protected View extraFunctionView;
    private TextView titleText;
    RelativeLayout panelToggleView;
    View backButton;
    RelativeLayout inputBar;
    TextView commentSendView;
    EditText commentInput;
    TextView commentHint;
    RelativeLayout preparingLayout;
    TextView feedbackButton;
    TextView bufferingText;
    /**
     * The source chosen by selectDefinition. playSelectedSource, populateSourceList and onResume
     * read it, and playSelectedSource and populateSourceList dereference it, so it must be set
     * before they run.
     */
    VideoUrlInfo currentSource;
    /**
     * Play-event statistics session; startTracking stops the old session before replacing it, and
     * onStop sends "stop" to it.
     */
    PlayEventTracker trackInfo;

    /**
     * LiveTracker session created in startTracker; a new playback ends the previous session first,
     * and onDestroy ends the last one.
     */
    com.alnonia.videotracker.tracker.LiveTracker tracker;

    // 评论区
    private ListenResizeRelativeLayout commentLayout;
    ListView commentList;
    ImageView commentAvatar;
    RelativeLayout commentHeader;
    ScrollView commentScroll;
    View commentInputView;
    /**
     * True while the input is in reply mode after onResult; onFinish checks it so it only resets
     * the keyboard and hint once.
     */
    boolean isInputShowing;
    /**
     * Comment being replied to; 0 means a new top-level comment, and sendComment adds "commentId"
     * only when it is non-zero.
     */
    int replyCommentId;

    ImageView fullScreenIcon; // 全屏按钮
    View lockView; // 锁屏视图
    Button retryButton; // 重试按钮
    protected Button cancelButton; // 取消按钮
    protected TextView preparingTip;
    protected TextView preparingSubtitle;

    protected CommentsData comments;
    protected CommentAdapter2 commentAdapter;

    boolean isCommentsLoading;
    /**
     * Whether scrolling to the end of the comments loads the next page; a short page turns it off and
     * posting a comment turns it on again.
     */
    boolean autoRefresh = true;
    /**
     * Live ID from the "videoId" extra or the launch Uri; 0 means none, and openIapPage,
     * openErrorPage and onActivityResult skip the ID in that case.
     */
    int videoId;

    // 工具变量
    boolean hasPendingRequest;
    protected boolean isTrackerVisible;
    protected boolean isPreparing = false;
    protected boolean autoStart = true;
    protected boolean firstLoad = true;
    protected boolean pausedWhilePreparing; // 页面onPause时播放器是否在初始化
    protected boolean hasPlayed;
    protected long timestamp;
    /**
     * Next comment page to request; loadComments sends the current value and then increments it,
     * so the first request asks for page 1.
     */
    int commentPage = 1;
    /**
     * Shared by showRemindDialog and showExitDialog, so at most one of the two dialogs is opened
     * while it is set.
     */
    boolean isExitDialogShown;
    boolean needsRefresh;

    /**
     * Last address passed to startPlayback, reused by onResume when it restarts play statistics.
     */
    private String currentPlayUrl;

    /**
     * Supplies commentId and commentType for reading and writing comments, and the name checked in
     * onResume.
     */
    PlayerConcertLive.ConcertDetail detail;           //   评论使用的直播信息
    /**
     * Supplies videoSources for selectDefinition and populateSourceList, and the title passed to
     * the player and trackers.
     */
    PlayerConcertLive.ConcertDetail concertInfo;      //   直播详细信息
    /**
     * Stays -1 until selectDefinition reads the user's default definition; updateTrackSource
     * reports it.
     */
    int preferredDefinition = -1;

    // 播放界面的定时消息handler
    private LiveConcertTimerHandler messageHandler = new LiveConcertTimerHandler(this);
    /**
     * Set in onStop so that the next onResume starts a fresh play-statistics session.
     */
    private boolean needsReloadOnResume = false;
    /**
     * Chooses the authenticated "mobileauth" endpoints over the plain "mobile" ones for both the
     * source and info requests.
     */
    private boolean needPay = false;
    String payUrl = ServerUrls.orderHost + "/pay/android/product.html";

    private String parseUrlSegment(String str) {
        if (str != null && str.length() > 7) {
            int schemeEnd = str.indexOf("://");
            str = str.substring(schemeEnd >= 0 ? schemeEnd + 3 : 7);
            int pos = str.indexOf("/");
            if(pos >= 0) {
                str = str.substring(0, pos);
            }
        }
        return str;
    }

    /**
     * Begins a new play-statistics session for the given source ID. Any running session first gets
     * "stop" so its playback is closed before the next starts. If PlayEventTracker.create returns
     * null, no fields are set and trackInfo stays null, which updateTrackSource and onStop
     * tolerate.
     */
    final void startTracking(int sourceId) {
        Logger.logDebug("playerEvent", "initTrackInfo");
        // 提交播放前需要停止上一个播放的统计
        if (trackInfo != null) {
            trackInfo.onActChanged("stop");
        }
        // 初始化播放统计
        trackInfo = PlayEventTracker.create(this, true);
        if (trackInfo != null) {
            trackInfo.getPublicData().setBid("2.0.1.2");
            trackInfo.getPublicData().setVid(videoId);
            trackInfo.getPublicData().setUid(DeviceInfo.getUid());
            trackInfo.getPublicData().setLid(String.valueOf(sourceId));
            trackInfo.getPublicData().setPt(4);
            trackInfo.getPublicData().setTid("");
            trackInfo.getPublicData().setPver("arcsoft");
            // The "md" event is sent only after every public field above is filled in, so it
            // carries the video, user and source IDs.
            trackInfo.onActChanged("md");
        }
    }

    /**
     * 错误信息查询
     */
    void openErrorPage(int errorCode, int videoId) {
        // Builds a GET URL from the common parameters plus the error code, opened in WebActivity;
        // request code 11 routes its OK result to onActivityResult, which reloads the sources.
        String url = ServerUrls.apiHost + "/mobile/playerror";
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("code", errorCode);
        params.put("videoType", "vod");
        if (videoId != 0) {
            params.put("videoId", videoId);
        }
        url += "?" + params.addCommonParams().toString();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 11);
    }

    /**
     * 打开直播内购页面
     *
     * @param videoId   视频ID，可以没有
     * @param iapType   内购类型
     * @param pageUrl   页面地址
     */
    void openIapPage(int videoId, String iapType, String pageUrl) {
        // Like openErrorPage, but the page address comes from the caller; an OK result with
        // request code 11 also reloads the sources.
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("sourceType", "live");
        params.put("iapType", iapType);
        if (videoId != 0) {
            params.put("videoId", videoId);
        }
        String url = pageUrl + "?" + params.addCommonParams().toString();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 11);
    }

    /**
     * 开始播放，打开直播播放界面
     */
    public static void launch(Context context, int videoId, boolean needpay) {
        // Starts nothing when no network is connected; the user only sees a toast.
        if (NetworkUtils.hasAnyConnectedNetwork()) {
            Intent intent = new Intent(context, LiveConcertActivity.class);
            intent.putExtra("videoId", videoId);
            intent.putExtra("needpay", needpay);
            context.startActivity(intent);
        } else {
            ToastUtils.showLongToast(R.string.no_wifi_warning);
        }
    }

    /**
     * Sets the play address and the chosen definition on the statistics session; the url field is
     * cleared and purl holds the address. The name argument is not used here.
     */
    private void updateTrackSource(String url, String name) {
        //  设置统计播放
        if (trackInfo != null) {
            trackInfo.getPublicData().setUrl("");
            trackInfo.getPublicData().setPurl(url);
            trackInfo.getPublicData().setDef(preferredDefinition);
        }
    }

    /**
     * 根据直播ID获取播放源
     */
    private void fetchSourceUrl(boolean usePayUrl) {
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("liveId", videoId);
        String url = needPay ? "http://live.api.example/v1/mobileauth/getSourceById" : "http://live.api.example/v1/mobile/getSourceById";
        HttpRequest.get(url, params.addCommonParams(), new ConcertLiveResponseHandler(this, usePayUrl));
    }

    /**
     * Removes the error view first, so that a retry after a failed load does not leave it covering
     * the new playback. The same address is passed twice to startPlayer, and the address is stored
     * for onResume before both trackers are updated.
     */
    final void startPlayback(boolean usePlayer, String playUrl, boolean usePayUrl, boolean force) {
        if (player.indexOfChild(errorView) != -1) {
            player.removeView(errorView);
        }
        String name = null;
        if (concertInfo != null) {
            name = concertInfo.name;
        }
        player.startPlayer(name, playUrl, playUrl, null, usePlayer);
        currentPlayUrl = playUrl;
        updateTrackSource(playUrl, name);
        startTracker(playUrl, name);
    }

    /**
     * 根据用户选择的清晰度加载播放界面
     */
    void playSelectedSource(boolean usePlayer, boolean force) {
        if (titleText != null) {
            titleText.setText(currentSource.name);
        }

        if (currentSource.url != null && !currentSource.url.equals("")) { // 服务器返回的sourceUrl不为空时：
            HttpRequest.get(currentSource.url, new ConcertPlayUrlResponseHandler(this, usePlayer, force)); // 获取该url对应的视频播放地址
        } else { // 为空的时候：
            ToastUtils.showToast(R.string.video_detail_error);
            player.addCustomView(errorView);
        }
    }

    /**
     * Asks the server to consume a coupon for the video; ReportResponseHandler receives the ID and
     * title to act on the result.
     */
    void consumeCoupon(int videoID, String title) {
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("videoId", videoID);
        HttpRequest.get(ServerUrls.apiHost + "/coupon/consume", params.addCommonParams(), new ReportResponseHandler(this, videoID, title));
    }

    /**
     * Builds a confirmation dialog whose cancel button dismisses it and whose confirm button
     * passes the video ID and button text to ActionConfirmListener.
     */
    final void showPayDialog(int videoID, String title, String confirmButtonText) {
        CommonAlertDialog dialog = new CommonAlertDialog(this);
        dialog.setContent(title);
        dialog.setLeftButton(R.string.cancel, new DialogDismissListener(this, dialog));
        dialog.setRightButton(R.string.confirm, new ActionConfirmListener(this, dialog, videoID, confirmButtonText));
    }

    /**
     * Picks the source to play. An exact match of the user's default definition wins; otherwise
     * the highest source is used when the preference is above all of them, and the lowest in every
     * other case. Example: definitions [1, 2, 3] with preference 4 give the source with 3;
     * preference 0 gives 1; with [1, 3] and preference 2 there is no match and 2 is not above 3,
     * so the source with 1 is chosen.
     */
    final void selectDefinition(boolean force) {
        List<VideoUrlInfo> videoSources = concertInfo.videoSources;
        // An empty or missing list ends here with the error view, before currentSource is cleared,
        // so the previous choice is kept.
        if (videoSources == null || videoSources.size() == 0) {
            ToastUtils.showToast(R.string.video_detail_error);
            player.addCustomView(errorView);
            return;
        }
        preferredDefinition = DeviceInfo.getDefaultDefinition(); // 获取用户选择的清晰度
        currentSource = null;
        int lowestIndex = 0;
        int highestIndex = 0;
        // lowestDef starts above every definition, so the first unmatched source always sets it
        // and lowestIndex ends on the lowest definition.
        int lowestDef = Integer.MAX_VALUE;
        int highestDef = 0;
        for (int i = 0; i < videoSources.size(); i++) { // 查找用户选择的清晰度
            VideoUrlInfo item = videoSources.get(i); // 动态获取的视频源
            if (item.definition == preferredDefinition) { // 找到用户选择的清晰度
                currentSource = item;
                // Stopping at the first match means that, of several sources with the same
                // definition, the earliest in the list is played.
                break;
            } else { // 未找到，记录最高和最低清晰度
                if (item.definition > highestDef) {
                    highestIndex = i;
                    highestDef = item.definition;
                }
                if (item.definition < lowestDef) {
                    lowestIndex = i;
                    lowestDef = item.definition;
                }
            }
        }
        // When the list is not empty this branch always finds an index, so currentSource is
        // non-null below.
        if (currentSource == null) { // 没有用户选择的清晰度时的处理
            if (preferredDefinition > highestDef) { // 用户选择的清晰度高于所有可选项，选择最高的
                currentSource = videoSources.get(highestIndex);
            } else { // 否则选择最低的
                currentSource = videoSources.get(lowestIndex);
            }
        }


        if (currentSource != null) {
            startTracking(currentSource.sourceId);
        }
        // The list is rebuilt before playback so the selected row matches currentSource.
        populateSourceList();
        playSelectedSource(force, false);
    }

    /**
     * 请求评论数据
     */
    final void loadComments(boolean forceReload) {
        isCommentsLoading = true;
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("videoId", detail.commentId);
        params.put("type", detail.commentType);
        params.put("pageCount", commentPage++);
        HttpDispatcher.request("/comment/read", params.addCommonParams(), CommentsData.class, new CommentsResponseHandler(this, forceReload));
    }

    //---------------------------------------------------------------------------------------------------------------
    // initialize methods
    //---------------------------------------------------------------------------------------------------------------

    // 通过videoID, 获取播放地址
    final void loadConcertInfo() {
        // Two requests go out without waiting for each other: the source list here and the live
        // details below, each answered by its own handler.
        fetchSourceUrl(false); // 获取播放源
        RequestParamsBuilder params = new RequestParamsBuilder();
        params.put("liveId", videoId);
        // 发送请求，获取数据
        String url = needPay ? "http://live.api.example/v1/mobileauth/getInfoById" : "http://live.api.example/v1/mobile/getInfoById";
        HttpRequest.get(url, params.addCommonParams(), new ConcertLiveResponseHandler2(this));
    }

    private void initPlayer() {
        // Height from width at 16:9; for a 1080-pixel-wide screen, 1080 * 9 / 16 = 607 after
        // integer division.
        player.getLayoutParams().height = ScreenUtil.getScreenWidth() * 9 / 16; // 播放器的高宽比例为9/16
        // 初始化未找到视频错误界面
        errorView = View.inflate(this, R.layout.video_error, null);
        // The retry button inside the error view is wired once here; startPlayback and
        // playSelectedSource add and remove the same view.
        errorView.findViewById(R.id.error_retry_button).setOnClickListener(new LiveConcertRetryListener(this)); // 重新加载直播视频
        player.setAutoFullScreen(false);
        player.setOnPreparedListener(new PlayerPreparedListener(this)); // 资源准备完毕后
        // 设置播放界面中的错误信息
        player.setOnErrorListener(new PlayerErrorListener(this));

        player.setOnPauseListener(new LiveConcertPauseListener(this));
        player.setOnStartListener(new LiveConcertStartListener(this));
        player.setOnBufferListener(new BufferStateListener(this));
        // 初始化控制面板（正在加载、正在缓存、手势控制、锁定）
        initControlPanel();
        initPreparingView();
        initBufferingView();
        initGestureView();
        initLockView();
        initSourceListView();
    }

    private void initPreparingView() {
        // 初始化正在加载视图
        View preparingView = View.inflate(this, R.layout.video_preparing, null);
        // LOGO
        View logo = preparingView.findViewById(R.id.logo);
        logo.setVisibility(View.GONE); // 不显示logo
        // preparingLayout is kept so onActivityResult can hide it when sources are reloaded after
        // a web page returns.
        preparingLayout = (RelativeLayout) preparingView.findViewById(R.id.layout_preparing);
        // 重新加载按钮
        retryButton = (Button) preparingView.findViewById(R.id.retry_button);
        // 取消按钮
        cancelButton = (Button) preparingView.findViewById(R.id.cancel_button);
        // 加载提示文字
        preparingTip = (TextView) preparingView.findViewById(R.id.preparing_tip);
        preparingSubtitle = (TextView) preparingView.findViewById(R.id.preparing_subtitle);
        // 将正在加载视图添加到播放界面中
        player.addPreparingView(preparingView);
    }

    private void initBufferingView() {
        // 初始化缓冲视图
        View bufferingView = View.inflate(this, R.layout.video_buffering, null);
        // 缓冲提示文字
        bufferingText = ((TextView) bufferingView.findViewById(R.id.bufferingText));
        // 将缓冲视图加入到播放器界面
        player.addBufferingView(bufferingView, new BufferingPercentListener(this));
    }

    private void initGestureView() {
        // 初始化手势控制
        View gestureView = View.inflate(this, R.layout.video_gesture, null);
        LinearLayout panelView = (LinearLayout) gestureView.findViewById(R.id.panel);
        ImageView icon = (ImageView) gestureView.findViewById(R.id.icon);
        VolumeGestureProgressBar progress = (VolumeGestureProgressBar) gestureView.findViewById(R.id.progress);
        // 设置音量改变时候UI的变化相关事件
        player.setOnVolumeChangingListener(new VolumeGestureListener(this, progress, icon, panelView), 0.5f, 1.0f);
        // 设置亮度改变相关UI事件
        player.setOnBrightnessChangingListener(new BrightnessGestureListener(this, progress, icon, panelView), 0f, 0.5f);
        // 将手势控制视图添加到播放控制面板中
        player.addGestureView(gestureView);
        // 用户屏幕改变时，调用此方法
        player.setOnScreenSizeChangedListener(new ScreenSizeChangedListener(this));
    }

    private void initSourceListView() {
        // 清晰度选择面板
        sourceOverlay = View.inflate(this, R.layout.video_player_panel, null);
        // LinearLayout布局
        sourceList = (LinearLayout) sourceOverlay.findViewById(R.id.list);
        // Starts not clickable; the overlay's click listener takes no effect until clickability is
        // turned on.
        sourceOverlay.setOnClickListener(new PanelSlideOutClickListener(this));
        sourceOverlay.setClickable(false); // 设置为不可点击
        // 将列表添加到播放器
        player.addCustomView(sourceOverlay);
    }

    private void initLockView() {
        // 初始化锁屏功能
        lockView = View.inflate(this, R.layout.video_player_lock, null);
        ImageView lockButton = (ImageView) lockView.findViewById(R.id.lock_button);
        lockButton.setOnClickListener(new LockScreenClickListener(this, lockButton));
    }

    private void initControlPanel() {
        // 初始化控制面板（进度条以及进度改变）
        View content = View.inflate(this, R.layout.video_player_control, null);
        fullScreenIcon = (ImageView) content.findViewById(R.id.fullscreen_button); // 全屏按钮
        fullScreenIcon.setOnClickListener(new FullScreenClickListener(this)); // 全屏按钮设置点击事件
        controlBar = (RelativeLayout) content.findViewById(R.id.control_bar); // 控制条控件
        content.findViewById(R.id.share_container).setOnClickListener(new FullScreenToggleListener(this));
        extraFunctionView = (TextView) content.findViewById(R.id.currentPlay_selector); // 清晰度选择
        titleText = (TextView) content.findViewById(R.id.video_title); // 视频标题
        panelToggleView = (RelativeLayout) content.findViewById(R.id.panel_selector); // 更多按钮
        panelToggleView.setOnClickListener(new PanelToggleClickListener(this));
        // Built after the views above are found, since the panel wraps the same content view; the
        // definition selector is registered as its base function view.
        controlPanel = new SimplePlayerControlPanel(this, content);
        controlPanel.setBaseFunctionView(R.id.currentPlay_selector, 0, 0, 0, 0); // 清晰度选择
        player.setControlPanel(controlPanel);
    }

    // 初始化评论区
    private void initCommentView() {
        // Looks up views already in the activity layout, so it must run after setContentView in
        // onCreate.
        inputBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        commentInput = (EditText) findViewById(R.id.comment_input);
        commentHint = (TextView) findViewById(R.id.comment_hint);
        commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
        commentInput.setOnTouchListener(new LoginRequiredTouchListener(this));
        commentLayout = (ListenResizeRelativeLayout) findViewById(R.id.comment_box);
        commentLayout.setOnSizeChangedListener(new ListenResizeListener(this));
        commentList = (ListView) commentLayout.findViewById(R.id.comment_list);
        commentAvatar = (ImageView) commentLayout.findViewById(R.id.comment_avatar);
        commentHeader = (RelativeLayout) commentLayout.findViewById(R.id.content);
        commentScroll = (ScrollView) commentLayout.findViewById(R.id.comment_scroll);
        // The send button is in a separately inflated layout, not in the activity layout.
        commentInputView = View.inflate(this, R.layout.comment_input, null);
        commentSendView = (TextView) commentInputView.findViewById(R.id.comment_send);
        commentSendView.setOnClickListener(new VideoDetailClickListener(this));
    }

    final void onCommentPanelHidden() {
    }

    @Override
    public double getDuration() {
        // A live stream reports a duration and position of zero to the metrics interface.
        return 0.0D;
    }

    @Override
    public double getPosition() {
        return 0.0D;
    }

    /**
     * Does nothing until detail has loaded. Content shorter than two characters only shows a
     * toast: "ok" is sent, "a" is not. onFinish runs right after the request is issued, before any
     * response, so reply mode and the keyboard are reset at once.
     */
    final void sendComment() {
        if (detail == null) {
            return;
        }
        String content = commentInput.getText().toString();
        if (content.length() < 2) {
            ToastUtils.showToast(R.string.comment_min_2_chars);
        } else {
            RequestParamsBuilder params = new RequestParamsBuilder();
            if (replyCommentId != 0) {
                params.put("commentId", replyCommentId);
            }
            params.put("videoId", detail.commentId);
            params.put("type", detail.commentType);
            params.put("content", content);
            HttpDispatcher.post("/comment/write", params.addCommonParams(), EmptyEntity.class, new CommentPostResponseHandler(this, content));
            onFinish();
        }
    }

    @Override
    public void onResult(int replyId, String name) {
        isInputShowing = true;
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        // The hint reads as the localized reply prefix followed by the name and a colon, so the
        // user can see who is being answered.
        String value = getString(R.string.comment_reply) + name + ":";
        commentInput.setHint(value);
        commentHint.setVisibility(View.GONE);
        ((InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput, 0);
        replyCommentId = replyId;
        // Slides the input bar back to its resting position over 300 ms.
        com.nineoldandroids.view.ViewPropertyAnimator.animate(inputBar).setDuration(300L).translationY(0.0F);
    }

    @Override
    public void onFinish() {
        // Without the flag, the keyboard-hiding and hint reset would run on every send even when
        // reply mode was never entered.
        if (isInputShowing) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            isInputShowing = false;
            replyCommentId = 0;
            // Clearing the reply ID here means the next send posts a top-level comment unless
            // onResult runs again.
            commentInput.setHint("");
            commentHint.setVisibility(View.VISIBLE);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // view updates
    // ---------------------------------------------------------------------------------------------------------------

    protected void populateSourceList() {
        // 填充清晰度选择列表
        sourceList.removeAllViews();
        // 获取视频的不同清晰度（超清、高清、标清、流畅）
        for (VideoUrlInfo sourceInfo : concertInfo.videoSources) {
            TextView t = (TextView) View.inflate(this, R.layout.player_panel_item, null);
            t.setText(sourceInfo.name);
            // Rows are matched by definition, not by identity, so every source with the chosen
            // definition shows as selected.
            if (sourceInfo.definition == currentSource.definition) {
                t.setSelected(true);
            }
            t.setOnClickListener(new DefinitionSelectListener(this, sourceInfo, t));
            sourceList.addView(t);
        }
    }

    /**
     * The mobile-network reminder (RemindCallbackListener): like the exit dialog, playback pauses
     * until the user goes on or leaves, and only one such dialog shows at a time.
     */
    final void showRemindDialog() {
        if (!isExitDialogShown) {
            isExitDialogShown = true;
            // Records whether the player was still preparing when paused, before the pause call
            // changes its state.
            pausedWhilePreparing = !player.isPrepared();
            player.pause();
            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setContent(R.string.ip_dialog_message);
            // Leaving and going on are handled by the same two listeners that the exit dialog
            // uses.
            dialog.setLeftButton(R.string.ip_dialog_cancel, new ExitDialogConfirmListener(this, dialog));
            dialog.setRightButton(R.string.ip_dialog_continue, new ResumePlaybackDialogListener(this, dialog));
        }
    }

    // 显示退出确认对话框
    protected void showExitDialog() {
        // pausedWhilePreparing is recorded before pausing, as in onPause, so that state is known
        // after the dialog closes.
        if (!isExitDialogShown) {
            isExitDialogShown = true;
            pausedWhilePreparing = !player.isPrepared();
            player.pause();
            CommonAlertDialog dialog = new CommonAlertDialog(this);
            dialog.setContent(R.string.video_detail_quit_tips);
            dialog.setLeftButton(R.string.stop, new ExitDialogConfirmListener(this, dialog));
            dialog.setRightButton(R.string.go_on, new ResumePlaybackDialogListener(this, dialog));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result counts; 10 and 11 both reload the sources with the pay flag set and
        // hide the preparing layout, and only when a live ID is known.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                case 11:
                    Logger.logDebug(VideoPlayerActivity.class, "--刷新UI---");
                    if (videoId != 0) {
                        fetchSourceUrl(true);
                        preparingLayout.setVisibility(View.GONE);
                    }
                    break;

                default:
                    break;
            }
        }
    }
    //---------------------------------------------------------------------------------------------------------------
    // life cycle methods
    //---------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first enabled flag picks the playback-rate setting, and the remaining value is used
        // when neither flag is set.
        if (AppConfig.profileEnabled) {
            PlayerUtil.setPlaybackRate(0);
        } else if (AppConfig.imgoProfileEnabled) {
            PlayerUtil.setPlaybackRate(2);
        } else {
            PlayerUtil.setPlaybackRate(1);
        }
        PlayerUtil.setEnabled(false);
        getSwipeBackLayout().setEnableGesture(false);
        setContentView(R.layout.live_concert_layout);
        videoId = getIntent().getIntExtra("videoId", 0); // intent 传过来的videoId
        Uri url = getIntent().getData(); // 启动Uri
        // The Uri is read only when no ID came as an extra. A missing or non-numeric "videoId"
        // makes Integer.valueOf throw; the exception is caught and the ID stays 0. "isNeedPay"
        // counts as paid only when it is exactly "1".
        if (videoId == 0 && url != null) {
            try {
                videoId = Integer.valueOf(url.getQueryParameter("videoId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                needPay = "1".equals(url.getQueryParameter("isNeedPay"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The extra is consulted only when the Uri did not set the pay flag, so either source can
        // turn it on.
        if (!needPay) {
            needPay = getIntent().getBooleanExtra("needpay", false);
        }

        // 播放器
        player = (ImgoPlayer) findViewById(R.id.player);
        // A stored "play_encode_mode" of 1 turns hardware mode off; any other value, including the
        // default 0, turns it on.
        if (SharedPreferenceHelper.getInt2("play_encode_mode", 0) == 1) {
            player.setPlayerHardwareMode(false);
        } else {
            player.setPlayerHardwareMode(true);
        }
        player.setImgoPlayerDebug(AppConfig.debugEnabled);

        //返回箭头
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new LiveConcertCloseListener(this));
        // 反馈
        feedbackButton = (TextView) findViewById(R.id.send_bar_feedback);
        feedbackButton.setOnClickListener(new HideViewClickListener(this));
        // 30秒后发送定时消息
        messageHandler.sendEmptyMessageDelayed(1, 30000L);
        // The player and comment views are built before loadConcertInfo sends requests, since the
        // handlers use them.
        initPlayer();
        initCommentView();
        loadConcertInfo();
        String appKey = "YOUR_GVD_APP_ID";
        String event = "YOUR_GSD_APP_ID";
        // startTracker calls createVideoTracker on this instance, so it must be set before any
        // stream starts playing.
        videoTracker = VideoTracker.getInstance(appKey, event, this);
        VideoTracker.setDeviceModel("Android_" + DeviceInfo.getDeviceModel());
        VideoTracker.setPlatform("android");
        VideoTracker.setAppVersion(DeviceInfo.getAppVersion());
    }

    @Override
    protected void onDestroy() {
        // Removing message 1 keeps the delayed message from reaching the handler after the
        // activity is gone; the last tracker session is ended here.
        super.onDestroy();
        player.cleanUp();
        messageHandler.removeMessages(1);
        if (tracker != null) {
            Logger.logInfo("dev_tracker","============:endPlay======" + tracker.getSessionId());
            tracker.end();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConcertLivePlayer");

        // Recorded before pause so it reflects whether the player was still preparing. The
        // rotation sensor and network listener are released here and registered again in onResume.
        pausedWhilePreparing = !player.isPrepared();
        player.pause();
        player.unregisterRotationSensor();
        NetworkUtils.unregisterNetworkListener();
        // The tracker gets "paused", then setPaused(false), then "seeking", in this order.
        if (tracker != null) {
            Logger.logInfo("dev_tracker","====:PAUSED" );
            tracker.updateState("paused");
            Logger.logInfo("dev_tracker","====:visibility" );
            tracker.setPaused(false);
            Logger.logInfo("dev_tracker","====:seeking");
            tracker.updateState("seeking");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ConcertLivePlayer");
        // After onStop, the old statistics session has already received "stop", so a new one is
        // started and sent "play". This requires detail with a name and a chosen source; otherwise
        // the flag stays set and the next onResume tries again.
        if (needsReloadOnResume && detail != null && detail.name != null && currentSource != null) {
            //  设置统计播放
            startTracking(currentSource.sourceId);
            updateTrackSource(currentPlayUrl, detail.name);
            trackInfo.onActChanged("play");
            needsReloadOnResume = false;
        }
        player.play();
        player.registerRotationSensor();
        // A new reminder listener is registered on each resume; on a network change it can open
        // showRemindDialog.
        NetworkUtils.registerNetworkListener(new RemindCallbackListener(this));
        if (tracker != null) {
            Logger.logInfo("dev_tracker","====:visibility true" );
            tracker.setPaused(true);
            isTrackerVisible = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the statistics session gets "stop"; the LiveTracker keeps running until
        // startTracker or onDestroy ends it.
        needsReloadOnResume = true;
        if (trackInfo != null) {
            trackInfo.onActChanged("stop");
        }
    }

    //---------------------------------------------------------------------------------------------------------------
    // 视频播放统计
    //---------------------------------------------------------------------------------------------------------------
    private VideoTracker videoTracker;
    /**
     * Ends any previous LiveTracker session, then describes the new stream: the name also fills
     * originalName and webChannel, cdn holds the URL's host, and the last report field holds the
     * current network name.
     */
    private void startTracker(String url, String name) {
        Logger.logInfo("dev_player", "====name:" + name);
        if (tracker != null) {
            Logger.logInfo("dev_tracker","====live  endPlay" );
            tracker.end();
        }
        com.alnonia.videotracker.model.PlaybackInfo playbackInfo = new com.alnonia.videotracker.model.PlaybackInfo(name);
        playbackInfo.name = name;
        playbackInfo.originalName = playbackInfo.name;
        playbackInfo.webChannel = playbackInfo.name;
        playbackInfo.channel = "";
        playbackInfo.url = url;
        playbackInfo.cdn = parseUrlSegment(url);
        playbackInfo.tag = "直播";
        playbackInfo.reportField1 = "SampleTV_Android";
        playbackInfo.reportField2 = "SampleTV_Android_" + DeviceInfo.getVersionName();
        playbackInfo.reportField3 = NetworkUtils.getCurrentNetworkName();

        // A null result leaves tracker null, so later lifecycle calls skip it and isPreparing is
        // not changed.
        tracker = videoTracker.createVideoTracker(playbackInfo, this);
        VideoTracker.setDeviceModel("Android_" + DeviceInfo.getDeviceModel());
        VideoTracker.setPlatform("android");
        VideoTracker.setAppVersion(DeviceInfo.getAppVersion());
        if (tracker != null) {
            tracker.startIfNotStarted();
            Logger.logInfo("dev_tracker","======:beginPerparing==" + tracker.getSessionId());
            isPreparing = false;
        }
    }
}
