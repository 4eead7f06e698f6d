package com.cyvenor.ui.channel.dynamic.common;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;

/**
 * The page of a dynamic channel as its presenter sees it (DynamicFragment): load results, row
 * changes as inclusive ranges, the refresh switches and the actions of its views.
 */
public interface DynamicView {

    Fragment getFragment();

    ChannelDynamicManager getDynamicManager();

    void finishRefresh();

    void notifyItemsChanged(int start, int end);

    void notifyItemsRemoved(int start, int end);

    RecyclerView getRecyclerView();

    void setRefreshEnabled(boolean enable);

    void setLoadMoreEnabled(boolean enable);

    void onLoadMoreFinished(boolean success);

    void onDataLoaded(boolean isFirstPage, boolean success);

    void onPageChanged(boolean isBackFront);

    void handleAction(View itemView, DynamicAction action);
}
