/*
 * Base class for a list page of items of type T that supports pull-to-refresh and load-more.
 * Subclasses supply the adapter, the backing list and the request step, and results come back
 * through notifyDataChange or notifyRequestFailed. initializeUI wires up the RecyclerView and the
 * pull header; initializeData then creates the list and schedules the first refresh request.
 * Refresh and load-more both go through onRequestDataBegin. The isRefreshing flag tells the result
 * methods whether a pull started the request and the header must be closed. The list from
 * createDataContainer is the one store that results are merged into and handed to the adapter.
 */
package com.talvibex.reconfiguration.fragment.welfare;

import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.adapter.welfare.AbsWelfareAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 礼包页基类
 *
 * @param <T> 数据bean对象
 */
public abstract class AbsGiftBagFragment<T> extends GHRfBaseFragment {
    private CusPtrFrameLayout mPtrFrameLayout;
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    /**
     * True when the latest scroll event moved the content toward the end (positive dy), so
     * load-more fires only when the user was scrolling toward the bottom.
     */
    private boolean mUpSwipe;
    /**
     * Set only when a pull gesture starts a refresh, so the result methods call refreshComplete
     * only in that case.
     */
    private boolean isRefreshing;
    /**
     * Null until initializeData runs; both result methods check for that before touching it.
     */
    private List<T> mDatas;
    private AbsWelfareAdapter<T> mAdapter;

    @Nullable
    private GHWelfareFragment.EventCallback mEventCallback;

    @Nullable
    private GHWelfareFragment.ActionListener mActionListener;

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_welfare_bag;
    }

    @Override
    protected void initializeUI() {
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        mEmptyView = findViewById(R.id.id_common_list_empty);
        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.ptrFrameLayout);
        ((SimpleItemAnimator) (mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        mAdapter = createAdapter();
        // The adapter gets the callback held at this moment, so setEventCallback has to be called
        // before initializeUI; a later call only updates this fragment's field.
        mAdapter.setEventCallback(mEventCallback);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getAppContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mUpSwipe = false;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager ms = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Load-more runs only when scrolling has stopped, the last item is fully
                    // visible and the final scroll moved toward the end. For example, with 20
                    // items, going idle with position 19 fully shown after an upward swipe calls
                    // onRequestDataBegin(false).
                    if (ms.findLastCompletelyVisibleItemPosition() == ms.getItemCount() - 1 && mUpSwipe) {
                        onRequestDataBegin(false);
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mUpSwipe = (dy > 0);
            }
        });
        isRefreshing = false;
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                onRequestDataBegin(true);
                // The flag is raised after the request starts, and the result methods lower it
                // when they close the header.
                isRefreshing = true;
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {

                // A pull is allowed only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected void initializeData() {
        mDatas = createDataContainer();
        // new Handler() binds to the calling thread's looper, so the first load runs on that
        // thread about 100 ms later. It does not set isRefreshing, so its result closes no header.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRequestDataBegin(true);
            }
        }, 100);
    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否是刷新数据
     */
    protected abstract void onRequestDataBegin(boolean isRefresh);

    /**
     * 在{@link #initializeUI()}中被调用
     *
     * @return 适配器
     */
    protected abstract AbsWelfareAdapter<T> createAdapter();

    /**
     * 用于初始化数据
     *
     * @return 数据容器
     */
    protected abstract List<T> createDataContainer();

    /**
     * Called when a request fails. A failed refresh empties the list, while a failed load-more
     * keeps the items already shown. A non-empty message is shown as a toast, and the empty view
     * then reflects whatever the list holds.
     */
    public void notifyRequestFailed(final int code, final String message, final boolean isRefresh) {
        if (isRefreshing) {
            mPtrFrameLayout.refreshComplete();
            isRefreshing = false;
        }
        if (isRefresh && mDatas != null && mAdapter != null) {
            mDatas.clear();
            try {
                // Exceptions from the adapter notification are caught and printed, so the toast
                // and the empty-view update below still run.
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(getActivity(), message);
        }
        RecyclerViewHelper.showEmpty(mRecyclerView, mEmptyView, mDatas);
    }

    /**
     * 通用数据更新
     *
     * @param srcData   请求到的数据
     * @param isRefresh 是否刷新数据
     */
    @CallSuper
    protected void notifyDataChange(final List<T> srcData, final boolean isRefresh) {
        if (isRefreshing && mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
            isRefreshing = false;
        }
        // If srcData is null, or the list was never created, the data stays as it is. Otherwise
        // load-more appends and refresh replaces: 10 items plus a 5-item page gives 15, while a
        // 5-item refresh gives 5. The empty view is updated in both branches.
        if (mDatas != null && srcData != null) {
            if (!isRefresh) {
                mDatas.addAll(srcData);
            } else {
                mDatas.clear();
                mDatas.addAll(srcData);
            }
            if (mAdapter != null) {
                // mDatas itself is passed each time, not a new list.
                mAdapter.setDatas(mDatas);
            }

            RecyclerViewHelper.showEmpty(mRecyclerView, mEmptyView, mDatas);
        } else {
            RecyclerViewHelper.showEmpty(mRecyclerView, mEmptyView, mDatas);
        }
    }

    /**
     * 请求数据到达，可以由{@link #notifyDataChange(List, boolean)}来更新数据
     *
     * @param datas 数据源
     */
    protected void onRequestDataComplete(final List<T> datas) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The layout is only looked up in initializeUI, so it is null if the view was never built.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.destroy();
        }
    }

    @Nullable
    protected GHWelfareFragment.EventCallback getEventCallback() {
        return mEventCallback;
    }

    public void setEventCallback(@Nullable final GHWelfareFragment.EventCallback eventCallback) {
        mEventCallback = eventCallback;
    }

    @Nullable
    protected GHWelfareFragment.ActionListener getActionListener() {
        return mActionListener;
    }

    public void setActionListener(@Nullable final GHWelfareFragment.ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Nullable
    protected AbsWelfareAdapter<T> getAdapter() {
        // Null before initializeUI runs.
        return mAdapter;
    }

    @Nullable
    protected List<T> getDataContainer() {
        // Null before initializeData runs.
        return mDatas;
    }
}
