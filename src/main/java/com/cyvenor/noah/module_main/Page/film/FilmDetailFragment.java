/*
 * Drives a film detail screen: it loads a film's detail by video id, fills a header view, loads
 * three optional header sections (vlogs, actors, behind-the-series) and pages comments into a
 * list. The public entry points setSourceVid, updateVid, playNext and the header's item click all
 * set vid and call loadFilmDetail, which resets comment paging and requests the detail. On
 * success, bindFilmDetail replaces vid with the current formal's id and tells the listener, then
 * starts the section and first comment requests. List scrolling feeds an offset to the header,
 * which chooses between a pinned top bar and a bottom comment bar. The comments list is handed to
 * the adapter, and every change to it is followed by notifyDataSetChanged.
 */
package com.cyvenor.noah.module_main.Page.film;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.NoahIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.net.callback.BaseNetCallback;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.CommentPopupHelper;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.util.LoginChecker;
import com.cyvenor.noah.compc_play.util.ShareUrlBuilder;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.compc_play.ui.commentView.view.CommentInputDialog;
import com.cyvenor.noah.datalib.CommentListModule;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.film.FilmDetailModule;
import com.cyvenor.noah.datalib.film.FilmFormalsBean;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.film.FilmDetailAdapter;
import com.cyvenor.noah.module_main.commom.FollowCallback;
import com.cyvenor.noah.module_main.ui.comment.FilmCommentDialogFragment;
import com.cyvenor.noah.module_main.ui.film.FilmDetailHeadListener;
import com.cyvenor.noah.module_main.ui.film.FilmDetailHeadView;
import com.cyvenor.noah.module_main.ui.film.FilmDetailTopFixedView;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.url.PlayUrlHelper;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click handler for the add-comment bar, the reply target for the comment UI, the
 * comment click target of the adapter, and the header listener for like, follow, share, episode
 * item and jump-to-comments actions.
 */
public class FilmDetailFragment extends BaseFragment
        implements View.OnClickListener,
        CommentReplyListener,
        FilmDetailAdapter.CommentClickListener,
        FilmDetailHeadListener {

    private View emptyView;
    private NestRecyclerView recyclerView;
    private FilmDetailAdapter adapter;
    private FilmDetailTopFixedView topFixedView;
    /**
     * Gets the current and next formals after each bind, and is told when detail loading fails; it
     * may be null, and every call checks for that.
     */
    private FilmDetailCallback listener;
    /**
     * Id used for the detail, comment, like and follow requests. After a successful bind it holds
     * the current formal's vid, which may differ from the id that was requested.
     */
    private String vid;
    /**
     * Last state applied by updateFixedState. It starts at 0, so a first state of 0 changes no
     * visibility.
     */
    private int fixedState;
    private LinearLayout bottomCommentLayout;
    private FilmCommentDialogFragment commentDialogFragment;
    /**
     * Owner of the current formal, sent with like and follow requests.
     */
    private String mOwnerId;
    /**
     * Current and next formals from the last bound detail. playNext reads next to pick the
     * following episode.
     */
    private FilmFormalsBean current;
    private FilmFormalsBean next;
    /**
     * Taken from the current formal and passed with follow requests.
     */
    private String rdata;
    /**
     * Id used to request behind-the-series videos, while vlogs and actors use msId.
     */
    private String formalVid;

    public interface FilmDetailCallback {
        void onFormalsChanged(FilmFormalsBean current, FilmFormalsBean next);

        void onDetailFailed();
    }

    public void setListener(FilmDetailCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return NoahIds.layout.fragment_noah_film_detail;
    }

    @Override
    protected boolean useStatusBarColor() {
        return false;
    }

    /**
     * Builds the list, the header and the bars; loadMoreListener and mOnScrollListener are field
     * initializers, so they are already set when this runs.
     */
    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);

        detailContainer = rootView.findViewById(NoahIds.id.fl_film_detail);

        emptyView = rootView.findViewById(NoahIds.id.tv_mango_detail_empty);
        recyclerView = rootView.findViewById(NoahIds.id.rv_film_player);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setLoadingData(loadMoreListener);

        topFixedView = rootView.findViewById(NoahIds.id.fl_film_detail_top_fixed);
        // Marks this bar as the pinned copy at the top; updateFixedState shows and hides it.
        topFixedView.setFixedTop(true);

        // The header is created in code and added to the adapter as its header row. It stays
        // hidden until a detail has been bound.
        headView = new FilmDetailHeadView(rootView.getContext());
        headView.setTopFixedView(topFixedView);
        headView.setVisibility(View.GONE);
        headView.setFilmDetailHeadListener(this);

        // The adapter gets the same comments list that the comment callback clears and fills.
        adapter = new FilmDetailAdapter(rootView.getContext(), comments);
        adapter.setHeaderView(headView);
        adapter.setContentClickListener(this);
        adapter.setCommentClickListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(mOnScrollListener);

        bottomCommentLayout = rootView.findViewById(NoahIds.id.ll_film_detail_bottom_comment);
        NoahDrawView iv = rootView.findViewById(NoahIds.id.iv_noah_film_detail_comment);

        rootView.findViewById(NoahIds.id.fl_film_detail_add_comment).setOnClickListener(this);
        // Shows the user's avatar when logged in, otherwise the default head image from the app's
        // resources.
        if (UserSession.getInstance().isLogin()) {
            String avatar = UserSession.getInstance().getAvatar();
            iv.setCircle(true).setNetImage(avatar);
        } else {
            iv.setCircle(true).setResourceImage(rootView.getContext().getPackageName(), NoahIds.mipmap.ic_noah_head_default);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == NoahIds.id.fl_film_detail_add_comment) {
            showCommentDialog();
        }
    }

    /**
     * Page views are reported only when sourceVid was set. They use sourceVid, so after switching
     * episodes the report still names the id set through setSourceVid.
     */
    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
        if (!TextUtils.isEmpty(sourceVid)) {
            NoahReportManager.reportNewPv("noah_mdplayer", sourceVid);
            NoahReportManager.reportOldPv("100019", sourceVid, "");
        }
    }

    private String sourceVid;

    /**
     * Sets both the reporting id and the loading id, then starts loading at once.
     */
    public void setSourceVid(String sourceVid) {
        this.sourceVid = sourceVid;
        vid = this.sourceVid;
        loadFilmDetail();
    }

    private String msId;
    private FrameLayout detailContainer;
    private FilmDetailHeadView headView;
    /**
     * Comment page number, starting at 1. loadMoreComments raises it before a request and the
     * error paths lower it again.
     */
    private int page = 1;
    private boolean hasMore = true;
    /**
     * Comments shown below the header, in the order the pages arrived.
     */
    private LinkedList<CommentModule> comments = new LinkedList<>();

    /**
     * hasMore becomes false so load-more stays blocked until the first comment page sets it from
     * the response. The adapter check allows this to run before onInitializeUI.
     */
    private void resetData() {
        page = 1;
        hasMore = false;
        comments.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call starts over: paging is reset and the list cleared before the detail request. The
     * LifeNetCallback is tied to this fragment's lifecycle.
     */
    private void loadFilmDetail() {
        resetData();

        NoahApiManager.getFilmApi().getFilmDetail(vid, new LifeNetCallback<BaseNetWorkModule<FilmDetailModule>>(getLifecycle()) {
            @Override
            public void handleSuccess(@Nullable BaseNetWorkModule<FilmDetailModule> response) {
                FilmDetailModule module = response.getData();
                if (module != null) {
                    bindFilmDetail(module);
                } else {
                    showLoadError();
                }
            }

            @Override
            public void handleFailure(@Nullable BaseNetWorkModule<FilmDetailModule> response) {
                showLoadError();
            }

            @Override
            public void handleError(@NonNull Throwable throwable) {
                showLoadError();
            }
        });
    }

    /**
     * Reloads only when the id actually changes. TextUtils.equals treats two nulls as equal, so
     * passing null while vid is null does nothing.
     */
    public void updateVid(String vid) {
        if (!TextUtils.equals(this.vid, vid)) {
            this.vid = vid;
            loadFilmDetail();
        }
    }

    public String getMsId() {
        return msId;
    }

    private FilmDetailModule filmDetail;

    /**
     * The order matters. applyCurrentFormals runs first so that the header, the comment request
     * and the behind-the-series request use the current formal's vid and formalVid. The sections
     * and comments load only after filmDetail is stored, because loadSideSections returns early
     * when filmDetail is null.
     */
    private void bindFilmDetail(FilmDetailModule module) {
        msId = String.valueOf(module.getMsId());
        filmDetail = module;
        current = filmDetail.getCurrent();
        next = filmDetail.getNext();

        applyCurrentFormals();
        headView.setVisibility(View.VISIBLE);
        headView.bindDetail(module, vid);
        adapter.setLoadMoreEnabled(true);
        setEmptyVisible(false);

        loadSideSections();
        loadComments();
    }

    /**
     * Shows the empty view in place of the detail and tells the listener, for a missing body, a
     * failure reply or a transport error alike.
     */
    private void showLoadError() {
        setEmptyVisible(true);
        if (listener != null) {
            listener.onDetailFailed();
        }
    }

    /**
     * The detail container and the empty view are always toggled together, so exactly one of them
     * is visible.
     */
    private void setEmptyVisible(boolean visibility) {
        if (visibility) {
            detailContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            detailContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the formal's ids into the fields and rewrites its play url in place before the
     * listener sees it. When current is null, nothing changes, the listener is not called, and vid
     * keeps the requested id.
     */
    private void applyCurrentFormals() {
        if (current != null) {
            vid = current.getVid();
            mOwnerId = current.getOwnerId();
            formalVid = current.getFormalVid();
            rdata = current.getRdata();
            String url = current.getUrl();
            current.setUrl(PlayUrlHelper.processUrl(url));
            if (listener != null) {
                listener.onFormalsChanged(current, next);
            }
        }
    }

    /**
     * Uses next from the last bound detail; when there is none, the call does nothing.
     */
    public void playNext() {
        if (next != null) {
            vid = next.getVid();
            loadFilmDetail();
        }
    }

    /**
     * Each section is fetched, page 1 only, when its count is above zero, and cleared otherwise.
     * The three requests run independently and may finish in any order, since each one writes only
     * its own header section.
     */
    private void loadSideSections() {
        if (filmDetail == null) {
            return;
        }

        if (filmDetail.getVlogNum() > 0) {
            loadVlogs();
        } else {
            clearVlogSection();
        }

        if (filmDetail.getActorNum() > 0) {
            loadActors();
        } else {
            clearActorSection();
        }

        if (filmDetail.getBehindTheSeriesNum() > 0) {
            loadBehindSeries();
        } else {
            clearBehindSection();
        }
    }

    private void clearVlogSection() {
        headView.setVideoLogs(null);
    }

    private void clearActorSection() {
        headView.setActors(null);
    }

    private void clearBehindSection() {
        headView.setSidelights(null);
    }

    private void loadVlogs() {
        NoahApiManager.getVideoApi()
                .getFilmVlogs(String.valueOf(msId), 1, new LifeNetCallback<BaseNetWorkModule<ProductionModule>>(getLifecycle()) {
                    @Override
                    public void handleSuccess(@Nullable BaseNetWorkModule<ProductionModule> response) {
                        // A missing body or missing data clears the section instead of leaving the
                        // last film's videos.
                        if (response == null || response.getData() == null) {
                            clearVlogSection();
                        } else {
                            headView.setVideoLogs(response.getData().getVideos());
                        }
                    }

                    @Override
                    public void handleFailure(@Nullable BaseNetWorkModule<ProductionModule> response) {
                        clearVlogSection();
                    }

                    @Override
                    public void handleError(@NonNull Throwable throwable) {
                        clearVlogSection();
                    }
                });
    }

    private void loadActors() {
        NoahApiManager.getFilmApi()
                .getFilmActors(String.valueOf(msId), 1, new LifeNetCallback<BaseNetWorkModule<List<UpperInfo>>>(getLifecycle()) {
                    @Override
                    public void handleSuccess(@Nullable BaseNetWorkModule<List<UpperInfo>> response) {
                        // A reply whose data is null passes null to setActors, which is the same
                        // call clearActorSection makes.
                        if (response != null) {
                            headView.setActors(response.getData());
                        } else {
                            clearActorSection();
                        }

                    }

                    @Override
                    public void handleFailure(@Nullable BaseNetWorkModule<List<UpperInfo>> response) {
                        clearActorSection();
                    }

                    @Override
                    public void handleError(@NonNull Throwable throwable) {
                        clearActorSection();
                    }
                });
    }

    private void loadBehindSeries() {
        NoahApiManager.getVideoApi()
                .getBehindTheSeries(formalVid, 1, new LifeNetCallback<BaseNetWorkModule<ProductionModule>>(getLifecycle()) {
                    @Override
                    public void handleSuccess(@Nullable BaseNetWorkModule<ProductionModule> response) {
                        if (response == null || response.getData() == null) {
                            clearBehindSection();
                        } else {
                            headView.setSidelights(response.getData().getVideos());
                        }
                    }

                    @Override
                    public void handleFailure(@Nullable BaseNetWorkModule<ProductionModule> response) {
                        clearBehindSection();
                    }

                    @Override
                    public void handleError(@NonNull Throwable throwable) {
                        clearBehindSection();
                    }
                });
    }

    /**
     * Requests the page currently held in page for vid. Results go to the shared
     * commentListCallback, which decides from page whether to replace or append.
     */
    private void loadComments() {
        NetworkRequest params = new NetworkRequest.NetworkRequestBuilder()
                .addUrlParam("videoId", vid)
                .addUrlParam("page", Integer.toString(page))
                .build();
        NoahApiManager.getVideoApi().getCommentList(params, commentListCallback);
    }

    /**
     * Raises page before the request; the error paths roll it back. For example, with page 2 and
     * more available, page becomes 3 and page 3 is requested.
     */
    private void loadMoreComments() {
        if (hasMore) {
            page++;
            loadComments();
        }
    }

    /**
     * The list asks isValid before loading more, so load-more stops once a response reports no
     * further pages.
     */
    private MGRecyclerView.LoadMoreListener loadMoreListener = new MGRecyclerView.LoadMoreListener() {
        @Override
        public boolean isValid() {
            return hasMore;
        }

        @Override
        public void onLoadMore() {
            loadMoreComments();
        }
    };

    private NetworkCallback<BaseNetWorkModule<CommentListModule>> commentListCallback = new NetworkCallback<BaseNetWorkModule<CommentListModule>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<CommentListModule> response) {
            handleData(response);
        }

        // Shows the server message and rolls page back. For example, if page 3 fails, page returns
        // to 2, so the next load-more asks for 3 again. The guard keeps page from going below 0.
        @Override
        public void onError(BaseNetWorkModule<CommentListModule> response) {
            ToastUtil.showToastInCenter(response.getMsg());
            if (page > 0) {
                page--;
            }
            updateCommentUi();
        }

        @Override
        public void onFailure(@NonNull Throwable throwable) {
            if (page > 0) {
                page--;
            }
            updateCommentUi();
        }

        // Page 1 replaces the list and later pages append. For example, after pages 1 and 2 with
        // 20 comments each, the list holds 40, and a reload that brings page 1 again clears it
        // first. The no-more footer follows the response's more flag.
        public void handleData(BaseNetWorkModule<CommentListModule> response) {
            CommentListModule data = response.getData();
            if (data != null) {
                hasMore = data.isMore();
                if (!hasMore) {
                    adapter.setNoMore(true);
                } else {
                    adapter.setNoMore(false);
                }
                if (page == 1) {
                    comments.clear();
                }
                List<CommentModule> commentList = data.getCommentList();
                if (commentList != null) {
                    comments.addAll(commentList);
                }
                updateCommentUi();
            }
        }
    };

    /**
     * Called after every comment result, successful or not, so the header's empty state and
     * load-more track the list's real row count. Load-more is turned off when no comments are
     * present.
     */
    private void updateCommentUi() {
        if (adapter != null) {
            // Uses the current formal's value at call time; it is null until a detail with a
            // current formal is bound.
            String rdata = current != null ? current.getRdata() : null;
            adapter.setVideoInfo(vid, rdata);
            adapter.notifyDataSetChanged();
            boolean empty = adapter.getRealCount() == 0;
            if (empty) {
                adapter.setLoadMoreEnabled(false);
            } else {
                adapter.setLoadMoreEnabled(true);
            }

            headView.setCommentEmpty(empty);
        }
    }

    /**
     * Switching episodes from the header reloads the whole detail for the chosen formal's vid.
     */
    @Override
    public void onItemClick(FilmFormalsBean formals) {
        if (formals != null) {
            vid = formals.getVid();
            loadFilmDetail();
        }
    }

    /**
     * Sends like or unlike for vid and the current owner with no callback, so the outcome is not
     * reported back.
     */
    @Override
    public void onClickLike(boolean isDiggCommon) {
        NetworkRequest params = new NetworkRequest.NetworkRequestBuilder()
                .addParam("vid", vid)
                .addParam("ownerId", mOwnerId)
                .build();
        if (isDiggCommon) {
            NoahApiManager.getVideoApi().like(params, null);
        } else {
            NoahApiManager.getVideoApi().unlike(params, null);
        }
    }

    /**
     * Follows or unfollows the current owner with no callback. updateFollow below, by contrast,
     * takes an explicit user id and reports failures.
     */
    @Override
    public void onClickFollow(boolean isFollow) {
        if (isFollow) {
            FollowApi.follow(vid, rdata, mOwnerId, null);
        } else {
            FollowApi.unfollow(vid, rdata, mOwnerId, null);
        }
    }

    /**
     * Gives up without a bound detail, a current formal, share info or a play url. The url checked
     * is the one already rewritten by applyCurrentFormals. The share info from the detail is
     * filled in place with the video id, rdata, owner and play url, and its share url is rebuilt
     * for the current vid.
     */
    @Override
    public void onClickShare() {
        if (filmDetail == null || current == null) {
            return;
        }
        ShareInfo shareInfo = filmDetail.getShareInfo();
        if (shareInfo == null || TextUtils.isEmpty(current.getUrl())) {
            return;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVid(current.getVid());
        videoInfo.setRdata(current.getRdata());
        UpperInfo upperInfo = new UpperInfo();
        upperInfo.setUuid(current.getOwnerId());
        videoInfo.setOwner(upperInfo);
        shareInfo.setShareUrl(new ShareUrlBuilder().build(getContext(), shareInfo.getShareUrl(), current.getVid()));
        shareInfo.setVideoInfo(videoInfo);
        shareInfo.setVideoPlayUrl(current.getUrl());
        PlayListManager.getInstance().share(getActivity(), shareInfo);
    }

    /**
     * Only a failure reply reaches the caller, through onFailure and a toast; success and
     * transport errors do nothing here.
     */
    @Override
    public void updateFollow(String uuId, boolean isFollow, final FollowCallback callback) {
        LifeNetCallback<BaseNetWorkModule<FollowResponse>> cb = new LifeNetCallback<BaseNetWorkModule<FollowResponse>>(getLifecycle()) {
            @Override
            public void handleSuccess(@Nullable BaseNetWorkModule<FollowResponse> response) {
            }

            @Override
            public void handleFailure(@Nullable BaseNetWorkModule<FollowResponse> response) {
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtil.showToastShort(response.getMsg());
            }

            @Override
            public void handleError(@NonNull Throwable throwable) {
            }
        };
        if (isFollow) {
            FollowApi.follow(vid, rdata, uuId, cb);
        } else {
            FollowApi.unfollow(vid, rdata, uuId, cb);
        }
    }

    /**
     * Scrolls by the header's bottom edge minus 60dp, so the header's end settles 60dp below the
     * list top. For example, with a header bottom at 1200px and 3px per dp, the offset is 180 and
     * the list scrolls 1020px.
     */
    @Override
    public void onClickComment() {
        int offset = ScreenUtil.dip2px(getContext(), 60);
        int top = headView.getBottom() - offset;
        recyclerView.smoothScrollBy(0, top);
    }

    public void onVideoSelected(VideoInfo videoInfo) {
    }

    private CommentInputDialog commentDialog;

    /**
     * Returns when the login check reports that login is needed. The input dialog is built once
     * and reused, and its send action is bound when it is created.
     */
    private void showCommentDialog() {
        if (LoginChecker.needLogin(getActivity())) {
            return;
        }

        if (commentDialog == null) {
            commentDialog = new CommentInputDialog(getContext(), false);
            commentDialog.setOnSendListener(new CommentInputDialog.CommentReplyDialogListener() {
                @Override
                public void onSend(String comment) {
                    sendComment(comment);
                }
            });
        }
        commentDialog.show();
    }

    /**
     * Posts only when a current formal exists, using its vid and title rather than the vid field.
     */
    private void sendComment(String comment) {
        if (current != null) {
            NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder();
            builder.addParam("videoId", current.getVid());
            builder.addParam("subjectTitle", current.getTitle());
            builder.addParam("content", comment);
            NoahApiManager.getVideoApi().postComment(builder.build(), sendCommentCallback);
        }
    }

    /**
     * A successful post only shows a pending-review toast; the comment is not added to the list.
     */
    private BaseNetCallback<BaseNetWorkModule<CommentModule>> sendCommentCallback = new BaseNetCallback<BaseNetWorkModule<CommentModule>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<CommentModule> response) {
            handleSuccess(response);
        }

        @Override
        public void onError(BaseNetWorkModule<CommentModule> response) {
            ToastUtil.showToastShort(response.getMsg());
        }

        @Override
        public void onFailure(@NonNull Throwable throwable) {
            super.onFailure(throwable);
        }

        public void handleSuccess(BaseNetWorkModule<CommentModule> response) {
            ToastUtil.showToastShort(CommonUtils.getString(NoahIds.string.noah_video_comment_wait_check));
        }
    };

    @Override
    public void onReplyClick(CommentModule comment) {
        openCommentDialog(comment);
    }

    @Override
    public void onCommentClick(CommentModule comment) {
        openCommentDialog(comment);
    }

    /**
     * Reuses one dialog fragment and resets its arguments on every click, so a reply or comment
     * always opens for the current formal's video.
     */
    private void openCommentDialog(CommentModule comment) {
        if (current == null) {
            return;
        }
        VideoInfo info = new VideoInfo();
        info.setVid(current.getVid());
        info.setTitle(current.getTitle());
        info.setRdata(current.getRdata());

        if (commentDialogFragment == null) {
            commentDialogFragment = new FilmCommentDialogFragment();
        }
        commentDialogFragment.setCommentArgs(info, false, comment);
        CommentPopupHelper.show(getActivity(), commentDialogFragment, NoahIds.id.fl_mango_comment);
    }

    /**
     * Keeps its own running offset and the cached list height across scroll events.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int scrolledY = 0;
        private int mRecyclerViewHeight = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // dy is positive when scrolling down, so scrolledY goes negative as the list moves
            // down. For example, two scrolls of 150 leave it at -300.
            scrolledY -= dy;
            if (mRecyclerViewHeight == 0) {
                // The list height is measured on the first scroll and then cached.
                mRecyclerViewHeight = recyclerView.getBottom() - recyclerView.getTop();
            }

            int state = headView.computeScrollState(scrolledY, mRecyclerViewHeight);
            updateFixedState(state);
        }
    };

    // state from the head view: 1 shows the top fixed bar, 2 shows the bottom comment bar, otherwise neither
    private void updateFixedState(int state) {
        // Skips visibility work when the state repeats, which happens on most scroll events.
        if (fixedState != state) {
            fixedState = state;
            if (state == 1) {
                bottomCommentLayout.setVisibility(View.GONE);
                topFixedView.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                topFixedView.setVisibility(View.GONE);
                bottomCommentLayout.setVisibility(View.VISIBLE);
            } else {
                topFixedView.setVisibility(View.GONE);
                bottomCommentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the fragment's root view; before the view exists, getView returns null and the call
     * does nothing. show below works the same way.
     */
    public void hide() {
        final View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void show() {
        final View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
