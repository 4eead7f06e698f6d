package com.rallerel.imgo.rv2vp;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A layout manager that shows a RecyclerView like a pager: the items stand one interval apart
 * along the main axis with the current one in the middle, scrolling moves them by an offset, and
 * when the scroll ends the nearest item comes back to the middle (the page). Subclasses give the
 * interval ({@link #setInterval}) and how an item looks at its distance from the middle
 * ({@link #setItemViewProperty}). In an infinite list the items go round. Each method runs through
 * the try/catch aspect (its ViewPagerLayoutManager$AjcClosureN).
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int DETERMINE_BY_MAX_AND_MIN = -1;
    public static final int HORIZONTAL = OrientationHelper.HORIZONTAL;
    public static final int VERTICAL = OrientationHelper.VERTICAL;
    protected static final int INVALID_SIZE = Integer.MAX_VALUE;
    /** What getLayoutPositionOfView answers for a view that this manager has not laid out. */
    static final int NO_LAYOUT_POSITION = Integer.MIN_VALUE;
    private static final int DIRECTION_NO_WHERE = -1;
    private static final int DIRECTION_FORWARD = 0;
    private static final int DIRECTION_BACKWARD = 1;

    /** Hears the page that comes to the middle and the scroll state. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final Factory AJC$FACTORY = new Factory("ViewPagerLayoutManager.java", ViewPagerLayoutManager.class);
    private static final Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new HashMap<>();

    /** The laid out views by layout position. */
    private final SparseArray<View> positionCache = new SparseArray<>();
    protected int mDecoratedMeasurement;
    protected int mDecoratedMeasurementInOther;
    int mOrientation;
    protected int mSpaceMain;
    protected int mSpaceInOther;
    /** How far the list is scrolled, in pixels of the main axis (item p stands at p * interval). */
    protected float mOffset;
    protected OrientationHelper mOrientationHelper;
    protected float mInterval;
    private boolean mReverseLayout;
    private boolean mShouldReverseLayout;
    private boolean mSmoothScrollbarEnabled = true;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    private SavedState mPendingSavedState;
    OnPageChangeListener onPageChangeListener;
    private boolean mRecycleChildrenOnDetach;
    private boolean mInfinite;
    private boolean mEnableBringCenterToFront;
    private int mLeftItems;
    private int mRightItems;
    private int mMaxVisibleItemCount = DETERMINE_BY_MAX_AND_MIN;
    private Interpolator mSmoothScrollInterpolator;
    private int mDistanceToBottom = INVALID_SIZE;
    private int mLastSelected = RecyclerView.NO_POSITION;
    private RecyclerView mRecyclerView;

    public ViewPagerLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        setReverseLayout(reverseLayout);
        setAutoMeasureEnabled(true);
        setItemPrefetchEnabled(false);
    }

    /** The distance between the middles of two neighbouring items, once their size is known. */
    protected abstract float setInterval();

    /** Gives the item its look at targetOffset from the middle (scale, alpha, rotation). */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.imgo.rv2vp.ViewPagerLayoutManager", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    static Object ajc$weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    /** When a scroll ends, the nearest item comes back to the middle; then its page is selected. */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        final int delta = getOffsetToCenter();
        if (delta != 0 && mRecyclerView != null) {
            if (mOrientation == VERTICAL) {
                mRecyclerView.smoothScrollBy(0, delta, mSmoothScrollInterpolator);
            } else {
                mRecyclerView.smoothScrollBy(delta, 0, mSmoothScrollInterpolator);
            }
        } else {
            dispatchPageSelected();
        }
    }

    private void dispatchPageSelected() {
        if (getItemCount() == 0) {
            return;
        }
        final int position = getCurrentPosition();
        if (position != mLastSelected) {
            mLastSelected = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }
    }

    /** The scroll that brings the item at this layout position to the middle. */
    int getOffsetToLayoutPosition(int layoutPosition) {
        return (int) ((getProperty(layoutPosition) - mOffset) * getDistanceRatio());
    }

    private int getTotalSpaceInOther() {
        if (mOrientation == HORIZONTAL) {
            return getHeight() - getPaddingTop() - getPaddingBottom();
        }
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int calItemLeft(View itemView, float targetOffset) {
        return Conversions.intValue(ajc$weave(new CalItemLeftClosure(new Object[]{this, itemView, Conversions.floatObject(targetOffset),
                Factory.makeJP(ajc$sjp("calItemLeft"), this, this, new Object[]{itemView, Conversions.floatObject(targetOffset)})})));
    }

    static final int calItemLeft(ViewPagerLayoutManager ajc$this, View itemView, float targetOffset, JoinPoint joinPoint) {
        return ajc$this.mOrientation == VERTICAL ? 0 : (int) targetOffset;
    }

    private int calItemTop(View itemView, float targetOffset) {
        return Conversions.intValue(ajc$weave(new CalItemTopClosure(new Object[]{this, itemView, Conversions.floatObject(targetOffset),
                Factory.makeJP(ajc$sjp("calItemTop"), this, this, new Object[]{itemView, Conversions.floatObject(targetOffset)})})));
    }

    static final int calItemTop(ViewPagerLayoutManager ajc$this, View itemView, float targetOffset, JoinPoint joinPoint) {
        return ajc$this.mOrientation == VERTICAL ? (int) targetOffset : 0;
    }

    private void layoutScrap(View scrap, float targetOffset) {
        ajc$weave(new LayoutScrapClosure(new Object[]{this, scrap, Conversions.floatObject(targetOffset),
                Factory.makeJP(ajc$sjp("layoutScrap"), this, this, new Object[]{scrap, Conversions.floatObject(targetOffset)})}));
    }

    static final void layoutScrap(ViewPagerLayoutManager ajc$this, View scrap, float targetOffset, JoinPoint joinPoint) {
        ajc$this.layoutScrap$body(scrap, targetOffset);
    }

    private void layoutScrap$body(View scrap, float targetOffset) {
        final int left = calItemLeft(scrap, targetOffset);
        final int top = calItemTop(scrap, targetOffset);
        if (mOrientation == VERTICAL) {
            layoutDecorated(scrap, mSpaceInOther + left, mSpaceMain + top,
                    mSpaceInOther + left + mDecoratedMeasurementInOther, mSpaceMain + top + mDecoratedMeasurement);
        } else {
            layoutDecorated(scrap, mSpaceMain + left, mSpaceInOther + top,
                    mSpaceMain + left + mDecoratedMeasurement, mSpaceInOther + top + mDecoratedMeasurementInOther);
        }
        setItemViewProperty(scrap, targetOffset);
    }

    protected float setViewElevation(View itemView, float targetOffset) {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure1(new Object[]{this, itemView, Conversions.floatObject(targetOffset), Factory.makeJP(ajc$sjp("setViewElevation"), this, this, new Object[]{itemView, Conversions.floatObject(targetOffset)})})));
    }

    static final float setViewElevation_aroundBody0(ViewPagerLayoutManager ajc$this, View itemView, float targetOffset, JoinPoint joinPoint) {
        return ajc$this.setViewElevation$body(itemView, targetOffset);
    }

    private float setViewElevation$body(View itemView, float targetOffset) {
        return -Math.abs(targetOffset);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return (RecyclerView.LayoutParams) ajc$weave(new ViewPagerLayoutManager$AjcClosure3(new Object[]{this, Factory.makeJP(ajc$sjp("generateDefaultLayoutParams"), this, this, new Object[]{})}));
    }

    static final RecyclerView.LayoutParams generateDefaultLayoutParams_aroundBody2(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.generateDefaultLayoutParams$body();
    }

    private RecyclerView.LayoutParams generateDefaultLayoutParams$body() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean getRecycleChildrenOnDetach() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure5(new Object[]{this, Factory.makeJP(ajc$sjp("getRecycleChildrenOnDetach"), this, this, new Object[]{})})));
    }

    static final boolean getRecycleChildrenOnDetach_aroundBody4(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getRecycleChildrenOnDetach$body();
    }

    private boolean getRecycleChildrenOnDetach$body() {
        return mRecycleChildrenOnDetach;
    }

    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure7(new Object[]{this, Conversions.booleanObject(recycleChildrenOnDetach), Factory.makeJP(ajc$sjp("setRecycleChildrenOnDetach"), this, this, new Object[]{Conversions.booleanObject(recycleChildrenOnDetach)})}));
    }

    static final void setRecycleChildrenOnDetach_aroundBody6(ViewPagerLayoutManager ajc$this, boolean recycleChildrenOnDetach, JoinPoint joinPoint) {
        ajc$this.setRecycleChildrenOnDetach$body(recycleChildrenOnDetach);
    }

    private void setRecycleChildrenOnDetach$body(boolean recycleChildrenOnDetach) {
        mRecycleChildrenOnDetach = recycleChildrenOnDetach;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure9(new Object[]{this, view, recycler, Factory.makeJP(ajc$sjp("onDetachedFromWindow"), this, this, new Object[]{view, recycler})}));
    }

    static final void onDetachedFromWindow_aroundBody8(ViewPagerLayoutManager ajc$this, RecyclerView view, RecyclerView.Recycler recycler, JoinPoint joinPoint) {
        ajc$this.onDetachedFromWindow$body(view, recycler);
    }

    private void onDetachedFromWindow$body(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
        if (mRecycleChildrenOnDetach) {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return (Parcelable) ajc$weave(new ViewPagerLayoutManager$AjcClosure11(new Object[]{this, Factory.makeJP(ajc$sjp("onSaveInstanceState"), this, this, new Object[]{})}));
    }

    static final Parcelable onSaveInstanceState_aroundBody10(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.onSaveInstanceState$body();
    }

    private Parcelable onSaveInstanceState$body() {
        if (mPendingSavedState != null) {
            return new SavedState(mPendingSavedState);
        }
        SavedState savedState = new SavedState();
        savedState.position = mPendingScrollPosition;
        savedState.offset = mOffset;
        savedState.isReverseLayout = mShouldReverseLayout;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure13(new Object[]{this, state, Factory.makeJP(ajc$sjp("onRestoreInstanceState"), this, this, new Object[]{state})}));
    }

    static final void onRestoreInstanceState_aroundBody12(ViewPagerLayoutManager ajc$this, Parcelable state, JoinPoint joinPoint) {
        ajc$this.onRestoreInstanceState$body(state);
    }

    private void onRestoreInstanceState$body(Parcelable state) {
        if (state instanceof SavedState) {
            mPendingSavedState = new SavedState((SavedState) state);
            requestLayout();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure15(new Object[]{this, Factory.makeJP(ajc$sjp("canScrollHorizontally"), this, this, new Object[]{})})));
    }

    static final boolean canScrollHorizontally_aroundBody14(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.canScrollHorizontally$body();
    }

    private boolean canScrollHorizontally$body() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure17(new Object[]{this, Factory.makeJP(ajc$sjp("canScrollVertically"), this, this, new Object[]{})})));
    }

    static final boolean canScrollVertically_aroundBody16(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.canScrollVertically$body();
    }

    private boolean canScrollVertically$body() {
        return mOrientation == VERTICAL;
    }

    public int getOrientation() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure19(new Object[]{this, Factory.makeJP(ajc$sjp("getOrientation"), this, this, new Object[]{})})));
    }

    static final int getOrientation_aroundBody18(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getOrientation$body();
    }

    private int getOrientation$body() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure21(new Object[]{this, Conversions.intObject(orientation), Factory.makeJP(ajc$sjp("setOrientation"), this, this, new Object[]{Conversions.intObject(orientation)})}));
    }

    static final void setOrientation_aroundBody20(ViewPagerLayoutManager ajc$this, int orientation, JoinPoint joinPoint) {
        ajc$this.setOrientation$body(orientation);
    }

    private void setOrientation$body(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        assertNotInLayoutOrScroll(null);
        if (orientation == mOrientation) {
            return;
        }
        mOrientation = orientation;
        mOrientationHelper = null;
        mDistanceToBottom = INVALID_SIZE;
        removeAllViews();
    }

    public int getMaxVisibleItemCount() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure23(new Object[]{this, Factory.makeJP(ajc$sjp("getMaxVisibleItemCount"), this, this, new Object[]{})})));
    }

    static final int getMaxVisibleItemCount_aroundBody22(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getMaxVisibleItemCount$body();
    }

    private int getMaxVisibleItemCount$body() {
        return mMaxVisibleItemCount;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure25(new Object[]{this, Conversions.intObject(maxVisibleItemCount), Factory.makeJP(ajc$sjp("setMaxVisibleItemCount"), this, this, new Object[]{Conversions.intObject(maxVisibleItemCount)})}));
    }

    static final void setMaxVisibleItemCount_aroundBody24(ViewPagerLayoutManager ajc$this, int maxVisibleItemCount, JoinPoint joinPoint) {
        ajc$this.setMaxVisibleItemCount$body(maxVisibleItemCount);
    }

    private void setMaxVisibleItemCount$body(int maxVisibleItemCount) {
        assertNotInLayoutOrScroll(null);
        if (mMaxVisibleItemCount == maxVisibleItemCount) {
            return;
        }
        mMaxVisibleItemCount = maxVisibleItemCount;
        removeAllViews();
    }

    private void resolveShouldLayoutReverse() {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure27(new Object[]{this, Factory.makeJP(ajc$sjp("resolveShouldLayoutReverse"), this, this, new Object[]{})}));
    }

    static final void resolveShouldLayoutReverse_aroundBody26(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        ajc$this.resolveShouldLayoutReverse$body();
    }

    private void resolveShouldLayoutReverse$body() {
        // Right to left turns a horizontal list around.
        if (mOrientation == HORIZONTAL && getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mShouldReverseLayout = !mReverseLayout;
        } else {
            mShouldReverseLayout = mReverseLayout;
        }
    }

    public boolean getReverseLayout() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure29(new Object[]{this, Factory.makeJP(ajc$sjp("getReverseLayout"), this, this, new Object[]{})})));
    }

    static final boolean getReverseLayout_aroundBody28(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getReverseLayout$body();
    }

    private boolean getReverseLayout$body() {
        return mReverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure31(new Object[]{this, Conversions.booleanObject(reverseLayout), Factory.makeJP(ajc$sjp("setReverseLayout"), this, this, new Object[]{Conversions.booleanObject(reverseLayout)})}));
    }

    static final void setReverseLayout_aroundBody30(ViewPagerLayoutManager ajc$this, boolean reverseLayout, JoinPoint joinPoint) {
        ajc$this.setReverseLayout$body(reverseLayout);
    }

    private void setReverseLayout$body(boolean reverseLayout) {
        assertNotInLayoutOrScroll(null);
        if (reverseLayout == mReverseLayout) {
            return;
        }
        mReverseLayout = reverseLayout;
        removeAllViews();
    }

    public void setSmoothScrollInterpolator(Interpolator interpolator) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure33(new Object[]{this, interpolator, Factory.makeJP(ajc$sjp("setSmoothScrollInterpolator"), this, this, new Object[]{interpolator})}));
    }

    static final void setSmoothScrollInterpolator_aroundBody32(ViewPagerLayoutManager ajc$this, Interpolator interpolator, JoinPoint joinPoint) {
        ajc$this.setSmoothScrollInterpolator$body(interpolator);
    }

    private void setSmoothScrollInterpolator$body(Interpolator interpolator) {
        mSmoothScrollInterpolator = interpolator;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure35(new Object[]{this, recyclerView, state, Conversions.intObject(position), Factory.makeJP(ajc$sjp("smoothScrollToPosition"), this, this, new Object[]{recyclerView, state, Conversions.intObject(position)})}));
    }

    static final void smoothScrollToPosition_aroundBody34(ViewPagerLayoutManager ajc$this, RecyclerView recyclerView, RecyclerView.State state, int position, JoinPoint joinPoint) {
        ajc$this.smoothScrollToPosition$body(recyclerView, state, position);
    }

    private void smoothScrollToPosition$body(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final int offset = getOffsetToPosition(position);
        if (mOrientation == VERTICAL) {
            recyclerView.smoothScrollBy(0, offset, mSmoothScrollInterpolator);
        } else {
            recyclerView.smoothScrollBy(offset, 0, mSmoothScrollInterpolator);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure37(new Object[]{this, recycler, state, Factory.makeJP(ajc$sjp("onLayoutChildren"), this, this, new Object[]{recycler, state})}));
    }

    static final void onLayoutChildren_aroundBody36(ViewPagerLayoutManager ajc$this, RecyclerView.Recycler recycler, RecyclerView.State state, JoinPoint joinPoint) {
        ajc$this.onLayoutChildren$body(recycler, state);
    }

    private void onLayoutChildren$body(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        ensureLayoutState();
        resolveShouldLayoutReverse();
        detachAndScrapAttachedViews(recycler);
        // Every item has the size of the first one.
        final View scrap = getMeasureView(recycler, state, 0);
        if (scrap == null) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        measureChildWithMargins(scrap, 0, 0);
        mDecoratedMeasurement = mOrientationHelper.getDecoratedMeasurement(scrap);
        mDecoratedMeasurementInOther = mOrientationHelper.getDecoratedMeasurementInOther(scrap);
        recycler.recycleView(scrap);
        setUp();
        if (mPendingSavedState != null) {
            mShouldReverseLayout = mPendingSavedState.isReverseLayout;
            mPendingScrollPosition = mPendingSavedState.position;
            mOffset = mPendingSavedState.offset;
        }
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            mOffset = getProperty(mPendingScrollPosition);
        }
        layoutItems(recycler);
    }

    private View getMeasureView(RecyclerView.Recycler recycler, RecyclerView.State state, int index) {
        return (View) ajc$weave(new ViewPagerLayoutManager$AjcClosure39(new Object[]{this, recycler, state, Conversions.intObject(index), Factory.makeJP(ajc$sjp("getMeasureView"), this, this, new Object[]{recycler, state, Conversions.intObject(index)})}));
    }

    static final View getMeasureView_aroundBody38(ViewPagerLayoutManager ajc$this, RecyclerView.Recycler recycler, RecyclerView.State state, int index, JoinPoint joinPoint) {
        return ajc$this.getMeasureView$body(recycler, state, index);
    }

    private View getMeasureView$body(RecyclerView.Recycler recycler, RecyclerView.State state, int index) {
        if (index < 0 || index >= state.getItemCount()) {
            return null;
        }
        return recycler.getViewForPosition(index);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure41(new Object[]{this, state, Factory.makeJP(ajc$sjp("onLayoutCompleted"), this, this, new Object[]{state})}));
    }

    static final void onLayoutCompleted_aroundBody40(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        ajc$this.onLayoutCompleted$body(state);
    }

    private void onLayoutCompleted$body(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        mPendingSavedState = null;
        mPendingScrollPosition = RecyclerView.NO_POSITION;
        dispatchPageSelected();
    }

    @Override
    public boolean onAddFocusables(RecyclerView recyclerView, ArrayList views, int direction, int focusableMode) {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure43(new Object[]{this, recyclerView, views, Conversions.intObject(direction), Conversions.intObject(focusableMode), Factory.makeJP(ajc$sjp("onAddFocusables"), this, this, new Object[]{recyclerView, views, Conversions.intObject(direction), Conversions.intObject(focusableMode)})})));
    }

    static final boolean onAddFocusables_aroundBody42(ViewPagerLayoutManager ajc$this, RecyclerView recyclerView, ArrayList views, int direction, int focusableMode, JoinPoint joinPoint) {
        return ajc$this.onAddFocusables$body(recyclerView, views, direction, focusableMode);
    }

    private boolean onAddFocusables$body(RecyclerView recyclerView, ArrayList views, int direction, int focusableMode) {
        final int currentPosition = getCurrentPosition();
        final View currentView = findViewByPosition(currentPosition);
        if (currentView == null) {
            return true;
        }
        if (recyclerView.hasFocus()) {
            // Moving the focus on turns the page.
            final int movement = getMovement(direction);
            if (movement != DIRECTION_NO_WHERE) {
                final int targetPosition = movement == DIRECTION_BACKWARD ? currentPosition - 1 : currentPosition + 1;
                if (mInfinite || (targetPosition >= 0 && targetPosition < getItemCount())) {
                    smoothScrollToPosition(recyclerView, null, targetPosition);
                }
            }
        } else {
            currentView.addFocusables(views, direction, focusableMode);
        }
        return true;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return (View) ajc$weave(new ViewPagerLayoutManager$AjcClosure45(new Object[]{this, focused, Conversions.intObject(focusDirection), recycler, state, Factory.makeJP(ajc$sjp("onFocusSearchFailed"), this, this, new Object[]{focused, Conversions.intObject(focusDirection), recycler, state})}));
    }

    static final View onFocusSearchFailed_aroundBody44(ViewPagerLayoutManager ajc$this, View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.onFocusSearchFailed$body(focused, focusDirection, recycler, state);
    }

    private View onFocusSearchFailed$body(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return null;
    }

    private int getMovement(int direction) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure47(new Object[]{this, Conversions.intObject(direction), Factory.makeJP(ajc$sjp("getMovement"), this, this, new Object[]{Conversions.intObject(direction)})})));
    }

    static final int getMovement_aroundBody46(ViewPagerLayoutManager ajc$this, int direction, JoinPoint joinPoint) {
        return ajc$this.getMovement$body(direction);
    }

    private int getMovement$body(int direction) {
        if (mOrientation == VERTICAL) {
            if (direction == View.FOCUS_UP) {
                return mShouldReverseLayout ? DIRECTION_FORWARD : DIRECTION_BACKWARD;
            } else if (direction == View.FOCUS_DOWN) {
                return mShouldReverseLayout ? DIRECTION_BACKWARD : DIRECTION_FORWARD;
            }
        } else {
            if (direction == View.FOCUS_LEFT) {
                return mShouldReverseLayout ? DIRECTION_FORWARD : DIRECTION_BACKWARD;
            } else if (direction == View.FOCUS_RIGHT) {
                return mShouldReverseLayout ? DIRECTION_BACKWARD : DIRECTION_FORWARD;
            }
        }
        return DIRECTION_NO_WHERE;
    }

    private void ensureLayoutState() {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure49(new Object[]{this, Factory.makeJP(ajc$sjp("ensureLayoutState"), this, this, new Object[]{})}));
    }

    static final void ensureLayoutState_aroundBody48(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        ajc$this.ensureLayoutState$body();
    }

    private void ensureLayoutState$body() {
        if (mOrientationHelper == null) {
            mOrientationHelper = OrientationHelper.createOrientationHelper(this, mOrientation);
        }
    }

    private void setUp() {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure51(new Object[]{this, Factory.makeJP(ajc$sjp("setUp"), this, this, new Object[]{})}));
    }

    static final void setUp_aroundBody50(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        ajc$this.setUp$body();
    }

    private void setUp$body() {
        // The middle item stands in the middle of the main axis; across it the items stand in the
        // middle too, or distanceToBottom above the far edge.
        mSpaceMain = (mOrientationHelper.getTotalSpace() - mDecoratedMeasurement) / 2;
        if (mDistanceToBottom == INVALID_SIZE) {
            mSpaceInOther = (getTotalSpaceInOther() - mDecoratedMeasurementInOther) / 2;
        } else {
            mSpaceInOther = getTotalSpaceInOther() - mDecoratedMeasurementInOther - mDistanceToBottom;
        }
        mInterval = setInterval();
        if (mInterval == 0) {
            mLeftItems = 1;
            mRightItems = 1;
        } else {
            mLeftItems = (int) Math.abs(minRemoveOffset() / mInterval) + 1;
            mRightItems = (int) Math.abs(maxRemoveOffset() / mInterval) + 1;
        }
    }

    private float getProperty(int position) {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure53(new Object[]{this, Conversions.intObject(position), Factory.makeJP(ajc$sjp("getProperty"), this, this, new Object[]{Conversions.intObject(position)})})));
    }

    static final float getProperty_aroundBody52(ViewPagerLayoutManager ajc$this, int position, JoinPoint joinPoint) {
        return ajc$this.getProperty$body(position);
    }

    private float getProperty$body(int position) {
        return mShouldReverseLayout ? position * -mInterval : position * mInterval;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure55(new Object[]{this, oldAdapter, newAdapter, Factory.makeJP(ajc$sjp("onAdapterChanged"), this, this, new Object[]{oldAdapter, newAdapter})}));
    }

    static final void onAdapterChanged_aroundBody54(ViewPagerLayoutManager ajc$this, RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter, JoinPoint joinPoint) {
        ajc$this.onAdapterChanged$body(oldAdapter, newAdapter);
    }

    private void onAdapterChanged$body(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        mOffset = 0;
    }

    @Override
    public void scrollToPosition(int position) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure57(new Object[]{this, Conversions.intObject(position), Factory.makeJP(ajc$sjp("scrollToPosition"), this, this, new Object[]{Conversions.intObject(position)})}));
    }

    static final void scrollToPosition_aroundBody56(ViewPagerLayoutManager ajc$this, int position, JoinPoint joinPoint) {
        ajc$this.scrollToPosition$body(position);
    }

    private void scrollToPosition$body(int position) {
        if (!mInfinite && (position < 0 || position >= getItemCount())) {
            return;
        }
        mPendingScrollPosition = position;
        mOffset = getProperty(position);
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure59(new Object[]{this, state, Factory.makeJP(ajc$sjp("computeHorizontalScrollOffset"), this, this, new Object[]{state})})));
    }

    static final int computeHorizontalScrollOffset_aroundBody58(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.computeHorizontalScrollOffset$body(state);
    }

    private int computeHorizontalScrollOffset$body(RecyclerView.State state) {
        return computeScrollOffset();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure61(new Object[]{this, state, Factory.makeJP(ajc$sjp("computeVerticalScrollOffset"), this, this, new Object[]{state})})));
    }

    static final int computeVerticalScrollOffset_aroundBody60(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.computeVerticalScrollOffset$body(state);
    }

    private int computeVerticalScrollOffset$body(RecyclerView.State state) {
        return computeScrollOffset();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure63(new Object[]{this, state, Factory.makeJP(ajc$sjp("computeHorizontalScrollExtent"), this, this, new Object[]{state})})));
    }

    static final int computeHorizontalScrollExtent_aroundBody62(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.computeHorizontalScrollExtent$body(state);
    }

    private int computeHorizontalScrollExtent$body(RecyclerView.State state) {
        return computeScrollExtent();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure65(new Object[]{this, state, Factory.makeJP(ajc$sjp("computeVerticalScrollExtent"), this, this, new Object[]{state})})));
    }

    static final int computeVerticalScrollExtent_aroundBody64(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.computeVerticalScrollExtent$body(state);
    }

    private int computeVerticalScrollExtent$body(RecyclerView.State state) {
        return computeScrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure67(new Object[]{this, state, Factory.makeJP(ajc$sjp("computeHorizontalScrollRange"), this, this, new Object[]{state})})));
    }

    static final int computeHorizontalScrollRange_aroundBody66(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.computeHorizontalScrollRange$body(state);
    }

    private int computeHorizontalScrollRange$body(RecyclerView.State state) {
        return computeScrollRange();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure69(new Object[]{this, state, Factory.makeJP(ajc$sjp("computeVerticalScrollRange"), this, this, new Object[]{state})})));
    }

    static final int computeVerticalScrollRange_aroundBody68(ViewPagerLayoutManager ajc$this, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.computeVerticalScrollRange$body(state);
    }

    private int computeVerticalScrollRange$body(RecyclerView.State state) {
        return computeScrollRange();
    }

    private int computeScrollOffset() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure71(new Object[]{this, Factory.makeJP(ajc$sjp("computeScrollOffset"), this, this, new Object[]{})})));
    }

    static final int computeScrollOffset_aroundBody70(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.computeScrollOffset$body();
    }

    private int computeScrollOffset$body() {
        if (getChildCount() == 0) {
            return 0;
        }
        if (!mSmoothScrollbarEnabled) {
            return !mShouldReverseLayout ? getCurrentPosition() : getItemCount() - getCurrentPosition() - 1;
        }
        final float realOffset = getOffsetOfRightAdapterPosition();
        return !mShouldReverseLayout ? (int) realOffset : (int) ((getItemCount() - 1) * mInterval + realOffset);
    }

    private int computeScrollExtent() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure73(new Object[]{this, Factory.makeJP(ajc$sjp("computeScrollExtent"), this, this, new Object[]{})})));
    }

    static final int computeScrollExtent_aroundBody72(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.computeScrollExtent$body();
    }

    private int computeScrollExtent$body() {
        if (getChildCount() == 0) {
            return 0;
        }
        return mSmoothScrollbarEnabled ? (int) mInterval : 1;
    }

    private int computeScrollRange() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure75(new Object[]{this, Factory.makeJP(ajc$sjp("computeScrollRange"), this, this, new Object[]{})})));
    }

    static final int computeScrollRange_aroundBody74(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.computeScrollRange$body();
    }

    private int computeScrollRange$body() {
        if (getChildCount() == 0) {
            return 0;
        }
        return mSmoothScrollbarEnabled ? (int) (getItemCount() * mInterval) : getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure77(new Object[]{this, Conversions.intObject(dx), recycler, state, Factory.makeJP(ajc$sjp("scrollHorizontallyBy"), this, this, new Object[]{Conversions.intObject(dx), recycler, state})})));
    }

    static final int scrollHorizontallyBy_aroundBody76(ViewPagerLayoutManager ajc$this, int dx, RecyclerView.Recycler recycler, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.scrollHorizontallyBy$body(dx, recycler, state);
    }

    private int scrollHorizontallyBy$body(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            return 0;
        }
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure79(new Object[]{this, Conversions.intObject(dy), recycler, state, Factory.makeJP(ajc$sjp("scrollVerticallyBy"), this, this, new Object[]{Conversions.intObject(dy), recycler, state})})));
    }

    static final int scrollVerticallyBy_aroundBody78(ViewPagerLayoutManager ajc$this, int dy, RecyclerView.Recycler recycler, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.scrollVerticallyBy$body(dy, recycler, state);
    }

    private int scrollVerticallyBy$body(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mOrientation == HORIZONTAL) {
            return 0;
        }
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure81(new Object[]{this, Conversions.intObject(dy), recycler, state, Factory.makeJP(ajc$sjp("scrollBy"), this, this, new Object[]{Conversions.intObject(dy), recycler, state})})));
    }

    static final int scrollBy_aroundBody80(ViewPagerLayoutManager ajc$this, int dy, RecyclerView.Recycler recycler, RecyclerView.State state, JoinPoint joinPoint) {
        return ajc$this.scrollBy$body(dy, recycler, state);
    }

    private int scrollBy$body(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        ensureLayoutState();
        int willScroll = dy;
        final float realDx = dy / getDistanceRatio();
        if (Math.abs(realDx) < 0.00000001f) {
            return 0;
        }
        final float targetOffset = mOffset + realDx;
        // A finite list stops at its first and last item.
        if (!mInfinite && targetOffset < getMinOffset()) {
            willScroll = (int) ((getMinOffset() - mOffset) * getDistanceRatio());
        } else if (!mInfinite && targetOffset > getMaxOffset()) {
            willScroll = (int) ((getMaxOffset() - mOffset) * getDistanceRatio());
        }
        mOffset += willScroll / getDistanceRatio();
        layoutItems(recycler);
        return willScroll;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure83(new Object[]{this, recycler, Factory.makeJP(ajc$sjp("layoutItems"), this, this, new Object[]{recycler})}));
    }

    static final void layoutItems_aroundBody82(ViewPagerLayoutManager ajc$this, RecyclerView.Recycler recycler, JoinPoint joinPoint) {
        ajc$this.layoutItems$body(recycler);
    }

    private void layoutItems$body(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        positionCache.clear();
        final int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        // Layout positions count from the first item; in an infinite list they go on past both
        // ends and each stands for the adapter position it comes to modulo the item count.
        final int currentPos = mShouldReverseLayout ? -getCurrentPositionOffset() : getCurrentPositionOffset();
        int start = currentPos - mLeftItems;
        int end = currentPos + mRightItems;
        if (useMaxVisibleCount()) {
            if (mMaxVisibleItemCount % 2 == 0) {
                final int offset = mMaxVisibleItemCount / 2;
                start = currentPos - offset + 1;
                end = currentPos + offset + 1;
            } else {
                final int offset = (mMaxVisibleItemCount - 1) / 2;
                start = currentPos - offset;
                end = currentPos + offset + 1;
            }
        }
        if (!mInfinite) {
            if (start < 0) {
                start = 0;
                if (useMaxVisibleCount()) {
                    end = mMaxVisibleItemCount;
                }
            }
            if (end > itemCount) {
                end = itemCount;
            }
        }
        float lastOrderWeight = -Float.MAX_VALUE;
        for (int i = start; i < end; i++) {
            if (!useMaxVisibleCount() && removeCondition(getProperty(i) - mOffset)) {
                continue;
            }
            int adapterPosition = i % itemCount;
            if (adapterPosition < 0) {
                adapterPosition += itemCount;
            }
            final View scrap = recycler.getViewForPosition(adapterPosition);
            measureChildWithMargins(scrap, 0, 0);
            resetViewProperty(scrap);
            final float targetOffset = getProperty(i) - mOffset;
            layoutScrap(scrap, targetOffset);
            // With the middle item in front, views that weigh more are added later (drawn above).
            final float orderWeight = mEnableBringCenterToFront ? setViewElevation(scrap, targetOffset) : 0;
            if (orderWeight >= lastOrderWeight) {
                addView(scrap);
            } else {
                addView(scrap, 0);
            }
            lastOrderWeight = orderWeight;
            positionCache.put(i, scrap);
        }
    }

    private boolean useMaxVisibleCount() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure85(new Object[]{this, Factory.makeJP(ajc$sjp("useMaxVisibleCount"), this, this, new Object[]{})})));
    }

    static final boolean useMaxVisibleCount_aroundBody84(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.useMaxVisibleCount$body();
    }

    private boolean useMaxVisibleCount$body() {
        return mMaxVisibleItemCount != DETERMINE_BY_MAX_AND_MIN;
    }

    private boolean removeCondition(float targetOffset) {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure87(new Object[]{this, Conversions.floatObject(targetOffset), Factory.makeJP(ajc$sjp("removeCondition"), this, this, new Object[]{Conversions.floatObject(targetOffset)})})));
    }

    static final boolean removeCondition_aroundBody86(ViewPagerLayoutManager ajc$this, float targetOffset, JoinPoint joinPoint) {
        return ajc$this.removeCondition$body(targetOffset);
    }

    private boolean removeCondition$body(float targetOffset) {
        return targetOffset > maxRemoveOffset() || targetOffset < minRemoveOffset();
    }

    private void resetViewProperty(View v) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure89(new Object[]{this, v, Factory.makeJP(ajc$sjp("resetViewProperty"), this, this, new Object[]{v})}));
    }

    static final void resetViewProperty_aroundBody88(ViewPagerLayoutManager ajc$this, View v, JoinPoint joinPoint) {
        ajc$this.resetViewProperty$body(v);
    }

    private void resetViewProperty$body(View v) {
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setAlpha(1f);
    }

    private float getMaxOffset() {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure91(new Object[]{this, Factory.makeJP(ajc$sjp("getMaxOffset"), this, this, new Object[]{})})));
    }

    static final float getMaxOffset_aroundBody90(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getMaxOffset$body();
    }

    private float getMaxOffset$body() {
        return !mShouldReverseLayout ? (getItemCount() - 1) * mInterval : 0;
    }

    private float getMinOffset() {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure93(new Object[]{this, Factory.makeJP(ajc$sjp("getMinOffset"), this, this, new Object[]{})})));
    }

    static final float getMinOffset_aroundBody92(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getMinOffset$body();
    }

    private float getMinOffset$body() {
        return !mShouldReverseLayout ? 0 : -(getItemCount() - 1) * mInterval;
    }

    protected float maxRemoveOffset() {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure101(new Object[]{this, Factory.makeJP(ajc$sjp("maxRemoveOffset"), this, this, new Object[]{})})));
    }

    static final float maxRemoveOffset_aroundBody100(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.maxRemoveOffset$body();
    }

    private float maxRemoveOffset$body() {
        return mOrientationHelper.getTotalSpace() - mSpaceMain;
    }

    protected float minRemoveOffset() {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure103(new Object[]{this, Factory.makeJP(ajc$sjp("minRemoveOffset"), this, this, new Object[]{})})));
    }

    static final float minRemoveOffset_aroundBody102(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.minRemoveOffset$body();
    }

    private float minRemoveOffset$body() {
        return -mDecoratedMeasurement - mOrientationHelper.getStartAfterPadding() - mSpaceMain;
    }

    protected float getDistanceRatio() {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure105(new Object[]{this, Factory.makeJP(ajc$sjp("getDistanceRatio"), this, this, new Object[]{})})));
    }

    static final float getDistanceRatio_aroundBody104(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDistanceRatio$body();
    }

    private float getDistanceRatio$body() {
        return 1f;
    }

    public int getCurrentPosition() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure107(new Object[]{this, Factory.makeJP(ajc$sjp("getCurrentPosition"), this, this, new Object[]{})})));
    }

    static final int getCurrentPosition_aroundBody106(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getCurrentPosition$body();
    }

    private int getCurrentPosition$body() {
        final int itemCount = getItemCount();
        if (itemCount == 0) {
            return 0;
        }
        final int offset = getCurrentPositionOffset();
        if (!mInfinite) {
            return Math.abs(offset);
        }
        int position = (mShouldReverseLayout ? -offset : offset) % itemCount;
        return position < 0 ? position + itemCount : position;
    }

    @Override
    public View findViewByPosition(int position) {
        return (View) ajc$weave(new ViewPagerLayoutManager$AjcClosure109(new Object[]{this, Conversions.intObject(position), Factory.makeJP(ajc$sjp("findViewByPosition"), this, this, new Object[]{Conversions.intObject(position)})}));
    }

    static final View findViewByPosition_aroundBody108(ViewPagerLayoutManager ajc$this, int position, JoinPoint joinPoint) {
        return ajc$this.findViewByPosition$body(position);
    }

    private View findViewByPosition$body(int position) {
        final int itemCount = getItemCount();
        if (itemCount == 0) {
            return null;
        }
        for (int i = 0; i < positionCache.size(); i++) {
            int adapterPosition = positionCache.keyAt(i) % itemCount;
            if (adapterPosition < 0) {
                adapterPosition += itemCount;
            }
            if (adapterPosition == position) {
                return positionCache.valueAt(i);
            }
        }
        return null;
    }

    int getLayoutPositionOfView(View v) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure111(new Object[]{this, v, Factory.makeJP(ajc$sjp("getLayoutPositionOfView"), this, this, new Object[]{v})})));
    }

    static final int getLayoutPositionOfView_aroundBody110(ViewPagerLayoutManager ajc$this, View v, JoinPoint joinPoint) {
        return ajc$this.getLayoutPositionOfView$body(v);
    }

    private int getLayoutPositionOfView$body(View v) {
        for (int i = 0; i < positionCache.size(); i++) {
            if (positionCache.valueAt(i) == v) {
                return positionCache.keyAt(i);
            }
        }
        return NO_LAYOUT_POSITION;
    }

    private int getCurrentPositionOffset() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure113(new Object[]{this, Factory.makeJP(ajc$sjp("getCurrentPositionOffset"), this, this, new Object[]{})})));
    }

    static final int getCurrentPositionOffset_aroundBody112(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getCurrentPositionOffset$body();
    }

    private int getCurrentPositionOffset$body() {
        if (mInterval == 0) {
            return 0;
        }
        return Math.round(mOffset / mInterval);
    }

    private float getOffsetOfRightAdapterPosition() {
        return Conversions.floatValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure115(new Object[]{this, Factory.makeJP(ajc$sjp("getOffsetOfRightAdapterPosition"), this, this, new Object[]{})})));
    }

    static final float getOffsetOfRightAdapterPosition_aroundBody114(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getOffsetOfRightAdapterPosition$body();
    }

    private float getOffsetOfRightAdapterPosition$body() {
        // In an infinite list the offset goes round: the part within one turn of the items.
        if (!mInfinite || getItemCount() == 0 || mInterval == 0) {
            return mOffset;
        }
        final float turn = mInterval * getItemCount();
        float offset = mOffset % turn;
        if (!mShouldReverseLayout && offset < 0) {
            offset += turn;
        } else if (mShouldReverseLayout && offset > 0) {
            offset -= turn;
        }
        return offset;
    }

    public int getOffsetToCenter() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure117(new Object[]{this, Factory.makeJP(ajc$sjp("getOffsetToCenter"), this, this, new Object[]{})})));
    }

    static final int getOffsetToCenter_aroundBody116(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getOffsetToCenter$body();
    }

    private int getOffsetToCenter$body() {
        if (mInfinite) {
            return (int) ((getCurrentPositionOffset() * mInterval - mOffset) * getDistanceRatio());
        }
        return (int) ((getProperty(getCurrentPosition()) - mOffset) * getDistanceRatio());
    }

    public int getOffsetToPosition(int position) {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure119(new Object[]{this, Conversions.intObject(position), Factory.makeJP(ajc$sjp("getOffsetToPosition"), this, this, new Object[]{Conversions.intObject(position)})})));
    }

    static final int getOffsetToPosition_aroundBody118(ViewPagerLayoutManager ajc$this, int position, JoinPoint joinPoint) {
        return ajc$this.getOffsetToPosition$body(position);
    }

    private int getOffsetToPosition$body(int position) {
        if (mInfinite) {
            // The nearest way round: from the current layout position by the adapter distance.
            final int delta = !mShouldReverseLayout ? position - getCurrentPosition() : getCurrentPosition() - position;
            return (int) (((getCurrentPositionOffset() + delta) * mInterval - mOffset) * getDistanceRatio());
        }
        return (int) ((getProperty(position) - mOffset) * getDistanceRatio());
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure121(new Object[]{this, onPageChangeListener, Factory.makeJP(ajc$sjp("setOnPageChangeListener"), this, this, new Object[]{onPageChangeListener})}));
    }

    static final void setOnPageChangeListener_aroundBody120(ViewPagerLayoutManager ajc$this, OnPageChangeListener onPageChangeListener, JoinPoint joinPoint) {
        ajc$this.setOnPageChangeListener$body(onPageChangeListener);
    }

    private void setOnPageChangeListener$body(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public boolean getInfinite() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure123(new Object[]{this, Factory.makeJP(ajc$sjp("getInfinite"), this, this, new Object[]{})})));
    }

    static final boolean getInfinite_aroundBody122(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getInfinite$body();
    }

    private boolean getInfinite$body() {
        return mInfinite;
    }

    public void setInfinite(boolean enable) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure125(new Object[]{this, Conversions.booleanObject(enable), Factory.makeJP(ajc$sjp("setInfinite"), this, this, new Object[]{Conversions.booleanObject(enable)})}));
    }

    static final void setInfinite_aroundBody124(ViewPagerLayoutManager ajc$this, boolean enable, JoinPoint joinPoint) {
        ajc$this.setInfinite$body(enable);
    }

    private void setInfinite$body(boolean enable) {
        assertNotInLayoutOrScroll(null);
        if (enable == mInfinite) {
            return;
        }
        mInfinite = enable;
        requestLayout();
    }

    public int getDistanceToBottom() {
        return Conversions.intValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure127(new Object[]{this, Factory.makeJP(ajc$sjp("getDistanceToBottom"), this, this, new Object[]{})})));
    }

    static final int getDistanceToBottom_aroundBody126(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDistanceToBottom$body();
    }

    private int getDistanceToBottom$body() {
        return mDistanceToBottom == INVALID_SIZE
                ? (getTotalSpaceInOther() - mDecoratedMeasurementInOther) / 2 : mDistanceToBottom;
    }

    public void setDistanceToBottom(int distanceToBottom) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure129(new Object[]{this, Conversions.intObject(distanceToBottom), Factory.makeJP(ajc$sjp("setDistanceToBottom"), this, this, new Object[]{Conversions.intObject(distanceToBottom)})}));
    }

    static final void setDistanceToBottom_aroundBody128(ViewPagerLayoutManager ajc$this, int distanceToBottom, JoinPoint joinPoint) {
        ajc$this.setDistanceToBottom$body(distanceToBottom);
    }

    private void setDistanceToBottom$body(int distanceToBottom) {
        assertNotInLayoutOrScroll(null);
        if (mDistanceToBottom == distanceToBottom) {
            return;
        }
        mDistanceToBottom = distanceToBottom;
        removeAllViews();
    }

    public boolean getEnableBringCenterToFront() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure131(new Object[]{this, Factory.makeJP(ajc$sjp("getEnableBringCenterToFront"), this, this, new Object[]{})})));
    }

    static final boolean getEnableBringCenterToFront_aroundBody130(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getEnableBringCenterToFront$body();
    }

    private boolean getEnableBringCenterToFront$body() {
        return mEnableBringCenterToFront;
    }

    public void setEnableBringCenterToFront(boolean bringCenterToTop) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure133(new Object[]{this, Conversions.booleanObject(bringCenterToTop), Factory.makeJP(ajc$sjp("setEnableBringCenterToFront"), this, this, new Object[]{Conversions.booleanObject(bringCenterToTop)})}));
    }

    static final void setEnableBringCenterToFront_aroundBody132(ViewPagerLayoutManager ajc$this, boolean bringCenterToTop, JoinPoint joinPoint) {
        ajc$this.setEnableBringCenterToFront$body(bringCenterToTop);
    }

    private void setEnableBringCenterToFront$body(boolean bringCenterToTop) {
        assertNotInLayoutOrScroll(null);
        if (mEnableBringCenterToFront == bringCenterToTop) {
            return;
        }
        mEnableBringCenterToFront = bringCenterToTop;
        requestLayout();
    }

    public boolean getSmoothScrollbarEnabled() {
        return Conversions.booleanValue(ajc$weave(new ViewPagerLayoutManager$AjcClosure135(new Object[]{this, Factory.makeJP(ajc$sjp("getSmoothScrollbarEnabled"), this, this, new Object[]{})})));
    }

    static final boolean getSmoothScrollbarEnabled_aroundBody134(ViewPagerLayoutManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getSmoothScrollbarEnabled$body();
    }

    private boolean getSmoothScrollbarEnabled$body() {
        return mSmoothScrollbarEnabled;
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
        ajc$weave(new ViewPagerLayoutManager$AjcClosure137(new Object[]{this, Conversions.booleanObject(enabled), Factory.makeJP(ajc$sjp("setSmoothScrollbarEnabled"), this, this, new Object[]{Conversions.booleanObject(enabled)})}));
    }

    static final void setSmoothScrollbarEnabled_aroundBody136(ViewPagerLayoutManager ajc$this, boolean enabled, JoinPoint joinPoint) {
        ajc$this.setSmoothScrollbarEnabled$body(enabled);
    }

    private void setSmoothScrollbarEnabled$body(boolean enabled) {
        mSmoothScrollbarEnabled = enabled;
    }

    /** Where the list stood: the pending position, the offset and the direction. */
    public static class SavedState implements Parcelable {
        private static final Factory SS$FACTORY = new Factory("ViewPagerLayoutManager.java", SavedState.class);
        private static JoinPoint.StaticPart describeContentsPart;
        private static JoinPoint.StaticPart writeToParcelPart;

        static {
            describeContentsPart = SS$FACTORY.makeSJP("method-execution", SS$FACTORY.makeMethodSig("1", "describeContents",
                    "com.rallerel.imgo.rv2vp.ViewPagerLayoutManager$SavedState", "", "", "", "int"), 0);
            writeToParcelPart = SS$FACTORY.makeSJP("method-execution", SS$FACTORY.makeMethodSig("1", "writeToParcel",
                    "com.rallerel.imgo.rv2vp.ViewPagerLayoutManager$SavedState", "android.os.Parcel:int", "dest:flags", "", "void"), 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int position;
        float offset;
        boolean isReverseLayout;

        SavedState() {
        }

        SavedState(Parcel in) {
            position = in.readInt();
            offset = in.readFloat();
            isReverseLayout = in.readInt() == 1;
        }

        public SavedState(SavedState other) {
            position = other.position;
            offset = other.offset;
            isReverseLayout = other.isReverseLayout;
        }

        @Override
        public int describeContents() {
            return Conversions.intValue(ajc$weave(new SavedStateDescribeContentsClosure(new Object[]{this,
                    Factory.makeJP(describeContentsPart, this, this)})));
        }

        static final int describeContents(SavedState savedState, JoinPoint joinPoint) {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ajc$weave(new SavedStateWriteToParcelClosure(new Object[]{this, dest, Conversions.intObject(flags),
                    Factory.makeJP(writeToParcelPart, this, this, dest, Conversions.intObject(flags))}));
        }

        static final void writeToParcel(SavedState savedState, Parcel dest, int flags, JoinPoint joinPoint) {
            dest.writeInt(savedState.position);
            dest.writeFloat(savedState.offset);
            dest.writeInt(savedState.isReverseLayout ? 1 : 0);
        }
    }
}
