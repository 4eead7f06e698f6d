/*
 * Renders an image-and-title search result from the first module of its render data. A tap on
 * either the title or the image goes to the item click listener with position 0. initializeUI
 * reuses a holder cached in the row view's tag or creates one, then sets the text, starts the
 * image load and installs both listeners.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class HtVideoRender extends BaseSearchRender {
    private SearchResultRenderData.ModuleData moduleData;

    public HtVideoRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            moduleData = renderData.data[0];
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    public BaseSearchRender initializeUI() {
        // With no module, nothing is bound and the row's views are left as they were.
        if (mRenderData.data != null && mRenderData.data.length > 0) {
            SearchResultRenderData.ModuleData data = mRenderData.data[0];
            final ViewHolder holder;
            if (mItemHolder.getItemView().getTag() != null) {
                holder = (ViewHolder) mItemHolder.getItemView().getTag();
            } else {
                holder = new ViewHolder(mItemHolder.getItemView());
                mItemHolder.getItemView().setTag(holder);
            }
            holder.mTitle.setText(data.title);
            // Both listeners are set on views looked up through mItemHolder by the same ids the
            // holder binds. Both report position 0 with the whole render data, so the listener
            // cannot tell which of the two views was tapped.
            mItemHolder.getView(R.id.htvideo_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null) {
                        mItemClickListener.onItemClicked(0, mRenderData);
                    }
                }
            });

            ImageLoader.loadImage(holder.mIvImage, data.img);
            mItemHolder.getView(R.id.videoImage).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null) {
                        mItemClickListener.onItemClicked(0, mRenderData);
                    }
                }
            });
        }


        return this;
    }

    static class ViewHolder {
        @BindView(R.id.htvideo_title)
        TextView mTitle;

        @BindView(R.id.videoImage)
        ImageView mIvImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
