/*
 * Lays out one comment's images as thumbnails in a nested list: setUI casts each item to Image and
 * calls bindImage, which sizes the view from the screen width, loads the small URL and sets a tap
 * handler. Context and itemListener come from the outer adapter, while the comment and its row
 * position are kept so image taps can report both.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class HostCommentListAdapter$16 extends CommonRecyclerAdapter {

    final HostCommentListAdapter this$0;

    final int val$itemPosition;

    final CommentEntity.Data.Comment val$comment;



    HostCommentListAdapter$16(HostCommentListAdapter this$0, List list, LayoutInflater inflater, int position, CommentEntity.Data.Comment comment) {

        super(list, inflater);

        this.this$0 = this$0;
        this.val$itemPosition = position;
        this.val$comment = comment;

    }



    @Override

    public void setUI(CommonViewHolder holder, int position, Object o, @NonNull List payloads) {

        // Every item in the list must be an Image; any other type throws ClassCastException here.
        bindImage(holder, position, (CommentEntity.Data.Comment.Image) o, payloads);

    }



    @Override

    public int obtainLayoutResourceID(int type) {

        return R.layout.item_fantuan_feed_picture_template_image;

    }



    public void bindImage(final CommonViewHolder holder, final int position, CommentEntity.Data.Comment.Image image, @NonNull List<Object> payloads) {

        ImageView view = (ImageView) holder.getView(com.cyvenor.live.R.id.ivImage);

        // This cast works only if ivImage's parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // four thumbnails per row, between 10dp side paddings and 3dp gaps
        int width = (ScreenUtil.getScreenWidth(this$0.mContext) - 2 * ScreenUtil.dip2px(this$0.mContext, 10.0F) - 3 * ScreenUtil.dip2px(this$0.mContext, 3.0F)) / 4;

        // Example: a 1080px screen where dip2px gives 30 for 10dp and 9 for 3dp yields (1080 - 60
        // - 27) / 4 = 248px after integer division; a zero or too-narrow reported width falls back
        // to 95dp.
        if (width <= 0) {

            width = ScreenUtil.dip2px(this$0.mContext, 95.0F);

        }

        params.width = width;

        params.rightMargin = ScreenUtil.dip2px(this$0.mContext, 3.0F);

        view.setLayoutParams(params);



        // Type 1 is loaded through setGifUrl and every other value through setImageByUrl, both
        // with shape_placeholder and the small URL.
        if (image.type == 1) {

            holder.setGifUrl(this$0.mContext, com.cyvenor.live.R.id.ivImage, image.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);

        } else {

            holder.setImageByUrl(this$0.mContext, com.cyvenor.live.R.id.ivImage, image.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);

        }



        holder.setOnClickListener(com.cyvenor.live.R.id.ivImage, new View.OnClickListener() {

            @Override

            public void onClick(View view) {

                if (this$0.itemListener != null) {

                    // Code 5 carries the outer row's position and comment, with this image's index
                    // as the last argument where the row-level handlers pass 0.
                    this$0.itemListener.onItemClick(5, holder, val$itemPosition, val$comment, position);

                }

            }

        });

    }

}
