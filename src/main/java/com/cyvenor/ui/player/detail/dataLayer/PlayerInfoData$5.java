/*
 * Click listener that hides the keep-play bar and marks the owner as seeking. It then passes the
 * captured data type to the skip-ad callback and opens the VOD player page through MGRouter.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.view.View;

import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.router.MGRouter;

class PlayerInfoData$5 implements View.OnClickListener {
    final /* synthetic */ PlayerInfoData playerInfoData;
    final /* synthetic */ int val$dataType;
    final /* synthetic */ PlayRecordEntityDB val$playRecordEntity;
    final /* synthetic */ String val$clipId;
    final /* synthetic */ int val$playMillis;

    PlayerInfoData$5(PlayerInfoData this$0, int val$dataType, PlayRecordEntityDB val$playRecordEntity, String val$clipId, int val$playMillis) {
        playerInfoData = this$0;
        this.val$dataType = val$dataType;
        this.val$playRecordEntity = val$playRecordEntity;
        this.val$clipId = val$clipId;
        this.val$playMillis = val$playMillis;
    }

    @Override
    public void onClick(View v) {
        playerInfoData.infoLayer.hideKeepPlayBar();
        playerInfoData.isSeeking = true;
        // The callback is optional; when it is null, only the bar, the seeking flag and the
        // navigation are handled.
        if (playerInfoData.skipAdCallback != null) {
            // 这里采用 "" + 形式等同于 String.valueOf()
            playerInfoData.skipAdCallback.onClickItemSkipAd(val$dataType + "");
        }
        // The route gets the record's vid as text, an empty plid, the captured clip id, a
        // comment_id of -1 and the captured play position in milliseconds, and it opens from the
        // owner's current activity.
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("videoid", val$playRecordEntity.getVid() + "").withString("plid","").withString("clipid",val$clipId).withLong("comment_id",-1L).withInt("play_millis", val$playMillis).build().open(playerInfoData.mActivity.get());
    }
}
