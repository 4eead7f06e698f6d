package com.cyvenor.ui.channel.immersive;

import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

/**
 * The answer to adding a row's video to the watch list (signed in: the server's list): on success
 * the row counts as collected and its icon follows; a failure changes nothing.
 */
class ImmersiveAdapter$3 implements UserVideoCollectUtil.UserVideoCollectListener {
    final ImmersiveAdapter this$0;
    final FeedListEntity.DataBean.RowBean bean;
    final CommonViewHolder holder;

    ImmersiveAdapter$3(ImmersiveAdapter this$0, FeedListEntity.DataBean.RowBean bean, CommonViewHolder holder) {
        this.this$0 = this$0;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onCallback(int flag) {
        if (flag == UserVideoCollectUtil.VideoCollectStatus.SUCCESS) {
            this.bean.isCollected = true;
            ToastUtil.showToastShort(com.rallerel.player.R.string.video_add_collect_success);
            this.this$0.setCollectIcon((ImageView) this.holder.getView(R.id.immersive_item_iv_collect), true);
        }
    }
}
