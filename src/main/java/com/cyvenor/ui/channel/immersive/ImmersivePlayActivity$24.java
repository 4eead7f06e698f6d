/*
 * Works out whether the captured video is in the user's collection and reports the answer to the
 * optional FindCollectListener. A server reply with data decides the answer and updates the server
 * collect status; a reply without data or a failed request falls back to the local VideoCollect
 * cache and updates the local status instead. Preview data from the cache is passed to an empty
 * hook and has no effect.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectSearchEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CacheManager;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;

class ImmersivePlayActivity$24 extends ImgoHttpCallBack<CollectSearchEntity> {
    final ImmersivePlayActivity this$0;
    final ImmersivePlayActivity.FindCollectListener val$listener;
    final String val$pid;
    final FeedInfoEntity.DataBean val$feedInfo;
    final String val$vid;

    /**
     * Arguments arrive as feed info, listener, pid, vid; the listener may be null.
     */
    ImmersivePlayActivity$24(ImmersivePlayActivity this$0, FeedInfoEntity.DataBean dataBean, ImmersivePlayActivity.FindCollectListener findCollectListener, String str, String str2) {
        this.this$0 = this$0;
        this.val$feedInfo = dataBean;
        this.val$listener = findCollectListener;
        this.val$pid = str;
        this.val$vid = str2;
    }

    public void onPreviewCollectStatus(@Nullable CollectSearchEntity result) {
    }

    @Override
    public void previewCache(@Nullable CollectSearchEntity result) {
        onPreviewCollectStatus(result);
    }

    public void handleCollectSearchResult(@NonNull CollectSearchEntity entity) {
        // Starts true and is only cleared by a server answer other than 1, or overwritten by the
        // cache lookup when no data came back.
        boolean videoCollectExist = true;
        if (entity.data != null) {
            // Only isCollect equal to 1 counts as collected; 0 or any other value gives server
            // status 0 and false to the listener.
            if (entity.data.isCollect != 1) {
                videoCollectExist = false;
            }
            if (videoCollectExist) {
                this.val$feedInfo.setServerCollectStatus(1);
            } else {
                this.val$feedInfo.setServerCollectStatus(0);
            }
            if (this.val$listener != null) {
                this.val$listener.onCollectResult(videoCollectExist, this.val$feedInfo);
                return;
            }
            // Returning here keeps the local cache from being consulted when the server answered.
            return;
        }
        // The cache key is vType 2 with the captured pid and vid, matching the record deleted in
        // ImmersivePlayActivity$21.
        VideoCollect collect = new VideoCollect();
        collect.vType = 2;
        collect.pid = this.val$pid;
        collect.vid = this.val$vid;
        videoCollectExist = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(collect);
        if (videoCollectExist) {
            this.val$feedInfo.setLocalCollectStatus(1);
        } else {
            this.val$feedInfo.setLocalCollectStatus(0);
        }
        if (this.val$listener != null) {
            this.val$listener.onCollectResult(videoCollectExist, this.val$feedInfo);
        }
    }

    /**
     * Failure path: the answer comes from the local cache alone and only the local status is
     * changed, so the server status keeps whatever it held.
     */
    public void checkLocalCollectStatus(CollectSearchEntity entity, int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        VideoCollect collect = new VideoCollect();
        collect.vType = 2;
        collect.pid = this.val$pid;
        collect.vid = this.val$vid;
        boolean videoCollectExist = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(collect);
        if (videoCollectExist) {
            this.val$feedInfo.setLocalCollectStatus(1);
        } else {
            this.val$feedInfo.setLocalCollectStatus(0);
        }
        if (this.val$listener != null) {
            this.val$listener.onCollectResult(videoCollectExist, this.val$feedInfo);
        }
    }

    @Override
    public void success(@NonNull CollectSearchEntity resultData) {
        handleCollectSearchResult(resultData);
    }

    @Override
    public void failed(CollectSearchEntity model, int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        checkLocalCollectStatus(model, errorType, errorCode, errorMsg, throwable);
    }
}
