/*
 * Shows the follow feed as a pull-to-refresh, paged list with an empty state, and hands all
 * loading to a FollowFeedPresenter that calls back through the FollowFeedView methods. The
 * presenter is created in onInitializeData, which then calls onRefresh so the presenter starts the
 * first load with any artist list stored through setFollowList. Pull-down does not call the
 * presenter directly: it hides the retry layout and calls FollowRefreshNotifier, or stops the
 * spinner at once when there is no network. loadFromCache fills the list from the ApiCache entry,
 * or shows the retry layout when that entry is absent. onDestroyView releases every view, the
 * presenter and the adapter and nulls their fields, so later callbacks fall through their null
 * checks.
 */
package com.cyvenor.ui.me.follow.feed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ApiCache;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.net.entity.FollowArtistEntity;
import com.cyvenor.net.entity.FollowFeedEntity;
import com.cyvenor.ui.me.follow.FollowRefreshNotifier;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public final class FollowFeedFragment extends RootFragment implements RefreshableTab,
        FollowFeedContract.FollowFeedView {

    @Nullable
    private FollowFeedAdapter adapter;
    @Nullable
    private FollowFeedPresenter presenter;
    @Nullable
    private CusPtrFrameLayout mPtrFrameLayout;
    @Nullable
    private MGRecyclerView mRecyclerView;
    @Nullable
    private LinearLayoutManagerWrapper mLayoutManager;
    @Nullable
    private View emptyView;

    /**
     * Artist list handed in from outside through setFollowList and passed to
     * presenter.refreshFollowList on every refresh; onFollowListLoaded drops the reference, so
     * applyFollowList wraps a given list only once.
     */
    @SuppressLint("SaveStateParameterTypeError")
    @Nullable
    private List<FollowArtistEntity> followList;
    @Nullable
    private LinearLayout emptyLayout;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_follow_feed;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle arguments) {
        super.onInitializeUI(view, arguments);
        mPtrFrameLayout = (CusPtrFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        mRecyclerView = (MGRecyclerView) view.findViewById(com.rallerel.player.R.id.recyclerView);
        emptyLayout = (LinearLayout) view.findViewById(R.id.llEmpty);

        mPtrFrameLayout.disableWhenHorizontalMove(true);

        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the content cannot scroll further up, so a pull in
                // the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The retry layout is hidden first so it does not overlap the list while the
                // refresh runs.
                emptyLayout.setVisibility(View.GONE);
                if (NetworkUtil.isNetworkAvailable()) {
                    FollowRefreshNotifier.notifyRefresh();
                } else {
                    // Offline, the spinner is stopped at once instead of spinning with no request
                    // behind it.
                    hideRefresh();
                }
            }
        });

        mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {

            @Override
            public boolean isValid() {
                // Load-more stops asking for pages once isDestroyed() reports true.
                return !isDestroyed();
            }

            @Override
            public void onLoadMore() {
                onLoadMoreData();
            }

            @Override
            public void onLoadMoreFront() {
                // nothing
            }

        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (presenter != null) {
                    // Every scroll state change goes to the presenter, but visible items are
                    // reported only when scrolling settles at idle, so no report is sent for each
                    // frame of a fling.
                    presenter.onScrollStateChanged(newState);
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems();
                }
            }
        });
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap retries only while a presenter exists; after onDestroyView it does
                // nothing.
                if (presenter != null) {
                    emptyLayout.setVisibility(View.GONE);
                    FollowRefreshNotifier.notifyRefresh();
                }
            }
        });

        emptyView = view.findViewById(R.id.tvEmpty);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle arguments) {
        super.onInitializeData(arguments);
        // The presenter must exist before the adapter, because the adapter is built on the
        // presenter's followList. mRecyclerView must already be set by onInitializeUI.
        presenter = new FollowFeedPresenter(this);
        adapter = new FollowFeedAdapter(getContext(), presenter.followList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemComponentExtClickListener(new MGBaseRecyclerAdapter.OnItemComponentExtClickListener() {
            @Override
            public void onItemComponentClick(View view, int pos, int part, Object data) {
                if (presenter != null) {
                    FollowArtistItem item = adapter.getItem(pos);
                    if (item != null) {
                        presenter.onItemClick(FollowFeedFragment.this, item, part, data);
                    }
                }
            }
        });
        // Starts the first load as soon as the adapter is attached.
        onRefresh();
    }

    @Override
    protected void onSelectChangeInParent(boolean selected) {
        if (selected) {
            // A tab that becomes selected reports what is on screen, because no scroll may happen
            // to trigger the idle report.
            reportVisibleItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the list object that was passed to setFollowList, not a copy, because the field
        // holds the caller's reference.
        clearFollowList();
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
            mPtrFrameLayout = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView = null;
        }
        emptyView = null;
        mLayoutManager = null;
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        // Fields are nulled before super runs, so presenter callbacks that arrive later find null
        // views and return.
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            // The auto-refresh is posted so it runs after the scroll request. mPtrFrameLayout is
            // checked again because the view may be destroyed before the runnable runs.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mPtrFrameLayout != null) {
                        mPtrFrameLayout.autoRefresh();
                    }
                }
            });
        }
    }

    // for FollowFeedContract.FollowFeedView

    @Override
    public void hideLoading() {
        hideRefresh();
        hideLoadMore();
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowListLoaded(@NonNull FollowArtistList list) {
        if (adapter != null) {
            // The stored artist list has been applied, so the reference is dropped.
            // applyFollowList then does nothing until setFollowList is called again.
            adapter.setList(list);
        }
        followList = null;
    }

    @Override
    public void onFollowListRefreshed(@NonNull List<FollowArtistItem> list) {
        if (adapter != null) {
            adapter.replaceList(list);
        }
        if (mRecyclerView != null) {
            // A refresh replaces the list, so the view goes back to the first row before the empty
            // state is recomputed.
            mRecyclerView.scrollToPosition(0);
        }
        updateEmptyView();
    }

    @Override
    public void onMoreFollowsLoaded(@NonNull List<FollowArtistItem> list) {
        if (adapter != null) {
            adapter.addListBottom(list);
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    @Override
    public void onFollowInserted(@Nullable FollowArtistItem upper, @Nullable List<FollowArtistItem> followList) {
        if (adapter == null || upper == null) {
            return;
        }
        // The finally block redraws on every path after the first guard, even when the list is
        // empty or upper is no longer in the adapter. For example, with upper at index 2 and three
        // new items, they are inserted at indexes 3 to 5.
        try {
            if (CollectionUtil.isEmpty(followList)) {
                return;
            }
            int pos = adapter.indexOf(upper);
            if (pos == -1) {
                return;
            }
            adapter.addList(pos + 1, followList);
        } finally {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void loadFromCache() {
        // A running refresh is ended first, because no network request will complete it.
        if (mPtrFrameLayout != null && mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        Object result = ApiCache.getInstance().getAsObject("http://feed.person.cyvenor.com/v3/dynamic/getDynamicList");
        if (result == null){
            // With no cached feed, the retry layout is shown, and tapping it triggers a refresh.
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.GONE);
            // The cached object is cast without a type check, so the cache key must only ever hold
            // a FollowFeedEntity.
            FollowFeedEntity entity = (FollowFeedEntity) result;
            if (presenter != null) {
                presenter.onFeedLoaded(FollowFeedFragment.this, false, entity);
            }
        }
    }

    public void setFollowList(List<FollowArtistEntity> followList) {
        this.followList = followList;
    }


    public void applyFollowList() {
        // A null or empty stored list is skipped and does not replace the adapter's list.
        if (CollectionUtil.isEmpty(followList)) {
            return;
        }
        onFollowListLoaded(new FollowArtistList(followList));
    }

    public void checkPresenter() {
        if(presenter != null){
        }
    }
    public void onRefresh() {
        onRefreshBegin();
    }

    // for refresh/loadmore

    private void onRefreshBegin() {
        // With no presenter, only the spinner is stopped.
        if (presenter == null) {
            hideRefresh();
        } else {
            presenter.refreshFollowList(followList);
        }
    }

    /**
     * 停止刷新动画
     */
    private void hideRefresh() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    private void onLoadMoreData() {
        if (presenter == null) {
            hideLoadMore();
        } else {
            presenter.loadMore();
        }
    }

    private void hideLoadMore() {
    }

    private void updateEmptyView() {
        if (null == adapter) {
            // With no adapter, the empty view is always shown.
            UserInterfaceHelper.setVisibility(emptyView, View.VISIBLE);
        } else {
            // Any dynamic hides the empty view. The accounts' row, when first, does not count.
            UserInterfaceHelper.setVisibility(emptyView, adapter.getItemCount() > (adapter.getItem(0) instanceof FollowArtistList ? 1 : 0) ? View.GONE : View.VISIBLE);
        }
    }

    private void clearFollowList() {
        if (followList != null) {
            followList.clear();
            followList = null;
        }
    }

    private void reportVisibleItems() {
        if (presenter != null && adapter != null
                && mLayoutManager != null) {
            int first = mLayoutManager.findFirstVisibleItemPosition();
            int last = mLayoutManager.findLastVisibleItemPosition();
            // Visible positions are inclusive, so the count is last - first + 1. For example,
            // first 4 and last 7 give 4 items from position 4.
            List<FollowArtistItem> items = adapter.getItemRange(first, last - first + 1);
            if (items != null && !items.isEmpty()) {
                // Only a non-null, non-empty range reaches the presenter.
                presenter.onVisibleItems(items);
            }
        }
    }

}
