/*
 * Shows a video's info panel with four scoring tracks, a comment list, an overview link and an
 * action button. Clicking a track opens a floating audition view beside it; the score chosen there
 * is posted to the server either when the drag ends or when the user taps the background, another
 * track or any clicked view. Scoring keeps the video's remaining-score budget in step with the
 * server and locks every track once that budget is "0". The audition view's tag holds the
 * TrackView being scored and links showAudition to submitScore. Lifecycle calls run as
 * constructors then bindData, onShow and onRecycle.
 */
package com.cyvenor.noah.compc_play.ui.videoInfoLayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.adapter.CommentAdapter;
import com.cyvenor.noah.compc_play.manager.AuditionPlayerManager;
import com.cyvenor.noah.compc_play.ui.VideoInfoDelegate;
import com.cyvenor.noah.compc_play.ui.VideoInfoListener;
import com.cyvenor.noah.compc_play.ui.view.AuditionView;
import com.cyvenor.noah.compc_play.ui.view.TrackView;
import com.cyvenor.noah.datalib.CommentListModule;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.contest.ContestConfigModule;
import com.cyvenor.noah.datalib.contest.EvaluationVote;
import com.cyvenor.noah.datalib.contest.OverView;
import com.cyvenor.noah.datalib.contest.track.TrackModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.noahapi.NoahApi;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.medium.jump.ActivityJumper;
import com.cyvenor.noah.pro_framework.service.contest.ContestConfigManager;
import com.cyvenor.noah.pro_framework.service.dispatch.EventDispatcher;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.pro_framework.service.report.bussiness.Sid;
import com.cyvenor.noah.toolslib.DensityUtil;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.toolslib.NetworkUtil;
import com.cyvenor.noah.toolslib.PackageUtil;
import com.rallerel.imgo.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback target for TrackView drag and click events; bindTracks sets it as each
 * configured track's click listener.
 */
public class AuditionVideoInfoLayout extends ShortVideoInfoLayout implements TrackView.DragListener, TrackView.ViewClickListener {

    private TextView actionButton;
    private TextView overviewText;
    /**
     * Floating score picker; its tag is the TrackView being scored, and is null after
     * resetAudition, so nothing gets submitted then.
     */
    private AuditionView auditionView;
    private View bgView;
    /**
     * Filled with track1 to track4 in that order, so index i pairs with config item i in
     * bindTracks.
     */
    private List<TrackView> tracks = new ArrayList<>();
    /**
     * Stays null with the one-argument constructor; the action button then opens nothing and
     * heights fall back to the full screen height.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Fixed at construction; it decides whether the action button opens the label URL or posts a
     * recommend event.
     */
    private boolean recommendMode;
    // comment
    private RecyclerView commentList;
    private CommentAdapter commentAdapter;
    /**
     * The adapter gets this same list, so changing it and then calling notifyDataSetChanged
     * refreshes what is shown.
     */
    private List<CommentModule> comments = new ArrayList<>();
    /**
     * Kept so clearComments can cancel a load still in flight when the layout is recycled.
     */
    private NoahApi.RequestHandle commentRequest;

    /**
     * Registered in onAttachedToWindow and removed in onDetachedFromWindow; on logout every track
     * becomes scoreable again and shows "0", dropping the previous user's scores.
     */
    private LoginStatusListener loginStatusListener = new LoginStatusListener() {

        @Override
        public void onLogin() {

        }

        @Override
        public void onLogout() {
            for (TrackView v : tracks) {
                v.setIsScoreable(true);
                v.setScore("0");
            }
        }
    };

    public AuditionVideoInfoLayout(Context context) {
        super(context);
        initViews();
    }

    public AuditionVideoInfoLayout(Context context, Activity activity) {
        super(context);
        activityRef = new WeakReference<>(activity);
        initViews();
    }

    /**
     * Sets activityRef and recommendMode before initViews, though only later callbacks read them.
     */
    public AuditionVideoInfoLayout(Context context, Activity activity, boolean recommendMode) {
        super(context);
        activityRef = new WeakReference<>(activity);
        this.recommendMode = recommendMode;
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        UserSession.getInstance().addLoginListener(loginStatusListener);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_noah_video_audition_info;
    }

    /**
     * Finds the views, wires clicks and touches, binds comments and tracks, then defers sizing of
     * the audition view until the first pre-draw, when screen and content heights can be measured.
     */
    private void initViews() {
        auditionView = (AuditionView) getView().findViewById(R.id.play_audition_view);
        commentList = (RecyclerView) getView().findViewById(R.id.play_audition_comment_list);
        overviewText = (TextView) getView().findViewById(R.id.play_audition_overview);
        actionButton = (TextView) getView().findViewById(R.id.play_audition_bt);
        actionButton.setOnClickListener(this);

        bgView = getView().findViewById(R.id.play_audition_bg);
        // Consumes every touch on the background and commits any pending score, so tapping outside
        // the audition view finishes scoring.
        bgView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                commitScore();
                return true;
            }
        });

        initComments();
        bindTracks();
        overviewText.setOnClickListener(this);
        // Runs once: the listener removes itself first so the sizing isn't repeated on each frame,
        // and returning false cancels this draw pass so the next one uses the new size.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                resetAudition();

                ViewGroup.LayoutParams lp = auditionView.getLayoutParams();
                // Example: a 1080 px wide screen gives (int)(0.147 × 1080) = 158 px; an available
                // height of 1920 gives 614 px.
                lp.width = (int) (0.147 * ScreenUtil.getScreenWidth(getContext()));
                lp.height = (int) (0.320 * getAvailableHeight());
                auditionView.getView().refresh();
                return false;
            }
        });
    }

    /**
     * All four tracks are always added, but data and click listeners are bound only when the
     * config has at least four items; otherwise the tracks stay unbound and unclickable.
     */
    private void bindTracks() {
        TrackView t1 = (TrackView) findViewById(R.id.play_audition_track1);
        TrackView t2 = (TrackView) findViewById(R.id.play_audition_track2);
        TrackView t3 = (TrackView) findViewById(R.id.play_audition_track3);
        TrackView t4 = (TrackView) findViewById(R.id.play_audition_track4);
        tracks.add(t1);
        tracks.add(t2);
        tracks.add(t3);
        tracks.add(t4);

        ContestConfigModule configModule = ContestConfigManager.getInstance().getConfig();
        if (configModule.getItems() != null && configModule.getItems().size() >= 4) {
            for (int i = 0; i < 4; i++) {
                TrackModule trackModule = (TrackModule) configModule.getItems().get(i);
                tracks.get(i).setData(trackModule);
                tracks.get(i).setOnViewClickListener(this);
            }
        }
    }

    private void initComments() {
        commentAdapter = new CommentAdapter(getContext(), comments);
        commentList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentList.setAdapter(commentAdapter);
    }

    /**
     * The base class handles its own clicks first. After that, any click, even on an unrelated
     * view, commits a pending score.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == overviewText) {
            if (getVideoInfo().getOverView() != null) {
                ActivityJumper.openWebView(
                        getVideoInfo().getOverView().getUrl(),
                        getVideoInfo().getOverView().getEvaluationName());
            }
        } else if (v == actionButton) {
            // Outside recommend mode it reports the click and opens the label URL through the held
            // Activity; in recommend mode it reports and posts event 1069 carrying the vid.
            if (!recommendMode) {
                ReportBusiness.reportAuditionClick(getVideoInfo().getVid(), getVideoInfo().getRdata());
                if (activityRef != null) {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        openLabelUrl(activity, getVideoInfo());
                    }
                }
            } else {
                ReportBusiness.reportRecommendClick(getVideoInfo().getVid(), getVideoInfo().getRdata());
                EventDispatcher.getInstance().post(EventBuilder.build(1069, getVideoInfo().getVid()));
            }
        }

        commitScore();
    }

    /**
     * Builds the label URL with vid, sid and hasQieziApp parameters. Any exception, for example
     * from a null vote or label URL, is caught and printed, so the click does nothing.
     */
    private static void openLabelUrl(Activity activity, VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }

        try {
            EvaluationVote evaluationVote = videoInfo.getEvaluationVote();
            boolean hasQieziApp = false;

            // Outside app mode the flag is always true; in app mode it is true only if the named
            // package is installed.
            if (AppStateUtil.isInAppMode()) {
                hasQieziApp = PackageUtil.isInstalled("com.cyvenor.noah");
            } else {
                hasQieziApp = true;
            }

            Uri.Builder builder = Uri.parse(evaluationVote.getLabelUrl()).buildUpon();
            builder.appendQueryParameter("vid", videoInfo.getVid());
            builder.appendQueryParameter("sid", Sid.getInstance().get());
            builder.appendQueryParameter("hasQieziApp", Boolean.toString(hasQieziApp));

            // rdata is appended raw after "&" without encoding; for example rdata "a=1" ends the
            // URL with "&hasQieziApp=true&a=1", and empty rdata adds nothing.
            String originUrl = builder.toString() + (TextUtils.isEmpty(videoInfo.getRdata()) ? "" : "&" + videoInfo.getRdata());
            // In app mode the whole URL is encoded as one url parameter of a scheme URL and handed
            // to AuditionPlayerManager; otherwise the web view gets the plain builder URL and
            // originUrl.
            String schemeUrl = "imgotv://webview?url=" + Uri.encode(originUrl);

            if (AppStateUtil.isInAppMode()) {
                AuditionPlayerManager.getInstance().openUrl(activity, schemeUrl);
            } else {
                ActivityJumper.openWebView(builder.toString(), originUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears per-video state so a reused layout shows no stale audition, overview or comments from
     * the previous video.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        resetAudition();
        hideOverview();
        clearComments();
    }

    /**
     * Cancelling first keeps a late response from filling the list after it has been cleared for
     * the next video.
     */
    private void clearComments() {
        if (commentRequest != null) {
            commentRequest.cancel();
        }
        if (comments != null) {
            comments.clear();
        }
        if (comments != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void hideOverview() {
        if (overviewText != null) {
            overviewText.setVisibility(GONE);
        }
    }

    /**
     * Configures the button, hides any open audition view, shows the overview, then loads comments
     * if needed.
     */
    @Override
    public void onShow() {
        super.onShow();
        setBt(getVideoInfo());
        resetAudition();
        showOverview();
        loadComments();
    }

    /**
     * The button shows only in app mode and only when the video has an evaluation vote. Outside
     * recommend mode it needs both a label and a label URL; in recommend mode it needs a label and
     * the arrow drawable. Each time it is shown, an exposure is reported.
     */
    private void setBt(VideoInfo videoInfo) {
        if (AppStateUtil.isInAppMode()) {
            if (videoInfo.getEvaluationVote() != null) {
                EvaluationVote evaluationVote = videoInfo.getEvaluationVote();
                String label = evaluationVote.getLabel();
                String labelUrl = evaluationVote.getLabelUrl();

                if (!recommendMode) {
                    if (TextUtils.isEmpty(label) || TextUtils.isEmpty(labelUrl)) {
                        actionButton.setVisibility(GONE);
                    } else {
                        ReportBusiness.reportAuditionExpose(getVideoInfo().getVid(), getVideoInfo().getRdata());
                        actionButton.setText(label);
                        // Removes any compound drawable so the plain label has no arrow.
                        actionButton.setCompoundDrawables(null, null, null, null);
                        actionButton.setOnClickListener(this);
                        actionButton.setVisibility(VISIBLE);
                    }
                } else {
                    if (TextUtils.isEmpty(label)) {
                        actionButton.setVisibility(GONE);
                    } else {
                        Drawable r = ContextCompat.getDrawable(getContext(), R.mipmap.ic_noah_recommend_arrow);
                        if (r != null) {
                            ReportBusiness.reportRecommendExpose(getVideoInfo().getVid(), getVideoInfo().getRdata());
                            actionButton.setText(label);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // must be set first or the arrow won't appear.
                            r.setBounds(0, 0, r.getMinimumWidth(), r.getMinimumHeight());
                            actionButton.setCompoundDrawables(null, null, r, null);
                            actionButton.setOnClickListener(this);
                            actionButton.setVisibility(VISIBLE);
                        }
                    }
                }
            } else {
                actionButton.setVisibility(GONE);
            }
        } else {
            actionButton.setVisibility(GONE);
        }
    }

    /**
     * When overviews are enabled but there is no overview or its name is empty, visibility is left
     * as it was; onRecycle's hideOverview sets it GONE.
     */
    private void showOverview() {
        if (overviewText == null) {
            return;
        }

        if (AppStateUtil.isOverviewEnabled()) {
            OverView overView = getVideoInfo().getOverView();
            if (overView != null && !TextUtils.isEmpty(overView.getEvaluationName())) {
                overviewText.setText(overView.getEvaluationName());
                overviewText.setVisibility(VISIBLE);
            }
        } else {
            overviewText.setVisibility(GONE);
        }
    }

    /**
     * Fetches page 1 only, and only when the server reports comments and the local list is empty,
     * so repeated onShow calls don't refetch. Success replaces the list; failure and error leave
     * it unchanged.
     */
    private void loadComments() {
        if (getVideoInfo().getCommentCount() > 0 && comments.size() < 1) {
            RequestParams requestParams = new RequestParams.Builder()
                    .add("videoId", getVideoInfo().getVid())
                    .add("page", "1").build();
            commentRequest = NoahApiClient.getCommentClient().getComments(requestParams, new NetCallback<BaseNetWorkModule<CommentListModule>>() {
                @Override
                public void onSuccess(BaseNetWorkModule<CommentListModule> result) {
                    if (result != null && result.getData() != null) {
                        comments.clear();
                        comments.addAll(result.getData().getCommentList());
                        commentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(BaseNetWorkModule<CommentListModule> result) {
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }

    private void resetOverview() {
    }


    /**
     * Clearing the tag means a later submitScore finds no track and posts nothing.
     */
    private void resetAudition() {
        if (auditionView != null) {
            auditionView.setTag(null);
        }
        hideAudition();
    }

    /**
     * After base binding, applies the new video's per-track scored state.
     */
    @Override
    public void bindData(VideoInfoListener listener, VideoInfo videoInfo, VideoInfoDelegate videoInfoDelegate, ShortVideoInfoLayout.Observer observer) {
        super.bindData(listener, videoInfo, videoInfoDelegate, observer);
        setTrackInfos(videoInfo);
    }

    /**
     * Applies only to checked videos; each TrackView is matched to a vote item by type. A track is
     * locked if it was already scored above 0 or if the remaining budget is "0". Example: scored
     * "3" means locked and showing 3; scored "0" with remain "5" means scoreable. A non-numeric
     * scored value throws, is caught, and skips setScoreSimple for that track.
     */
    private void setTrackInfos(VideoInfo videoInfo) {
        if (videoInfo != null && videoInfo.isChecked()) {
            for (TrackView v : tracks) {
                List<TrackModule> trackModules = videoInfo.getEvaluationVote().getItems();
                String remain = videoInfo.getEvaluationVote().getRemainScore();
                if (trackModules != null) {
                    for (TrackModule module : trackModules) {
                        if (TextUtils.equals(v.getType(), module.getItemType())) {
                            try {
                                if (Integer.valueOf(module.getScored()) > 0) {
                                    v.setIsScoreable(false);
                                } else {
                                    if (TextUtils.equals(remain, "0")) {
                                        v.setIsScoreable(false);
                                    } else {
                                        v.setIsScoreable(true);
                                    }
                                }
                                v.setScoreSimple(module.getScored());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the Activity's content height when the Activity is still reachable, otherwise the full
     * screen height.
     */
    private int getAvailableHeight() {
        Activity activity = null;
        if (activityRef == null || (activity = activityRef.get()) == null) {
            return ScreenUtil.getScreenHeight(getContext());
        } else {
            return DensityUtil.getContentHeight(activity);
        }
    }

    /**
     * On ratio 1, closes the audition view and reapplies track state from the current video.
     */
    @Override
    public void onRatioChanged(int ratio) {
        super.onRatioChanged(ratio);
        if (ratio == 1) {
            resetAudition();
            setTrackInfos(getVideoInfo());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserSession.getInstance().removeLoginListener(loginStatusListener);
    }

    /**
     * Returns true after opening login when logged out, or after posting event 1058 when the video
     * isn't checked; it returns false only when logged in and checked.
     */
    @Override
    public boolean isDragEnabled() {
        if (!UserSession.getInstance().isLogin()) {
            ActivityJumper.openLogin();
            return true;
        } else if (getVideoInfo().isChecked() == false) {
            EventDispatcher.getInstance().post(EventBuilder.build(1058, null));
            return true;
        }
        return false;
    }

    @Override
    public void onDragStart(TrackView view) {
        showAudition(view);
    }

    /**
     * Shows the background so outside taps commit, loads the track's icon, max score and remaining
     * budget into the picker, and tags it with the track. If remain can't be parsed, the budget is
     * 0.
     */
    private void showAudition(TrackView view) {
        if (auditionView != null) {
            bgView.setVisibility(VISIBLE);
            int offsetX = (int) (0.024 * ScreenUtil.getScreenWidth(getContext()));
            int offsetY = (int) (0.263 * getAvailableHeight());

            int[] position = new int[2];
            view.getLocationOnScreen(position);
            auditionView.getView().setAuditionIcon(view.getCheckIcon());
            auditionView.getView().setMaxScroe(view.getMaxScore());
            try {
                int remain = Integer.valueOf(getVideoInfo().getEvaluationVote().getRemainScore());
                auditionView.getView().setRezidualScore(remain);
            } catch (Exception e) {
                auditionView.getView().setRezidualScore(0);
            }
            auditionView.setTag(view);
            // Example: with width 1080, offsetX = 25; with height 1920, offsetY = 504; a track at
            // (300, 1500) places the view at (275, 996).
            auditionView.setPosition(position[0] - offsetX, position[1] - offsetY);
        }
    }

    /**
     * Forwards drag movement only while the picker is visible.
     */
    @Override
    public void onDrag(float offsetX) {
        if (auditionView != null && auditionView.isShown()) {
            auditionView.getView().drag(offsetX);
        }
    }

    /**
     * Reads the picked score and closes the picker; "0" posts nothing. Otherwise the track shows
     * the score at once and it is posted for the matching vote item. Unlike submitScore, the
     * remaining budget is not changed locally before the reply, and failure or error only resets
     * the track to "0".
     */
    @Override
    public void onDragEnd(final TrackView view) {
        // 投票的接口调用
        if (auditionView != null && auditionView.isShown()) {
            final String score = auditionView.getView().getScore();
            bgView.setVisibility(GONE);
            auditionView.hide();

            if (TextUtils.equals("0", score)) {
                return;
            }
            view.setScore(score);

            final String type = view.getType();
            List<TrackModule> items = getVideoInfo().getEvaluationVote().getItems();
            for (final TrackModule item : items) {
                if (TextUtils.equals(type, item.getItemType())) {
                    RequestParams params = new RequestParams.Builder().add("vid", (Object) getVideoInfo().getVid())
                            .add("itemType", TextUtils.isEmpty(type) ? 0 : Integer.valueOf(type))
                            .add("score", Integer.valueOf(score)).addFlag(false).build();
                    NoahApiClient.getInstance().postScore(params, new NetCallback<BaseNetWorkModule<EvaluationVote>>() {

                        @Override
                        public void onSuccess(BaseNetWorkModule<EvaluationVote> result) {
                            // Records the score on the item and stores the server's remaining
                            // budget; "0" locks every track.
                            item.setScored(score);
                            // 设置剩余分数
                            String remainScore = result.getData().getRemainScore();
                            getVideoInfo().getEvaluationVote().setRemainScore(remainScore);
                            if (TextUtils.equals(remainScore, "0")) {
                                for (TrackView v : tracks) {
                                    v.setIsScoreable(false);
                                }
                                auditionView.hide();
                            }
                        }

                        @Override
                        public void onFailure(BaseNetWorkModule<EvaluationVote> result) {
                            ToastUtil.show(result.getMsg());
                            view.setScore("0");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            view.setScore("0");
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Needs a network connection. When logged out it stops audition playback and opens login; when
     * the video is unchecked it posts event 1058. Otherwise, if the picker is already open, the
     * previous track's score is submitted before the picker moves to this track.
     */
    @Override
    public void onViewClick(TrackView view) {

        if (NetworkUtil.isConnected(getContext())) {
            if (!UserSession.getInstance().isLogin()) {
                AuditionPlayerManager.getInstance().stop();
                ActivityJumper.openLogin();
            } else if (!getVideoInfo().isChecked()) {
                EventDispatcher.getInstance().post(EventBuilder.build(1058, null));
            } else {
                if (auditionView != null) {
                    if (auditionView.isShown()) {
                        submitScore();
                    }
                    showAudition(view);
                }
            }
        } else {
            ToastUtil.show(getContext().getString(R.string.noah_tip_network_error));
        }
    }

    /**
     * Hides before submitting; hideAudition leaves the tag set, so submitScore still finds the
     * track.
     */
    private void commitScore() {
        if (auditionView.isShown()) {
            hideAudition();
            submitScore();
        }
    }

    /**
     * Updates optimistically: the remaining budget is taken from the picker and the track shows
     * its score before the request. On failure or error both roll back to oldRemain and "0".
     * Example: remain "10" and a pick of 3 with the picker reporting 7 stores "7"; a failure
     * restores "10".
     */
    private void submitScore() {
        Object tag = auditionView.getTag();
        if (tag instanceof TrackView) {
            final TrackView trackView = (TrackView) tag;
            final String score = auditionView.getView().getScore();
            if (TextUtils.equals("0", score)) {
                return;
            }

            final String oldRemain = getVideoInfo().getEvaluationVote().getRemainScore();
            getVideoInfo().getEvaluationVote().setRemainScore(String.valueOf(auditionView.getView().getRemainScore()));
            trackView.setScore(score);

            final String type = trackView.getType();
            List<TrackModule> items = getVideoInfo().getEvaluationVote().getItems();
            for (final TrackModule item : items) {
                // Only the first item whose type matches is posted; an empty type is sent as
                // itemType 0.
                if (TextUtils.equals(type, item.getItemType())) {
                    RequestParams params = new RequestParams.Builder().add("vid", (Object) getVideoInfo().getVid())
                            .add("itemType", TextUtils.isEmpty(type) ? 0 : Integer.valueOf(type))
                            .add("score", Integer.valueOf(score)).addFlag(false).build();
                    NoahApiClient.getInstance().postScore(params, new NetCallback<BaseNetWorkModule<EvaluationVote>>() {

                        @Override
                        public void onSuccess(BaseNetWorkModule<EvaluationVote> result) {
                            item.setScored(score);
                            // 设置剩余分数
                            String remainScore = result.getData().getRemainScore();
                            getVideoInfo().getEvaluationVote().setRemainScore(remainScore);
                            if (TextUtils.equals(remainScore, "0")) {
                                for (TrackView v : tracks) {
                                    v.setIsScoreable(false);
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseNetWorkModule<EvaluationVote> result) {
                            ToastUtil.show(result.getMsg());
                            getVideoInfo().getEvaluationVote().setRemainScore(oldRemain);
                            trackView.setScore("0");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getVideoInfo().getEvaluationVote().setRemainScore(oldRemain);
                            trackView.setScore("0");
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Hides the picker and background only when the picker is visible, and leaves the tag
     * untouched.
     */
    private void hideAudition() {
        if (auditionView != null && auditionView.isShown()) {
            bgView.setVisibility(GONE);
            auditionView.hide();
        }
    }

    @Override
    protected void updateLayout() {
        updateBaseLayout();
    }

    /**
     * Reports an exposure only while the button is visible; the mode chooses between the audition
     * and recommend events.
     */
    public void reportButtonExpose() {
        if (actionButton.isShown() && !recommendMode) {
            ReportBusiness.reportAuditionExpose(getVideoInfo().getVid(), getVideoInfo().getRdata());
        } else if (actionButton.isShown()) {
            ReportBusiness.reportRecommendExpose(getVideoInfo().getVid(), getVideoInfo().getRdata());
        }
    }
}
