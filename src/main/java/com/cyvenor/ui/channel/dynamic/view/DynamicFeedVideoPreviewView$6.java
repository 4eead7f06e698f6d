/*
 * Handles a successful collect pre-add. It copies the response's pid, vid, type, createTime and
 * vType into a new VideoCollect, saves it with the cache manager, marks the view collected and
 * refreshes its collect UI. Responses without data change nothing, and failures are left to the
 * base class.
 */
package com.cyvenor.ui.channel.dynamic.view;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class DynamicFeedVideoPreviewView$6 extends ImgoHttpCallBack {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$6(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void previewCache(Object data) {
        onPreAddCached((CollectPreAddEntity) data);
    }

    @Override
    public void success(Object result) {
        saveCollectPreAdd((CollectPreAddEntity) result);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return CollectPreAddEntity.class;
    }

    public void onPreAddCached(CollectPreAddEntity entity) {
    }

    public void saveCollectPreAdd(CollectPreAddEntity entity) {
        if (entity != null && entity.data != null) {
            VideoCollect collect = new VideoCollect();
            collect.pid = entity.data.pid;
            collect.vid = entity.data.vid;
            collect.type = entity.data.type;
            collect.createTime = entity.data.createTime;
            collect.vType = entity.data.vType;
            this.this$0.mCacheManager.cacheVideoCollect(collect);
            // Set after the cache write, so a later local lookup agrees with the flag.
            this.this$0.isCollected = true;
            this.this$0.updateCollectStatus();
        }
    }
}
