/*
 * Shows one comment's images as thumbnails in a nested list driven by the comment adapter. Each
 * element is cast to CommentEntity.Data.Comment.Image and handed to bindPicture, which sizes the
 * view for four per row, loads the small URL as a GIF or still image, and reports taps to the
 * outer adapter's itemListener with action code 5, the comment's row position and the image index.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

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

class ChatRoomHostCommentListAdapter$16 extends CommonRecyclerAdapter {
    final ChatRoomHostCommentListAdapter adapter;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    /**
     * itemPosition and comment belong to the enclosing comment row, so every thumbnail reports the
     * same row and only the image index differs.
     */
    ChatRoomHostCommentListAdapter$16(ChatRoomHostCommentListAdapter chatRoomHostCommentListAdapter, List list, LayoutInflater layoutInflater, int i, CommentEntity.Data.Comment comment) {
        super(list, layoutInflater);
        this.adapter = chatRoomHostCommentListAdapter;
        this.itemPosition = i;
        this.comment = comment;
    }

    /**
     * Every image, whatever its position, uses the same layout.
     */
    @Override
    public int obtainLayoutResourceID(int position) {
        return R.layout.item_fantuan_feed_picture_template_image;
    }

    /**
     * The list must hold only Image objects; any other element fails the cast.
     */
    @Override
    public void setUI(CommonViewHolder holder, int position, Object obj, @NonNull List list) {
        bindPicture(holder, position, (CommentEntity.Data.Comment.Image) obj, list);
    }

    public void bindPicture(final CommonViewHolder commonViewHolder, final int i, CommentEntity.Data.Comment.Image image, @NonNull List<Object> obj) {
        ImageView imageView = (ImageView) commonViewHolder.getView(com.cyvenor.live.R.id.ivImage);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // four thumbnails per row between 10dp side margins with 3dp gaps
        int screenWidth = (ScreenUtil.getScreenWidth(this.adapter.mContext) - (ScreenUtil.dip2px(this.adapter.mContext, 10.0f) * 2)) - (ScreenUtil.dip2px(this.adapter.mContext, 3.0f) * 3);
        // E.g. with a 1080 screen and dip2px giving 30 for 10dp and 9 for 3dp, (1080 - 60 - 27) /
        // 4 truncates to 248.
        screenWidth /= 4;
        // A zero or negative result, as when the screen width reads smaller than the margins,
        // falls back to 95dp.
        if (screenWidth <= 0) {
            screenWidth = ScreenUtil.dip2px(this.adapter.mContext, 95.0f);
        }
        layoutParams.width = screenWidth;
        layoutParams.rightMargin = ScreenUtil.dip2px(this.adapter.mContext, 3.0f);
        imageView.setLayoutParams(layoutParams);
        // Type 1 goes through the GIF loader and any other type loads as a still image, both from
        // the small URL.
        if (image.type == 1) {
            commonViewHolder.setGifUrl(this.adapter.mContext, com.cyvenor.live.R.id.ivImage, image.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);
        } else {
            commonViewHolder.setImageByUrl(this.adapter.mContext, com.cyvenor.live.R.id.ivImage, image.getSmall(), com.cyvenor.live.R.drawable.shape_placeholder);
        }
        commonViewHolder.setOnClickListener(com.cyvenor.live.R.id.ivImage, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.itemListener != null) {
                    adapter.itemListener.onItemClick(5, commonViewHolder, itemPosition, comment, i);
                }
            }
        });
    }
}
