/*
 * Base for a search result list page: each subclass supplies an adapter, a list type, the bus
 * message type it waits for and a way to read items from the search session. Requests go out
 * through the session taken from the hosting SearchActivity when the view is built, and they are
 * triggered by keyword changes, pull-to-refresh and load-more. Results come back as bus messages
 * to parseEvent, which reads the session's current list and either appends it to the adapter or
 * replaces the adapter's contents. onAttach must run before onCreateContentView, because the
 * session is read from the activity stored there.
 */
package com.cyvenor.noah.module_main.Page.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.module_main.SearchActivity;
import com.cyvenor.noah.module_main.adapter.SearchSimpleAdapter;
import com.cyvenor.noah.module_main.constant.Constants;
import com.cyvenor.noah.module_main.controlAnimation.scrollListener.base.ControlAnimatedScrollListener;
import com.cyvenor.noah.module_main.util.SearchCountProvider;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.service.bus.BusMessage;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.List;

/**
 * T is the item type that getItems returns from the session and that the adapter shows.
 */
public abstract class SearchSimpleFragment<T> extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecycleView.OnLoadMoreListener {

    private static final String TAG = "SearchSimpleFragment";

    /**
     * Starts empty, so no search is sent until a keyword is set, because requestData skips empty
     * keywords.
     */
    private String keyword = "";

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        // Trimming turns a keyword of only spaces into an empty string, which requestData then
        // skips; a null keyword stays null and is skipped too.
        this.keyword = keyword != null ? keyword.trim() : keyword;
        // While isAttach() is false the keyword is only stored, and onCreateContentView sends the
        // first request through initData.
        if (isAttach())
            this.initData();
    }

    private SearchCountProvider dataProvider;
    private SearchSimpleAdapter adapter;
    private LoadMoreRecycleView recyclerView;
    private SwipeRefreshLayout mRefreshLayout;

    private SearchActivity searchActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so hosting this fragment in any other activity throws
        // ClassCastException.
        searchActivity = (SearchActivity) context;
    }

    /**
     * A single vertical column by default; subclasses may override it, as the video page does with
     * a grid.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Null until onCreateContentView has run, which is why the subclasses' getItems check for
     * null.
     */
    protected SearchCountProvider getDataProvider() {
        return dataProvider;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View parentView = inflater.inflate(ResourceIds.layout.fragment_noah_search_result, parent, false);
        recyclerView = (LoadMoreRecycleView) parentView.findViewById(ResourceIds.id.search_user_recycler);
        mRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(ResourceIds.id.search_refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(getLayoutManager());
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        // The listener is added once per view. A ControlAnimatedScrollListener also gets this
        // fragment as its host, and parseEvent later updates its visible items.
        if (getScrollListener() != null) {
            recyclerView.addOnScrollListener(getScrollListener());
            if (getScrollListener() instanceof ControlAnimatedScrollListener) {
                ((ControlAnimatedScrollListener) getScrollListener()).setHost(this);
            }
        }
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setLoadMoreRestSize(6);
        // Must be set before initData on the next line, because requestData calls search on it.
        dataProvider = searchActivity.getSearchSession();
        initData();
        showLoading();
        return parentView;
    }

    /**
     * isReset is passed on to the provider; on a reset the list also scrolls back to position 0
     * first. Nothing is sent for an empty or null keyword.
     */
    private void requestData(boolean isReset) {
        if (!TextUtils.isEmpty(keyword)) {
            if (isReset) recyclerView.scrollToPosition(0);
            dataProvider.search(keyword, getListType(), isReset);
        }
    }

    private void initData() {
        requestData(true);
    }

    /**
     * A pull-to-refresh runs a reset search, and reaching the end of the list (onLoadMore below)
     * runs a non-reset search.
     */
    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onLoadMore() {
        requestData(false);
    }

    protected RecyclerView.OnScrollListener getScrollListener() {
        return null;
    }

    /**
     * Final, so subclasses can only react to other messages through onOtherEvent. Every BusMessage
     * ends the loading, refreshing and load-more states, but only the expected message type
     * updates the list.
     */
    @Override
    protected final void parseEvent(Object object) {
        mRefreshLayout.setRefreshing(false);
        if (object instanceof BusMessage) {
            recyclerView.setLoading(false);
            mRefreshLayout.setRefreshing(false);
            hideLoading();
            BusMessage busObj = (BusMessage) object;
            if (busObj.getMessageType() == getExpectedMessageType()) {
                if (adapter != null) {
                    List<T> data = getItems();
                    if (data != null && !data.isEmpty()) {
                        hideEmptyTip();
                        // The payload is unboxed, so for the expected message type it must be a
                        // non-null Integer. LOAD_MORE inserts only the tail range, REFRESH
                        // replaces everything, and any other value leaves the adapter unchanged.
                        if ((Integer) busObj.getPayload() == Constants.LOAD_MORE) {
                            int itemCount = adapter.getItemCount();
                            // The old count is capped at the new list size so the inserted range
                            // cannot start past the data. For example, 20 shown and 30 now gives a
                            // start of 20.
                            itemCount = itemCount > data.size() ? data.size() : itemCount;
                            adapter.updateData(data);
                            // The inserted length is the count after updateData minus the capped
                            // old count.
                            adapter.notifyItemRangeInserted(itemCount, adapter.getItemCount() - itemCount);
                        } else if ((Integer) busObj.getPayload() == Constants.REFRESH) {
                            adapter.updateData(data);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty or null result clears what was shown, and the empty tip appears
                        // once the adapter reports zero items.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        if (adapter.getItemCount() == 0) {
                            showEmptyTip(getString(ResourceIds.string.noah_view_empty));
                        }
                    }
                    RecyclerView.OnScrollListener listener = getScrollListener();
                    if (listener instanceof ControlAnimatedScrollListener) {
                        final ControlAnimatedScrollListener animatedListener = (ControlAnimatedScrollListener) listener;
                        // The update runs 500 ms later on the posted Runnable, after the adapter
                        // has been notified of the new items.
                        ThreadManager.post(new Runnable() {
                            @Override
                            public void run() {
                                animatedListener.updateVisibleItems(recyclerView);
                            }
                        }, 500);
                    }
                }
            } else {
                onOtherEvent(busObj.getMessageType(), busObj.getPayload());
            }
        }
    }

    /**
     * Returns the full current list from the session, not just the newest page, or null before the
     * provider is set.
     */
    protected abstract List<T> getItems();

    protected abstract SearchSimpleAdapter createAdapter();

    /**
     * parseEvent compares each incoming message's type with this value to decide whether the list
     * should be updated.
     */
    protected abstract int getExpectedMessageType();

    // 1:用户，2:专题，4:视频
    protected abstract int getListType();

    /**
     * Does nothing by default; subclasses override it to handle message types other than the
     * expected one.
     */
    protected void onOtherEvent(int msgType, Object busOjb) {

    }
}
