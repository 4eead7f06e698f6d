package com.cyvenor.ui.player.detail.modules;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.PlayerInfoEntity;

/**
 * The head with the like entry (tvLike, selected while liked): a tap turns the like over and
 * tells the head listener.
 */
public class HeadLikeModule extends HeadModule {

    public HeadLikeModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo) {
        super(context, holder, videoInfo);
    }

    @Override
    public void bind() {
        super.bind();
        holder.setOnClickListener(R.id.tvLike, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean like = !v.isSelected();
                v.setSelected(like);
                if (headListener != null) {
                    headListener.onLike(like);
                }
            }
        });
    }
}
