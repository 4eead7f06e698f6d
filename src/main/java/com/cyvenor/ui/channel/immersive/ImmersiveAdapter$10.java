package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

/**
 * The row's "more" button: the screen opens the row's share dialog (PlayerListener2.onItemStopped,
 * see ImmersivePlayActivity$26).
 */
class ImmersiveAdapter$10 implements View.OnClickListener {
    final ImmersiveAdapter this$0;
    final int position;
    final FeedListEntity.DataBean.RowBean bean;

    ImmersiveAdapter$10(ImmersiveAdapter this$0, int position, FeedListEntity.DataBean.RowBean bean) {
        this.this$0 = this$0;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (this.this$0.listener != null) {
            this.this$0.listener.onItemStopped(this.position);
        }
    }
}
