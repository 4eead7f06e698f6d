/*
 * Shows feedback after a comment is posted. When the credits response carries a toast,
 * CreditsToastManager shows it and a "c_successtasktoast" event is reported with the view's mCntp.
 * Otherwise, and on any failure, the plain message captured at construction is toasted, so the
 * user sees one of the two.
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.Nullable;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.cyvenor.reporter.ReportManager;

class CommentInfoView$3 extends ImgoHttpCallBack<CreditsTaskToastEntity> {
    final CommentInfoView infoView;
    final String msg;

    CommentInfoView$3(CommentInfoView infoView, String msg) {
        this.infoView = infoView;
        this.msg = msg;
    }

    @Override
    public void previewCache(CreditsTaskToastEntity entity) {
    }

    @Override
    public void success(CreditsTaskToastEntity entity) {
        if(entity != null && entity.hasToast()) {
            CreditsToastManager.getInstance().showToast(this.infoView.getContext(), entity, 5, this.infoView.mCntp);
            ReportManager.getInstance().reportCv("c_successtasktoast", this.infoView.mCntp, null);
        } else {
            // The log notes that the response had no toast, which explains why the fallback
            // message appears instead.
            MLog.e("0", "CommentInfoView", "requestCreditsToast() resultData.hasToast == false");
            ToastUtil.showToastShort(this.msg);
        }

    }

    @Override
    public void failed(@Nullable CreditsTaskToastEntity entity, int httpStatus, int code, @Nullable String errorMsg, @Nullable Throwable throwable) {
        ToastUtil.showToastShort(this.msg);
    }
}
