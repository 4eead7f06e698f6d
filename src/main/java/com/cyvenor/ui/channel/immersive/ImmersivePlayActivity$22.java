/*
 * Callback for an add-to-collection request sent to the server: on success it sets the feed info's
 * server collect status to 1 and shows a toast, leaving the local status untouched; failures only
 * get the base handling.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;

class ImmersivePlayActivity$22 extends ImgoHttpCallBackNoResult {
    final ImmersivePlayActivity this$0;
    final FeedInfoEntity.DataBean val$feedInfo;

    ImmersivePlayActivity$22(ImmersivePlayActivity this$0, FeedInfoEntity.DataBean dataBean) {
        this.this$0 = this$0;
        this.val$feedInfo = dataBean;
    }

    @Override
    public void success(JsonVoid resultData) {
        super.success(resultData);
        // Only the server flag changes here; ImmersivePlayActivity$23 is the path that sets the
        // local one.
        this.val$feedInfo.setServerCollectStatus(1);
        ToastUtil.showToastShort(R.string.video_add_collect_success);
    }

    @Override
    public void failed(int errorType, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(errorType, errorCode, errorMsg, throwable);
    }
}
