/*
 * Provides a message list page with a tip view for empty or error states and load-more paging,
 * leaving the loading itself to subclasses. onCreateView inflates the layout and builds the
 * adapter over a shared message list, then calls setupData and setupEvents in that order.
 * Subclasses feed results through appendMessages, switch between the list and a tip with showList
 * and showTip, and call stopLoadMore when a page request ends.
 */
package com.cyvenor.noah.module_main.Page.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.news.MessageMoulde;
import com.cyvenor.noah.module_main.adapter.base.MessageAdapter;
import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageFragment extends BaseFragment {

    private TextView tipView;
    private LoadMoreRecycleView recyclerView;
    private MessageAdapter adapter;

    protected abstract void setupData();

    protected abstract void setupEvents();

    protected abstract int getPageNum();

    protected abstract MessageAdapter createAdapter(Context context, List<MessageMoulde> data);

    protected abstract void loadMore();

    public abstract void refresh();

    /**
     * This instance is the one handed to createAdapter; appendMessages mutates it in place and
     * then notifies the adapter.
     */
    private List<MessageMoulde> messages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the superclass is ignored; the layout inflated here is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(ResourceIds.layout.fragment_noah_message, container, false);
        initView(view);
        // setupData runs after initView, so the adapter and views exist when subclasses start
        // loading.
        setupData();
        setupEvents();
        return view;
    }

    protected void appendMessages(List<MessageMoulde> data) {
        // Skipped when isCreateView() is false, so results arriving without a created view are
        // dropped.
        if(isCreateView()) {
            // Page 1 replaces the list while later pages append. For example, page 1 with three
            // items leaves three, and page 2 with two more leaves five.
            if (getPageNum() == 1) {
                messages.clear();
            }
            messages.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the list and shows the tip text in its place; it does nothing before the view is
     * created.
     */
    protected void showTip(String tip) {
        if(isCreateView()) {
            recyclerView.setVisibility(View.GONE);
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    protected void showList() {
        if(isCreateView()) {
            recyclerView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        }
    }

    private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The recycler's load-more trigger goes straight to the subclass's loadMore.
            loadMore();
        }
    };

    private void initView(View view) {
        tipView = (TextView) view.findViewById(ResourceIds.id.view_list_tip);
        recyclerView = (LoadMoreRecycleView) view.findViewById(ResourceIds.id.message_list);

        adapter = createAdapter(getContext(), messages);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnLoadMoreListener(loadMoreListener);
    }

    protected void stopLoadMore() {
        // Resets the recycler's loading flag; it does nothing before initView has set the
        // recycler.
        if (recyclerView != null) {
            recyclerView.setLoading(false);
        }
    }
}
