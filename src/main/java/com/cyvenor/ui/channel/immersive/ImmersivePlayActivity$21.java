/*
 * Callback for a remove-from-collection request: on success it deletes the matching local collect
 * record, marks the captured feed info as uncollected both on the server side and locally, and
 * shows a toast; on failure it does nothing beyond the base handling.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.Nullable;

import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;

class ImmersivePlayActivity$21 extends ImgoHttpCallBackNoResult {
    final ImmersivePlayActivity this$0;
    final FeedInfoEntity.DataBean val$feedInfo;
    final String val$pid;
    final String val$vid;

    /**
     * Arguments arrive as pid, vid, feed info.
     */
    ImmersivePlayActivity$21(ImmersivePlayActivity this$0, String str, String str2, FeedInfoEntity.DataBean dataBean) {
        this.this$0 = this$0;
        this.val$pid = str;
        this.val$vid = str2;
        this.val$feedInfo = dataBean;
    }

    @Override
    public void success(JsonVoid resultData) {
        super.success(resultData);
        // The record is matched on vType 2 with the captured pid and vid, the same key the lookup
        // in ImmersivePlayActivity$24 uses.
        VideoCollect collect = new VideoCollect();
        collect.vType = 2;
        collect.pid = this.val$pid;
        collect.vid = this.val$vid;
        CacheManager.getManager(ImgoApplication.getContext()).deleteVideoCollect(collect);
        // Both statuses are cleared so neither the server flag nor the local flag still reports
        // the item as collected.
        this.val$feedInfo.setServerCollectStatus(0);
        this.val$feedInfo.setLocalCollectStatus(0);
        ToastUtil.showToastShort(R.string.video_remove_collect_success);
    }

    @Override
    public void failed(int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(errorType, errorCode, errorMsg, throwable);
    }
}
