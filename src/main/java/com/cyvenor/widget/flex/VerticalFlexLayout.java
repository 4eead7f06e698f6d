/*
 * Wraps added views into rows, each row being an InnerVerticalFlexLayout child of this layout.
 * addFlexView measures each view and appends it to the last row while the row's tracked used width
 * stays within mMaxWidth minus padding. Otherwise it starts a new row through addLine, which
 * notifies the LineListener. Row 0 reserves room for an optional custom view, which is appended to
 * it when row 0 overflows. setLimitWidth caps the layout at two rows. expand and collapse toggle
 * every row after the first, optionally through an animation whose listener applies the final
 * visibility when it ends. mMaxWidth starts at ScreenUtil's screen width.
 */
package com.cyvenor.widget.flex;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 能够处理换行的FlexLayout
 */
public class VerticalFlexLayout extends LinearLayout {

    /**
     * Width held back on row 0 for mCustomView, counted only in row 0's width check.
     */
    protected int customViewWidth;
    protected LineListener lineListener;
    /**
     * Only stored and reported here. Layout does not read it.
     */
    protected boolean showMoreLine;
    protected final ViewMeasurer measurer = new ViewMeasurer();
    /**
     * The full width rows may fill, before padding is subtracted.
     */
    protected int mMaxWidth;
    protected View mCustomView;
    /**
     * Set by setLimitWidth and never cleared.
     */
    private boolean limited;//设置了限制宽度
    private int limitWidth;//限制宽度值

    public VerticalFlexLayout(Context context) {
        this(context, null);
    }

    public VerticalFlexLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalFlexLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Appends the view to the last row or wraps it onto a new one. Overflow is decided from each
     * row's stored used width, not from a measured layout pass.
     */
    public void addFlexView(View child, LinearLayout.LayoutParams params) {
        if (child == null || params == null) return;

        int count = getChildCount();
        // Once two rows exist, every further view is skipped, including the one whose overflow
        // created row 1.
        if(limited && count >= 2){//限制了宽度，子view添加到两行就不能再添加了
            return;
        }

        int lastIndex = count == 0 ? 0 : count - 1;

        if (count == 0) {//还没有一行
            addLine(count);
            addFlexView(child, params);
        } else {
            final InnerVerticalFlexLayout line = (InnerVerticalFlexLayout) getChildAt(lastIndex);
            int vw;
            if(params.width > 0){
                vw = params.width + params.leftMargin + params.rightMargin;
            } else {
                vw = measurer.measure(child).x + params.leftMargin + params.rightMargin;
            }
            //第一行还要考虑最大折叠view的宽度
            int exceptedWidth;
            if(lastIndex == 0){
                exceptedWidth = line.getUsedWidth() + vw + customViewWidth;
            } else {
                exceptedWidth = line.getUsedWidth() + vw;
            }

            int pw = getPaddingLeft() + getPaddingRight();
            int containerWidth = mMaxWidth - pw;
            //第一行，且容不下了
            if (lastIndex == 0 && exceptedWidth >= containerWidth && mCustomView != null && mCustomView.getParent() == null) {
                //新创建一行，把折叠的view做首行的最后一个元素。
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCustomView.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = params.leftMargin;
                    lp.rightMargin = params.rightMargin;
                    lp.gravity = Gravity.CENTER;
                }
                line.addView(mCustomView, lp);
                line.setUsedWidth(exceptedWidth - vw);//重置已使用空间
                addLine(count);
                addFlexView(child, params);
            } else {
                if (exceptedWidth <= containerWidth) {//未超出容器宽度
                    line.addView(child, params);
                    // Row 0 stores its used width without the custom view reserve.
                    line.setUsedWidth(lastIndex == 0 ? exceptedWidth - customViewWidth : exceptedWidth);
                } else {
                    //超出了宽度
                    if(limited && getChildCount() == 1){//只有第一行，且限制了宽度，超出了不能再增加
                        int remainWidth = containerWidth - line.getUsedWidth();
                        if(remainWidth > limitWidth){//剩余宽度大于限制宽度，比如：限制宽度是300dp，最后一个控件还剩下400dp，可以容纳下
                            line.addView(child, params);
                            line.setUsedWidth(lastIndex == 0 ? exceptedWidth - customViewWidth : exceptedWidth);
                        }
                    } else if (line.getChildCount() == 0) { // 空行也容不下，直接放入本行
                        line.addView(child, params);
                        line.setUsedWidth(lastIndex == 0 ? exceptedWidth - customViewWidth : exceptedWidth);
                    } else { // 超出长度，需要换行，重新添加
                        addLine(count);
                        addFlexView(child, params);
                    }
                }
            }
        }
    }

    /**
     * Callers pass the current row count, so the new row is appended last. With a limit, no third
     * row is created.
     */
    protected void addLine(int index) {
        if(limited && getChildCount() > 1){//限制了两行宽度，无需再添加行
            return;
        }
        super.addView(InnerVerticalFlexLayout.create(getContext()), index, new LinearLayoutCompat.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (lineListener != null) {
            // The listener gets the index of the new row.
            lineListener.onLineAdded(index);
        }
    }

    /**
     * Takes a positive lp.width as is, without margins, or measures the view otherwise.
     * Nothing is attached here; addFlexView puts the view at the end of row 0 once row 0
     * overflows.
     */
    public void addCustomView(View view) {
        if (view != null) {
            mCustomView = view;
            ViewGroup.LayoutParams lp = mCustomView.getLayoutParams();
            if (lp != null && lp.width > 0) {
                customViewWidth = lp.width;
            } else {
                customViewWidth = measurer.measure(mCustomView).x;
            }
        }
    }

    public void collapse() {
        collapse(null);
    }

    public void expand() {
        expand(null);
    }

    /**
     * Row 0 is never touched. showMoreLine changes at once; with an animation, rows are made
     * visible before it starts so that it can run.
     */
    public void expand(Animation animation) {
        showMoreLine = true;
        boolean showState = true;
        //set visibility
        VisibilityAnimationListener animListener = new VisibilityAnimationListener(showState);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == null) continue;
            if (i != 0) {
                if (animation != null) {
                    animListener.addView(v);
                    animation.setAnimationListener(animListener);
                    v.setVisibility(VISIBLE);
                    v.startAnimation(animation);
                } else {
                    v.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Row 0 is never touched. With an animation, the rows stay visible until it ends, and then the
     * listener sets them to GONE.
     */
    public void collapse(Animation animation) {
        showMoreLine = false;
        //set visibility
        boolean showState = false;
        VisibilityAnimationListener animListener = new VisibilityAnimationListener(showState);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == null) continue;
            if (i != 0) {
                if (animation != null) {
                    animListener.addView(v);
                    animation.setAnimationListener(animListener);
                    v.startAnimation(animation);
                } else {
                    v.setVisibility(GONE);
                }
            }
        }
    }

    public boolean isShowMoreLine() {
        return showMoreLine;
    }

    public void setShowMoreLine(boolean showMoreLine) {
        this.showMoreLine = showMoreLine;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    /**
     * Turns the two-row limit on permanently and sets the space that row 0 must have left for an
     * overflowing child.
     */
    public void setLimitWidth(int limitWidth) {
        this.limited = true;
        this.limitWidth = limitWidth;
    }

    public interface LineListener {
        void onLineAdded(int lineIndex);
    }

    /**
     * One listener is shared by every row started with the same Animation. It is created per call,
     * so its views accumulate only within that call.
     */
    protected static class VisibilityAnimationListener implements Animation.AnimationListener {

        /**
         * Weak references are used, so a row that has been collected before the animation ends is
         * simply skipped.
         */
        private List<WeakReference<View>> views = new ArrayList<>();
        private final boolean visible;

        VisibilityAnimationListener(boolean visible) {
            this.visible = visible;
        }

        public void addView(View v) {
            views.add(new WeakReference<>(v));
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            for (WeakReference<View> reference : views) {
                final View v = reference.get();
                if (v != null) {
                    v.setVisibility(visible ? VISIBLE : GONE);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
