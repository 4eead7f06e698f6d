/*
 * Renders a media search result card from the first module of its render data: cover image, title,
 * up to three description lines, a play-source icon or text label, two corner labels and an
 * optional button. initializeUI does all the binding in one pass, reusing a holder cached in the
 * row view's tag. It wires two click targets, both reported to the item click listener: position 0
 * for the card and 1 for the button. The description lines, source views and button are shown or
 * hidden on each bind, so a recycled row does not keep them from a previous item.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.List;

public class MediaViewRender extends BaseSearchRender {
    public MediaViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData renderData) {
        super(context, holder, renderData);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @NonNull
    public BaseSearchRender initializeUI() {
        // With no module, nothing is bound and no listener is set.
        if (mRenderData.data == null || mRenderData.data.length == 0) {
            return this;
        }
        SearchResultRenderData.ModuleData moduleData = mRenderData.data[0];
        final ViewHolder holder;
        if (mItemHolder.getItemView().getTag() != null) {
            holder = (ViewHolder) mItemHolder.getItemView().getTag();
        } else {
            holder = new ViewHolder(mItemHolder.getItemView());
            mItemHolder.getItemView().setTag(holder);
        }
        ImageLoader.loadImageWithPlaceholder(holder.ivImage, moduleData.img, R.drawable.shape_placeholder);
        holder.tvName.setText(moduleData.title);
        bindDescriptions(moduleData.desc, holder);
        // SourceIcons.getIconRes maps the module's source to a drawable id, with 0 meaning none. A
        // NullPointerException anywhere in this block is caught and printed, which leaves the
        // source views as the last bind set them.
        try {
            int id = com.cyvenor.update.source.SourceIcons.getIconRes(moduleData.source);
            // A known icon wins over the text label. The text is used only when there is no icon
            // and sourceLabel is non-empty; for example, sourceLabel "abc" shows ": abc". With
            // neither, both views are hidden.
            if (id != 0) {
                holder.playSourceImg.setImageResource(id);
                holder.playSourceImg.setVisibility(View.VISIBLE);
                holder.playSourceTxt.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(moduleData.sourceLabel)) {
                holder.playSourceTxt.setText(": " + moduleData.sourceLabel);
                holder.playSourceImg.setVisibility(View.GONE);
                holder.playSourceTxt.setVisibility(View.VISIBLE);
            } else {
                holder.playSourceImg.setVisibility(View.GONE);
                holder.playSourceTxt.setVisibility(View.GONE);
            }
        } catch(NullPointerException npe) {
            npe.printStackTrace();
        }
        setCornerTextContent(holder.tvRightCorner, moduleData.rightTopCorner);
        mItemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClicked(0, mRenderData);
                }
            }
        });
        setTextContent(holder.rightBottomCorner, moduleData.rightBottomCorner);
        // The button appears only when button exists and its show flag is true; its taps report
        // position 1, so the listener can tell them apart from card taps.
        if (moduleData.button != null && moduleData.button.show) {
            holder.goSpaceBtn.setText(moduleData.button.text);
            holder.goSpaceBtn.setVisibility(View.VISIBLE);
            holder.goSpaceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null) {
                        mItemClickListener.onItemClicked(1, mRenderData);
                    }
                }
            });
        } else {
            holder.goSpaceBtn.setVisibility(View.GONE);
        }
        return this;
    }

    private void bindDescriptions(@NonNull List<String> listDesc, @NonNull ViewHolder holder) {
        holder.tvDescription1.setVisibility(View.GONE);
        holder.tvDescription2.setVisibility(View.GONE);
        holder.tvDescription3.setVisibility(View.GONE);
        if (listDesc != null) {
            if (listDesc.size() > 0) {
                holder.tvDescription1.setVisibility(View.VISIBLE);
                holder.tvDescription1.setText(listDesc.get(0));
            }
            if (listDesc.size() > 1) {
                holder.tvDescription2.setVisibility(View.VISIBLE);
                holder.tvDescription2.setText(listDesc.get(1));
            }
            if (listDesc.size() > 2) {
                holder.tvDescription3.setVisibility(View.VISIBLE);
                holder.tvDescription3.setText(listDesc.get(2));
            }
        }
    }

    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(com.rallerel.player.R.id.tvRightCorner)
        TextView tvRightCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tvName)
        TextView tvName;
        @BindView(com.rallerel.imgo.activity.R.id.tvDescription1)
        TextView tvDescription1;
        @BindView(com.rallerel.imgo.activity.R.id.tvDescription2)
        TextView tvDescription2;
        @BindView(com.rallerel.imgo.activity.R.id.tvDescription3)
        TextView tvDescription3;
        @BindView(com.rallerel.imgo.activity.R.id.right_bottom_corner)
        TextView rightBottomCorner;
        @BindView(com.rallerel.imgo.activity.R.id.play_source_img)
        ImageView playSourceImg;
        @BindView(com.rallerel.imgo.activity.R.id.play_source_txt)
        TextView playSourceTxt;
        @BindView(com.rallerel.imgo.activity.R.id.go_space_btn)
        TextView goSpaceBtn;
        ViewHolder(@NonNull View view) {
            ButterKnife.bind(this, view);
        }
    }

}
