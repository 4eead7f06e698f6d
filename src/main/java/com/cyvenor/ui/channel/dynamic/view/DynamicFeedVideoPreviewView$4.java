/*
 * Handles a collect pre-add response by rebuilding a VideoCollect record from its data and
 * checking whether the local cache manager already holds it; the result goes into isCollected. A
 * null entity or null data leaves the flag unchanged. Failures use the base class's handling,
 * since failed is not overridden.
 */
package com.cyvenor.ui.channel.dynamic.view;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class DynamicFeedVideoPreviewView$4 extends ImgoHttpCallBack {
    final DynamicFeedVideoPreviewView this$0;

    DynamicFeedVideoPreviewView$4(DynamicFeedVideoPreviewView this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void previewCache(Object data) {
        onPreAddCached((CollectPreAddEntity) data);
    }

    @Override
    public void success(Object result) {
        checkCollectExists((CollectPreAddEntity) result);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return CollectPreAddEntity.class;
    }

    public void onPreAddCached(CollectPreAddEntity entity) {
    }

    public void checkCollectExists(CollectPreAddEntity entity) {
        if (entity != null && entity.data != null) {
            // The same five fields are copied here as when the pre-add record is cached, so the
            // lookup sees a record shaped like the stored one.
            VideoCollect collect = new VideoCollect();
            collect.pid = entity.data.pid;
            collect.vid = entity.data.vid;
            collect.type = entity.data.type;
            collect.createTime = entity.data.createTime;
            collect.vType = entity.data.vType;
            this.this$0.isCollected = this.this$0.mCacheManager.isVideoCollectExist(collect);
        }
    }
}
