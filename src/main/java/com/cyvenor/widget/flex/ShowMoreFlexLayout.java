/*
 * Adds a "more" view and a listener-driven overflow rule to the wrapping row layout. addFlexView
 * fills rows the way the parent class does, but it asks FlexListener.onLineOverflow before it
 * wraps. showLines shows the first rows and hides the rest. When rows are cut off, it places the
 * listener's more view at the end of the last shown row, and it may remove that row's last child
 * to make room. The next showLines call first undoes both changes, so the added more view and the
 * removed child are state kept between calls.
 */
package com.cyvenor.widget.flex;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowMoreFlexLayout extends VerticalFlexLayout {

    /**
     * Callbacks used by the methods below. measureMoreWidth feeds getMoreWidth, getMoreView
     * supplies the view that showLines inserts, and onLineOverflow decides whether an overflowing
     * child stays in its row.
     */
    public interface FlexListener {
        int measureMoreWidth(View v);

        View getMoreView();

        boolean shouldReserveMore(View v);

        /**
         * 行溢出， 返回true继续添加到该行，否则换行。
         *
         * @param remainingWidth  该行剩余的宽度
         * @param viewWidth 将要添加的内容宽度
         * @param moreWidth 转换的more宽度
         */
        boolean onLineOverflow(LinearLayout line, View v, int remainingWidth, int viewWidth, int moreWidth);
    }

    private ShowMoreFlexLayout.FlexListener flexListener;
    /**
     * Cached result of measureMoreWidth. A value of 0 or less means "not measured yet", so the
     * listener is asked again.
     */
    private int moreWidth;
    /**
     * The more view inserted by the last showLines call. The next call removes it before anything
     * else happens.
     */
    private View addedMoreView;
    /**
     * A row child taken out to make room for the more view. It is kept together with its row and
     * index so the next showLines call can put it back in the same place.
     */
    private View removedView;
    private InnerVerticalFlexLayout removedFrom;
    private int removedIndex;

    public ShowMoreFlexLayout(Context context) {
        super(context);
    }

    public ShowMoreFlexLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowMoreFlexLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexListener(ShowMoreFlexLayout.FlexListener flexListener) {
        this.flexListener = flexListener;
    }

    /**
     * Same as showLines, but without animations.
     */
    public void show(int line, int maxLine) {
        showLines(line, maxLine, null, null);
    }

    /**
     * Shows the first line rows and hides the rest, both counts clamped to the real row count. The
     * more view is added only when shown rows are fewer than the clamped maxLine.
     */
    public void showLines(int line, int maxLine, Animation showAnim, Animation hideAnim) {
        // Undo the previous call first. Otherwise the more view would appear twice, or the earlier
        // removed child would stay missing.
        if (addedMoreView != null && addedMoreView.getParent() instanceof ViewGroup) {
            ((ViewGroup) addedMoreView.getParent()).removeView(addedMoreView);
        }
        addedMoreView = null;
        // The child is re-inserted only if it has no parent now. It goes back at its old index,
        // e.g. index 3 of the row it came from.
        if (removedView != null && removedView.getParent() == null) {
            removedFrom.addView(removedView, removedIndex);
        }
        removedView = null;
        removedFrom = null;
        int childCount = getChildCount();
        //计算真实的最大行数
        if (maxLine > childCount) {
            maxLine = childCount;
        }

        //如果行数大于最大行数，则显示全部行数
        if (line > maxLine) {
            line = maxLine;
        }
        // The flag is true whenever more than one row ends up shown.
        setShowMoreLine(line > 1);

        //遍历每一行
        boolean showState = true;
        // Both listeners are created up front. The show listener leaves its rows VISIBLE at the
        // end of the animation, and the hide listener sets its rows to GONE.
        VisibilityAnimationListener animShowListener = new VisibilityAnimationListener(showState);
        VisibilityAnimationListener animHideListener = new VisibilityAnimationListener(!showState);

        childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v == null) continue;
            if (i <= line - 1) {
                if(i == line - 1 && childCount != line && line < maxLine){
                    //最后一个显示的行，且还有未显示的行，在该行末尾加入more
                    if(v instanceof InnerVerticalFlexLayout){
                        InnerVerticalFlexLayout flexLayout = (InnerVerticalFlexLayout) v;
                        int flexLayoutChildCount = flexLayout.getChildCount();
                        if(flexLayoutChildCount > 0){

                            if(flexListener != null){
                                View moreView = flexListener.getMoreView();
                                if(moreView != null){
                                    addedMoreView = moreView;
                                    LinearLayout.LayoutParams moreParams = (LinearLayout.LayoutParams) moreView.getLayoutParams();
                                    // Only positive margins are added. The more view must already
                                    // carry LinearLayout params, because they are cast without a
                                    // check.
                                    int moreViewWidth = getViewWidth(moreView);
                                    //获取margin
                                    if(moreParams.leftMargin > 0){
                                        moreViewWidth += moreParams.leftMargin;
                                    }
                                    if(moreParams.rightMargin > 0){
                                        moreViewWidth += moreParams.rightMargin;
                                    }

                                    //空白不够
                                    boolean override = false;
                                    // 剩余的空白
                                    int remain = mMaxWidth - getPaddingLeft() - getPaddingRight() - flexLayout.getUsedWidth();
                                    //空白不够
                                    if (remain < moreViewWidth) {
                                        override = true;
                                    }
                                    if(override){
                                        //该行最后一个View
                                        View lastView = flexLayout.getChildAt(flexLayoutChildCount -1);
                                        //减去最后一个宽度，得到最终的空位。
                                        remain = mMaxWidth - getPaddingLeft() - getPaddingRight() - (flexLayout.getUsedWidth() - measurer.measure(lastView).x);
                                        if(remain > moreViewWidth){//剩余的空位够
                                            //检测剩余的空位是否可以容纳一个“该内容”
                                            if(remain - moreViewWidth > getMoreWidth(lastView)){
                                                // Only a TextView can be narrowed through
                                                // setMaxWidth. A child of any other type keeps its
                                                // width, and the more view is appended anyway.
                                                if(lastView instanceof TextView){
                                                    ((TextView) lastView).setMaxWidth(remain - moreViewWidth);
                                                    flexLayout.invalidate();
                                                }
                                                flexLayout.addView(moreView);
                                            } else {
                                                //移除一个
                                                removeAndKeep(flexLayout, flexLayoutChildCount - 1);
                                                flexLayout.addView(moreView, flexLayoutChildCount -1);
                                            }
                                        } else {
                                            //移除一个
                                            removeAndKeep(flexLayout, flexLayoutChildCount - 1);
                                            flexLayout.addView(moreView, flexLayoutChildCount -1);
                                        }
                                    } else {
                                        //直接添加
                                        flexLayout.addView(moreView);
                                    }
                                }
                            }
                        }
                    }
                }
                // One Animation instance is shared by every shown row. Each call re-sets the same
                // listener, which collects all rows. A row is made visible before the animation
                // starts, since it would not run on a GONE row.
                if (showAnim != null) {
                    animShowListener.addView(v);
                    showAnim.setAnimationListener(animShowListener);
                    v.setVisibility(VISIBLE);
                    v.startAnimation(showAnim);
                } else {
                    v.setVisibility(VISIBLE);
                }
            } else {
                // A hidden row stays visible while the animation runs. The shared hide listener
                // sets it to GONE only when the animation ends.
                if (hideAnim != null) {
                    animHideListener.addView(v);
                    hideAnim.setAnimationListener(animHideListener);
                    v.startAnimation(hideAnim);
                } else {
                    v.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Follows the parent's row filling, without the two-row limit checks. When a child overflows a
     * non-empty row, the listener decides whether the child stays in that row or a new row is
     * started.
     */
    @Override
    public void addFlexView(View child, LinearLayout.LayoutParams params) {
        if (child == null || params == null) return;

        int count = getChildCount();
        int lastIndex = count == 0 ? 0 : count - 1;

        // Creates row 0, then recurses. The recursive call takes the else branch.
        if (count == 0) {//还没有一行
            addLine(count);
            addFlexView(child, params);
        } else {
            final InnerVerticalFlexLayout line = (InnerVerticalFlexLayout) getChildAt(lastIndex);
            int vw;
            // A positive params.width is used as is. Otherwise the measurer's width is used.
            // Margins are added in both cases.
            if(params.width > 0){
                vw = params.width + params.leftMargin + params.rightMargin;
            } else {
                vw = measurer.measure(child).x + params.leftMargin + params.rightMargin;
            }
            //第一行还要考虑最大折叠view的宽度
            int exceptedWidth;
            if(lastIndex == 0){
                // Row 0 also reserves customViewWidth, so the custom view still fits when it is
                // appended later.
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
                    // Row 0 stores its used width without the reserve. The reserve is added again
                    // at the next check.
                    line.setUsedWidth(lastIndex == 0 ? exceptedWidth - customViewWidth : exceptedWidth);
                } else {
                    boolean add = false;
                    if(flexListener != null){
                        //超出了宽度，将more转换为宽度。
                        int moreW = getMoreWidth(child);
                        // The remaining width passed here is containerWidth minus the stored used
                        // width. It does not subtract row 0's reserve.
                        add = flexListener.onLineOverflow(line, child, containerWidth - line.getUsedWidth(), vw, moreW);
                    }

                    // An empty row always takes the child. This also ends the recursion when a
                    // child is wider than the whole container.
                    if(add || line.getChildCount() == 0){
                        line.addView(child, params);
                        line.setUsedWidth(lastIndex == 0 ? exceptedWidth - customViewWidth : exceptedWidth);
                    } else {
                        //超出长度，需要换行，重新添加
                        addLine(count);
                        addFlexView(child, params);
                    }
                }
            }
        }
    }

    /**
     * Returns the cached width once it is positive. Returns 0 when it is uncached and no listener
     * is set.
     */
    public int getMoreWidth(View v){
        if (moreWidth > 0) {
            return moreWidth;
        } else {
            if (flexListener != null) {
                moreWidth = flexListener.measureMoreWidth(v);
                return moreWidth;
            }
        }
        return 0;
    }

    /**
     * Only one removed child is remembered at a time. A second call would overwrite the first
     * one's restore data.
     */
    private void removeAndKeep(InnerVerticalFlexLayout flexLayout, int index) {
        removedView = flexLayout.getChildAt(index);
        removedFrom = flexLayout;
        removedIndex = index;
        flexLayout.removeViewAt(index);
    }

    /**
     * Width and height come from the shared measurer's x and y.
     */
    public int getViewWidth(View v){
        return measurer.measure(v).x;
    }

    public int getViewHeight(View v){
        return measurer.measure(v).y;
    }

    /**
     * Subtracts this layout's horizontal margins when its params are LinearLayout params. Example:
     * 1080 with margins 16 + 16 gives 1048. The params must already be set when this is called, or
     * the margins are not counted.
     */
    @Override
    public void setMaxWidth(int maxWidth) {
        int sumMargin = 0;
        if (getLayoutParams() != null && getLayoutParams() instanceof LinearLayout.LayoutParams) {//设置了margin
            LinearLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
            sumMargin = lp.leftMargin + lp.rightMargin;
        }
        if (sumMargin > 0) {
            mMaxWidth = maxWidth - sumMargin;
        } else {
            mMaxWidth = maxWidth;
        }
    }

}
