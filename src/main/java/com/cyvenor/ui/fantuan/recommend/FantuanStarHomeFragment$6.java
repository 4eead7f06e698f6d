/*
 * HTTP callback for a NetWorkToastEntity response that holds an optional toast text and duration.
 * On success it shows the toast if the text is non-empty. If the duration is positive, it queues
 * message 1 on the owning fragment after that many seconds. On failure it runs the base failure
 * handling and then reports the URL error; cached previews are ignored.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanStarHomeFragment$6 extends ImgoHttpCallBack<NetWorkToastEntity> {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$6(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewCache(NetWorkToastEntity entity) {
    }

    @Override
    public void success(NetWorkToastEntity entity) {
        // A null entity or null data skips both the toast and the delayed message.
        if (entity != null && entity.data != null) {
            if (!TextUtils.isEmpty(entity.data.toast)) {
                FantuanToast.showToastShort(entity.data.toast);
            }

            if (entity.data.duration > 0) {
                Message message = new Message();
                message.what = 1;
                // The duration is in seconds and is converted to milliseconds. Example: a duration
                // of 3 queues message 1 after 3000 ms, while 0 or less queues nothing.
                this.fragment.sendMessageDelayed(message, entity.data.duration * 1000);
            }
        }
    }

    @Override
    public void failed(@Nullable NetWorkToastEntity entity, int httpStatus, int code, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(entity, httpStatus, code, msg, throwable);
        // When no trace object is present, the error report carries a null URL instead of failing.
        String url = this.getTraceObject() != null ? this.getTraceObject().getUrl() : null;
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(code), String.valueOf(httpStatus));
    }
}
