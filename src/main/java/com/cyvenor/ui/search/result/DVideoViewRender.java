/*
 * Fills one search-result row from the first module entry of its render data: a name, two
 * description lines, two corner labels and an image. Clicks on the row go to the shared listener.
 * When there are no entries, the row is hidden instead. A ViewHolder stored as the item view's tag
 * caches the looked-up views, so each recycled row is bound only once.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class DVideoViewRender extends BaseSearchRender {

    public DVideoViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // A null renderData, a null data array or an empty array all take the else branch. It
        // hides the row with GONE and removes its click handler, so a recycled row neither shows
        // nor reacts with stale content.
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            holder.getItemView().setVisibility(View.VISIBLE);
            SearchResultRenderData.ModuleData moduleData = renderData.data[0];
            ViewHolder viewHolder;
            // The tag doubles as a cache: the first bind creates the ViewHolder and stores it, and
            // later binds on the same view reuse it. The cast expects nothing else to be stored in
            // this tag.
            if (holder.getItemView().getTag() != null) {
                viewHolder = (DVideoViewRender.ViewHolder) holder.getItemView().getTag();
            } else {
                viewHolder = new DVideoViewRender.ViewHolder(holder.getItemView());
                holder.getItemView().setTag(viewHolder);
            }
            viewHolder.mTvName.setText(moduleData.title);
            // desc[0] feeds the title and desc[1] the info line. Entries that are missing leave
            // those views empty.
            viewHolder.mTvTitle.setText("");
            viewHolder.mTvInfo.setText("");
            if (moduleData.desc != null && moduleData.desc.size() > 0) {
                viewHolder.mTvTitle.setText(moduleData.desc.get(0));
                if (moduleData.desc.size() > 1) {
                    viewHolder.mTvInfo.setText(moduleData.desc.get(1));
                }
            }
            setTextContent(viewHolder.mTvRightBottomCorner, moduleData.rightBottomCorner);
            setCornerTextContent(viewHolder.mTvTopRightCorner, moduleData.rightTopCorner);
            ImageLoader.displayWithPlaceholder(viewHolder.mIvImage, moduleData.img, R.drawable.shape_placeholder);
            // The click always reports position 0, matching the single entry shown. Nothing
            // happens while no listener is set.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClicked(0, renderData);
                }
            });
        } else {
            holder.getItemView().setVisibility(View.GONE);
            holder.getItemView().setOnClickListener(null);
        }
        return this;
    }

    /**
     * Holds the views for one row; ButterKnife.bind fills its fields through
     * DVideoViewRender$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView mIvImage;
        @BindView(com.rallerel.imgo.activity.R.id.tvTopRightCorner)
        TextView mTvTopRightCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tvRightBottomCorner)
        TextView mTvRightBottomCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tvName)
        TextView mTvName;
        @BindView(R.id.tvTitle)
        TextView mTvTitle;
        @BindView(com.rallerel.imgo.activity.R.id.tvInfo)
        TextView mTvInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
