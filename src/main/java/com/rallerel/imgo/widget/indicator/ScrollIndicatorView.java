package com.rallerel.imgo.widget.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.rallerel.imgo.widget.indicator.slidebar.ScrollBar;

/**
 * A row of tabs that scrolls sideways when it is wider than the screen; a tap selects a tab, the
 * selected tab is scrolled into view and marked (selected state, the transition's look and the
 * scroll bar under it). With split-auto on, tabs that fit share the width equally.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final LinearLayout mTabs;
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnTransitionListener mOnTransitionListener;
    private ScrollBar mScrollBar;
    private boolean mSplitAuto;
    private int mSelected;
    /** The tab selected before the current one; -1 before any change. */
    private int mPreSelected = -1;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Tabs that fit share the whole width. */
    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        setFillViewport(splitAuto);
        buildTabs();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mSelected = 0;
        buildTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        markSelected();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        select(item, false);
    }

    @Override
    public void setCurrentItemWithCallBack(int item) {
        select(item, true);
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    /** The tab that was selected before the current one; null when there is none. */
    public View getPreSelectView() {
        return mPreSelected >= 0 && mPreSelected < mTabs.getChildCount() ? mTabs.getChildAt(mPreSelected) : null;
    }

    private void buildTabs() {
        mTabs.removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = mAdapter.getView(i, null, mTabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, true);
                }
            });
            LinearLayout.LayoutParams lp = mSplitAuto
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTabs.addView(tab, lp);
        }
        if (mSelected >= count) {
            mSelected = count > 0 ? count - 1 : 0;
        }
        markSelected();
    }

    private void select(int item, boolean callBack) {
        int count = mTabs.getChildCount();
        if (item < 0 || item >= count) {
            return;
        }
        int pre = mSelected;
        if (pre != item) {
            mPreSelected = pre;
        }
        mSelected = item;
        markSelected();
        final View tab = mTabs.getChildAt(item);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        if (callBack && mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(tab, item, pre);
        }
    }

    private void markSelected() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            tab.setSelected(i == mSelected);
            if (mOnTransitionListener != null) {
                mOnTransitionListener.onTransition(tab, i, i == mSelected ? 1f : 0f);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = mTabs.getChildAt(mSelected);
        if (mScrollBar == null || tab == null || tab.getWidth() == 0) {
            return;
        }
        View bar = mScrollBar.getSlideView();
        int width = mScrollBar.getWidth(tab.getWidth());
        int height = mScrollBar.getHeight(getHeight());
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        int top;
        switch (mScrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                top = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                top = (getHeight() - height) / 2;
                break;
            default:
                top = getHeight() - height;
                break;
        }
        int save = canvas.save();
        canvas.translate(mTabs.getLeft() + tab.getLeft() + (tab.getWidth() - width) / 2f, top);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
