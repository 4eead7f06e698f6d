/*
 * Handles the result of a follow request for the account shown in a PlayerRecyclerViewHolder. On
 * success it checks the follow button, adds one to PlayerInfoData.collectionCounts, refreshes the
 * tvInfo label and calls FollowRefreshHelper.notifyFollowChanged. On failure it shows the error
 * message as a short toast.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;

class PlayerInfoData$36 extends ImgoHttpCallBackNoResult {
    final PlayerInfoData infoData;
    final PlayerRecyclerViewHolder holder;

    PlayerInfoData$36(PlayerInfoData playerInfoData, PlayerRecyclerViewHolder playerRecyclerViewHolder) {
        super();
        this.infoData = playerInfoData;
        this.holder = playerRecyclerViewHolder;
    }

    @Override
    public void success(JsonVoid jsonVoid) {
        ((RoundRectCheckButton) this.holder.getView(R.id.btnFollow)).setChecked(true);
        // The account's follower count is raised before the range check, so the label shows the new count.
        this.infoData.collectionCounts++;
        // Only counts from 1 to 9999 are written. At 10000 or more the label keeps its previous
        // text, so going from 9999 to 10000 leaves 9999 shown.
        if (this.infoData.collectionCounts > 0 && this.infoData.collectionCounts < 10000) {
            this.holder.getView(R.id.tvInfo).setVisibility(View.VISIBLE);
            this.holder.setText(R.id.tvInfo, this.infoData.collectionCounts + ImgoApplication.getContext().getResources().getString(com.rallerel.player.R.string.people_collection_text));
        }
        FollowRefreshHelper.notifyFollowChanged();
    }

    @Override
    public void failed(int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // A failure leaves the button and the count untouched.
        super.failed(httpStatus, errorCode, errorMsg, throwable);
        ToastUtil.showToastShort(errorMsg);
    }
}
