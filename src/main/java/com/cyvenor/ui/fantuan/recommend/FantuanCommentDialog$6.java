/*
 * Handles the response of the task-toast request that FantuanCommentDialog sends after a comment
 * is posted. getResultType makes the base callback parse the reply as NetWorkToastEntity, which is
 * why each override casts its data. A success shows the server's toast text, a cached preview does
 * nothing, and a failure runs the base handling and then reports the request error.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanCommentDialog$6 extends ImgoHttpCallBack {
    final FantuanCommentDialog dialog;

    @Override
    public void failed(@Nullable Object data, int requestCode, int netCode, @Nullable String message, @Nullable Throwable tr) {
        this.reportFailure((NetWorkToastEntity) data, requestCode, netCode, message, tr);
    }

    @Override
    public void previewCache(Object data) {
        this.handlePreview((NetWorkToastEntity) data);
    }

    @Override
    public void success(Object data) {
        this.showToast((NetWorkToastEntity) data);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return NetWorkToastEntity.class;
    }


    // 缓存
    public void handlePreview(NetWorkToastEntity data) {
    }


    FantuanCommentDialog$6(FantuanCommentDialog fantuanCommentDialog) {
        this.dialog = fantuanCommentDialog;
    }

    public void showToast(NetWorkToastEntity data) {
        // Each level is checked, so a missing entity, missing data or empty toast text shows
        // nothing.
        if (data != null && data.data != null && !TextUtils.isEmpty(data.data.toast)) {
            FantuanToast.showToastShort(data.data.toast);
        }
    }

    public void reportFailure(@Nullable NetWorkToastEntity data, int requestCode, int netCode, @Nullable String message, @Nullable Throwable tr) {
        // Base failure handling runs before the report; the reported URL is null when no trace
        // object is attached.
        super.failed(data, requestCode, netCode, message, tr);
        String url = getTraceObject() == null ? null : getTraceObject().getUrl();
        UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(netCode), String.valueOf(requestCode));
    }
}
