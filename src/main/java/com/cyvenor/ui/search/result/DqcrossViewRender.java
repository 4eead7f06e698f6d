/*
 * Renders a search result row with at most two text entries, each showing a title and a top-right
 * corner label. initializeUI reuses or creates the ViewHolder kept in the item view's tag, binds
 * data[0] and data[1], and hides entry slots that have no data. A click reports the fixed index of
 * its entry to the inherited item listener.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class DqcrossViewRender extends BaseSearchRender {

    public DqcrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData data) {
        super(context, holder, data);
    }

    /**
     * 初始化UI
     */
    @NonNull
    @Override
    public BaseSearchRender initializeUI() {

        ViewHolder vh;
        // The tag caches the holder, so a recycled row skips the view lookups. The tag must be a
        // DqcrossViewRender.ViewHolder or the cast fails.
        if (null != holder.getItemView().getTag()) {
            vh = (ViewHolder) holder.getItemView().getTag();
        } else {
            vh = new ViewHolder(holder.getItemView());
            holder.getItemView().setTag(vh);
        }

        // Example: with one module, entry 1 shows and entry 2 is GONE; with three or more, only
        // the first two show; with a null or empty array, both are GONE.
        if (mRenderData.data != null && mRenderData.data.length > 0) {
            SearchResultRenderData.ModuleData mData1 = mRenderData.data[0];
            vh.tvName1.setText(mData1.title);
            setCornerTextContent(vh.tvRightCorner1, mData1.rightTopCorner);
            vh.rlContent1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        // Reports index 0 with the whole render data; the listener field is read
                        // at tap time, so one set after binding still receives it.
                        mItemClickListener.onItemClicked(0, mRenderData);
                    }
                }
            });
            vh.rlContent1.setVisibility(View.VISIBLE);

            if (mRenderData.data.length > 1) {
                SearchResultRenderData.ModuleData mData2 = mRenderData.data[1];
                vh.tvName2.setText(mData2.title);
                setCornerTextContent(vh.tvRightCorner2, mData2.rightTopCorner);
                vh.rlContent2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mItemClickListener) {
                            mItemClickListener.onItemClicked(1, mRenderData);
                        }
                    }
                });
                vh.rlContent2.setVisibility(View.VISIBLE);
            } else {
                vh.rlContent2.setVisibility(View.GONE);
            }
        } else {
            vh.rlContent1.setVisibility(View.GONE);
            vh.rlContent2.setVisibility(View.GONE);
        }

        return this;
    }

    static class ViewHolder {
        @BindView(R.id.rlContent1)
        View rlContent1;
        @BindView(R.id.tvName1)
        TextView tvName1;
        @BindView(R.id.tvRightCorner1)
        TextView tvRightCorner1;
        @BindView(R.id.rlContent2)
        View rlContent2;
        @BindView(R.id.tvName2)
        TextView tvName2;
        @BindView(R.id.tvRightCorner2)
        TextView tvRightCorner2;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
