/*
 * Calls a load-more listener when a NestedScrollView is scrolled close to the bottom of its first
 * child. The constructor installs a scroll listener that first forwards each event to the
 * listener's enhanced form, if it has one, and then measures how much scrolling is left.
 * beganLoading and endLoading set a shared flag that mutes this whole listener while a load runs.
 */
package com.ixvonor.gamecenter.ui.components.recycler;

import android.support.v4.widget.NestedScrollView;

/**
 * Description: NestedScrollView滚动加载更多帮助类
 */
public final class NestedScrollLoadMoreHelper implements ILoadMoreHelper {
    private static final String TAG = "NestedScrollHelper";
    private NestedScrollView mNestedScrollView;
    private boolean mLoading = false;
    ILoadMoreHelper.LodeMoreListenerEnhance mEnhance = null;

    public NestedScrollLoadMoreHelper(NestedScrollView nestedScrollView,final LoadMoreListener listener) {
        if(nestedScrollView == null)
            return;
        if(listener instanceof  LodeMoreListenerEnhance) {
            mEnhance  = (LodeMoreListenerEnhance)listener;
        }
        mNestedScrollView = nestedScrollView;
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // While the flag is clear, every scroll event inside the threshold calls
                // onLoadMore again, so callers should call beganLoading right away.
                if (!mLoading && listener != null) {
                    if (mEnhance != null) {
                        mEnhance.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }

                    int measuredHeight = v.getChildAt(0).getMeasuredHeight();
                    int height = v.getMeasuredHeight();
                    int i = measuredHeight - height - scrollY;
                    // Remaining scroll is child height minus view height minus scrollY: 2000 - 800
                    // - 1160 = 40, which is within 50, so it loads.
                    if (i <= 50) {
                        listener.onLoadMore();
                    }
                }
            }
        });
    }


    @Override
    public void beganLoading() {
        mLoading = true;
    }

    @Override
    public void endLoading() {
        mLoading = false;
    }

    @Override
    public void clear() {
        mNestedScrollView = null;
        mEnhance = null;
    }
}
