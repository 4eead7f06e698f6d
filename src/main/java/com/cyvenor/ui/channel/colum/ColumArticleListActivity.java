/*
 * Shows one columnist's page: a collapsing header with the author's background, avatar, name,
 * signature and follow button, above a paged list of their articles with praise toggles. The
 * intent extras supply the artist and module ids. onInitializeData then sends the profile request
 * and the first article page request, and their results go to the ColumArticleListActivity$6 and
 * $7 callbacks. userInfo, mDataList, mPage and hasMore are the shared state that the adapter, the
 * scroll listener and the follow button read. Follow toggling is guarded by requestInFlight,
 * follow changes made elsewhere arrive as UserFollowEvent, and praise state lives in a local cache
 * keyed by user id and article id.
 */
package com.cyvenor.ui.channel.colum;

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

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.database.dao3.ChannelColumUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.cyvenor.net.entity.ColumnUserInfoEntity;
import com.cyvenor.net.entity.UserFollowBaseEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.ChannelPvLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.channel.utils.ChannelColumHelper;
import com.cyvenor.ui.channel.colum.ColumArticleListActivity$2;
import com.cyvenor.ui.channel.colum.ColumArticleListActivity$6;
import com.cyvenor.ui.channel.colum.ColumArticleListActivity$7;
import com.cyvenor.ui.channel.colum.ColumArticleListActivity$8;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.RationalLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public class ColumArticleListActivity extends RootActivity implements SessionManager.OnSessionChangedListener {
    /**
     * Intent extra keys read back by onIntentAction and onNewIntent; the preview key is only set
     * by the three-argument start overload.
     */
    public static final String EXTRA_ARTIST_ID_KEY = "EXTRA_ARTIST_ID";
    public static final String EXTRA_PREVIEW_KEY = "EXTRA_PREVIEW";
    public static final String EXTRA_DATAMID_KEY = "EXTRA_DATAMID";
    public static final String EXTRA_MID_KEY = "EXTRA_MID";
    /**
     * Message code that onHandleMessage maps to updateColumnUserInfo.
     */
    private static final int MSG_UPDATE_COLUMN_USER = 1;

    /**
     * Public static and shared by every instance of this screen. onIntentAction, onNewIntent and
     * onResume overwrite it, so it holds the artist of whichever instance last did one of those.
     */
    public static String artistId = "";
    private String mArtistId = "";
    private String dataModuleId = "";
    private String mModuleId = "";
    /**
     * Sent as the "preview" parameter of the article list request; "0" when no preview extra was
     * given.
     */
    private String previewFlag = "0";
    @BindView(R.id.rvList)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Built over mDataList, so the list and the adapter share one backing collection.
     */
    CommonRecyclerAdapter<ColumArticleListEntity.DataBean.ListBean> mAdapter;
    /**
     * Holds one of the AppBarState codes. It starts at the int default 0, which equals COLLAPSED,
     * so the blur layer is not forced visible by the first check in onOffsetChanged until the
     * state changes.
     */
    int mState;
    /**
     * Page number sent with each article list request. Refresh and onNewIntent reset it to 1; this
     * class never advances it.
     */
    int mPage = 1;
    List<ColumArticleListEntity.DataBean.ListBean> mDataList = new ArrayList<>();
    ColumnUserInfoEntity.DataBean userInfo;
    @BindView(R.id.llAppBar)
    AppBarLayout mLlAppBar;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivTop)
    ImageView mIvTop;
    @BindView(R.id.ivTopBlur)
    ImageView mIvTopBlur;
    @BindView(R.id.rlTopBlur)
    RationalLayout mRlTopBlur;
    @BindView(R.id.ivAvatar)
    GlideCircleImageView mIvAvatar;
    @BindView(R.id.tvNickName)
    TextView mTvNickName;
    @BindView(R.id.tvFollow)
    TextView mTvFollow;
    @BindView(R.id.tvDesc)
    TextView mTvDesc;
    /**
     * Gate for the scroll listener: more pages are only requested while this is true.
     */
    boolean hasMore;
    /***请求是否正在进行中*/
    boolean requestInFlight = false;
    ChannelColumHelper channelLogHelper;
    int retryCount = 0;

    EventClickData mEventClickData;
    ClickEvent mClickEvent;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_column_article_list;
    }

    /**
     * Keeps swipe-to-refresh, the blurred header layer and the status bar in step with how far the
     * app bar is collapsed. On versions below Lollipop only the refresh enabling runs.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (null != mRefreshLayout) {
                // Refresh is allowed only when the app bar is fully expanded (offset 0), so a
                // downward drag on a partly collapsed header scrolls the header instead of
                // starting a refresh.
                mRefreshLayout.setEnabled(verticalOffset == 0);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mState != AppBarState.COLLAPSED && (mRlTopBlur.getVisibility() == View.GONE || mRlTopBlur.getVisibility() == View.INVISIBLE)) {
                    mRlTopBlur.setVisibility(View.VISIBLE);
                }
                // The offset is negative while collapsing; reaching the negative of the total
                // scroll range (for example -480 when the range is 480) means fully collapsed.
                if (verticalOffset <= -appBarLayout.getTotalScrollRange()) {//折叠了
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // When collapsed, the status bar gets the solid accent color and
                        // LAYOUT_FULLSCREEN is cleared, so content stops drawing under the status
                        // bar. The color comparison keeps this from being redone on every offset
                        // callback.
                        if (getWindow().getStatusBarColor() != getResources().getColor(com.cyvenor.live.R.color.color_F06000)) {
                            getWindow().setStatusBarColor(getResources().getColor(com.cyvenor.live.R.color.color_F06000));
                            View decorView = getWindow().getDecorView();
                            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
                        }
                    }
                    if (mState != AppBarState.COLLAPSED) {
                        if (null != mRlTopBlur) {
                            mRlTopBlur.setVisibility(View.GONE);
                        }
                        mState = AppBarState.COLLAPSED;//修改状态标记为折叠
                    }
                } else if (verticalOffset == 0) {//展开
                    // When fully expanded, the status bar becomes transparent again and
                    // LAYOUT_FULLSCREEN is set, so the header image extends under it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (getWindow().getStatusBarColor() != Color.TRANSPARENT) {
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                        }
                    }
                    if (mState != AppBarState.EXPANDED) {
                        mState = AppBarState.EXPANDED;//修改状态标记为展开
                        if (mRlTopBlur.getVisibility() == View.GONE || mRlTopBlur.getVisibility() == View.INVISIBLE) {
                            mRlTopBlur.setVisibility(View.VISIBLE);
                        }
                    }
                } else {//中间状态
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // In between, the transition runs once, when leaving a state other than
                        // IDLE with the blur hidden, which is the case after a full collapse. It
                        // restores the blur, the transparent status bar and full-screen layout,
                        // then marks IDLE so later partial offsets skip it.
                        if (mState != AppBarState.IDLE && mRlTopBlur.getVisibility() == View.GONE) {
                            mRlTopBlur.setVisibility(View.VISIBLE);
                            if (getWindow().getStatusBarColor() != Color.TRANSPARENT) {
                                getWindow().setStatusBarColor(Color.TRANSPARENT);
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                View decorView = getWindow().getDecorView();
                                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                            }
                            mState = AppBarState.IDLE;//修改状态标记为中间


                        }

                    }
                }

            }
        }


    };


    /**
     * Codes stored in mState. COLLAPSED is 0, which is also mState's starting value.
     */
    private static class AppBarState {
        private static final int COLLAPSED = 0;
        private static final int EXPANDED = 1;
        private static final int IDLE = 2;

    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Makes the status bar transparent before the first layout, matching the expanded header
        // the screen opens with.
        toggleFullScreenMode();
        mLlAppBar.addOnOffsetChangedListener(offsetChangedListener);
        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from page 1 using the same request as paging.
                mPage = 1;
                requestArticleList();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given this activity so its rows can call praise, cancelPraise and
        // isPraised.
        mAdapter = new ColumArticleListActivity$2(this, mDataList, getLayoutInflater());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadingData() {
            @Override
            public void onLoading() {
                requestArticleList();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads ahead while the user is near the end. The last fully visible position plus
                // one must reach itemCount minus one. With 10 items, a last fully visible index of
                // 8 gives 9 >= 9 and triggers a load, while index 7 gives 8 and does not. Nothing
                // is triggered when hasMore is false.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 >= linearLayoutManager.getItemCount() - 1 && hasMore) {
                    mRecyclerView.loadingData();
                }
            }
        });
        // The logging helper is created only once, even if this runs again.
        if (null == channelLogHelper) {
            channelLogHelper = ChannelColumHelper.create(BaseApplication.getContext(), ReportParamsManager.getInstance().pvCid);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Click reporting objects are created here, before any click handler that uses them can
        // fire.
        mClickEvent = ClickEvent.createEvent(this);
        mEventClickData = new EventClickData();
        mEventClickData.setAct("columnist");
        // Registers for login changes; onDestroy removes the registration. Both requests are sent
        // here, one after the other, without waiting for each other.
        SessionManager.getInstance().addOnSessionChangedListener(this);
        requestColumnInfo();
        requestArticleList();
    }

    @Override
    @WithTryCatchRuntime
    protected void onResume() {
        super.onResume();
        // Puts this instance's artist back into the shared static field, since another instance
        // may have changed it, and then sends page-view reports for that artist and module.
        artistId = mArtistId;
        ReportParamsManager.getInstance().setPvFpa(dataModuleId);
        ReportParamsManager.getInstance().refmdid = mModuleId;
        OldPvReportCompat.sendPVData("1023", artistId);

        ChannelPvLob lob = new ChannelPvLob();
        lob.cpid = artistId;
        lob.refmdid = mModuleId;
        ReportManager.getInstance().reportPv("colum_list", lob);
    }

    @Override
    @WithTryCatchRuntime
    protected void onPause() {
        super.onPause();
        // The page key is the class name plus this instance's hash code, so two open instances of
        // this screen are reported as separate pages.
        StayTimeReporter.getReporter().pageExit(this.getClass().getSimpleName() + hashCode(), "1023", "");
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_COLUMN_USER:
                updateColumnUserInfo();
                break;
        }
    }

    @Override
    public void onUserInfoChanged(@Nullable UserInfo info) {
        //登录态发生变化后，重新加载一下关注状态
        requestColumnInfo();
    }

    @Override
    @WithTryCatchRuntime
    protected void onDestroy() {
        // Removes the offset listener and drops the app bar reference before super.onDestroy, and
        // unregisters from the session manager.
        if (mLlAppBar != null) {
            mLlAppBar.removeOnOffsetChangedListener(offsetChangedListener);
            mLlAppBar = null;
        }
        SessionManager.getInstance().removeOnSessionChangedListener(this);
        super.onDestroy();
    }

    @OnClick({R.id.ivBack, R.id.ivTitleRight, R.id.tvFollow})
    @WithTryCatchRuntime
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivTitleRight:
                // The share click is reported even when no share data has loaded yet; the share
                // sheet opens only when userInfo and its shareInfo are both present.
                mEventClickData.setPos("20");
                mClickEvent.reportDataNormal(mEventClickData);
                if (userInfo != null && userInfo.shareInfo != null) {
                    ShareInfo shareInfo = new ShareInfo(userInfo.shareInfo.img, userInfo.shareInfo.title, userInfo.shareInfo.url, userInfo.shareInfo.desc);
                    shareInfo.setNeedReportShareSuccess(true).setValue("8").setTypeList(new int[] {0, 1, 2, 3, 4});
                    MGShare.goShare(ColumArticleListActivity.this, shareInfo, 0, null);
                }

                break;
            case R.id.tvFollow:
                // addOrRemoveFollow handles the not-logged-in case itself. The click is reported
                // only when profile data exists, with position "5" when isFollow reads 1 and "4"
                // otherwise.
                addOrRemoveFollow();

                if (null != userInfo) {
                    mEventClickData.setPos(userInfo.isFollow == 1 ? "5":"4");
                    mClickEvent.reportDataNormal(mEventClickData);
                }
                break;
        }

    }

    /**
     * 事件处理
     *
     * @param event
     */
    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int code = event.getEvent();

        if (event instanceof UserFollowEvent) {
            UserFollowEvent followEvent = (UserFollowEvent) event;

            // Reacts only to event code 5, and ignores events whose source code equals this
            // screen's adapter hash code. An event for another user uuid, or arriving before the
            // profile has a uuid, leaves the button unchanged.
            if (code == 5 && followEvent.eventSourceCode != mAdapter.hashCode()) {
                if (userInfo == null || userInfo.user == null || TextUtils.isEmpty(userInfo.user.uuid)) {
                    return;
                }
                if (TextUtils.equals(userInfo.user.uuid, followEvent.uuid)) {
                    userInfo.isFollow = followEvent.isFollowed ? 1 : 0;
                    updateFollowState();
                }
            }
        }
    }

    /**
     * Draws the window under a transparent status bar so the header background shows behind it;
     * applies only on Lollipop and later.
     */
    private void toggleFullScreenMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }

    @WithTryCatchRuntime
    private void requestColumnInfo() {
        if (getTaskStarter() != null) {
            requestInFlight = true;
            HttpParams params = new ImgoHttpParams();
            params.put("artistId", mArtistId);
            getTaskStarter().setRequestFlag(true).startTask("http://column.service.example/user/info", params, new ColumArticleListActivity$6(this));
        }
    }

    @WithTryCatchRuntime
    final void requestArticleList() {
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("artistId", mArtistId);
            params.put("preview", previewFlag);
            params.put("page", mPage);

            getTaskStarter().setRequestFlag(true).startTask("http://column.service.example/article/list", params, new ColumArticleListActivity$7(this));
        }
    }

    @WithTryCatchRuntime
    private void updateColumnUserInfo() {
        if (userInfo != null) {
            if (userInfo.user != null) {
                ImageLoader.loadImage(mIvTop, userInfo.user.bgImg, R.drawable.bg_column_list);
                ImageLoader.loadBlur(mIvTopBlur, userInfo.user.bgImg, 15, R.drawable.bg_column_list);
                ImageLoader.loadAvatar(mIvAvatar, userInfo.user.photo, com.cyvenor.live.R.drawable.icon_default_avatar_login);

                mTvTitle.setText(userInfo.user.nickName);
                mTvNickName.setText(userInfo.user.nickName);
                mTvDesc.setText(userInfo.user.sign);
            }

            // isFollow 1 shows the followed text on the follow color with no icon. Any other value
            // shows the unfollowed text on the accent color with a leading add icon. The corners
            // are 12.5dp converted to pixels.
            if (userInfo.isFollow == 1) {
                mTvFollow.setText(com.rallerel.player.R.string.channel_colum_followed);
                CompatAPI.setBackgroundDrawable(mTvFollow, new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                        .setRoundSize(ScreenUtil.dip2px(this, 12.5f))));
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mTvFollow.setText(com.rallerel.player.R.string.channel_colum_list_unfollowed);
                CompatAPI.setBackgroundDrawable(mTvFollow, new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                        .setRoundSize(ScreenUtil.dip2px(this, 12.5f))));
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
            }
        }
    }

    @WithTryCatchRuntime
    private void addOrRemoveFollow() {
        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin();
            return;
        }
        if (userInfo == null || userInfo.user == null || requestInFlight) {
            return;
        }
        requestInFlight = true;
        boolean isRemove = userInfo.isFollow == 1;
        final String url = isRemove ? "https://feed.service.example/fans/removeFollow" : "https://feed.service.example/fans/addFollow";
        HttpParams params = new HttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("token", AppBaseInfoUtil.getTicket());
        params.put("artistId", userInfo.user.uuid);
        getTaskStarter().startTask(url, params, new ColumArticleListActivity$8(this, isRemove));
    }

    @WithTryCatchRuntime
    final void updateFollowState() {
        if (mTvFollow != null) {
            if (userInfo.isFollow == 1) {
                mTvFollow.setText(com.rallerel.player.R.string.channel_colum_followed);
                CompatAPI.setBackgroundDrawable(mTvFollow, new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                        .setRoundSize(ScreenUtil.dip2px(this, 12.5f))));
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mTvFollow.setText(com.rallerel.player.R.string.channel_colum_list_unfollowed);
                CompatAPI.setBackgroundDrawable(mTvFollow, new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                        .setRoundSize(ScreenUtil.dip2px(this, 12.5f))));
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
            }
        }
    }

    @WithTryCatchRuntime
    public void praise(@NonNull final ColumArticleListEntity.DataBean.ListBean bean, @NonNull final CommonViewHolder holder) {
        bean.mIsPraised = true;
        bean.praiseNum = handlerPraiseNum(bean.praiseNum, true);
        holder.setText(R.id.tvPraiseNum, TextUtils.isEmpty(bean.praiseNum) ? "" : bean.praiseNum);
        holder.setTextColor(R.id.tvPraiseNum, getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
        holder.setImageResource(R.id.ivPraise, R.drawable.player_comment_praise);
        CacheManager.getManager(this).cacheChannelColumUpInfo(new ChannelColumUpInfo(null, AppBaseInfoUtil.getUUId(), String.valueOf(bean.articleId)));
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "zl");
            params.put("subjectId", Long.valueOf(bean.articleId));
            getTaskStarter().setRequestFlag(true).startTask("http://counter.service.example/counter/add", params, new ImgoHttpCallBackNoResult());
        }
    }

    @WithTryCatchRuntime
    public void cancelPraise(@NonNull final ColumArticleListEntity.DataBean.ListBean bean, @NonNull final CommonViewHolder holder) {
        bean.mIsPraised = false;
        bean.praiseNum = handlerPraiseNum(bean.praiseNum, false);
        holder.setText(R.id.tvPraiseNum, TextUtils.isEmpty(bean.praiseNum) ? "" : bean.praiseNum);
        holder.setTextColor(R.id.tvPraiseNum, Color.GRAY);
        holder.setImageResource(R.id.ivPraise, R.drawable.player_comment_cancel_praise);
        List<ChannelColumUpInfo> channelColumUpInfos = CacheManager.getManager(this).getCacheChannelColumUpInfoList(AppBaseInfoUtil.getUUId(), String.valueOf(bean.articleId));
        if (channelColumUpInfos != null && channelColumUpInfos.size() == 1) {
            ChannelColumUpInfo info = channelColumUpInfos.get(0);
            if (info != null) {
                CacheManager.getManager(this).clearChannelColumUpInfo(info);
            }
        }
        if (getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "zl");
            params.put("subjectId", Long.valueOf(bean.articleId));
            getTaskStarter().setRequestFlag(true).startTask("http://counter.service.example/counter/remove", params, new ImgoHttpCallBackNoResult());
        }
    }

    @WithTryCatchRuntime
    final boolean isPraised(@NonNull final ColumArticleListEntity.DataBean.ListBean bean) {
        List<ChannelColumUpInfo> channelColumUpInfos = CacheManager.getManager(this).getCacheChannelColumUpInfoList(AppBaseInfoUtil.getUUId(), String.valueOf(bean.articleId));
        if (channelColumUpInfos != null && channelColumUpInfos.size() == 1 && channelColumUpInfos.get(0) != null) {
            return true;
        }
        return false;
    }

    /**
     * Steps a displayed count up or down. An empty count gives "1" on praise and "" on cancel. "5"
     * gives "6" on praise, and "1" gives "" on cancel, because results of 0 or less are shown as
     * empty. Text that is not a number, such as "1.2w", comes back unchanged. "2147483647" plus
     * one wraps to a negative int and therefore also gives "".
     */
    private String handlerPraiseNum(String praiseNum, boolean praised) {
        String result = "";
        if (TextUtils.isEmpty(praiseNum)) {
            return praised ? "1" : result;
        }
        try {
            int n = Integer.parseInt(praiseNum);
            if (praised) {
                n++;
            } else {
                n--;
            }
            if (n <= 0) {
                return result;
            }
            return String.valueOf(n);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return praiseNum;
    }

    /**
     * 从模块入口打开专栏列表
     */
    @WithTryCatchRuntime
    public static void start(Context context, String artistId, String dataModuleId, String moduleId) {
        if (context != null) {
            Intent intent = new Intent(context, ColumArticleListActivity.class);
            intent.putExtra(EXTRA_ARTIST_ID_KEY, artistId);
            intent.putExtra(EXTRA_DATAMID_KEY, dataModuleId);
            intent.putExtra(EXTRA_MID_KEY, moduleId);
            // CLEAR_TOP with SINGLE_TOP lets an instance already on top receive onNewIntent
            // instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * 打开专栏列表，并带上预览参数
     */
    @WithTryCatchRuntime
    public static void start(Context context, String artistId, String preview) {
        if (context != null) {
            Intent intent = new Intent(context, ColumArticleListActivity.class);
            intent.putExtra(EXTRA_ARTIST_ID_KEY, artistId);
            intent.putExtra(EXTRA_PREVIEW_KEY, preview);
            context.startActivity(intent);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        // Fills the ids before onInitializeData uses them for the first requests. A missing
        // preview extra falls back to "0".
        artistId = intent.getStringExtra(EXTRA_ARTIST_ID_KEY);
        mArtistId = artistId;
        dataModuleId = intent.getStringExtra(EXTRA_DATAMID_KEY);
        mModuleId = intent.getStringExtra(EXTRA_MID_KEY);
        previewFlag = intent.getStringExtra(EXTRA_PREVIEW_KEY) == null ? "0" : getIntent().getStringExtra(EXTRA_PREVIEW_KEY);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Module ids and the preview flag are always taken from the new intent. Data is reloaded
        // from page 1 only when the new artist id is present and differs from the current one; the
        // same artist leaves the shown list as it is.
        String paramsArtistId = intent.getStringExtra(EXTRA_ARTIST_ID_KEY);
        dataModuleId = intent.getStringExtra(EXTRA_DATAMID_KEY);
        mModuleId = intent.getStringExtra(EXTRA_MID_KEY);
        previewFlag = intent.getStringExtra(EXTRA_PREVIEW_KEY) == null ? "0" : intent.getStringExtra(EXTRA_PREVIEW_KEY);
        if (paramsArtistId != null && !paramsArtistId.equals(mArtistId)) {
            artistId = paramsArtistId;
            mArtistId = paramsArtistId;
            mPage = 1;
            requestColumnInfo();
            requestArticleList();
        }
    }

    /**
     * 列表为空时上报页面加载失败
     */
    @WithTryCatchRuntime
    final void checkReportUeecPageLoadFailed(int code, String info, HttpTraceObject httpTraceObject) {
        // Reports a load failure only when a trace is present and the list shows nothing (null or
        // no items); failures while earlier pages are already shown are not reported.
        if (httpTraceObject != null && (mDataList == null || mDataList.isEmpty())) {
            UeecReporterUtil.reportPageLoadFailed("\u4e13\u680f\u5217\u8868\u6570\u636e\u4e3a\u7a7a",
                    new Ueec310301Data(httpTraceObject.getHttpStatus(), code, info, httpTraceObject.getFinalUrl()).getChannelLob());
        }
    }
}
