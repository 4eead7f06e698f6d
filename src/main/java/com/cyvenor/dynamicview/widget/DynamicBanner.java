/*
 * Shows a JSON array as a horizontally paged carousel. Its pages are built by a ViewFactory from a
 * DynamicViewStyle and filled through DataBinder tags. setDynamicStyle must come before items are
 * created, because the adapter reads the style and factory. setModuleData then loads the array,
 * resets the page and posts an alignment task that measures the current page and forces that
 * height on the items and the enclosing card layout. A snap helper reports page changes, which
 * update the indicator and send a DataAction to the weakly held listener, while an optional
 * Handler timer advances pages and an optional loop repeats the data ten times.
 */
package com.cyvenor.dynamicview.widget;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.YogaValue;
import com.facebook.yoga.android.YogaLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.dynamicview.SizeUtil;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.action.PositionAction;
import com.cyvenor.dynamicview.action.DataAction;
import com.cyvenor.dynamicview.factory.ViewFactory;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.dynamicview.support.DataBinder;
import com.cyvenor.dynamicview.model.DynamicViewStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DynamicBanner extends RecyclerView implements DynamicWidget, ModuleView {
    public static final int DEFAULT_VISIBLE_PAGES = 3;

    private Activity mActivity;
    private BannerAdapter adapter;
    protected JsonArray dataArray;
    private DynamicViewStyle style;
    private ViewFactory viewFactory;
    /**
     * Adapter position of the snapped page; in loop mode it ranges over all repeated copies, so it
     * can exceed the data size.
     */
    protected int currentPage;
    private int moduleIndex;
    /**
     * Index into dataArray of the snapped page, which is currentPage reduced modulo the data size
     * when looping; this is the value sent in DataAction.
     */
    private int position;
    /**
     * Item width in pixels; 0 means not yet computed, and getItemWidth fills it lazily.
     */
    private int cachedItemWidth = 0;
    private Handler mHandler;
    private String widthValue;
    private int measuredWidth;
    private boolean widthIsPercent = false;
    private CustomPagerSnapHelper pageSnapHelper;
    private LinearLayoutManager layoutManager;
    private WeakReference<ActionListener> actionListener;
    private CustomBannerIndicator indicator;
    private boolean heightIsPercent;
    private String heightValue;
    /**
     * Page height read from the item's Yoga layout in syncHeight; 0 means not measured, and while
     * it is non-zero onBindViewHolder forces it on every bound item.
     */
    private int contentHeight;
    /**
     * Set by setModuleData and cleared once syncHeight has found a height that differs from the
     * page's measured height, so each data load resizes at most once.
     */
    private boolean pendingHeightSync;
    /**
     * Pixel height from a percentage style height, computed once in onMeasure and applied to newly
     * created items.
     */
    private int cachedHeight = 0;

    /**
     * Given to every DataBinder. Click actions for a valid data index are forwarded with their
     * position replaced by the module index, and the item index is kept in previousPosition.
     */
    private ActionListener itemActionListener = new ActionListener() {
        @Override
        public void onAction(View view, DynamicAction action) {
            if (actionListener != null) {
                ActionListener listener = actionListener.get();
                if (listener != null) {
                    if (action instanceof PositionAction) {
                        // Binders receive the data index, not the looped adapter position, so this
                        // check compares against the data size.
                        if (((PositionAction) action).position < dataArray.size()) {
                            ((PositionAction) action).previousPosition = ((PositionAction) action).position;
                            //子项的点击上报时，位置替换为所在模块的位置
                            ((PositionAction) action).position = moduleIndex;
                            listener.onAction(view, action);
                        }
                    }
                }
            }
        }
    };

    private Runnable autoScrollTask;
    private int scrollInterval = 0;
    private int edgeInset;
    private boolean infiniteLoop = false;
    private boolean isDragging = false;
    /**
     * Total pages in loop mode, ten times the data size.
     */
    private int infiniteItemCount;
    private boolean nightModeOn = false;
    /**
     * Runs after the current layout pass, when the snapped page's view exists, so syncHeight can
     * read its Yoga results; an off-screen page gives null, which syncHeight ignores.
     */
    private Runnable alignPageTask = new Runnable() {
        @Override
        public void run() {
            View view = layoutManager.findViewByPosition(currentPage);
            syncHeight(view);
        }
    };
    /**
     * Margins copied from the first created item, -1 until then; onBindViewHolder restores them
     * after adding edgeInset to the first and last items.
     */
    private int itemRightMargin = -1;
    private int itemLeftMargin = -1;

    public DynamicBanner(@NonNull Context context) {
        super(context);
        // The snap helper is attached before the layout manager exists and while edgeInset is
        // still 0; setEdgeInset forwards the real inset later.
        setPageSnaper();
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
        adapter = new BannerAdapter();
        setAdapter(adapter);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // When scrolling settles, re-check the page height and restart the timer that
                    // dragging stopped.
                    case SCROLL_STATE_IDLE:
                        isDragging = false;
                        scheduleAlignment();
                        startAutoScroll();
                        break;
                    // Auto-advance stops while the user drags so the timer does not move the list
                    // under the finger.
                    case SCROLL_STATE_DRAGGING:
                        isDragging = true;
                        stopAutoScroll();
                        break;
                }
            }

        });
    }

    /**
     * 此时 item布局已经完成，此时才能拿到contentHeight设置view的高度
     */
    private void syncHeight(View view) {
        if (!pendingHeightSync) {
            return;
        }
        if (view instanceof YogaLayout) {
            YogaLayout yogaLayout = (YogaLayout) view;
            if (yogaLayout.getChildCount() == 0) {
                return;
            }
            View child = yogaLayout.getChildAt(yogaLayout.getChildCount() - 1);
            YogaNode childNode = yogaLayout.getYogaNodeForView(child);
            if (childNode != null) {
                // Content bottom is the last child's top plus its height, plus its bottom margin
                // when that is given in points; for example, top 120, height 80 and margin 16 give
                // 216.
                int height = (int) (childNode.getLayoutY() + childNode.getLayoutHeight());
                YogaValue bottom = childNode.getMargin(YogaEdge.BOTTOM);
                if (bottom != null && bottom.unit == YogaUnit.POINT) {
                    height = (int) (height + bottom.value);
                }
                if (contentHeight == 0) {
                    //contentHeight == 0 说明height没有进行强制设置，先记录测量完的高度
                    contentHeight = height;
                }
                // If the page already has this height nothing changes, and pendingHeightSync stays
                // set so the next alignment checks again.
                if (height != yogaLayout.getMeasuredHeight()) {
                    contentHeight = height;
                } else {
                    return;
                }
                //让自身节点dirty，并让外层容器重新计算高度
                YogaLayout container = null;
                // Only a Yoga parent is re-laid out here; with any other parent the flag is still
                // cleared below without any resize.
                ViewParent parent = getParent();
                if (parent instanceof YogaLayout) {
                    YogaLayout parentView = (YogaLayout) parent;
                    YogaNode node = parentView.getYogaNodeForView(this);
                    if (node != null) {
                        // Marking this banner's node dirty makes Yoga re-measure it on the next
                        // layout.
                        node.dirty();
                    }

                    // An exception from the upward walk is caught, so a failed lookup only skips
                    // the container resize.
                    try {
                        container = findContainerLayout(parentView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (container != null) {
                        YogaNode containerYogaNode = container.getYogaNode();
                        if (containerYogaNode != null) {
                            //如果父容器高度是包裹，此处就设置为未定义，重新布局即可根据childNode计算高度
                            containerYogaNode.setHeight(Float.NaN);
                            // Rebinding makes onBindViewHolder force the new contentHeight on each
                            // item.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                pendingHeightSync = false;
            }
        }
    }

    /**
     * Reports the snapped page to the listener as a DataAction carrying the module index, the data
     * index and the whole array.
     */
    protected void dispatchDataAction() {
        if (actionListener != null) {
            ActionListener listener = actionListener.get();
            if (listener != null) {
                DataAction action = new DataAction();
                action.moduleIndex = moduleIndex;
                action.position = position;
                action.data = dataArray;
                listener.onAction(this, action);
            }
        }
    }

    /**
     * Each call creates a new snap helper and attaches it to this view; its page callback keeps
     * currentPage, position, the indicator and the listener in step.
     */
    public void setPageSnaper() {
        pageSnapHelper = new CustomPagerSnapHelper();
        pageSnapHelper.setCustomHorizontalSnap(true);
        pageSnapHelper.attachToRecyclerView(this);
        pageSnapHelper.setEdgeInset(edgeInset);
        pageSnapHelper.setPageChangeListener(new CustomPagerSnapHelper.PageChangeListener() {
            @Override
            public void onPageChange(int targetPage) {
                if (currentPage != targetPage) {
                    currentPage = targetPage;
                    // With 4 items in loop mode, page 22 gives data index 2.
                    position = infiniteLoop ? targetPage % dataArray.size() : targetPage;
                    setIndicatorIndex(position);
                    dispatchDataAction();
                    // Recentres once the page leaves copies 1 to 8 of the ten. Page 36 has count
                    // 9, so it jumps to 0 + 4*5 = 20, which shows the same item; page 3 has count
                    // 0 and jumps to 23.
                    if (infiniteLoop) {
                        int count = currentPage / dataArray.size();
                        if (count < 1 || count > 8) {
                            currentPage = position + dataArray.size() * 5;
                            scrollToPosition(currentPage);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void attachIndicator(DynamicWidget indicatorWidget) {
        // Only a CustomBannerIndicator is kept; any other widget is ignored.
        if (indicatorWidget instanceof CustomBannerIndicator) {
            indicator = (CustomBannerIndicator) indicatorWidget;
        }
    }

    /**
     * Non-array data only updates the module index and listener. Otherwise the array is loaded,
     * the page reset and a height sync scheduled. The listener is held weakly, so the caller must
     * keep it alive.
     */
    @Override
    public void setModuleData(JsonElement data, ActionListener actionListener, int moduleIndex) {
        this.moduleIndex = moduleIndex;
        this.actionListener = new WeakReference<>(actionListener);
        if (data instanceof JsonArray) {
            boolean isNightModeOn = SkinManager.getInstance().isNightModeOn();
            // A night-mode switch forces a full reload even for the same array. Without a switch,
            // sameness is checked by reference, so an equal but different array is still reloaded.
            if (nightModeOn != isNightModeOn) {
                nightModeOn = isNightModeOn;
            } else {
                //如果数据相同就只需要重定位
                if (dataArray != null && dataArray == data) {
                    scheduleAlignment();
                    startAutoScroll();
                    return;
                }
            }
            // Clearing contentHeight stops onBindViewHolder forcing the old height, so syncHeight
            // measures the new items fresh.
            contentHeight = 0;
            dataArray = (JsonArray) data;
            if (indicator != null) {
                indicator.setItemSize(dataArray.size());
            }
            adapter.notifyDataSetChanged();
            startAutoScroll();

            if (infiniteLoop) {
                // Recomputed here because getItemCount only fills infiniteItemCount while it is 0.
                infiniteItemCount = dataArray.size() * 10;
                // Start in the middle copy so the user can swipe either way. With 4 items there
                // are 40 pages, and the start is 40/2 = 20, which shows item 0.
                currentPage = infiniteItemCount / 2;
                scrollToPosition(currentPage);
                setIndicatorIndex(0);
                // Posted so the shift runs after the jump has been laid out; it moves the list
                // back by edgeInset pixels toward the start.
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollBy(-edgeInset, 0);
                    }
                });
            } else {
                currentPage = 0;
                scrollToPosition(currentPage);
                setIndicatorIndex(currentPage);
            }
            // Arms the one-time height sync that the alignment posted next performs.
            pendingHeightSync = true;
            scheduleAlignment();
        }
    }

    private void setIndicatorIndex(int index) {
        if (indicator != null) {
            indicator.setSelectIndex(index);
        }
    }

    /**
     * Removing before posting collapses several requests made before the next run into a single
     * run.
     */
    private void scheduleAlignment() {
        removeCallbacks(alignPageTask);
        post(alignPageTask);
    }


    /**
     * Must run before the adapter creates items, because onCreateViewHolder uses viewFactory and
     * style. A width with % is resolved later against the measured width. A plain width with
     * baseScreenWidth is scaled to this screen now: 300 on a 375 base with a 1080 px screen gives
     * 1080*300/375 = 864 px.
     */
    @Override
    public void setDynamicStyle(DynamicViewStyle style, ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        this.style = style;
        if (style.layout != null) {
            widthValue = style.layout.width;
            String baseScreenWidth = style.layout.baseScreenWidth;
            if (!TextUtils.isEmpty(widthValue)) {
                if (widthValue.contains("%")) {
                    widthIsPercent = true;
                } else {
                    if (!TextUtils.isEmpty(baseScreenWidth)) {
                        int screenWidth = ScreenUtil.getScreenWidth(BaseApplication.getContext());
                        int baseScreen = StringUtils.StringToInt(baseScreenWidth);
                        int basePx = StringUtils.StringToInt(widthValue);
                        // A zero base or width leaves cachedItemWidth at 0, so getItemWidth
                        // converts the width from dp instead.
                        if (baseScreen != 0 && basePx != 0) {
                            cachedItemWidth = screenWidth * basePx / baseScreen;
                        }
                    }
                }
            }
            heightValue = style.layout.height;
            if (!TextUtils.isEmpty(heightValue) && heightValue.contains("%")) {
                heightIsPercent = true;
            }
        }
    }


    @Override
    public void removeItem(int position) {

    }

    /**
     * position is an adapter position, which in loop mode can be beyond the data size.
     */
    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Cancels the timer and any pending alignment so neither runs on a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
        removeCallbacks(alignPageTask);
    }

    /**
     * Resumes auto-advance when shown again; this does nothing if no interval is set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * Read by setModuleData and the adapter, so it should be set before data is loaded.
     */
    public void setInfiniteLoop(boolean isLoop) {
        this.infiniteLoop = isLoop;
    }

    /**
     * Also used for the first and last item margins and for the shift at the loop start.
     */
    public void setEdgeInset(int edgeInset) {
        this.edgeInset = edgeInset;
        pageSnapHelper.setEdgeInset(edgeInset);
    }

    /**
     * Converts seconds to milliseconds, so 2.5 gives 2500. Values below 1 are ignored, and an
     * interval left at 0 disables auto-advance.
     */
    public void setScrollInterval(float second) {
        if (second >= 1) {
            this.scrollInterval = (int) (second * 1000);
        }
    }

    /**
     * Only "center" changes anything: it turns off the custom horizontal snap enabled in
     * setPageSnaper.
     */
    public void setItemAlign(String align) {
        if ("center".equals(align) && null != pageSnapHelper) {
            pageSnapHelper.setCustomHorizontalSnap(false);
        }
    }

    private class BannerAdapter extends RecyclerView.Adapter {
        /**
         * A single view type, so any holder can be rebound to any page.
         */
        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = viewFactory.createView(mActivity, style);
            // The first item created records the style's own margins for later restoring.
            if (view != null && itemRightMargin == -1) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    itemRightMargin = ((MarginLayoutParams) layoutParams).rightMargin;
                    itemLeftMargin = ((MarginLayoutParams) layoutParams).leftMargin;
                }
            }
            // A percentage height already resolved in onMeasure is applied to each new item.
            if (cachedHeight != 0 && view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    layoutParams.height = cachedHeight;
                }
            }
            // A null view is replaced by an empty View so a holder is always returned.
            return view == null ? new BannerViewHolder(new View(mActivity)) : new BannerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // In loop mode positions run past the data size and are reduced modulo it; without the
            // loop, a stale position past the data is skipped.
            if (dataArray == null || !infiniteLoop && position >= dataArray.size()) {
                return;
            }
            int pos = infiniteLoop ? (position % dataArray.size()) : position;
            JsonElement dataElement = dataArray.get(pos);
            if (dataElement instanceof JsonObject) {
                JsonObject dataObject = (JsonObject) dataElement;
                ArrayList<Integer> bindIds = style.bindableViewIds;
                if (bindIds != null) {
                    for (Integer id : bindIds) {
                        View view = holder.itemView.findViewById(id);
                        if (null != view) {
                            // Each bindable view carries its DataBinder as a tag. A binder that
                            // throws is logged, so the remaining views still bind.
                            DataBinder dataBinder = (DataBinder) view.getTag(R.id.dsl_tag_data_binder);
                            if (null != dataBinder) {
                                try {
                                    dataBinder.rendWithData(view, dataObject, itemActionListener, pos);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                int itemWidth = getItemWidth();
                // A width of 0 means unknown, and the item keeps its own width.
                if (itemWidth != 0) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    layoutParams.width = itemWidth;
                    // Without the loop, edgeInset is added before the first item and after the
                    // last. Middle items get the captured margins back, because recycled holders
                    // keep the margins from their previous position.
                    if (layoutParams instanceof MarginLayoutParams && !infiniteLoop) {
                        if (position == 0) {
                            ((MarginLayoutParams) layoutParams).leftMargin = edgeInset;
                            ((MarginLayoutParams) layoutParams).rightMargin = itemRightMargin;
                        } else if (position == dataArray.size() - 1) {
                            ((MarginLayoutParams) layoutParams).rightMargin = itemRightMargin + edgeInset;
                            ((MarginLayoutParams) layoutParams).leftMargin = itemLeftMargin;
                        } else {
                            ((MarginLayoutParams) layoutParams).rightMargin = itemRightMargin;
                            ((MarginLayoutParams) layoutParams).leftMargin = itemLeftMargin;
                        }
                    }
                }
                //contentHeight已在syncHeight中取得，不为0时强制设置item高度
                if (holder.itemView instanceof YogaLayout) {
                    // Both the Yoga force height and the layout param height are set to
                    // contentHeight.
                    if (contentHeight != 0) {
                        ((CustomYogaLayout) holder.itemView).setForceHeight(contentHeight);
                        holder.itemView.getLayoutParams().height = contentHeight;
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Loop mode reports ten copies of the data and fills infiniteItemCount if setModuleData
         * has not; for example, 4 items give 40.
         */
        @Override
        public int getItemCount() {
            return dataArray == null ? 0 : infiniteLoop ? (infiniteItemCount == 0 ? (infiniteItemCount = dataArray.size() * 10) : infiniteItemCount) : dataArray.size();
        }

        class BannerViewHolder extends ViewHolder {

            BannerViewHolder(View view) {
                super(view);
            }
        }
    }

    /**
     * item宽度
     */
    private int getItemWidth() {
        //宽度优先从缓存拿，缓存没有就从style里拿
        if (!TextUtils.isEmpty(widthValue)) {
            // A percentage such as 80% of a 1000 px measured width gives 800, and it stays 0 until
            // the banner is measured. A plain value is taken as dp, so 300 becomes 900 px at
            // density 3.
            if (cachedItemWidth == 0) {
                if (widthIsPercent) {
                    if (measuredWidth != 0) {
                        cachedItemWidth = (int) (SizeUtil.parseFloat(widthValue.substring(0, widthValue.length() - 1)) * measuredWidth / 100f);
                    }
                } else {
                    cachedItemWidth = ScreenUtil.dip2px(mActivity, SizeUtil.parseFloat(widthValue));
                }
            }
            return cachedItemWidth;
        } else {
            // With no style width, each item spans the banner's measured width.
            return measuredWidth;
        }
    }

    /**
     * The handler exists only after the first start with a non-zero interval.
     */
    private void stopAutoScroll() {
        if (null != mHandler) {
            mHandler.removeCallbacks(autoScrollTask);
        }
    }

    /**
     * The Handler and its task are created on first use. Removing before posting keeps a single
     * pending tick however often this is called.
     */
    private void startAutoScroll() {
        if (scrollInterval == 0) {
            return;
        }
        if (null == mHandler) {
            mHandler = new Handler();
            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    // A tick that arrives during a drag does not reschedule itself, so the chain
                    // stops until the idle scroll state restarts it.
                    if (!isDragging) {
                        int index = currentPage + 1;
                        if (infiniteLoop) {
                            // At the end of the repeated pages, jumps without animation to the
                            // middle copy, which shows item 0.
                            if (index >= infiniteItemCount) {
                                scrollToPosition(infiniteItemCount / 2);
                                setIndicatorIndex(0);
                            } else {
                                smoothScrollToPosition(index);
                                setIndicatorIndex(index % dataArray.size());
                            }
                        } else {
                            // Without the loop, after the last item it jumps back to the first
                            // item and sets currentPage itself.
                            if (index >= dataArray.size()) {
                                scrollToPosition(0);
                                currentPage = 0;
                                setIndicatorIndex(0);
                            } else {
                                smoothScrollToPosition(index);
                                setIndicatorIndex(index);
                            }
                        }

                        mHandler.postDelayed(autoScrollTask, scrollInterval);
                    }
                }
            };
        }
        mHandler.removeCallbacks(autoScrollTask);
        mHandler.postDelayed(autoScrollTask, scrollInterval);
    }

    //向上查找，返回MgCardContainer下的那一层布局
    private YogaLayout findContainerLayout(YogaLayout layout) {
        // Walks up from layout until the next parent is an MgCardContainer and returns the view
        // just below it if that is a YogaLayout. With no MgCardContainer above, the walk ends at
        // the top of the hierarchy and returns null unless that top is a YogaLayout.
        ViewParent parent = layout.getParent();
        ViewParent current = layout;
        while (parent != null && !(parent instanceof MgCardContainer)) {
            ViewParent next = parent.getParent();
            current = parent;
            parent = next;
        }
        return current instanceof YogaLayout ? (YogaLayout) current : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The width is taken from the spec, not the measured result. A new non-zero width
        // invalidates a percentage item width and rebinds all items to apply it.
        int width = View.MeasureSpec.getSize(widthSpec);
        if (width != 0 && width != measuredWidth) {
            measuredWidth = width;
            if (widthIsPercent) {
                cachedItemWidth = 0;
                refreshItemWidth();
            }
        }
        // A percentage height is resolved once, and only when the height is exact, from this
        // view's measured height; 50% of 400 px gives 200.
        if (heightIsPercent && cachedHeight == 0 && View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            cachedHeight = (int) (SizeUtil.parseFloat(heightValue.substring(0, heightValue.length() - 1)) * getMeasuredHeight() / 100f);
        }
    }

    /**
     * Rebinds everything so onBindViewHolder recomputes the width through getItemWidth.
     */
    private void refreshItemWidth() {
        adapter.notifyDataSetChanged();
    }
}
