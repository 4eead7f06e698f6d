/*
 * After a successful add reply with data, stores a VideoCollect copied from the reply in the cache
 * manager, marks the view collected and refreshes the collect display. A null reply, null data or
 * a cached preview changes neither the cache nor the flag, and failures use the inherited
 * handling.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class FeedImageVideoPreviewView$6 extends ImgoHttpCallBack<CollectPreAddEntity> {
    final FeedImageVideoPreviewView view;

    FeedImageVideoPreviewView$6(FeedImageVideoPreviewView this$0) {
        this.view = this$0;
    }

    @Override
    public void previewCache(CollectPreAddEntity collectPreAddEntity) {
        onPreviewCachedAdd(collectPreAddEntity);
    }

    @Override
    public void success(CollectPreAddEntity collectPreAddEntity) {
        cacheAndMarkCollected(collectPreAddEntity);
    }

    public void onPreviewCachedAdd(CollectPreAddEntity collectPreAddEntity) {
    }

    public void cacheAndMarkCollected(CollectPreAddEntity collectPreAddEntity) {
        if (collectPreAddEntity != null && collectPreAddEntity.data != null) {
            VideoCollect videoCollect = new VideoCollect();
            videoCollect.pid = collectPreAddEntity.data.pid;
            videoCollect.vid = collectPreAddEntity.data.vid;
            videoCollect.type = collectPreAddEntity.data.type;
            videoCollect.createTime = collectPreAddEntity.data.createTime;
            videoCollect.vType = collectPreAddEntity.data.vType;
            // The record is cached before the flag is set, so the cache that the status callbacks
            // fall back on already holds it when the display refreshes.
            this.view.mCacheManager.cacheVideoCollect(videoCollect);
            this.view.collected = true;
            this.view.updateCollectStatus();
        }
    }
}
