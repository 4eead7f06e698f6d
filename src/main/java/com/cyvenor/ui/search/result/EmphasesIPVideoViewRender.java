/*
 * Renders one video tile taken from a nested search result: the module at
 * data[groupIndex].data[subIndex]. initializeUI checks that path and hides the whole item view if
 * any step is missing or null. Otherwise it reuses or creates the tagged ViewHolder and hands the
 * module to bindData. bindData fills image, title, counts, play icon and corner label, and sets a
 * click that reports the position and both indices through the pager callback.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * Des: 片单或单视频
 * <p>
 */
public class EmphasesIPVideoViewRender extends BaseSearchRender {
    /**
     * Used only as the position passed to onPagerItemClicked.
     */
    private int itemPosition;
    private int groupIndex;
    private int subIndex;


    public EmphasesIPVideoViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData model, int itemPosition, int groupIndex, int subIndex) {
        super(context, holder, model);
        this.subIndex = subIndex;
        this.itemPosition = itemPosition;
        this.groupIndex = groupIndex;
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // Example: groupIndex 1 and subIndex 2 need data.length of at least 2, a non-null data[1],
        // and an inner array of length at least 3. Anything shorter hides the row instead of
        // indexing past the end.
        if (mRenderData == null || mRenderData.data == null
                || mRenderData.data.length <= groupIndex || mRenderData.data[groupIndex] == null || mRenderData.data[groupIndex].data == null
                || mRenderData.data[groupIndex].data.length <= subIndex) {

            holder.getItemView().setVisibility(View.GONE);
            // Clearing the listener keeps a hidden recycled row from reporting a click.
            holder.getItemView().setOnClickListener(null);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);

            SearchResultRenderData.ModuleData moduleData = mRenderData.data[groupIndex].data[subIndex];

            EmphasesIPVideoViewRender.ViewHolder vh;
            if (null != holder.getItemView().getTag()) {
                vh = (EmphasesIPVideoViewRender.ViewHolder) holder.getItemView().getTag();
            } else {
                vh = new EmphasesIPVideoViewRender.ViewHolder(holder.getItemView());
                holder.getItemView().setTag(vh);
            }

            if (null != moduleData) {
                bindData(moduleData, mRenderData, vh);
            } else {
                holder.getItemView().setVisibility(View.GONE);
                holder.getItemView().setOnClickListener(null);
            }

        }
        return this;
    }

    private void bindData(@NonNull final SearchResultRenderData.ModuleData moduleData, @NonNull final SearchResultRenderData renderData, @NonNull EmphasesIPVideoViewRender.ViewHolder vh) {
        // With dataType "2" the play-list badge shows videoCount; any other value hides it.
        if ("2".equals(moduleData.dataType)) {
            vh.rlPlayList.setVisibility(View.VISIBLE);
            vh.tvPlayListNum.setText(String.valueOf(moduleData.videoCount));
        } else {
            vh.rlPlayList.setVisibility(View.GONE);
        }

        // Only the first desc entry is used; a missing or empty list clears the text so a recycled
        // row shows nothing stale.
        if (null != moduleData.desc && 0 != moduleData.desc.size()) {
            vh.tvPlayCount.setText(moduleData.desc.get(0));
        } else {
            vh.tvPlayCount.setText("");
        }

        // Icon "1" shows the small play drawable. "0" and any other value hide the icon, the
        // latter after setting the author drawable.
        if ("0".equals(moduleData.icon)) {
            vh.ivPlayIcon.setVisibility(View.GONE);
        } else if ("1".equals(moduleData.icon)) {
            vh.ivPlayIcon.setVisibility(View.VISIBLE);
            vh.ivPlayIcon.setImageResource(R.drawable.icon_search_play_small);
        } else {
            vh.ivPlayIcon.setVisibility(View.GONE);
            vh.ivPlayIcon.setImageResource(R.drawable.icon_search_author);
        }
        setTextContent(vh.tvPlayTime, moduleData.rightBottomCorner);
        vh.tvName.setText(moduleData.title);
        ImageLoader.loadImage(vh.ivImage, moduleData.img, com.cyvenor.live.R.drawable.shape_placeholder);

        // The click covers the whole item view kept by the holder, and the listener field is read
        // at tap time.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    mItemClickListener.onPagerItemClicked(false, itemPosition, groupIndex, subIndex, renderData);
                }
            }
        });

        if (null != moduleData.rightTopCorner) {
            // The label shows only with a color MgtvColor accepts and non-empty text. color_F06000
            // is passed to parseColor as the fallback. The cast needs the corner view's background
            // to be a GradientDrawable.
            if (MgtvColor.isColor(moduleData.rightTopCorner.color) && !TextUtils.isEmpty(moduleData.rightTopCorner.text)) {
                int color = MgtvColor.parseColor(moduleData.rightTopCorner.color, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_F06000));
                ((GradientDrawable) vh.tvRightCorner.getBackground()).setColor(color);
                vh.tvRightCorner.setText(moduleData.rightTopCorner.text);
                vh.tvRightCorner.setVisibility(View.VISIBLE);
            } else {
                vh.tvRightCorner.setVisibility(View.GONE);
            }
        } else {
            vh.tvRightCorner.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        /**
         * Kept so bindData can attach the click listener to the whole row instead of a child view.
         */
        private View itemView;
        @BindView(com.cyvenor.live.R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvPlayListNum)
        TextView tvPlayListNum;
        @BindView(R.id.rlPlayList)
        RelativeLayout rlPlayList;
        @BindView(R.id.tvPlayTime)
        TextView tvPlayTime;
        @BindView(R.id.flImage)
        FrameLayout flImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivPlayIcon)
        ImageView ivPlayIcon;
        @BindView(R.id.tvPlayCount)
        TextView tvPlayCount;
        @BindView(com.rallerel.player.R.id.tvRightCorner)
        TextView tvRightCorner;

        ViewHolder(View view) {
            this.itemView = view;
            ButterKnife.bind(this, view);
        }

        public View getItemView() {
            return itemView;
        }
    }
}
