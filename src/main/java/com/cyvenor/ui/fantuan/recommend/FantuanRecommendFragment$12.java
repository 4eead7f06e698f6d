/*
 * Builds the share dialog for one feed item: every action gets the base handling first, and only
 * action 6 also ignores the item's feed and sends message 9 with the item's position to the
 * fragment.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.content.Context;

import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class FantuanRecommendFragment$12 extends ShareDialogCreator {
    final /* synthetic */ FantuanRecommendFragment this$0;
    /**
     * The item and its list position are captured when the dialog is created and do not follow
     * later list changes.
     */
    final /* synthetic */ FantuanRecommendItem val$item;
    final /* synthetic */ int val$position;

    FantuanRecommendFragment$12(FantuanRecommendFragment fantuanRecommendFragment, FantuanRecommendItem fantuanRecommendItem, int i) {
        this.this$0 = fantuanRecommendFragment;
        this.val$item = fantuanRecommendItem;
        this.val$position = i;
    }

    @Override
    public void onShareItemClick(Context context, int i, ShareInfo shareInfo) {
        // Runs before the switch, so action 6 also gets the base handling.
        super.onShareItemClick(context, i, shareInfo);
        switch (i) {
            case 6:
                this.this$0.ignoreFeed(this.val$item.feed.feedId);
                this.this$0.sendMessage(9, Integer.valueOf(this.val$position));
                return;
            default:
                return;
        }
    }
}
