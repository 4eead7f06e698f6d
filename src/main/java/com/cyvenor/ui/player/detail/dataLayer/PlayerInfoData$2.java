/*
 * Click handler for a video item in the player info list; it opens the player page for that video
 * with the given play position.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.view.View;

import com.rallerel.router.MGRouter;

class PlayerInfoData$2
implements View.OnClickListener {
    final PlayerInfoData infoData;
    final int dataType;
    final String videoId;
    final String clipId;
    final int playMillis;

    @Override
    public void onClick(View view) {
        this.infoData.infoLayer.hideKeepPlayBar();
        // isSeeking is set before the route opens. dataType reaches skipAdCallback as text, so 7
        // becomes "7", and the call is skipped when no callback is set.
        this.infoData.isSeeking = true;
        if (this.infoData.skipAdCallback != null) {
            this.infoData.skipAdCallback.onClickItemSkipAd(String.valueOf(this.dataType));
        }
        // plid is always sent empty and comment_id as -1L.
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("videoid", this.videoId).withString("plid", "").withString("clipid", this.clipId).withLong("comment_id", -1L).withInt("play_millis", this.playMillis).build().open(this.infoData.mActivity.get());
    }

    PlayerInfoData$2(PlayerInfoData playerInfoData, int n, String string2, String string3, int n2) {
        this.infoData = playerInfoData;
        this.dataType = n;
        this.videoId = string2;
        this.clipId = string3;
        this.playMillis = n2;
    }
}
