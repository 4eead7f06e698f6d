/*
 * Builds a pull-to-refresh page for subclasses that shows a list, a placeholder above it and an
 * empty view. onCreateContentView inflates the layout and sets where the refresh spinner appears.
 * It routes swipe-to-refresh to the subclass's RefreshCallback, sizes the placeholder, inserts the
 * subclass's empty view and pads the content. Only then does it call onPageInit and then initView,
 * so both hooks can use every view it found. Subclasses supply the callback, the empty view,
 * initView and loadData. The protected helpers stop or enable refreshing and set or clear the
 * content's top padding.
 */
package com.cyvenor.noah.module_main.commom;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.viewlib.view.FollowControlPlayRecyclerView;

public abstract class StaggeredGridLayoutFragment extends LoadingFragment implements View.OnClickListener {
    /**
     * These four view fields are assigned in onCreateContentView and stay null until it has run.
     */
    private FollowControlPlayRecyclerView recyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    private View placeholderView;
    private LinearLayout contentView;

    @WithTryCatchRuntime
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_noah_staggered_grid, container, false);
        mRefreshLayout = v.findViewById(R.id.follow_refresh);
        // The spinner's start and end offsets are 60dp and 120dp, converted to pixels for the
        // current screen density.
        mRefreshLayout.setProgressViewOffset(false,
                ScreenUtil.dip2px(getContext(), 60.0F),
                ScreenUtil.dip2px(getContext(), 120.0F));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The callback is fetched again on every refresh, so a subclass may change it or
                // return null; with null the swipe triggers no action.
                StaggeredGridLayoutFragment.RefreshCallback cb = getRefreshCallback();
                if (cb != null) {
                    cb.onRefresh();
                }
            }
        });
        placeholderView = mRefreshLayout.findViewById(R.id.view_follow_placeholder);
        adjustPlaceholderHeight();
        contentView = mRefreshLayout.findViewById(R.id.content_view);
        recyclerView = mRefreshLayout.findViewById(R.id.recycler_view);

        // The empty view gets mRefreshLayout as its parent argument but is added to the
        // fl_follow_empty container.
        View emptyView = createEmptyView(mRefreshLayout);
        ViewGroup emptyParent = mRefreshLayout.findViewById(R.id.fl_follow_empty);
        emptyParent.addView(emptyView);
        // Padding is applied before the subclass hooks run, so onPageInit or initView can undo it
        // with resetContentTopPadding.
        applyContentTopPadding();
        onPageInit();
        initView();
        return v;
    }

    /** Runs once the page's views exist, before initView. */
    protected void onPageInit() {
    }


    protected void adjustPlaceholderHeight() {
        ViewGroup.LayoutParams lp = placeholderView.getLayoutParams();
        // Only the height of the placeholder's existing LayoutParams object is changed, to the
        // value getStatusBarHeight gives for the host activity.
        lp.height = getStatusBarHeight(getActivity());
    }

    @Override
    public void onClick(View v) {

    }

    protected abstract RefreshCallback getRefreshCallback();

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected abstract void loadData();

    protected int getDslContainerId() {
        return R.id.fl_follow_dsl;
    }

    protected abstract void initView();

    protected SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 停止列表刷新动画
     */
    protected void stopRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 开启/关闭列表可刷新功能
     */
    protected void enableRefresh(boolean enable) {
        // Disabling first stops any running refresh animation, so the spinner is not left showing
        // while refreshing is off.
        if (!enable) {
            stopRefresh();
        }
        if (null != mRefreshLayout) {
            mRefreshLayout.setEnabled(enable);
        }
    }

    protected void applyContentTopPadding() {
        if (contentView != null) {
            // The top padding is fixed at 81dp, and the left, right and bottom padding are kept.
            contentView.setPadding(contentView.getPaddingLeft(), ScreenUtil.dip2px(getContext(), 81.0F), contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    protected void resetContentTopPadding() {
        if (contentView != null) {
            // Setting the top padding to zero undoes applyContentTopPadding; nothing happens if
            // the content view was not found.
            contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
    }

    protected abstract View createEmptyView(ViewGroup parent);

    /**
     * Implemented by whatever getRefreshCallback returns; its onRefresh runs on each
     * swipe-to-refresh.
     */
    public interface RefreshCallback {
        void onRefresh();
    }
}
