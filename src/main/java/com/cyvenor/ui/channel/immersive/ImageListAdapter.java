/*
 * Shows a comment's images as thumbnails in the horizontal strip that ImmersiveCommentReplyAdapter
 * builds, sizing each one by how many images there are. It borrows the parent adapter's context,
 * and a tap on a thumbnail goes to the parent's item listener with code 3 and the image's index.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class ImageListAdapter extends CommonRecyclerAdapter<CommentEntity.Data.Comment.Image> {
    final ImmersiveCommentReplyAdapter adapter;
    final int itemPosition;
    final CommentEntity.Data.Comment comment;

    ImageListAdapter(ImmersiveCommentReplyAdapter adapter, List<CommentEntity.Data.Comment.Image> list, LayoutInflater layoutInflater, int itemPosition, CommentEntity.Data.Comment comment) {
        super(list, layoutInflater);
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.comment = comment;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_pic_comment;
    }

    @Override
    public void setUI(final CommonViewHolder holder, final int position, final CommentEntity.Data.Comment.Image datas, @NonNull List<Object> payloads) {
        // One image is 176dp wide, two images split the screen width less 25dp, and three or more
        // are 95dp each; on a 1080px screen where 25dp is 75px, two images get (1080 - 75) / 2 =
        // 502px each.
        int width = 0;
        if (getDatas().size() == 1) {
            width = ScreenUtil.dip2px(adapter.mContext, 176);
        } else if (getDatas().size() == 2) {
            width = (ScreenUtil.getScreenWidth(adapter.mContext) - ScreenUtil.dip2px(adapter.mContext, 25)) / 2;
        } else if (getDatas().size() > 2) {
            width = ScreenUtil.dip2px(adapter.mContext, 95);
        }
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.rightMargin = ScreenUtil.dip2px(adapter.mContext, 3);
        holder.getView(R.id.rlImage).setLayoutParams(lp);

        // Type 1 goes through setGifUrl and every other type through setImageByUrl; both load the
        // small URL with the same placeholder.
        if (datas.type == 1) {
            holder.setGifUrl(adapter.mContext, R.id.ivPic, datas.small, R.drawable.shape_placeholder);
        } else {
            holder.setImageByUrl(adapter.mContext, R.id.ivPic, datas.small, R.drawable.shape_placeholder);
        }

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != adapter.itemClickListener) {
                    // Passes the outer comment's row position and this image's index, so the
                    // handler can tell which thumbnail was tapped.
                    adapter.itemClickListener.onItemClick(3, holder, itemPosition, comment, position);
                }
            }
        });
    }
}
