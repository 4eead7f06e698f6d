/*
 * After a successful pre-add reply with data, rebuilds a VideoCollect from its pid, vid, type,
 * createTime and vType. It then sets the view's collected flag to whether the cache manager
 * already holds that record. A null reply, null data or a cached preview leaves the flag alone.
 * Failures use the inherited failed handling, and the collect display is not refreshed here.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class FeedImageVideoPreviewView$4 extends ImgoHttpCallBack<CollectPreAddEntity> {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$4(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void previewCache(CollectPreAddEntity collectPreAddEntity) {
        onPreviewCached(collectPreAddEntity);
    }

    @Override
    public void success(CollectPreAddEntity collectPreAddEntity) {
        updateCollectFlag(collectPreAddEntity);
    }

    public void onPreviewCached(CollectPreAddEntity collectPreAddEntity) {
    }

    public void updateCollectFlag(CollectPreAddEntity collectPreAddEntity) {
        // Without data nothing changes, so collected keeps whatever value it had before this
        // reply.
        if (collectPreAddEntity != null && collectPreAddEntity.data != null) {
            VideoCollect videoCollect = new VideoCollect();
            videoCollect.pid = collectPreAddEntity.data.pid;
            videoCollect.vid = collectPreAddEntity.data.vid;
            videoCollect.type = collectPreAddEntity.data.type;
            videoCollect.createTime = collectPreAddEntity.data.createTime;
            videoCollect.vType = collectPreAddEntity.data.vType;
            this.view.collected = this.view.mCacheManager.isVideoCollectExist(videoCollect);
        }
    }
}
