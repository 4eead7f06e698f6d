/*
 * Shows one activity's page: a header with the owner's avatar and name, follow and ranking buttons
 * and a description, above a staggered list of its videos. initView reads "aid" from the launching
 * intent and loadData sends two requests with it. One callback fills the header; the other appends
 * a page of videos and attaches the header to the adapter on the first success. pageNum rises on
 * load-more and is rolled back when a page request fails. Following needs a login; pendingFollow,
 * together with a login listener added in onCreate and removed in onDestroy, resumes the follow
 * after login.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.datalib.Avatar;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.VideoStaggeredAdapter;
import com.cyvenor.noah.module_main.controlAnimation.scrollListener.StaggeredControlAnimatedScrollListener;
import com.cyvenor.noah.module_main.ui.expand.ExpandableTextView;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.view.ViewHelper;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动标签页
 */
@Route(path = "/youliao/activity")
public class ActivityTagsActivity extends StaggeredGridLayoutActivity implements View.OnClickListener, VideoStaggeredAdapter.StaggeredListener {

    /*视频列表*/
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * Wraps the same videos list, so appending to videos and then notifying is enough to update
     * the grid.
     */
    private VideoStaggeredAdapter adapter;
    /**
     * Inflated in initView but added to the adapter only after the first successful video page;
     * checkShowEmptyView hides it while the list is empty.
     */
    private View headerView;
    /*控制关注按钮是否在Login之后自动执行点击的标志*/
    private boolean pendingFollow = false;
    private boolean mIsRetry = false;
    /*控制当前数据查询的参数*/
    private String aid;
    /**
     * 1-based page index shared by both requests; onLoadMore raises it before requesting, and the
     * error paths lower it again so the same page is fetched next time.
     */
    private int pageNum = 1;
    /*控制加载更多进度条的参数*/
    private boolean hasMore = true;
    // 控制动画添加的ScrollListener
    private StaggeredControlAnimatedScrollListener scrollListener = new StaggeredControlAnimatedScrollListener();

    /*收藏集的相关参数*/
    private ActivityModule activityModule;
    private ImageView followIcon;
    private ImageView followedIcon;
    private NoahDrawView mHeadIcon;
    private TextView collectionNameText;
    private TextView userNameText;
    private TextView useTimeText;
    private TextView rankingListText;
    private ExpandableTextView descriptionText;


    /**
     * Only forwards to super; the new intent is not read, so the page keeps its current aid.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserSession.getInstance().addLoginListener(loginListener);
        reportActivityEnter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.getInstance().removeLoginListener(loginListener);
    }

    /**
     * The avatar and name click listeners are not attached here but only once activityModule is
     * non-null, and onClick's user-page branch relies on that.
     */
    @Override
    protected void initView() {
        adapter = new VideoStaggeredAdapter(this, videos);

        View headView = LayoutInflater.from(this).inflate(ResourceIds.LayoutResources.layout_noah_collection_header, getRecyclerView(), false);
        headerView = headView;
        followIcon = (ImageView) headView.findViewById(ResourceIds.IdResources.collection_follow_icon);
        followIcon.setOnClickListener(this);
        followedIcon = (ImageView) headView.findViewById(ResourceIds.IdResources.collection_already_follow_icon);
        mHeadIcon = (NoahDrawView) headView.findViewById(ResourceIds.IdResources.collection_head_icon);
        userNameText = (TextView) headView.findViewById(ResourceIds.IdResources.collection_user_name);
        collectionNameText = (TextView) headView.findViewById(ResourceIds.IdResources.collection_name);
        useTimeText = (TextView) headView.findViewById(ResourceIds.IdResources.collection_use_time);
        rankingListText = (TextView) headView.findViewById(ResourceIds.IdResources.ranking_list);
        rankingListText.setOnClickListener(this);
        descriptionText = (ExpandableTextView) headView.findViewById(ResourceIds.IdResources.collection_detaile);
        descriptionText.setVisibility(View.VISIBLE);

        adapter.setListener(this);
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        getRecyclerView().setOnLoadMoreListener(loadMoreListener);
        getRecyclerView().addOnScrollListener(scrollListener);
        getRecyclerView().setAdapter(adapter);



        // Runs after the adapter and listeners are in place, because the request callbacks use
        // them.
        handleIntent(getIntent());

        // Retry restarts from page 1 and resends both requests.
        setLoadingListener(new RetryListener() {
            @Override
            public void onRetry() {
                pageNum = 1;
                hideErrorTip();
                loadData();
            }
        });
    }

    /**
     * Without extras nothing is requested; a missing or empty aid is also skipped inside loadData.
     */
    private void handleIntent(Intent intent) {
        Bundle args = intent.getExtras();
        if (args != null) {
            aid = args.getString("aid");
            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {

        // Both requests carry the same aid and current pageNum.
        if (!TextUtils.isEmpty(aid)) {
            requestActivity();
            requestProductions();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A pending follow lasts only until the activity resumes, so follow() runs from onLogin
        // only if login is reported before that.
        pendingFollow = false;

        if (getRecyclerView() != null) {
            // Replays item animations for the cells on screen when returning; onStop hides them
            // again.
            scrollListener.updateVisibleItems(getRecyclerView());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (getRecyclerView() != null) {
            scrollListener.hideVisibleItems(getRecyclerView());
        }
    }

    /**
     * 请求收藏集数据
     */
    private void requestActivity() {
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("aid", aid)
                .addParam("pageNum", Integer.toString(pageNum))
                .build();
        NoahApiManager.getInstance().getActivityInfo(request, activityCallback);
    }

    /**
     * 请求收藏集内对应的视频
     */
    private void requestProductions() {
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("aid", aid)
                .addParam("pageNum", Integer.toString(pageNum))
                .build();
        NoahApiManager.getInstance().getActivityVideos(request, productionCallback);
    }


    //收藏集数据请求回调
    private NetworkCallback<BaseNetWorkModule<ActivityModule>> activityCallback = new NetworkCallback<BaseNetWorkModule<ActivityModule>>() {

        @Override
        public void onSuccess(BaseNetWorkModule<ActivityModule> result) {
            // A null data object leaves the header unfilled; no error is shown.
            activityModule = result.getData();
            if (activityModule != null) {

                try {
                    // The avatar arrives as a JSON string. A parse failure, or a null Avatar when
                    // getL is called, is caught and falls back to an empty URL, which still uses
                    // the view's default placeholder setting.
                    Avatar avatar = new Gson().fromJson(activityModule.getAvatar(), Avatar.class);
                    mHeadIcon.setNetImage(avatar.getL());
                } catch (Exception e) {
                    e.printStackTrace();
                    mHeadIcon.setNetImage("");
                }

                // The follow icon is only ever made visible here; otherwise it keeps its layout
                // visibility.
                if (!activityModule.isFollowed())
                    followIcon.setVisibility(View.VISIBLE);
                setTitle(activityModule.getName());
                userNameText.setText("@" + activityModule.getOwnerNickname());
                collectionNameText.setText(" " + getString(ResourceIds.StringResources.noah_activity_collection));
                useTimeText.setText(activityModule.getPlayCountStr() + getString(ResourceIds.StringResources.noah_count_of_opus));

                descriptionText.setText(activityModule.getDescription());
                mHeadIcon.setOnClickListener(ActivityTagsActivity.this);
                userNameText.setOnClickListener(ActivityTagsActivity.this);
            }

        }

        // Errors for the header request are ignored, so the list can show without header data.
        @Override
        public void onError(BaseNetWorkModule<ActivityModule> data) {

        }

        @Override
        public void onFailure(Throwable e) {
        }
    };

    //视频列表数据请求回调
    private NetworkCallback<BaseNetWorkModule<ProductionModule>> productionCallback = new NetworkCallback<BaseNetWorkModule<ProductionModule>>() {

        @Override
        public void onSuccess(BaseNetWorkModule<ProductionModule> result) {
            mIsRetry = false;
            // Loading is cleared first so load-more can fire again even when data is null.
            getRecyclerView().setLoading(false);
            ProductionModule model = result.getData();
            if (model != null) {
                // Taken before addAll, so it points at the last item of the previous page. For
                // example, 10 old and 20 new items with a header insert from 11 a count of 20.
                int oldlastPosition = videos.size() - 1;
                hasMore = model.isMore();
                videos.addAll(model.getVideos());
                // Added only once, which shifts every adapter position by one relative to videos.
                if (adapter.hasNoHeader()) {
                    adapter.setHeaderView(headerView);
                }

                // The first page is a full refresh; the visible-item update is delayed 500 ms so
                // it runs after layout.
                if (pageNum == 1) {
                    adapter.notifyDataSetChanged();
                    /*额外加一个Runnable确保在列表数据刷新完毕之后再执行*/
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollListener.updateVisibleItems(getRecyclerView());
                        }
                    }, 500);
                } else {
                    adapter.notifyItemRangeInserted(oldlastPosition + 1 + (adapter.hasNoHeader() ? 0 : 1), model.getVideos().size());
                }
            }
            checkShowEmptyView();
        }

        @Override
        public void onError(BaseNetWorkModule<ProductionModule> result) {
            ToastUtil.showToastInCenter(result.getMsg());
            // The page is rolled back only past the first, so a failed load-more retries the same
            // page number.
            if (pageNum > 1) {
                pageNum--;
            }
            getRecyclerView().setLoading(false);
            checkShowEmptyView();
        }

        @Override
        public void onFailure(Throwable e) {
            // Undoes the increment made by onLoadMore, without the lower bound used in onError.
            pageNum--;
            getRecyclerView().setLoading(false);
            checkShowEmptyView();
        }
    };

    /**
     * Driven only by the video list: with no videos both the header and list give way to the error
     * tip, even if activity info loaded.
     */
    private void checkShowEmptyView() {
        if (videos.isEmpty()) {
            headerView.setVisibility(View.GONE);
            showErrorTip();
        } else {
            headerView.setVisibility(View.VISIBLE);
            hideErrorTip();
        }
    }


    /**
     * 加载更多
     */
    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // hasMore comes from the last successful page, so once the server reports no more,
            // further scrolling sends nothing.
            if (hasMore) {
                pageNum++;
                requestProductions();
            }
        }
    };

    private LoginStatusListener loginListener = new LoginStatusListener() {
        @Override
        public void onLogin() {
            // Cleared before follow() so a later login event cannot follow a second time.
            if (pendingFollow) {
                pendingFollow = false;
                follow();
            }
        }

        @Override
        public void onLogout() {

        }
    };

    @Override
    public void onClick(View v) {
        // Follow needs activity info for the owner id; when logged out it defers through
        // pendingFollow and the login listener.
        if (v == followIcon) {
            if (activityModule != null) {
                if (!UserSession.getInstance().isLogin()) {
                    pendingFollow = true;
                    PlayListManager.getInstance().login();
                } else {
                    follow();

                }
            }
        } else if (v == mHeadIcon || v == userNameText) {
            PlayListManager.getInstance().openUserPage(this, activityModule.getOwnerId());
        } else if (v == rankingListText) {
            if (activityModule != null) {
                MediumApi.openRankingList(Integer.toString(activityModule.getRankId()));
                BusinessReporter.reportOperation("3", new OpData("page", "btn", CommonUtils.charSequenceToString(rankingListText.getText())));
            }
        }

    }

    /**
     * Updates the UI first and disables the icon to block repeat taps; followCallback restores
     * both if the request does not succeed.
     */
    public void follow() {
        ViewHelper.showFollowed(followIcon, followedIcon);
        followIcon.setClickable(false);
        PlaySessionFlags.markFollowChanged();
        FollowApi.follow("", "", activityModule.getOwnerId(), followCallback);
    }

    private NetworkCallback<BaseNetWorkModule<FollowResponse>> followCallback = new NetworkCallback<BaseNetWorkModule<FollowResponse>>() {
        @Override
        public void onSuccess(BaseNetWorkModule<FollowResponse> result) {
            if (result != null) {
                FollowResponse response = result.getData();
                if (response != null) {
                    // Only status 1 counts as followed; on success a message with code 1035 is
                    // posted on the EventBus.
                    if (response.getFollowStatus() != 1) {//关注失败
                        ViewHelper.showUnfollowed(followIcon, followedIcon);
                        followIcon.setClickable(true);
                    } else {
                        EventBus.getInstance().post(MessageBuilder.create(1035, null));
                    }
                    return;
                }
            }
            // A null result or null data is treated as a failure.
            ViewHelper.showUnfollowed(followIcon, followedIcon);
            followIcon.setClickable(true);

        }

        @Override
        public void onError(BaseNetWorkModule<FollowResponse> result) {
            ViewHelper.showUnfollowed(followIcon, followedIcon);
            followIcon.setClickable(true);

        }

        @Override
        public void onFailure(Throwable e) {
            ViewHelper.showUnfollowed(followIcon, followedIcon);
            followIcon.setClickable(true);

        }
    };

    @Override
    public void onItemClick(int position) {
        // The whole loaded list is passed as JSON, with the current pageNum and aid, and the
        // clicked position is indexed into it.
        String result = new Gson().toJson(videos);
        MediumApi.openVideoList(result, 5, pageNum, aid, position, "3", aid);
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        NoahReportManager.reportNewPv("noah_activity", aid);
        NoahReportManager.reportOldPv("100004", aid, "");
    }

    private void reportActivityEnter() {
        BusinessReporter.reportPageView("3");
    }


}
