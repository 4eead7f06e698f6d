package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.channel.utils.DrawableHelper;
import com.cyvenor.ui.search.bean.CornerTextBean;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * Base of the search result renderers: one renderer fills one result row (a module of the result)
 * from its render data and hands clicks and exposures to the adapter's action listener.
 * The renderers were written against several generations of this class and read its fields under
 * the names of their generation; the aliases below hold the same values.
 */
public abstract class BaseSearchRender {
    protected static final String TAG = "SearchRender";

    @NonNull
    protected final Context mContext;
    @NonNull
    protected final CommonViewHolder viewHolder;
    @NonNull
    protected final CommonViewHolder holder;
    @NonNull
    protected final CommonViewHolder mItemHolder;
    @NonNull
    protected final CommonViewHolder itemHolder;
    protected final SearchResultRenderData renderData;
    protected final SearchResultRenderData mRenderData;

    @Nullable
    protected ItemActionListener itemClickListener;
    @Nullable
    protected ItemActionListener listener;
    @Nullable
    protected ItemActionListener mItemClickListener;
    @Nullable
    protected ItemActionListener itemListener;
    @Nullable
    protected ItemActionListener actionListener;

    public BaseSearchRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder,
                            SearchResultRenderData renderData) {
        this.mContext = context;
        this.viewHolder = this.holder = this.mItemHolder = this.itemHolder = viewHolder;
        this.renderData = this.mRenderData = renderData;
    }

    /**
     * Binds the render data to the row's views.
     */
    @NonNull
    public abstract BaseSearchRender initializeUI();

    @NonNull
    public BaseSearchRender setActionListener(@Nullable ItemActionListener listener) {
        this.itemClickListener = this.listener = this.mItemClickListener = this.itemListener
                = this.actionListener = listener;
        return this;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    protected void setTextContent(@Nullable TextView view, @Nullable String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a corner label in its colour; a label without text or with an invalid colour is hidden.
     */
    protected void setCornerTextContent(@Nullable TextView view, @Nullable CornerTextBean corner) {
        if (view == null) {
            return;
        }
        if (corner != null && !TextUtils.isEmpty(corner.text) && MgtvColor.isColor(corner.color)) {
            DrawableHelper.tintBackground(view, ColorStateList.valueOf(MgtvColor.parseColor(corner.color,
                    mContext.getResources().getColor(com.cyvenor.live.R.color.color_000000_60))));
            view.setText(corner.text);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The title of a one-line row: the module's title, else that of its first item.
     */
    @Nullable
    protected String rowTitle() {
        String title = renderData == null ? null : renderData.title;
        if (TextUtils.isEmpty(title) && renderData != null && renderData.data != null && renderData.data.length > 0) {
            title = renderData.data[0].title;
        }
        return title;
    }

    /**
     * Shows the title in the row's tvName (hidden when there is none); a click reports item 0.
     * For the one-line rows (title, more, quick correction).
     */
    protected void bindTitleRow(@Nullable String title, boolean clickable) {
        setTextContent((TextView) viewHolder.getView(com.rallerel.imgo.activity.R.id.tvName), title);
        viewHolder.getItemView().setOnClickListener(!clickable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(0, renderData);
                }
            }
        });
    }

    /**
     * Fills the row's llContent with one entry per item (its image, when asked for, and its
     * title); a click on entry i reports item i. The module's title goes in the row's tvName.
     */
    protected void bindItems(@Nullable SearchResultRenderData.ModuleData[] items, boolean withImage) {
        setTextContent((TextView) viewHolder.getView(com.rallerel.imgo.activity.R.id.tvName), renderData == null ? null : renderData.title);
        ViewGroup content = viewHolder.getView(com.rallerel.imgo.activity.R.id.llContent);
        content.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            SearchResultRenderData.ModuleData item = items[i];
            if (item == null) {
                continue;
            }
            LinearLayout entry = new LinearLayout(mContext);
            entry.setOrientation(LinearLayout.VERTICAL);
            entry.setPadding(8, 8, 8, 8);
            if (withImage) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImage(image, item.img, com.cyvenor.live.R.drawable.shape_placeholder);
                entry.addView(image, new LinearLayout.LayoutParams(160, 90));
            }
            TextView title = new TextView(mContext);
            title.setText(item.title);
            entry.addView(title);
            final int index = i;
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClicked(index, renderData);
                    }
                }
            });
            content.addView(entry);
        }
    }

    /**
     * Told when a row is seen: by index in the list, and when its view is rendered.
     */
    public interface ExposureListener {
        void onExposured(@NonNull SearchResultRenderData data, int index);

        void onRenderExposured(@Nullable SearchResultRenderData data, Object view);
    }

    /**
     * What a row tells the adapter: clicks on its items (with an item type where the row has
     * several kinds), clicks in a paged row, and exposures.
     */
    public interface ItemActionListener {
        void onItemClicked(int index, @NonNull SearchResultRenderData data);

        void onItemClicked(int index, SearchResultRenderData data, int type);

        void onExposured(@NonNull SearchResultRenderData data, int index);

        void onPagerItemClicked(boolean isMore, int index, int pageIndex, int indexInPage, @NonNull SearchResultRenderData data);

        void onItemExposured(@NonNull SearchResultRenderData data, int index);
    }
}
