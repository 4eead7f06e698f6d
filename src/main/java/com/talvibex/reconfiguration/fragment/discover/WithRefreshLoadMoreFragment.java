/*
 * Base for list fragments with pull-to-refresh and load-more near the end of the list.
 * initializeUI finds the RecyclerView, the empty view and the pull frame, and registers this class
 * as the frame's PtrHandler, so a pull reaches onRefresh through onRefreshBegin. initializeData
 * wires the adapter, the data list and a scroll listener. The listener records the last visible
 * position while scrolling and, once scrolling stops within three rows of the end with no load in
 * flight, calls onLoadMore. onRefresh and onLoadMore do nothing here, so subclasses fill them in
 * and call setRefreshComplete and setIsLoading.
 */
package com.talvibex.reconfiguration.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class WithRefreshLoadMoreFragment extends GHRfBaseFragment implements PtrHandler {

    private static final String TAG = "WithRefreshLoadMore";
    private RecyclerView mRecyclerView;
    private RelativeLayout mEmptyView;
    private CusPtrFrameLayout mPtrFrameLayout;
    private LinearLayoutManager mLayoutManager;
    private GHRfBaseAdapter mAdapter;
    /**
     * Only read for its size; the subclass must keep filling the same list returned by createDatas
     * for the load-more check to see new rows.
     */
    private List mDatas;
    /**
     * Starts at 0 and is updated in onScrolled; it stays -1 when findLastVisibleItemPosition finds
     * no row on screen.
     */
    private int mLastVisibleItemPosition;
    /**
     * Changed only through setIsLoading; while true, stopping near the end starts no load.
     */
    private boolean mLoading = false;

    protected abstract GHRfBaseAdapter createAdapter();

    protected abstract List createDatas();

    protected abstract CommonDividerItemDecoration createDivider();

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_refrsh_and_loadmore_list;
    }

    @CallSuper
    @Override
    protected void initializeUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.id_rv_common_list);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mEmptyView = (RelativeLayout) findViewById(R.id.id_common_list_empty);
        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.id_srv_msgCenter_recyclerContainer);
        // A horizontal drag does not start a pull-to-refresh.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPtrFrameLayout != null) {
            // Null when initializeUI never ran, so destroying is skipped then.
            mPtrFrameLayout.destroy();
        }
    }

    @Override
    protected void initializeData() {
        mAdapter = createAdapter();
        mDatas = createDatas();
        mLayoutManager = new LinearLayoutManager(getContextSafety());
        mRecyclerView.setLayoutManager(mLayoutManager);
        CommonDividerItemDecoration divider = createDivider();
        if (divider != null) {
            mRecyclerView.addItemDecoration(divider);
        }
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MGLog.d(TAG, "onScrollStateChanged");
                //当滚动停止的时候才进行判断是否要加载数据，
                // 只能通过判断最后一个可见的Item的position与数据长度的关系判断，
                //mLoading的作用是不要每一次滚动到最后一个都去加载数据，只是在还没有加载的时候尝试加载一次即可
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With no list, size is -1, so the threshold is -4 and any position, even -1,
                    // passes.
                    int size = mDatas == null ? -1 : mDatas.size();
                    // With 20 rows the threshold is 17, so a stop with row 17, 18 or 19 as the
                    // last visible one calls onLoadMore.
                    if (mLastVisibleItemPosition >= size - 3 && !mLoading) {
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                MGLog.d(TAG, "onScrolled");
                LinearLayoutManager layoutManager = getLayoutManager();
                if (layoutManager != null) {
                    // Recorded on every scroll step so the idle check above reads the position at
                    // the moment scrolling stopped.
                    mLastVisibleItemPosition = getLayoutManager().findLastVisibleItemPosition();
                }
            }
        });
    }


    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected View getEmptyView() {
        return mEmptyView;
    }

    protected LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * The subclass calls this once refresh data has arrived, to close the pull header.
     */
    protected void setRefreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    protected void onRefresh() {
    }

    protected void onLoadMore() {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start a refresh only when the content cannot scroll further up, that is when
        // it is at the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh();
    }

    /**
     * The subclass sets true when a load starts and false when it ends; left false, every stop
     * near the end calls onLoadMore again.
     */
    protected void setIsLoading(boolean isLoading) {
        mLoading = isLoading;
    }
}
