/*
 * Handles a follow-status query whose result is a list of strings, and sets the holder's follow
 * button to checked when the list has at least one entry.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;

import java.util.List;

class PlayerInfoData$35 extends ImgoHttpCallBack<List<String>> {
    final PlayerInfoData infoData;
    final PlayerRecyclerViewHolder holder;

    PlayerInfoData$35(PlayerInfoData playerInfoData, PlayerRecyclerViewHolder playerRecyclerViewHolder) {
        super();
        this.infoData = playerInfoData;
        this.holder = playerRecyclerViewHolder;
    }

    @Override
    public void previewCache(List<String> list) {
    }

    @Override
    public void success(List<String> list) {
        // A null or empty list leaves the button as it is; it is never unchecked here.
        if (list != null && list.size() > 0) {
            ((RoundRectCheckButton) this.holder.getView(R.id.btnFollow)).setChecked(true);
        }
    }

    @Override
    public void failed(@Nullable List<String> list, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        // The base class handles the failure first, then the server's error message is shown as a
        // short toast.
        super.failed(list, httpStatus, errorCode, errorMsg, throwable);
        ToastUtil.showToastShort(errorMsg);
    }
}
