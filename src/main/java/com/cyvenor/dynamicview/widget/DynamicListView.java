/*
 * Shows a JSON array as a horizontal RecyclerView. Its items are built from one style by a
 * ViewFactory and filled by the DataBinder tags on the views the style lists. setDynamicStyle must
 * run before setModuleData attaches the adapter, because item creation and the width rules read
 * the style. Each bind schedules a pass over the visible items that measures their Yoga content.
 * When content is taller than an item, a shared contentHeight grows, the enclosing Yoga nodes are
 * invalidated and the visible items are rebound at that height.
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
import android.util.Log;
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
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.action.PositionAction;
import com.cyvenor.dynamicview.factory.ViewFactory;
import com.cyvenor.dynamicview.SizeUtil;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.dynamicview.support.DataBinder;
import com.cyvenor.dynamicview.model.DynamicViewStyle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DynamicListView extends RecyclerView implements ModuleView {
    /**
     * Backing data. setModuleData replaces it by reference, and removeItem changes it in place.
     */
    protected JsonArray items;
    private ItemAdapter adapter;
    private Activity mActivity;
    private DynamicViewStyle style;
    /**
     * Shared item height in px, where 0 means not yet known. updateItemHeights sets it and
     * onBindViewHolder forces it on Yoga items.
     */
    private int contentHeight;
    private ViewFactory viewFactory;
    private LinearLayoutManager layoutManager;
    private int edgeInset;
    /**
     * Margins copied from the first created item view; -1 until then.
     */
    private int itemRightMargin = -1;
    private int itemLeftMargin = -1;
    private int itemSpace;
    private WeakReference<ActionListener> actionListener;
    private int moduleIndex;
    private boolean percentWidth = false;
    private String itemWidthSpec;
    /**
     * Item width in px scaled from a base screen width; 0 when not used.
     */
    private int scaledWidth = 0;
    private boolean nightMode = false;

    /**
     * Handed to each binder; forwards to the weakly held module listener. A PositionAction arrives
     * with the item position in moduleIndex, which is moved to position and replaced by this
     * module's index. One whose value is not below items.size() is dropped.
     */
    private ActionListener actionCallback = new ActionListener() {
        @Override
        public void onAction(View view, DynamicAction action) {
            if (actionListener != null) {
                ActionListener listener = actionListener.get();
                if (listener != null) {
                    // The item position moves to "position"; the outer listener gets this module's index
                    if (action instanceof PositionAction && ((PositionAction) action).moduleIndex < items.size()) {
                        ((PositionAction) action).position = ((PositionAction) action).moduleIndex;
                        ((PositionAction) action).moduleIndex = moduleIndex;
                        listener.onAction(view, action);
                    } else if (!(action instanceof PositionAction)) {
                        listener.onAction(view, action);
                    }
                }
            }
        }
    };

    private Handler mHandler;
    /**
     * Posted after binds so it reads the visible range later. With nothing visible both positions
     * are -1, and findViewByPosition(-1) yields no view.
     */
    private Runnable visibleItemsChecker = new Runnable() {
        @Override
        public void run() {
            int firstPos = layoutManager.findFirstVisibleItemPosition();
            int lastPos = layoutManager.findLastVisibleItemPosition();
            updateItemHeights(firstPos, lastPos);
        }
    };
    private int viewWidth;

    /**
     * The context must be an Activity: it is cast and used to create item views. The adapter is
     * attached only in setModuleData.
     */
    public DynamicListView(@NonNull Context context) {
        super(context);
        mActivity = (Activity) context;
        adapter = new ItemAdapter();
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * Every bind posts the checker again, so the same Runnable can be queued several times.
     */
    private void scheduleVisibleCheck() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.post(visibleItemsChecker);
    }

    public void setEdgeInset(int edgeInset) {
        this.edgeInset = edgeInset;
    }

    @Override
    public void setDynamicStyle(DynamicViewStyle style, ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
        this.style = style;
        if (style.layout != null) {
            itemWidthSpec = style.layout.width;
            String baseWidth = style.layout.baseScreenWidth;
            if (!TextUtils.isEmpty(itemWidthSpec)) {
                // A width containing % is resolved later against the measured list width.
                if (itemWidthSpec.contains("%")) {
                    percentWidth = true;
                } else if (!TextUtils.isEmpty(baseWidth)) {
                    int screenw = ScreenUtil.getScreenWidth(BaseApplication.getContext());
                    int base = StringUtils.StringToInt(baseWidth);
                    int width = StringUtils.StringToInt(itemWidthSpec);
                    if (base != 0 && width != 0) {
                        scaledWidth = screenw * width / base;
                    }
                }
            }
        }
    }

    @Override
    public void removeItem(int pos) {
        // Removes the entry, then rebinds from pos onward so the positions passed to binders match
        // the new indices.
        items.remove(pos);
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, items.size());
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * The listener and module index are updated even when data is not a JsonArray; such data is
     * otherwise ignored. The same array instance is skipped unless night mode changed since the
     * last call. Any other array rebinds everything and scrolls back to the start.
     */
    @Override
    public void setModuleData(JsonElement data, ActionListener actionCallback, int moduleIndex) {
        this.moduleIndex = moduleIndex;
        actionListener = new WeakReference<>(actionCallback);
        if (data instanceof JsonArray) {
            //在响应夜间模式切换时，夜间模式切换时，需要强制刷新
            boolean isNight = SkinManager.getInstance().isNightModeOn();
            if (nightMode == isNight) {
                if (items != null && items == data) {
                    return;
                }
            } else {
                nightMode = isNight;
            }
            this.items = (JsonArray) data;
            if (getAdapter() == null) {
                setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            scrollToPosition(0);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued height checks so they do not run after detach.
        if (mHandler != null) {
            mHandler.removeCallbacks(visibleItemsChecker);
        }
    }

    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
    }

    /**
     * For each visible Yoga item, the content height is the last child's bottom (layout Y plus
     * height) plus its bottom margin and the item's bottom padding, when those are in points. A
     * last child at y 100 with height 50, margin 8 and padding 12 gives 170. If the item was
     * measured at 150, contentHeight becomes 170.
     */
    private void updateItemHeights(int firstPos, int lastPos) {
        boolean needHearight = false;

        for (int i = firstPos; i <= lastPos; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (!(view instanceof YogaLayout)) {
                continue;
            }
            YogaLayout yogaLayout = (YogaLayout) view;
            if (yogaLayout.getChildCount() == 0) {
                continue;
            }
            View child = yogaLayout.getChildAt(yogaLayout.getChildCount() - 1);
            final YogaNode yogaNode = yogaLayout.getYogaNodeForView(child);
            if (yogaNode == null) {
                continue;
            }
            int calHeight = (int) (yogaNode.getLayoutY() + yogaNode.getLayoutHeight());
            YogaValue yogaValue = yogaNode.getMargin(YogaEdge.BOTTOM);
            if (yogaValue != null && yogaValue.unit == YogaUnit.POINT) {
                calHeight += yogaValue.value;
            }

            yogaValue = yogaLayout.getYogaNode().getPadding(YogaEdge.BOTTOM);
            if (yogaValue != null && yogaValue.unit == YogaUnit.POINT) {
                calHeight += yogaValue.value;
            }

            Log.d("jdoe", "calHeight:" + calHeight);
            // The first computed height seeds contentHeight even when it fits.
            if (contentHeight == 0) {
                contentHeight = calHeight;
            }
            if (calHeight > yogaLayout.getMeasuredHeight()) {
                Log.d("jdoe", "yogaLayout.getMeasuredHeight():" + yogaLayout.getMeasuredHeight());
                contentHeight = calHeight;
                needHearight = true;
                // The list's own node in the parent Yoga layout is marked dirty, and the container
                // node's height is reset to NaN (undefined), so both are laid out again around the
                // taller list.
                ViewParent parent = getParent();
                if (parent instanceof YogaLayout) {
                    YogaNode node = ((YogaLayout) parent).getYogaNodeForView(this);
                    if (node != null) {
                        node.dirty();
                    }
                    YogaLayout containerLayout = null;
                    try {
                        containerLayout = findContainerLayout((YogaLayout) parent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (containerLayout != null) {
                        node = containerLayout.getYogaNode();
                        if (node != null) {
                            node.setHeight(Float.NaN);
                        }
                    }
                }
            }
        }
        // Rebinding the visible range applies contentHeight in onBindViewHolder, and each of those
        // binds posts another check.
        if (needHearight) {
            adapter.notifyItemRangeChanged(firstPos, lastPos - firstPos + 1);
        }
    }

    // Returns the ancestor directly below the MgCardContainer if it is a YogaLayout
    private YogaLayout findContainerLayout(YogaLayout parent) {
        // Walks up from the parent's parent. When the parent sits directly inside the
        // MgCardContainer, the parent itself is returned. With no MgCardContainer above, the
        // topmost ancestor is the candidate.
        ViewParent vp = parent.getParent();
        ViewParent containerLayout = parent;
        while (vp != null && !(vp instanceof MgCardContainer)) {
            containerLayout = vp;
            vp = vp.getParent();
            if (vp instanceof MgCardContainer) {
                break;
            }
        }
        return containerLayout instanceof YogaLayout ? (YogaLayout) containerLayout : null;
    }

    /**
     * Reads the outer class's items, style and factory. Every item has the same view type, so any
     * holder can be recycled for any position.
     */
    private class ItemAdapter extends RecyclerView.Adapter {

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ItemViewHolder(View v) {
                super(v);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A null view from the factory is replaced by an empty View so a holder still exists.
            View v = viewFactory.createView(mActivity, style);

            // Margins are read once, from the first view with margin params, and reused as the
            // normal margins for every item.
            if (v != null && itemRightMargin == -1) {
                ViewGroup.LayoutParams params = v.getLayoutParams();
                if (params instanceof MarginLayoutParams) {
                    itemRightMargin = ((MarginLayoutParams) params).rightMargin;
                    itemLeftMargin = ((MarginLayoutParams) params).leftMargin;
                }
            }
            return v == null ? new ItemViewHolder(new View(mActivity)) : new ItemViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        /**
         * Positions outside the current array are left unbound; only JsonObject entries are
         * rendered.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (items == null || position >= items.size()) {
                return;
            }
            JsonElement itemData = items.get(position);
            if (itemData instanceof JsonObject) {
                JsonObject data = (JsonObject) itemData;
                ArrayList<Integer> dataBinders = style.bindableViewIds;

                if (dataBinders != null) {
                    for (Integer dataId : dataBinders) {
                        View binderv = viewHolder.itemView.findViewById(dataId);
                        if (binderv != null) {
                            DataBinder binder = (DataBinder) binderv.getTag(R.id.dsl_tag_data_binder);
                            if (binder != null) {
                                // Exceptions from one binder are caught so the remaining bound
                                // views still render.
                                try {
                                    binder.rendWithData(binderv, data, actionCallback, position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // A width of 0 leaves the item's layout params as created.
                int itemWidth = getItemWidth();
                if (itemWidth != 0) {
                    ViewGroup.LayoutParams params = viewHolder.itemView.getLayoutParams();
                    params.width = itemWidth;
                    if (params instanceof MarginLayoutParams) {
                        // The first item gets edgeInset on the left, and the last gets edgeInset
                        // minus itemSpace on the right; an inset of 16 with a space of 8 gives 8.
                        // A one-item list takes only the first-item branch.
                        if (position == 0) {
                            ((MarginLayoutParams) params).leftMargin = edgeInset;
                            ((MarginLayoutParams) params).rightMargin = itemRightMargin;
                        } else if (position == items.size() - 1) {
                            ((MarginLayoutParams) params).rightMargin = edgeInset - itemSpace;
                            ((MarginLayoutParams) params).leftMargin = itemLeftMargin;
                        } else {
                            ((MarginLayoutParams) params).rightMargin = itemRightMargin;
                            ((MarginLayoutParams) params).leftMargin = itemLeftMargin;
                        }
                    }
                }

                // Yoga item views must be CustomYogaLayout for this cast. Every such item is
                // forced to the shared contentHeight so all items match.
                if (viewHolder.itemView instanceof YogaLayout && contentHeight != 0) {
                    ((CustomYogaLayout) viewHolder.itemView).setForceHeight(contentHeight);
                    viewHolder.itemView.getLayoutParams().height = contentHeight;
                }
                scheduleVisibleCheck();
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Checks the scaled width, then the spec as dp, then a percent of the list width, and
     * otherwise uses the full list width. "80%" with viewWidth 1000 gives 800. A percent width
     * before the first measure falls through to viewWidth, still 0, so item widths stay unset.
     */
    private int getItemWidth() {
        if (!TextUtils.isEmpty(itemWidthSpec)) {
            if (scaledWidth != 0) {
                return scaledWidth;
            }
            if (!percentWidth) {
                return ScreenUtil.dip2px(mActivity, SizeUtil.parseFloat(itemWidthSpec));
            } else if (viewWidth != 0) {
                return (int) (SizeUtil.parseFloat(itemWidthSpec.substring(0, itemWidthSpec.length() - 1)) * viewWidth / 100.0F);
            }
        }
        return viewWidth;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int newWidth = MeasureSpec.getSize(widthSpec);
        // The width comes from the spec size in any mode. Only a percent-based item width needs a
        // rebind when it changes.
        if (newWidth != 0 && newWidth != viewWidth) {
            viewWidth = newWidth;
            if (percentWidth) {
                refreshAdapter();
            }
        }
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }
}
