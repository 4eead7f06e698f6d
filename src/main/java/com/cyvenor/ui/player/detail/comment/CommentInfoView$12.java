/*
 * Receives the list of complaint choices and keeps it in mChoosens on the detail view. Failures
 * show the server message.
 */
package com.cyvenor.ui.player.detail.comment;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.ComplaintChoosenEntity;

class CommentInfoView$12 extends ImgoHttpCallBack<ComplaintChoosenEntity.Data> {
    final CommentInfoView infoView;

    CommentInfoView$12(CommentInfoView infoView) {
        this.infoView = infoView;
    }

    @Override
    public void previewCache(ComplaintChoosenEntity.Data data) {
    }

    @Override
    public void success(ComplaintChoosenEntity.Data data) {
        // A null or empty list leaves any earlier mChoosens in place.
        if(data != null && data.list != null && data.list.size() > 0) {
            this.infoView.mChoosens = data.list;
        }

    }

    @Override
    public void failed(@Nullable ComplaintChoosenEntity.Data data, int httpStatus, int code, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(data, httpStatus, code, msg, throwable);
        // The toast is skipped when the message is null or empty.
        if(!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        }

    }
}
