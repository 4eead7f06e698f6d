package com.cyvenor.ui.channel.immersive;

import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserVideoCollectUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

/**
 * The server's answer to removing a row's video from a signed-in user's watch list: on success the
 * row is no longer collected (as the guest path in deleteCollect); a failure changes nothing.
 */
class ImmersiveAdapter$5 implements UserVideoCollectUtil.UserVideoCollectListener {
    final ImmersiveAdapter this$0;
    final FeedListEntity.DataBean.RowBean bean;
    final CommonViewHolder holder;

    ImmersiveAdapter$5(ImmersiveAdapter this$0, FeedListEntity.DataBean.RowBean bean, CommonViewHolder holder) {
        this.this$0 = this$0;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onCallback(int flag) {
        if (flag == UserVideoCollectUtil.VideoCollectStatus.SUCCESS) {
            this.bean.isCollected = false;
            ToastUtil.showToastShort(com.rallerel.player.R.string.video_remove_collect_success);
            this.this$0.setCollectIcon((ImageView) this.holder.getView(R.id.immersive_item_iv_collect), false);
        }
    }
}
