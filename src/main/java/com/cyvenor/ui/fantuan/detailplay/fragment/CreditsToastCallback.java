/*
 * Handles the reply to the credits-toast request made after a comment is posted. A successful
 * reply that carries a toast is shown through CreditsToastManager in the owning fragment's
 * context. Cached previews and failures are ignored.
 */
package com.cyvenor.ui.fantuan.detailplay.fragment;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;

class CreditsToastCallback extends ImgoHttpCallBack<CreditsTaskToastEntity> {

    final FantuanCommentFragment fragment;

    CreditsToastCallback(FantuanCommentFragment parentFragment) {
        this.fragment = parentFragment;
    }

    @Override
    public void previewCache(CreditsTaskToastEntity result) {
    }

    @Override
    public void success(CreditsTaskToastEntity resultData) {
        // A null body, or one without a toast, is only logged, so the user sees nothing.
        if (null == resultData || !resultData.hasToast()) {
            MLog.e("0", "FantuanCommentFragment", "requestCreditsToast() resultData.hasToast == false");
            return;
        }
        // The 5 matches the type sent with the request in requestCreditsToast.
        CreditsToastManager.getInstance().showToast(fragment.getContext(), resultData, 5, "fantuan_mxzydt");
    }

    @Override
    public void failed(@Nullable CreditsTaskToastEntity errResultData, int type, int errCode, @Nullable String msg, @Nullable Throwable throwable) {
    }
}
