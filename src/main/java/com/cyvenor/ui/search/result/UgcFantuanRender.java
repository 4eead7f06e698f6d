/*
 * Fills one search result row with three tappable sections, using the first three entries of
 * renderData.data in order: top count, join count and entrance title. initializeUI reuses a
 * ViewHolder cached in the item view's tag and applies a custom font to the two counts when it
 * loads. It then installs click listeners that pass a TYPE_ constant and the render data to
 * itemClickListener. The entrance listener also reports a click event before forwarding.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * @description 搜索结果-饭团bar区
 */

public class UgcFantuanRender extends BaseSearchRender {
    private static final String TAG = "UgcFantuanRender";
    /**
     * Passed to onItemClicked to say which section was tapped; they match data indexes 0, 1 and 2.
     */
    public static final int TYPE_TOP = 0, TYPE_JOIN = 1, TYPE_ENTRANCE = 2;

    public UgcFantuanRender(@NonNull Context context,
                            @NonNull CommonViewHolder holder,
                            @NonNull SearchResultRenderData searchResultRenderData) {
        super(context, holder, searchResultRenderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // Indexes 0 to 2 are read below, so with, for example, only two entries the row is left as
        // it was and returned unchanged.
        if (renderData.data == null || renderData.data.length < 3) {
            return this;
        }

        ViewHolder viewHolder;
        // The tag caches the holder so a recycled item view is not bound again; the cast fails if
        // the tag holds another type.
        if (holder.getItemView().getTag() != null) {
            viewHolder = (ViewHolder) holder.getItemView().getTag();
        } else {
            viewHolder = new ViewHolder(holder.getItemView());
            holder.getItemView().setTag(viewHolder);
        }

        // The font is loaded from assets on every call; if loading fails, the error is logged and
        // the texts keep their current font.
        Typeface typeFace = null;
        try {
            typeFace = Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "fonts/PTDINCondensedCyrillic.ttf");
        } catch (Throwable e) {
            LogUtil.w(TAG, e.getMessage());
        }
        if (typeFace != null) {
            viewHolder.tvFantuanTop.setTypeface(typeFace);
        }
        viewHolder.tvFantuanTop.setText(renderData.data[0].title);

        if (typeFace != null) {
            viewHolder.tvFantuanFans.setTypeface(typeFace);
        }
        viewHolder.tvFantuanFans.setText(renderData.data[1].title);
        // The entrance title gets no custom font, unlike the two counts.
        viewHolder.tvFantuanEntranceTitle.setText(renderData.data[2].title);

        // Setting a listener replaces the previous one, so rebinding a recycled view does not
        // stack listeners.
        viewHolder.llFantuanTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an attached listener a tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(TYPE_TOP, renderData);
                }
            }
        });

        viewHolder.llJoinFantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(TYPE_JOIN, renderData);
                }
            }
        });

        viewHolder.llFantuanEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported from the entrance entry's sobody even when no item
                // listener is set.
                EventClickData data = new EventClickData("so", "6", renderData.data[2].sobody);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(TYPE_ENTRANCE, renderData);
                }
            }
        });
        return this;
    }

    /**
     * Its fields are filled by ButterKnife.bind when it is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.ll_search_fantuan_top)
        LinearLayout llFantuanTop;
        @BindView(R.id.tv_search_fantuan_top_count)
        TextView tvFantuanTop;
        @BindView(R.id.ll_search_join_fantuan)
        LinearLayout llJoinFantuan;
        @BindView(R.id.tv_search_join_fantuan_count)
        TextView tvFantuanFans;
        @BindView(R.id.ll_search_fantuan_entrance)
        LinearLayout llFantuanEntrance;
        @BindView(R.id.tv_search_fantuan_entrance_title)
        TextView tvFantuanEntranceTitle;

        ViewHolder(View view) {
            // Binding fails if the item layout lacks any of the six ids above.
            ButterKnife.bind(this, view);
        }
    }
}
