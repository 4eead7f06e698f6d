/*
 * Lays children out in rows like wrapped text: each child goes on the current row until its width
 * plus margins would pass the width inside the padding, and then a new row starts. onMeasure sizes
 * the view from the widest row and the sum of the row heights. onLayout repeats the same wrapping
 * on the final width, stores each row's views, height and width in three parallel lists, and
 * places the rows top to bottom, aligned by the tag_gravity attribute. Children get
 * MarginLayoutParams so that both passes can read their margins.
 */
package com.rallerel.mglive.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.mglive.widget.R;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";
    /**
     * One of GRAVITY_START, GRAVITY_CENTER or GRAVITY_END, read from tag_gravity; defaults to
     * start.
     */
    private int gravity;
    private static final int GRAVITY_START = -1, GRAVITY_CENTER = 0, GRAVITY_END = 1;
    /**
     * Index i in lines, lineHeights and lineWidths describes the same row, and onLayout rebuilds
     * all three on every pass.
     */
    protected List<List<View>> lines = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    /**
     * The row being filled during onLayout. A new list replaces it when a row closes, so a list
     * already stored in lines is not changed afterwards.
     */
    private List<View> currentLine = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = ta.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_START);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // 记录如果是wrap_content是设置的宽和高
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            int childWidth = 0;
            int childHeight = 0;

            // A GONE child takes no space. If it is the last child, though, the open row must
            // still be added to the totals here, because the end-of-loop step below is skipped.
            if (child.getVisibility() == View.GONE) {
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 如果一行因为多加入了view后超出了宽度
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // Example with 100 px inside the padding and children of 40×20, 50×30 and 30×10,
                // margins included: 40 and 50 fit (row width 90, height 30), then 30 overflows.
                // Width becomes 90, height becomes 30, and a new row starts at 30×10; the last
                // child then gives width 90 and height 40.
                width = Math.max(width, lineWidth);
                //重置lineWidth
                lineWidth = childWidth;
                //记录行高
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                // 未超出，将childWidth加入LineWidth
                lineWidth += childWidth;
                // 并记录本行所有view的最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // With EXACTLY, the given size is used; in any other mode the content size plus padding is
        // used.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + width
                + getPaddingRight(), modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop()
                + height + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All lists are rebuilt from scratch. currentLine is cleared after lines, so the last row
        // kept from the previous pass can be reused.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        // 当前ViewGroup的宽度
        int width = getWidth();
        // 当前一行总宽度
        int lineWidth = 0;
        // 当前一行总高度
        int lineHeight = 0;
        // 记录当前页面的view个数
        int cCount = getChildCount();
        // 遍历当前页面的所有view
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // 如果一行因为多加入了view后超出了宽度
            if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > width
                    - getPaddingLeft() - getPaddingRight()) {
                // 超出后记录 当前一行总高度 到集合 中
                lineHeights.add(lineHeight);
                // 记录这行 加入的view集合 到集合中
                lines.add(currentLine);
                // 记录这行总宽度到集合中
                lineWidths.add(lineWidth);
                // 重置总宽高
                lineWidth = 0;
                // The full row is stored before the new one starts. If even the first child
                // overflows, an empty row of width 0 and height 0 is stored first, and it takes no
                // vertical space.
                lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
                //new一个新的集合来接收下一行所有加入的view
                currentLine = new ArrayList<>();
            }
            //如果没有超出，累加总宽度
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }
        // 只剩一行没有记录的了
        lineHeights.add(lineHeight);
        // The last row is never closed by an overflow, so it is added here; with no visible
        // children this adds a single empty row.
        lineWidths.add(lineWidth);
        lines.add(currentLine);

        // 设置子View的位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // 行数
        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            // 第i行的所有的View
            currentLine = lines.get(i);
            // 当前行的最大高度
            lineHeight = lineHeights.get(i);
            //当前行的总宽度
            int currentWidth = lineWidths.get(i);
            switch (gravity) {
                case GRAVITY_START:
                    left = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // Example: with width 200, padding 10 on each side and a 100 px row, center
                    // gives left = 10 + (180 − 100) / 2 = 50, and end gives 200 − 10 − 100 = 90.
                    left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - currentWidth) / 2;
                    break;
                case GRAVITY_END:
                    left = width - getPaddingRight() - currentWidth;
                    break;
            }
            // 遍历所有的View
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Each child is placed inside its margins, then left moves past the child and both
                // margins so the next child starts after it.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // 第i行所有的view都设置完毕，换到i+1行
            top += lineHeight;
        }

    }

    /**
     * These three overrides give every child MarginLayoutParams, which the casts in onMeasure and
     * onLayout require; margins from XML are read through the attribute set.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
