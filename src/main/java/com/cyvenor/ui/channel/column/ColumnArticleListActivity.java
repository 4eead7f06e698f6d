/*
 * Shows a columnist's profile header and a paged list of their articles, with follow, share and
 * per-article praise actions. initData requests the profile and the first page of articles. The
 * profile result reaches updateHeader through MSG_UPDATE_HEADER, and each list page is merged into
 * articles by loadArticleList, driven by swipe refresh and the recycler's load-more callback.
 * Praise state is kept in local ChannelColumUpInfo cache rows and only counted on the server,
 * while follow state comes from the profile and is flipped by a request. Praise and follow changes
 * go out as UserFollowEvent tagged with this adapter's hash code, so onEventMessage applies
 * changes from elsewhere and skips its own. The collapsing app bar fades the title and blurred
 * header in as it scrolls.
 */
package com.cyvenor.ui.channel.column;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.ChannelColumUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CardHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.net.entity.ColumnArticleListEntity;
import com.cyvenor.net.entity.ColumnUserInfoEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.RationalLayout;
import com.cyvenor.widget.RecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者列表页
 *
 * @see BaseActivity
 */
public class ColumnArticleListActivity extends BaseActivity implements UserManager.UserInfoCallback {
    /**
     * Intent extra keys. The artist id feeds both requests, a missing preview extra becomes "0",
     * and the two module ids are read on every onResume and copied into AppGlobal.
     */
    public static final String ARTIST_ID_KEY = "EXTRA_ARTIST_ID";
    public static final String PREVIEW_KEY = "EXTRA_PREVIEW";
    public static final String DATAMODULE_ID_KEY = "EXTRA_DATAMODULE_ID";
    public static final String MODULE_ID_KEY = "EXTRA_MODULE_ID";
    /**
     * what value for the message that makes dispatchMessage refresh the header after the profile
     * request succeeds.
     */
    private static final int MSG_UPDATE_HEADER = 1;
    @BindView(R.id.ivAvatar)
    GlideCircleImageView mIvAvatar;
    @BindView(R.id.ivTop)
    ImageView mIvTop;
    @BindView(R.id.ivTopBlur)
    ImageView mIvTopBlur;
    @BindView(R.id.llAppBar)
    AppBarLayout mLlAppBar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rlTopBlur)
    RationalLayout mRlTopBlur;
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.tvFollow)
    TextView mTvFollow;
    /**
     * Created in initData; the click listeners below use it, so they depend on initData having run
     * first.
     */
    private ClickEvent statisticsHelper;
    /**
     * One instance is reused for every report: each click overwrites its position with setPos and
     * then reports it, while the act stays "columnist".
     */
    private EventClickData clickData;
    /**
     * Stays null until a profile request succeeds, so the follow, share and header paths all check
     * it before use.
     */
    private ColumnUserInfoEntity.DataBean userInfo;
    private String artistId = "";
    private String dataModuleId = "";
    private String moduleId = "";
    /**
     * Sent as the preview request parameter; falls back to "0" whenever the extra is absent.
     */
    private String preview = "0";
    /**
     * One-based page number. Refresh resets it to 1, load-more increments it before requesting,
     * and a page-1 result clears the list before appending.
     */
    private int page = 1;
    private RecyclerAdapter<ColumnArticleListEntity.DataBean.ListBean> adapter;
    /**
     * The list handed to the adapter. Loads and praise events change it in place and then notify
     * the adapter, rather than replacing it.
     */
    private List<ColumnArticleListEntity.DataBean.ListBean> articles = new ArrayList<>();
    /**
     * Starts false, so load-more does nothing until a page comes back with items. An empty page or
     * a failed request sets it false again, which stops paging.
     */
    private boolean hasMore;
    /**
     * Used by both loadUserInfo and toggleFollow, so a follow tap is ignored while a profile
     * request is still in flight, and the reverse also holds.
     */
    private boolean loading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_column_article_list;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Lets the header image draw under a transparent status bar on API 21 and above.
        setStatusBarTransparent();
        // The listener is removed again in onDestroy, because it reads views held by this
        // activity.
        mLlAppBar.addOnOffsetChangedListener(offsetListener);
        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-enables paging and restarts from page 1, so the result of this request
                // replaces the list instead of appending to it.
                hasMore = true;
                page = 1;
                loadArticleList();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        mRecyclerView.setLayoutManager(linearLayoutManagerWrapper);
        // Every row uses the same layout. Clicks inside a row change the bound bean directly, so
        // praise state survives rebinding.
        adapter = new RecyclerAdapter<ColumnArticleListEntity.DataBean.ListBean>(articles, getLayoutInflater()) {
            @Override
            public int getLayoutResId(final int position) {
                return R.layout.item_template_colum_list;
            }

            @Override
            public void bindItem(final CardHolder holder, final int position, final ColumnArticleListEntity.DataBean.ListBean bean, @NonNull List<Object> payloads) {
                // An empty title hides the name view instead of leaving a blank line.
                if (TextUtils.isEmpty(bean.title)) {
                    holder.setVisibility(R.id.tvName, View.GONE);
                } else {
                    holder.setVisibility(R.id.tvName, View.VISIBLE);
                    holder.setText(R.id.tvName, bean.title);
                }
                holder.setImageByUrl(ColumnArticleListActivity.this, R.id.ivPic, bean.image, com.cyvenor.live.R.drawable.shape_placeholder);
                holder.setText(R.id.tvTime, bean.date);
                // An empty count shows as blank; adjustPraiseNum produces the empty string
                // whenever the count reaches zero.
                holder.setText(R.id.tvPraiseNum, TextUtils.isEmpty(bean.praiseNum) ? "" : bean.praiseNum);
                // Orange text and the filled icon mark a praised article; grey text and the
                // outline icon mark one that is not praised.
                holder.setTextColor(R.id.tvPraiseNum, bean.mIsPraised ? 0xFFFF5F00 : 0xFF888888);
                holder.setImageResource(R.id.ivPraise, bean.mIsPraised ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
                holder.setOnClickListener(R.id.llPraise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user is sent to login and the click is still reported, but
                        // no praise state changes.
                        if (!UserManager.isLogin()) {
                            LoginEntry.showLogin();
                            clickData.setPos("6");
                            statisticsHelper.reportDataNormal(clickData);
                        } else {
                            // onPraise or onUnpraise runs first, so the event below carries the
                            // new value of mIsPraised.
                            if (bean.mIsPraised) {
                                onUnpraise(bean, holder);
                                clickData.setPos("7");
                            } else {
                                onPraise(bean, holder);
                                clickData.setPos("6");
                            }
                            // A type 6 event carries an article id and its praise state, which is
                            // what onEventMessage reads on the receiving side.
                            UserFollowEvent userFollowEvent = new UserFollowEvent(6);
                            userFollowEvent.articleId = bean.articleId;
                            userFollowEvent.isPraised = bean.mIsPraised;
                            // Tags the event with this adapter's hash code; onEventMessage ignores
                            // events carrying that code, so this screen does not apply its own
                            // change twice.
                            userFollowEvent.sourceHashCode = adapter.hashCode();
                            sendEventMessage(userFollowEvent);
                            statisticsHelper.reportDataNormal(clickData);
                        }
                    }
                });
                holder.setOnClickListener(R.id.ivShare, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the share payload from the article's own share fields, not from
                        // the columnist profile used by the title-bar share button.
                        ShareInfo shareInfo = new ShareInfo(bean.shareInfo.img, bean.shareInfo.title, bean.shareInfo.url, bean.shareInfo.desc);
                        shareInfo.setNeedReportShareSuccess(true).setValue("8").setTypeList(new int[]{0, 1, 2, 3, 4});
                        MGShare.goShare(ColumnArticleListActivity.this, shareInfo, 0, null);
                    }
                });
                holder.setOnClickListener(R.id.rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the article's play list by its id, passed as text, with both
                        // remaining arguments empty.
                        ColumnPlayListActivity.start(ColumnArticleListActivity.this, String.valueOf(bean.articleId), "", "");
                        clickData.setPos("1");
                        statisticsHelper.reportDataNormal(clickData);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        // Load-more only advances the page while hasMore is true; otherwise the callback is a
        // no-op and page stays where it was.
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    page++;
                    loadArticleList();
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the list moves by a positive dy, nested scrolling and swipe refresh are
                // turned off. Any zero or negative dy turns both back on, and each setter runs
                // only when the state actually changes.
                if (dy > 0) {
                    if (mRecyclerView.isNestedScrollingEnabled()) {
                        mRecyclerView.setNestedScrollingEnabled(false);
                    }
                    if (mRefreshLayout.isEnabled()) {
                        mRefreshLayout.setEnabled(false);
                    }
                } else {
                    if (!mRecyclerView.isNestedScrollingEnabled()) {
                        mRecyclerView.setNestedScrollingEnabled(true);
                    }
                    if (!mRefreshLayout.isEnabled()) {
                        mRefreshLayout.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The statistics objects are created before either request starts, so they exist before
        // any row can be bound or clicked.
        statisticsHelper = ClickEvent.createEvent(this);
        clickData = new EventClickData();
        clickData.setAct("columnist");
        // Registers for login changes so the profile, including its follow state, is reloaded; the
        // callback is removed in onDestroy.
        UserManager.getInstance().addUserInfoCallback(this);
        artistId = getIntent().getStringExtra(ARTIST_ID_KEY);
        // Reads the extra twice and falls back to "0" when it is null.
        preview = getIntent().getStringExtra(PREVIEW_KEY) == null ? "0" : getIntent().getStringExtra(PREVIEW_KEY);
        loadUserInfo();
        loadArticleList();
        // pendingArticleIds is a static map on ColumnPlayListActivity. When it exists, this screen
        // stores its artist id under sourceListKey, and restorePlayList removes that entry again
        // when the user leaves.
        if (ColumnPlayListActivity.pendingArticleIds != null) {
            ColumnPlayListActivity.pendingArticleIds.put(ColumnPlayListActivity.sourceListKey, artistId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the global current-module fields point at this page
        // whenever it is in front.
        dataModuleId = getIntent().getStringExtra(DATAMODULE_ID_KEY);
        moduleId = getIntent().getStringExtra(MODULE_ID_KEY);
        AppGlobal.getInstance().currentDataModuleId = dataModuleId;
        AppGlobal.getInstance().currentModuleId = moduleId;
        // Sends a page view with the artist id and starts stay-time timing, which onPause ends.
        sendPVData("1023", artistId);
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The key is the simple class name plus this instance's hash code; onDestroy must use the
        // same key, so that two open instances stay apart.
        StayTimeReporter.getReporter().pageExit(getClass().getSimpleName() + hashCode(), "1023", "");
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // Only MSG_UPDATE_HEADER is handled here; the profile request's success callback posts it,
        // and any other message is ignored.
        switch (msg.what) {
            case MSG_UPDATE_HEADER:
                updateHeader();
                break;
        }
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        // A login or logout reloads the profile so the follow button matches the current user.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        // The listener is detached and the reference cleared before super.onDestroy.
        if (mLlAppBar != null) {
            mLlAppBar.removeOnOffsetChangedListener(offsetListener);
            mLlAppBar = null;
        }
        UserManager.getInstance().removeUserInfoCallback(this);
        super.onDestroy();
        // Ends stay-time tracking with the same key that onPause built.
        StayTimeReporter.getReporter().pageDestory(getClass().getSimpleName() + hashCode());
    }

    @OnClick({com.cyvenor.live.R.id.ivBack, R.id.ivTitleRight, R.id.tvFollow})
    public void onClick(final View view) {
        switch (view.getId()) {
            case com.cyvenor.live.R.id.ivBack:
                // The activity finishes first and may then reopen a play list via restorePlayList;
                // the back key does the same through onBackPressed.
                finish();
                restorePlayList();
                break;
            case R.id.tvFollow:
                toggleFollow();
                if (userInfo != null) {
                    // The position is chosen from isFollow as it stands here. toggleFollow changes
                    // isFollow only in its success callback, and the report is skipped while the
                    // profile is still missing.
                    clickData.setPos(userInfo.isFollow == 1 ? "5" : "4");
                    statisticsHelper.reportDataNormal(clickData);
                }
                break;
            case R.id.ivTitleRight:
                // Without a loaded profile or its share info there is nothing to share, so the tap
                // is ignored.
                if (userInfo == null || userInfo.shareInfo == null) {
                    return;
                }
                ShareInfo shareInfo = new ShareInfo(userInfo.shareInfo.img, userInfo.shareInfo.title, userInfo.shareInfo.url, userInfo.shareInfo.desc);
                shareInfo.setNeedReportShareSuccess(true).setValue("8").setTypeList(new int[]{0, 1, 2, 3, 4});
                MGShare.goShare(this, shareInfo, 0, null);
                break;
        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent e) {
        super.onEventMessage(e);
        int type = e.getType();
        // UserFollowEvent uses type 5 for follow changes, matched by user uuid, and type 6 for
        // praise changes, matched by article id.
        if (e instanceof UserFollowEvent) {
            UserFollowEvent userFollow = (UserFollowEvent) e;
            if (type == 5) {
                // Skips events sent from this same screen. For the rest, the follow button changes
                // only when the event's uuid equals the loaded columnist's non-empty uuid.
                if (userFollow.sourceHashCode != adapter.hashCode()) {
                    if (userInfo != null && userInfo.user != null && !TextUtils.isEmpty(userInfo.user.uuid) && TextUtils.equals(userInfo.user.uuid, userFollow.uuid)) {
                        userInfo.isFollow = userFollow.isFollowed ? 1 : 0;
                        updateFollowButton();
                    }
                }
            } else if (type == 6) {
                if (userFollow.sourceHashCode != adapter.hashCode()) {
                    // Every article with a matching id gets the new praise state. A row is redrawn
                    // only when its index is within the adapter's data count.
                    if (articles != null && !articles.isEmpty()) {
                        for (int i = 0; i < articles.size(); i++) {
                            ColumnArticleListEntity.DataBean.ListBean listBean = articles.get(i);
                            if (listBean.articleId == userFollow.articleId) {
                                listBean.mIsPraised = userFollow.isPraised;
                                if (adapter != null && i < adapter.getDataCount()) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void setStatusBarTransparent() {
        // Only API 21 and above can set the status bar color; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 作者详情
     */
    private void loadUserInfo() {
        // With no task starter the request is skipped and loading is left as it was.
        if (getTaskStarter() == null) return;
        // Set before the request and cleared in onPostExecute, which runs after both success and
        // failure, so toggleFollow is blocked only for the life of the request.
        loading = true;
        HttpParams params = new ImgoHttpParams();
        params.put("artistId", artistId);
        getTaskStarter().setHttpWithCache(true)
                .startRequest("http://articles.example/user/info", params, new ImgoHttpCallBack<ColumnUserInfoEntity>() {
                    @Override
                    public void previewCache(ColumnUserInfoEntity cacheData) {
                        onCacheLoaded(cacheData);
                    }

                    @Override
                    public void success(ColumnUserInfoEntity data) {
                        onDataLoaded(data);
                    }

                    // Cached data goes through previewCache into this empty method, so the header
                    // waits for the network result.
                    protected void onCacheLoaded(ColumnUserInfoEntity data) {

                    }

                    protected void onDataLoaded(ColumnUserInfoEntity data) {
                        if (data == null) {
                            return;
                        }
                        // The header is not drawn here: it is drawn when MSG_UPDATE_HEADER is
                        // handled. A null body leaves the earlier profile and header untouched.
                        userInfo = data.data;
                        sendMessage(MSG_UPDATE_HEADER);
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject response, Object data, Throwable reason) {
                        super.onPostExecute(response, data, reason);
                        loading = false;
                    }
                });
    }

    /**
     * 文章列表
     */
    private void loadArticleList() {
        // The request carries artist id, preview flag and the current page; the cache preview is
        // ignored just as it is for the profile.
        if (getTaskStarter() == null) return;
        HttpParams params = new ImgoHttpParams();
        params.put("artistId", artistId);
        params.put("preview", preview);
        params.put("page", page);
        getTaskStarter().setHttpWithCache(true)
                .startRequest("http://articles.example/article/list", params, new ImgoHttpCallBack<ColumnArticleListEntity>() {
                    @Override
                    public void previewCache(ColumnArticleListEntity cacheData) {
                        onCacheLoaded(cacheData);
                    }

                    @Override
                    public void success(ColumnArticleListEntity data) {
                        onDataLoaded(data);
                    }

                    protected void onCacheLoaded(ColumnArticleListEntity data) {

                    }

                    protected void onDataLoaded(ColumnArticleListEntity data) {
                        // An empty or missing list ends paging. For example, if page 3 comes back
                        // empty, page stays 3 and hasMore becomes false, so the list keeps the
                        // items from pages 1 and 2.
                        if (data == null || data.data == null || data.data.list == null || data.data.list.isEmpty()) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                articles.clear();
                            }
                            // Praise state comes from local ChannelColumUpInfo rows for the current uid,
                            // not from the server. It must be set before the items reach the
                            // adapter so bindItem shows the right icon.
                            for (ColumnArticleListEntity.DataBean.ListBean bean : data.data.list) {
                                bean.mIsPraised = isPraised(bean);
                            }
                            articles.addAll(data.data.list);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable ColumnArticleListEntity res, int errType, int errCode, @Nullable String errMsg, @Nullable Throwable reason) {
                        super.failed(res, errType, errCode, errMsg, reason);
                        // A failed request also stops load-more until the next refresh sets
                        // hasMore back to true.
                        hasMore = false;
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject response, Object data, Throwable reason) {
                        super.onPostExecute(response, data, reason);
                        // Stops the refresh spinner after any outcome, including a failure.
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void updateHeader() {
        // With no profile yet, the header keeps its layout defaults.
        if (userInfo == null) {
            return;
        }
        if (userInfo.user != null) {
            ImageLoader.loadImage(mIvTop, userInfo.user.bgImg, R.drawable.bg_column_list);
            ImageLoader.loadBlur(mIvTopBlur, userInfo.user.bgImg, 15, R.drawable.bg_column_list);
            ImageLoader.loadCircleImage(mIvAvatar, userInfo.user.photo, R.drawable.icon_default_avatar_login);
            mTvTitle.setText(userInfo.user.nickName);
            mTvNickName.setText(userInfo.user.nickName);
            mTvDesc.setText(userInfo.user.sign);
        }
        // Styling for the follow button: followed shows a plain rounded background, and not
        // followed shows a different color with a leading add icon. updateFollowButton repeats
        // this logic.
        if (userInfo.isFollow == 1) {
            mTvFollow.setText(R.string.channel_colum_followed);
            ShapeDrawable followBackground = new ShapeDrawable(
                    new ImgoRoundRectShape()
                            .setColor(getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                            .setRoundSize(DisplayUtils.dip2px(this, 12.5F))
            );
            CompatAPI.setBackgroundDrawable(mTvFollow, followBackground);
            mTvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            mTvFollow.setText(R.string.channel_colum_list_unfollowed);
            ShapeDrawable followBackground = new ShapeDrawable(
                    new ImgoRoundRectShape()
                            .setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                            .setRoundSize(DisplayUtils.dip2px(this, 12.5F))
            );
            CompatAPI.setBackgroundDrawable(mTvFollow, followBackground);
            mTvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
        }
    }

    private void toggleFollow() {
        // Login is checked first; a logged-out tap opens login and sends no request.
        if (!UserManager.isLogin()) {
            LoginEntry.showLogin();
            return;
        }
        // Ignores the tap until a profile with a user has loaded, and while any request guarded by
        // loading is still running.
        if (userInfo == null || userInfo.user == null || loading) {
            return;
        }
        loading = true;
        // The current state is captured before the request; the callback flips from this captured
        // value rather than reading isFollow again.
        boolean isFollow = userInfo.isFollow == 1;
        String url = isFollow ? "https://social.example/fans/removeFollow" : "https://social.example/fans/addFollow";
        // This request uses plain HttpParams with uid, token and the columnist uuid, unlike the
        // other requests, which use ImgoHttpParams.
        HttpParams params = new HttpParams();
        params.put("uid", DeviceUtil.getUid());
        params.put("token", DeviceUtil.getToken());
        params.put("artistId", userInfo.user.uuid);
        getTaskStarter().startRequest(url, params, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid data) {
                onFollowChanged(data);
            }

            protected void onFollowChanged(JsonVoid data) {
                // Runs only on success. For example, a captured isFollow of 1 calls the remove URL
                // and then sets isFollow to 0, and the event carries isFollowed false.
                userInfo.isFollow = isFollow ? 0 : 1;
                updateFollowButton();
                UserFollowEvent userFollowEvent = new UserFollowEvent(5);
                userFollowEvent.uuid = userInfo.user.uuid;
                userFollowEvent.isFollowed = !isFollow;
                // Tagged with this adapter's hash code so that this screen's own onEventMessage
                // skips the type 5 event it just sent.
                userFollowEvent.sourceHashCode = adapter.hashCode();
                EventBusManager.notifyCommonEvent(userFollowEvent);
            }

            @Override
            public void failed(int errType, int errCode, @Nullable String errMsg, @Nullable Throwable reason) {
                super.failed(errType, errCode, errMsg, reason);
                // Shows the server's message only when it is non-empty; the follow state is left
                // unchanged.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(errMsg);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject response, Object data, Throwable reason) {
                super.onPostExecute(response, data, reason);
                // Clears the guard after success or failure, so another tap can start a new
                // request.
                loading = false;
            }
        });
    }

    private void updateFollowButton() {
        // Expects userInfo to be non-null; every caller in this class checks that before calling.
        // Only the view is null-checked here.
        if (mTvFollow != null) {
            if (userInfo.isFollow == 1) {
                mTvFollow.setText(R.string.channel_colum_followed);
                ShapeDrawable followBackground = new ShapeDrawable(
                        new ImgoRoundRectShape()
                                .setColor(getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                                .setRoundSize(DisplayUtils.dip2px(this, 12.5F))
                );
                CompatAPI.setBackgroundDrawable(mTvFollow, followBackground);
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mTvFollow.setText(R.string.channel_colum_list_unfollowed);
                ShapeDrawable followBackground = new ShapeDrawable(
                        new ImgoRoundRectShape()
                                .setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                                .setRoundSize(DisplayUtils.dip2px(this, 12.5F))
                );
                CompatAPI.setBackgroundDrawable(mTvFollow, followBackground);
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
            }
        }
    }

    public void onPraise(ColumnArticleListEntity.DataBean.ListBean bean, CardHolder holder) {
        // The row is updated right away. A local ChannelColumUpInfo is written, and that record is what
        // isPraised later reads. The counter request ignores its result, so a failure does not
        // roll back the local state.
        bean.mIsPraised = true;
        bean.praiseNum = adjustPraiseNum(bean.praiseNum, true);
        holder.setText(R.id.tvPraiseNum, TextUtils.isEmpty(bean.praiseNum) ? "" : bean.praiseNum);
        holder.setTextColor(R.id.tvPraiseNum, 0xFFFF5F00);
        holder.setImageResource(R.id.ivPraise, R.drawable.player_comment_praise);
        // The cache row keyed by uid and article id is what isPraised reads when later pages are
        // bound.
        ChannelColumUpInfo cookieBean = new ChannelColumUpInfo(null, DeviceUtil.getUid(), String.valueOf(bean.articleId));
        CacheManager.getManager(this).cacheChannelColumUpInfo(cookieBean);
        // The server counter request is sent only when a task starter exists; the local state
        // above changes either way.
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "zl");
            params.put("subjectId", bean.articleId);
            getTaskStarter().setHttpWithCache(true)
                    .startRequest("http://stats.example/counter/add", params, new ImgoHttpCallBackNoResult());
        }
    }

    public void onUnpraise(ColumnArticleListEntity.DataBean.ListBean bean, CardHolder holder) {
        // The mirror of onPraise. The row is updated right away and the counter request ignores
        // its result.
        bean.mIsPraised = false;
        bean.praiseNum = adjustPraiseNum(bean.praiseNum, false);
        holder.setText(R.id.tvPraiseNum, TextUtils.isEmpty(bean.praiseNum) ? "" : bean.praiseNum);
        holder.setTextColor(R.id.tvPraiseNum, 0xFF888888);
        holder.setImageResource(R.id.ivPraise, R.drawable.player_comment_cancel_praise);
        List<ChannelColumUpInfo> beans = CacheManager.getManager(this).getCacheChannelColumUpInfoList(DeviceUtil.getUid(), String.valueOf(bean.articleId));
        // The local record is removed only when exactly one row matches; with zero or several rows
        // nothing is deleted, and isPraised treats several rows as not praised.
        if (beans != null && beans.size() == 1) {
            ChannelColumUpInfo cookieBean = beans.get(0);
            if (cookieBean != null) {
                CacheManager.getManager(this).clearChannelColumUpInfo(cookieBean);
            }
        }
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "zl");
            params.put("subjectId", bean.articleId);
            getTaskStarter().setHttpWithCache(true)
                    .startRequest("http://stats.example/counter/remove", params, new ImgoHttpCallBackNoResult());
        }
    }

    /**
     * An article counts as praised only when exactly one non-null cache row exists for the current
     * uid and that article id. No rows, or more than one, gives false.
     */
    private boolean isPraised(ColumnArticleListEntity.DataBean.ListBean comment) {
        List<ChannelColumUpInfo> beans = CacheManager.getManager(this).getCacheChannelColumUpInfoList(DeviceUtil.getUid(), String.valueOf(comment.articleId));
        return beans != null && beans.size() == 1 && beans.get(0) != null;
    }

    private String adjustPraiseNum(String praiseCount, boolean add) {
        // Works on the display string. For example, "5" with add gives "6", "1" without add gives
        // "" because zero shows as blank, "" with add gives "1", and text that is not a number is
        // returned unchanged.
        if (TextUtils.isEmpty(praiseCount)) {
            return add ? "1" : "";
        }
        try {
            int value = Integer.parseInt(praiseCount);
            value += add ? 1 : -1;
            return value <= 0 ? "" : String.valueOf(value);
        } catch (NumberFormatException e) {
            return praiseCount;
        }
    }

    public static void start(Context context, String artistId) {
        // A null context makes the call do nothing.
        if (context != null) {
            Intent intent = new Intent(context, ColumnArticleListActivity.class);
            intent.putExtra(ARTIST_ID_KEY, artistId);
            // Only this starter adds FLAG_ACTIVITY_NEW_TASK, which lets it be called with a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Passes no preview extra, so preview falls back to "0"; the module ids are picked up in
     * onResume.
     */
    public static void startWithModules(Context context, String artistId, String datamoduleId, String moduleid) {
        if (context != null) {
            Intent intent = new Intent(context, ColumnArticleListActivity.class);
            intent.putExtra(ARTIST_ID_KEY, artistId);
            intent.putExtra(DATAMODULE_ID_KEY, datamoduleId);
            intent.putExtra(MODULE_ID_KEY, moduleid);
            context.startActivity(intent);
        }
    }

    /**
     * The preview value is sent as-is on the article list request.
     */
    public static void startWithPreview(Context context, String artistId, String preview) {
        if (context != null) {
            Intent intent = new Intent(context, ColumnArticleListActivity.class);
            intent.putExtra(ARTIST_ID_KEY, artistId);
            intent.putExtra(PREVIEW_KEY, preview);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The artist id is read from the intent passed to this method.
        String id = intent.getStringExtra(ARTIST_ID_KEY);
        dataModuleId = getIntent().getStringExtra(DATAMODULE_ID_KEY);
        moduleId = getIntent().getStringExtra(MODULE_ID_KEY);
        preview = getIntent().getStringExtra(PREVIEW_KEY) == null ? "0" : getIntent().getStringExtra(PREVIEW_KEY);
        // The extras above are always refreshed, but the page only reloads when a different,
        // non-null artist id arrives; the new list is requested from its first page.
        if (id == null || id.equals(artistId)) return;
        artistId = id;
        // Resetting to page 1 makes the coming list result clear the previous columnist's
        // articles.
        page = 1;
        loadUserInfo();
        loadArticleList();
    }

    private void restorePlayList() {
        // Removes this screen's entry from the static map. If an entry under refreshAvatarKey
        // holds a String, the play list is reopened with it as the article id.
        if (ColumnPlayListActivity.pendingArticleIds != null) {
            ColumnPlayListActivity.pendingArticleIds.remove(ColumnPlayListActivity.sourceListKey);
            if (ColumnPlayListActivity.pendingArticleIds.get(ColumnPlayListActivity.refreshAvatarKey) instanceof String) {
                ColumnPlayListActivity.start(this, ColumnPlayListActivity.pendingArticleIds.get(ColumnPlayListActivity.refreshAvatarKey), "", "");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same reopening step as the back button in the title bar.
        super.onBackPressed();
        restorePlayList();
    }

    /**
     * Holds the last ScrollState seen, so stopScroll runs only when the app bar first reaches the
     * expanded or collapsed state, not on every offset callback.
     */
    private int scrollState;
    /**
     * Cached from the app bar the first time it is positive; it stays 0 until the layout reports a
     * scroll range.
     */
    private int totalScrollRange = 0;
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(final AppBarLayout appBarLayout, final int offset) {

            if (totalScrollRange <= 0) {
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }

            // Fades in the title and blurred header as the app bar collapses. For example, a range
            // of 300 with offset -150 gives alpha 0.5, and offset -400 gives 1.33, which is capped
            // to 1.
            if (totalScrollRange > 0) {
                float alpha = (float) Math.abs(offset) / totalScrollRange;
                alpha = alpha > 1 ? 1 : alpha;
                DialogUtil.setAlpha(mTvTitle, alpha);
                DialogUtil.setAlpha(mRlTopBlur, alpha);
            }

            // Reaching the fully expanded or fully collapsed position stops any fling in the list.
            if (offset == 0) {
                if (scrollState != ScrollState.STATE_EXPANDED) {
                    scrollState = ScrollState.STATE_EXPANDED;
                    if (mRecyclerView != null) {
                        mRecyclerView.stopScroll();
                    }
                }
            } else if (Math.abs(offset) >= totalScrollRange) {
                // While totalScrollRange is still 0, any nonzero offset meets this test and counts
                // as collapsed.
                if (scrollState != ScrollState.STATE_COLLAPSED) {
                    scrollState = ScrollState.STATE_COLLAPSED;
                    if (mRecyclerView != null) {
                        mRecyclerView.stopScroll();
                    }
                }
            } else {
                // Any offset between the two ends counts as idle, and no scroll is stopped.
                if (scrollState != ScrollState.STATE_IDLE) {
                    scrollState = ScrollState.STATE_IDLE;
                }
            }
        }
    };

    /**
     * Int constants for the app bar position that offsetListener stores in scrollState: idle
     * between the ends, expanded at offset 0, and collapsed at the full scroll range.
     */
    public static class ScrollState {
        /**
         * 空闲状态
         */
        public static final int STATE_IDLE = 0;
        /**
         * 展开状态
         */
        public static final int STATE_EXPANDED = 1;
        /**
         * 折叠状态
         */
        public static final int STATE_COLLAPSED = 2;
    }

}
