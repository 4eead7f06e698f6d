/*
 * Base list screen: a pull-to-refresh frame around a RecyclerView plus an empty-state view, with
 * the layout manager, adapter and optional divider supplied by subclass factories. onInitializeUI
 * wires everything up and creates a RecyclerViewLoadMoreHelper over the fragment's data list, with
 * this fragment as its listener. Pull gestures reach onRefresh, load-more callbacks reach
 * onLoadMore, and an idle scroll state triggers reportExposed. Subclasses bracket their loads with
 * beganLoading/endLoading and end a pull with setRefreshComplete.
 */
package com.ixvonor.gamecenter.ui.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.recycler.ILoadMoreHelper;
import com.ixvonor.gamecenter.ui.components.recycler.MangoGamesItemDecoration;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewLoadMoreHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class MangoGamesBaseListFragment<LayoutManager extends RecyclerView.LayoutManager, Data, Adapter extends MangoGamesBaseAdapter<Data>> extends MangoGamesBaseFragment
        implements ILoadMoreHelper.LodeMoreListenerEnhance, PtrHandler {
    private static final String TAG = "MangoGamesBaseList";
    
    private CusPtrFrameLayout mPtrFrameLayout;
    private RecyclerViewLoadMoreHelper<Data> mLoadMoreHelper;
    private RecyclerView mRecyclerView;
    private RecyclerView.ItemDecoration mDivider;

    private LayoutManager mLayoutManager;
    private Adapter mAdapter;
    /**
     * Created empty in onInitializeUI and handed to the load-more helper, so getDatas and the
     * helper see the same list instance.
     */
    private List<Data> mDatas;

    private View mEmptyView;
    private View mEmptyDividerView;
    private ImageView mEmptyImageView;
    
    @CallSuper
    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        mPtrFrameLayout = (CusPtrFrameLayout) findViewById(R.id.id_srv_choiceness_recyclerContainer);
    
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_common_list);
        mEmptyView = findViewById(R.id.common_list_empty);
        mEmptyImageView = (ImageView) findViewById(R.id.common_list_empty_img);
        mEmptyDividerView = findViewById(R.id.common_list_empty_divider);
        // hideEmptyTopDivider returns true by default, so the divider above the empty view stays
        // GONE unless a subclass overrides it.
        mEmptyDividerView.setVisibility(hideEmptyTopDivider() ? View.GONE : View.VISIBLE);
        
        @ColorRes
        int colorId = updateRecyclerBackgroundColor();
        // Zero is the "no override" value from updateRecyclerBackgroundColor and leaves the
        // layout's background as it is.
        if (colorId != 0) {
            mRecyclerView.setBackgroundColor(getResources().getColor(colorId));
        }
        
        if (marginTopRecyclerView()) {
            mRecyclerView.addItemDecoration(new FirstItemDecoration(getContext(), getResources().getColor(R.color.game_center_main_bg)));
        }
        
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(this);
    
        RecyclerViewHelper.removeSimpleAnimator(mRecyclerView);
    
        mDatas = new ArrayList<>();
        // The three factories get the host activity as their Context. A null layout manager or
        // adapter is not set on the RecyclerView, and a null divider is not added.
        mLayoutManager = createLayoutManager(getActivity());
        mAdapter = createAdapter(getActivity());
        mDivider = createDivider(getActivity());
    
        if (mLayoutManager != null) {
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
    
        if (mDivider != null) {
            mRecyclerView.addItemDecoration(mDivider);
        }
    
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    
        // Built last, once the list, layout manager and adapter are in place. Until then
        // mLoadMoreHelper is null, which the null checks in beganLoading, endLoading and
        // isContentScrolling allow for.
        mLoadMoreHelper = new RecyclerViewLoadMoreHelper<>(mRecyclerView, mDatas, this);
    }
    
    protected abstract Adapter createAdapter(Context context);

    protected abstract LayoutManager createLayoutManager(Context context);
    
    protected RecyclerView.ItemDecoration createDivider(Context context) {
        return null;
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_recycler;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // PtrDefaultHandler's check allows a pull only when the content is already at its top, so
        // a scrolled list scrolls instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @WithTryCatchRuntime
    protected void onRefresh() {

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The pull header stays in its refreshing state until the subclass calls
        // setRefreshComplete.
        onRefresh();
    }

    @WithTryCatchRuntime
    @Override
    public void onLoadMore() {

    }

    protected View getEmptyView() {
        return mEmptyView;
    }

    protected ImageView getEmptyImageView() {
        return mEmptyImageView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Exposure is reported only once scrolling settles, not on every onScrolled step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportExposed();
        }
    }

    protected void reportExposed() {

    }

    @ColorRes
    protected int updateRecyclerBackgroundColor() {
        return 0;
    }

    protected boolean marginTopRecyclerView() {
        return false;
    }

    @CallSuper
    protected void beganLoading() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.beganLoading();
        }
    }

    @CallSuper
    protected void endLoading() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.endLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is cleared and dropped, so getAdapter returns null after destruction. The
        // load-more helper is cleared but kept.
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter = null;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.clear();
        }
    }

    @Nullable
    protected List<Data> getDatas() {
        return mDatas;
    }

    @Nullable
    protected LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Nullable
    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Nullable
    protected Adapter getAdapter() {
        return mAdapter;
    }

    @Nullable
    protected RecyclerView.ItemDecoration getDivider() {
        return mDivider;
    }

    protected boolean hideEmptyTopDivider() {
        return true;
    }

    @CallSuper
    protected void setRefreshComplete() {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }
    
    /**
     * Reports false before onInitializeUI has created the helper.
     */
    protected boolean isContentScrolling() {
        if (mLoadMoreHelper == null) {
            return false;
        }
        return mLoadMoreHelper.isContentScrolling();
    }
    
    /**
     * Adds an offset only for the item at position 0, on the side at index 1 of the four flags
     * returned, so only the first row is pushed away from its neighbour. It is painted with
     * game_center_main_bg.
     */
    private static class FirstItemDecoration extends MangoGamesItemDecoration {

        public FirstItemDecoration(Context context, @ColorInt int int_color) {
            super(context, 4, int_color);
        }

        @Override
        public boolean[] getItemSidesIsHaveOffsets(int childPosition) {
            boolean[] items = {false, false, false, false};
            if (childPosition == 0) {
                items[1] = true;
            }
            return items;
        }
    }
}
