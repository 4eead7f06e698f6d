/*
 * Extends the share dialog so that share types 19 to 22 also report an action for the feed item
 * the player is on, and type 19 first requests a download of the captured feed info. Dismissing
 * the dialog resets the shared hasWarnedMobile flag.
 */
package com.cyvenor.ui.channel.immersive;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.channel.immersive.entity.FeedInfoEntity;
import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;

class ImmersivePlayActivity$14 extends ShareDialogCreator {
    final ImmersivePlayActivity this$0;
    final FeedInfoEntity.DataBean val$feedInfo;

    ImmersivePlayActivity$14(ImmersivePlayActivity this$0, FeedInfoEntity.DataBean dataBean) {
        this.this$0 = this$0;
        this.val$feedInfo = dataBean;
    }

    @Override
    public void onShareItemClick(Context context, int type, ShareInfo info) {
        String actionType;
        super.onShareItemClick(context, type, info);
        // Types 19 to 22 report action "7"; every other type leaves actionType empty, which
        // suppresses the report below.
        switch (type) {
            case 19:
                this.this$0.requestFeedDownload(this.val$feedInfo);
                actionType = "7";
                break;
            case 20:
            case 21:
            case 22:
                actionType = "7";
                break;
            default:
                actionType = "";
                break;
        }
        int position = this.this$0.playerManager.getCurrentPosition();
        // The size check keeps the lookup in range: with three items and position 3 nothing is
        // reported.
        if (!TextUtils.isEmpty(actionType) && this.this$0.feedItems != null && this.this$0.feedItems.size() > position) {
            this.this$0.feedReporter.reportAction(((FeedListEntity.DataBean.RowBean) this.this$0.feedItems.get(position)).videoId, actionType, ((FeedListEntity.DataBean.RowBean) this.this$0.feedItems.get(position)).fdParams);
        }
    }

    @Override
    public void onShareDismiss(Context context, ShareInfo info) {
        super.onShareDismiss(context, info);
        // hasWarnedMobile is static on ImmersivePlayerManager, so the reset affects every
        // instance.
        ImmersivePlayerManager.hasWarnedMobile = false;
    }
}
