/*
 * Builds a list screen from a fixed layout: a title bar, a pull-to-refresh container, a
 * RecyclerView and an empty view. It then asks subclasses for the layout manager, adapter and
 * optional divider. Pull-down gestures reach onRefresh through the PtrHandler callbacks, and a
 * scroll listener calls onLoadMore when scrolling stops near the end of mDatas. Subclasses must
 * call setRefreshComplete after each refresh or load, and toggle setIsLoading around a load so
 * idle scrolls do not start it twice.
 */
package com.talvibex.reconfiguration.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.util.MGLog;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.widget.recyclerview.divider.CommonDividerItemDecoration;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class GHBaseRecyclerActivity<LayoutManager extends RecyclerView.LayoutManager, Data, Adapter extends GHRfBaseAdapter<Data>> extends GHRfBaseActivity implements PtrHandler {

    private static final String TAG = "GHBaseRecyclerActivity";
    /**
     * Guards onLoadMore: while true, reaching the list end does not start another load; only
     * subclasses change it, through setIsLoading.
     */
    private boolean mLoading = false;

    private ImageView mBackIv;
    private TextView mTitleTv;
    private ImageView mGoSearchIv;
    private CusPtrFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private RelativeLayout mEmptyView;

    /**
     * Created empty in initializeUI; its size, not the adapter's item count, decides when
     * onLoadMore fires.
     */
    private List<Data> mDatas;
    private LayoutManager mLayoutManager;
    private Adapter mAdapter;

    protected void setIsLoading(boolean isLoading) {
        mLoading = isLoading;
    }

    @Nullable
    public List<Data> getDatas() {
        return mDatas;
    }

    @Nullable
    protected LayoutManager getLayoutManager() {
        return this.mLayoutManager;
    }

    @Nullable
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Nullable
    protected Adapter getAdapter() {
        return mAdapter;
    }

    protected ImageView getRightActionImage() {
        return mGoSearchIv;
    }

    protected TextView getTitleView() {
        return mTitleTv;
    }

    protected ImageView getLeftActionImage() {
        return mBackIv;
    }

    protected View getEmptyView() {
        return mEmptyView;
    }

    /**
     * 重载此方法以提供自定义的layoutManager
     * NOTICE:不可以在此方法中使用自身的字段或者方法,可通过getContext 获取上下文使用
     */
    protected abstract LayoutManager createLayoutManager(Context context);

    /**
     * 重载此方法以提供自定义的adapter实现
     * NOTICE:不可以在此方法中使用自身的字段或者方法,可通过getContext 获取上下文使用
     */
    protected abstract Adapter createAdapter(Context context);

    /**
     * 重载此方法以使用自定义的Divider,默认无
     * NOTICE:不可以在此方法中使用自身的字段或者方法,可通过getContext 获取上下文使用
     */
    protected CommonDividerItemDecoration createDivider() {
        return null;
    }

    /**
     * Does nothing before initializeUI has found the container, since the field is still null
     * then.
     */
    protected void setRefreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_base_recycler);
        // initializeUI must follow setContentView, because every findViewById in it reads the
        // layout set just above.
        initializeUI();
    }

    private void initializeUI() {
        mBackIv = (ImageView) findViewById(R.id.id_iv_activity_common_titlebar_left);
        mTitleTv = (TextView) findViewById(R.id.id_tv_activity_common_titlebar_title);
        mGoSearchIv = (ImageView) findViewById(R.id.id_activity_common_titlebar_right);
        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.id_srv_common_list_recyclerContainer);
        mEmptyView = (RelativeLayout) findViewById(R.id.id_common_list_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_rv_common_list);

        // The activity itself decides when a pull may start and receives the refresh callback.
        mPtrFrameLayout.setPtrHandler(this);
        RecyclerViewHelper.removeSimpleAnimator(mRecyclerView);

        mDatas = new ArrayList<>();
        // The factory methods run after the views are found but before anything is attached to the
        // RecyclerView; a null result from any of them just leaves that part unset.
        mLayoutManager = createLayoutManager(this);
        mAdapter = createAdapter(this);
        mDivider = createDivider();
        if (mLayoutManager != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
        }

        if (mDivider != null) {
            mRecyclerView.addItemDecoration(mDivider);
        }

        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MGLog.d(TAG, "onScrollStateChanged");
                // The end-of-list check runs once each time scrolling settles rather than on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = -1;
                    if (mDatas != null) {
                        totalItemCount = mDatas.size();
                    }
                    // Fires once the last visible position is within three of the end. With 20
                    // items the threshold is 17, so positions 17 to 19 load more; with no data the
                    // threshold is -3, so even a position of -1 passes.
                    if (mLastVisibleItemPosition >= totalItemCount - 3 && !mLoading) {
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                MGLog.d(TAG, "onScrolled");
                // A null layout manager leaves the last recorded position untouched, and that
                // field starts at 0.
                if (mLayoutManager != null) {
                    if (mLayoutManager instanceof LinearLayoutManager) {
                        mLastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    } else if (mLayoutManager instanceof GridLayoutManager) {
                        mLastVisibleItemPosition = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                    } else {
                        // Layout managers of other types report -1, which reaches the load-more
                        // threshold only when mDatas holds two items or fewer.
                        mLastVisibleItemPosition = -1;
                    }
                }
            }
        });
    }

    private CommonDividerItemDecoration mDivider;
    /**
     * Written by onScrolled and read by onScrollStateChanged in the scroll listener above.
     */
    private int mLastVisibleItemPosition;

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the content cannot scroll further up, so a downward drag in
        // mid-list scrolls the list instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Starting a refresh does not touch mLoading or mDatas; the subclass handles both in
        // onRefresh.
        onRefresh();
    }

    /**
     * 可以在此方法中执行一些自定义的刷新操作
     * NOTICE:在一次完整刷新周期后需要调用 {@link #setRefreshComplete()}以更新刷新UI
     */
    protected void onRefresh() {

    }

    /**
     * 可以在此方法中执行一些自定义的加载更多操作
     * NOTICE:在一次完整加载更多后需要调用 {@link #setRefreshComplete()}以更新刷新UI
     */
    protected void onLoadMore() {

    }

    protected int[] paddingRecyclerView() {
        return null;
    }

}
