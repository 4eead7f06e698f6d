/*
 * Lists the users that a given user follows, with pull-to-refresh and load-more paging.
 * newInstance stores the user id in the arguments. onInitializeData reads it and requests page 1,
 * and later pages come from the load-more listener. Each request asks the following endpoint for
 * 20 entries. Responses go into mDataList, which the adapter shares: a page-1 response replaces
 * its contents and later pages append. Follow changes reported by the adapter are only flagged,
 * and one event is posted when the fragment detaches.
 */
package com.cyvenor.noah.module_main.Page.follow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.datalib.damang.NoahFollowingEntity;
import com.cyvenor.noah.datalib.damang.NoahUgcUserBean;
import com.cyvenor.noah.module_main.adapter.follow.FollowUsersListAdapter;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.service.event.EventDispatcher;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户
 */
public class FollowUsersFragment extends LoadingFragment
        implements SwipeRefreshLayout.OnRefreshListener, FollowUsersListAdapter.OnFollowListener {

    private SwipeRefreshLayout refreshLayout;
    private LoadMoreRecycleView recyclerView;
    private FollowUsersListAdapter adapter;

    private TextView emptyTip;
    private int currentPage;
    /**
     * Copied from each successful response and checked before load-more advances the page.
     */
    private boolean hasMore;
    private String mUserId;
    /**
     * Passed to the adapter at construction and only changed in place, so notifyDataSetChanged
     * shows the new contents.
     */
    private List<NoahUgcUserBean> mDataList = new ArrayList<>();
    //列表关注状态有变化
    private boolean pendingRefresh = false;

    //加载更多
    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // With no more pages the call is ignored; otherwise the page advances first, and a
            // failed load rolls it back.
            if (hasMore) {
                currentPage++;
                loadList();
            }
        }
    };

    @SuppressLint("ValidFragment")
    public FollowUsersFragment() {

    }

    /**
     * Puts the user id in the arguments under "userId"; readArguments reads it back in
     * onInitializeData.
     */
    public static FollowUsersFragment newInstance(String userId) {
        FollowUsersFragment fragment = new FollowUsersFragment();
        Bundle arguments = new Bundle();
        arguments.putString("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.layout.fragment_noah_follow_users, null);
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        refreshLayout = contentView.findViewById(ResourceIds.id.srl_follow_users_list);
        recyclerView = contentView.findViewById(ResourceIds.id.rl_follow_users_list);
        emptyTip = contentView.findViewById(ResourceIds.id.rl_follow_user_list_tip);

        Context context = contentView.getContext();
        // Places the refresh spinner between 0 dp and 60 dp from the top.
        refreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(context, 0), ScreenUtil.dip2px(context, 60));
        refreshLayout.setOnRefreshListener(this);
        adapter = new FollowUsersListAdapter(mDataList, getContext());
        adapter.setFollowListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnLoadMoreListener(loadMoreListener);
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUserId = bundle.getString("userId");
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        readArguments();
        loadList();
    }

    @Override
    public void onFollowChanged() {
        pendingRefresh = true;
    }

    /**
     * Posts message 1035 at most once per batch of changes; resetting the flag stops a later
     * detach from posting it again.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (pendingRefresh) {
            pendingRefresh = false;
            EventDispatcher.getInstance().post(MessageBuilder.build(1035, null));
        }
    }

    //获取列表
    private void loadList() {
        // A page of zero or below is treated as page 1.
        if (currentPage <= 0) {
            currentPage = 1;
        }

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("userId", mUserId);
        params.put("pageNum", currentPage);
        // Captured so the response is handled for the page it requested; a page-1 reply clears the
        // list even if currentPage moved in the meantime.
        final int requestPage = currentPage;
        params.put("pageSize", 20);
        params.put("isFollowTop", 0);
        params.put("role", "1");
        getTaskStarter()
                .fr(true)
                .startTask("https://follow-api.example/yl/follow/following", params, new ImgoHttpCallBack() {
                    @Override
                    public void success(Object result) {
                        handleSuccess((NoahFollowingEntity) result);
                    }

                    @Override
                    public void previewCache(Object result) {
                        cachePreview((NoahFollowingEntity) result);
                    }

                    @Override
                    public void failed(@Nullable Object result, int errorCode, int module, @Nullable String message, @Nullable Throwable e) {
                        handleFailure((NoahFollowingEntity) result, errorCode, module, message, e);
                    }

                    @Override
                    public java.lang.reflect.Type getResultType() {
                        return NoahFollowingEntity.class;
                    }

                    public void cachePreview(NoahFollowingEntity result) {
                        super.previewCache(result);
                    }

                    // Stops both loading indicators. When data is null, the list and the empty tip
                    // are left as they were.
                    public void handleSuccess(NoahFollowingEntity result) {
                        recyclerView.setLoading(false);
                        hideErrorTip();
                        NoahFollowingEntity.Data data = result.data;
                        if (data != null) {
                            hasMore = data.more;
                            List<NoahUgcUserBean> list = data.artists;

                            // A first-page response replaces the contents, so pull-to-refresh does
                            // not duplicate entries.
                            if (requestPage == 1) {
                                mDataList.clear();
                            }
                            if (list != null) {
                                mDataList.addAll(list);
                            }
                            if (!mDataList.isEmpty()) {
                                emptyTip.setVisibility(View.GONE);
                            } else {
                                emptyTip.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    // Rolls back the page a failed load-more advanced. For example, a failed page
                    // 3 leaves currentPage at 2, so the next load-more asks for 3 again.
                    public void handleFailure(@Nullable NoahFollowingEntity result, int errorCode, int module, @Nullable String message, @Nullable Throwable e) {
                        super.failed(result, errorCode, module, message, e);

                        if (currentPage > 1) {
                            currentPage--;
                        }
                        if (!mDataList.isEmpty()) {
                            emptyTip.setVisibility(View.GONE);
                        } else {
                            // Offline with nothing loaded shows the retry error instead of the
                            // empty tip.
                            if (!NetworkUtil.isNetworkAvailable()) {
                                showErrorTip(CommonUtils.getString(ResourceIds.string.noah_network_error_refresh_again));
                                emptyTip.setVisibility(View.GONE);
                            } else {
                                emptyTip.setVisibility(View.VISIBLE);
                            }
                        }
                        recyclerView.setLoading(false);
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadList();
    }
}
