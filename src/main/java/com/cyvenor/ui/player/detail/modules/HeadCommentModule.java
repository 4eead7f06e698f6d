package com.cyvenor.ui.player.detail.modules;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.PlayerInfoEntity;

/**
 * The head with the comment entry: the video's comment count, which opens the comments.
 */
public class HeadCommentModule extends HeadModule {

    public HeadCommentModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo) {
        super(context, holder, videoInfo);
    }

    @Override
    public void bind() {
        super.bind();
        holder.setOnClickListener(R.id.tvHeadComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_COMMENT);
            }
        });
    }

    public void setCommentCount(int count) {
        holder.setText(R.id.tvHeadComment, context.getString(R.string.vod_detail_comments, count));
    }
}
