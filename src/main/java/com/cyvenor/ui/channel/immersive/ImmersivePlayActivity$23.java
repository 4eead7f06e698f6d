/*
 * Callback for a collection add whose result is stored on the device: a successful reply is turned
 * into a VideoCollect row and cached through CacheManager, and the captured feed info gets local
 * collect status 1 with a toast. Cached preview data goes to onPreviewCollect, which does nothing,
 * so only the final reply has an effect.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;

class ImmersivePlayActivity$23 extends ImgoHttpCallBack<CollectPreAddEntity> {
    final ImmersivePlayActivity this$0;
    final FeedInfoEntity.DataBean val$feedInfo;

    ImmersivePlayActivity$23(ImmersivePlayActivity this$0, FeedInfoEntity.DataBean dataBean) {
        this.this$0 = this$0;
        this.val$feedInfo = dataBean;
    }

    public void onPreviewCollect(@Nullable CollectPreAddEntity result) {
    }

    @Override
    public void previewCache(@Nullable CollectPreAddEntity result) {
        onPreviewCollect(result);
    }

    public void saveCollectLocally(@NonNull CollectPreAddEntity entity) {
        // A reply without data is ignored: nothing is cached, the local status keeps its old value
        // and no toast appears.
        if (entity.data != null) {
            VideoCollect collect = new VideoCollect();
            collect.pid = entity.data.pid;
            collect.vid = entity.data.vid;
            collect.type = entity.data.type;
            collect.createTime = entity.data.createTime;
            // Unlike the removal and lookup paths, vType comes from the reply rather than being
            // fixed at 2.
            collect.vType = entity.data.vType;
            CacheManager.getManager(ImgoApplication.getContext()).cacheVideoCollect(collect);
            this.val$feedInfo.setLocalCollectStatus(1);
            ToastUtil.showToastShort(R.string.video_add_collect_success);
        }
    }

    @Override
    public void success(@NonNull CollectPreAddEntity resultData) {
        saveCollectLocally(resultData);
    }
}
