/*
 * Handles the response of a collect request for the preview. On success it builds a VideoCollect
 * from the returned data and deletes that record through the view's cache manager. It then marks
 * the view as not collected and refreshes the collect status. Cached previews are received but do
 * nothing.
 */
package com.cyvenor.ui.channel.dynamic.view;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectPreAddEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;

class DynamicFeedVideoPreviewView$13 extends ImgoHttpCallBack<CollectPreAddEntity> {
    final DynamicFeedVideoPreviewView view;

    DynamicFeedVideoPreviewView$13(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    public void previewCache(CollectPreAddEntity cloneObj) {
        onPreviewCached(cloneObj);
    }

    @Override
    public void success(CollectPreAddEntity result) {
        removeCollect(result);
    }

    public void onPreviewCached(CollectPreAddEntity cloneObj) {
    }

    public void removeCollect(CollectPreAddEntity result) {
        // A null result or null data leaves the local record and the collect status untouched.
        if (result != null && result.data != null) {
            VideoCollect entity = new VideoCollect();
            entity.pid = result.data.pid;
            entity.vid = result.data.vid;
            entity.type = result.data.type;
            entity.createTime = result.data.createTime;
            entity.vType = result.data.vType;
            view.mCacheManager.deleteVideoCollect(entity);
            view.isCollected = false;
            view.updateCollectStatus();
        }
    }
}
