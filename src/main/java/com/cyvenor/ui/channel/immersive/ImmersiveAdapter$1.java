package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

/**
 * A tap on a feed row: the screen plays that row (PlayerListener2.onItemSelected).
 */
class ImmersiveAdapter$1 implements View.OnClickListener {
    final ImmersiveAdapter this$0;
    final int position;
    final FeedListEntity.DataBean.RowBean bean;

    ImmersiveAdapter$1(ImmersiveAdapter this$0, int position, FeedListEntity.DataBean.RowBean bean) {
        this.this$0 = this$0;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onItemSelected(this.position);
        }
    }
}
