/*
 * Handles the response to a collect request. A successful response deletes the matching collect
 * record from the owner's local cache, marks the owner as not collected and refreshes its collect
 * status. Cached preview responses go to an empty hook and change nothing.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class FeedImageVideoPreviewView$13 extends ImgoHttpCallBack<CollectPreAddEntity> {

    final /* synthetic */ FeedImageVideoPreviewView owner;
    FeedImageVideoPreviewView$13(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    @Override
    public void previewCache(CollectPreAddEntity collectPreAddEntity) {
        onPreviewEntity(collectPreAddEntity);
    }

    @Override
    public void success(CollectPreAddEntity collectPreAddEntity) {
        removeCollect(collectPreAddEntity);
    }

    public void onPreviewEntity(CollectPreAddEntity entity) {
    }

    public void removeCollect(CollectPreAddEntity entity) {
        // A response without data leaves the cached record and the collected flag untouched.
        if (entity == null || entity.data == null) {
            return;
        }
        VideoCollect collectInfo = new VideoCollect();
        collectInfo.pid = entity.data.pid;
        collectInfo.vid = entity.data.vid;
        collectInfo.type = entity.data.type;
        collectInfo.createTime = entity.data.createTime;
        collectInfo.vType = entity.data.vType;
        owner.mCacheManager.deleteVideoCollect(collectInfo);
        owner.isCollected = false;
        owner.updateCollectStatus();
    }
}
