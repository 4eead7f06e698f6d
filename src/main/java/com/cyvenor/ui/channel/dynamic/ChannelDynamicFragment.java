package com.cyvenor.ui.channel.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.ui.channel.dynamic.common.DynamicFragment;
import com.cyvenor.ui.channel.dynamic.manager.DynamicStyleManager;
import com.cyvenor.widget.MGRefreshLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A dynamic (DSL) channel page: its presenter loads the channel's modules, its adapter shows one
 * row per DSL template, built by the style manager from the styles it loaded. Pull to refresh
 * loads the page again; load more loads the modules that have not come yet.
 */
public class ChannelDynamicFragment extends DynamicFragment {

    public static final String KEY_CHANNEL_ID = "bundle_channel_id";

    protected ChannelDynamicPresenter channelPresenter;
    protected ChannelDynamicAdapter channelAdapter;
    protected DynamicStyleManager styleManager;
    protected View emptyView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        styleManager = DynamicStyleManager.getInstance();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_channel_dynamic;
    }

    @Override
    protected void onInitializeUI(View root, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(root, savedInstanceState);
        refreshLayout = (MGRefreshLayout) root.findViewById(R.id.dynamic_refresh_layout);
        mRecyclerView = (MGRecyclerView) root.findViewById(R.id.dynamic_recycler_view);
        emptyView = root.findViewById(R.id.dynamic_empty_view);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshData(true, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (channelPresenter != null) {
                    channelPresenter.loadMore();
                }
            }
        });
        setLoadMoreEnabled(isLoadMoreEnabled());
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        styleManager.init();
        String channelId = getArguments() == null ? null : getArguments().getString(KEY_CHANNEL_ID);
        channelPresenter = new ChannelDynamicPresenter(this, mContext, channelId);
        channelAdapter = new ChannelDynamicAdapter(mContext, styleManager, channelPresenter.getDataSource());
        channelAdapter.setActionListener(new ActionListener() {
            @Override
            public void onAction(View view, DynamicAction action) {
                handleAction(view, action);
            }
        });
        mRecyclerView.setAdapter(channelAdapter);
        refreshData(true, false);
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** The page's own title; the dynamic page has none (its host names it). */
    protected String getChannelTitle() {
        return null;
    }

    public void showEmptyView(boolean show) {
        if (emptyView != null) {
            emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Loads the page again: always when forced, else only while it shows nothing; showHeader shows
     * the pull header while it loads.
     */
    public void refreshData(boolean force, boolean showHeader) {
        if (channelPresenter == null || (!force && channelAdapter != null && channelAdapter.getItemCount() > 0)) {
            return;
        }
        if (showHeader && refreshLayout != null && refreshLayout.autoRefresh()) {
            return;
        }
        channelPresenter.refresh();
    }

    /** Back to the top, and the channel loaded again. */
    public void reloadChannel() {
        scrollToTop();
        refreshData(true, false);
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /** Whether the page used the back key; the page itself never does. */
    public boolean onBack() {
        return false;
    }

    @Override
    public void onDataLoaded(boolean isFirstPage, boolean success) {
        finishRefresh();
        if (channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
            showEmptyView(channelAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void onLoadMoreFinished(boolean success) {
        finishRefresh();
        if (success && channelAdapter != null) {
            channelAdapter.notifyDataSetChanged();
            showEmptyView(channelAdapter.getItemCount() == 0);
        }
    }

    @Override
    public void notifyItemsChanged(int start, int end) {
        adapter = channelAdapter;
        super.notifyItemsChanged(start, end);
    }

    @Override
    public void notifyItemsRemoved(int start, int end) {
        adapter = channelAdapter;
        super.notifyItemsRemoved(start, end);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (channelPresenter != null) {
            channelPresenter.destroy();
        }
    }
}
