package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

/**
 * The collect icon of a row: removes a collected video from the watch list, else adds it. The
 * state is the one checkCollectState stored on the row.
 */
class ImmersiveAdapter$2 implements View.OnClickListener {
    final ImmersiveAdapter this$0;
    final FeedListEntity.DataBean.RowBean bean;
    final CommonViewHolder holder;
    final int position;

    ImmersiveAdapter$2(ImmersiveAdapter this$0, FeedListEntity.DataBean.RowBean bean, CommonViewHolder holder, int position) {
        this.this$0 = this$0;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.bean.isCollected) {
            this.this$0.removeFromCollect(this.holder, this.bean);
        } else {
            this.this$0.addToCollect(this.holder, this.bean);
        }
    }
}
