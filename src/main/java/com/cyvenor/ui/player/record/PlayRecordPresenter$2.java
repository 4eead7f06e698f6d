/*
 * Handles a play-record response the same way as PlayRecordPresenter$1, except that results go to
 * handleMsgPlayRecord with true and an empty play list is reported as a page-load failure whatever
 * the presenter's loadingMore flag says.
 */
package com.cyvenor.ui.player.record;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.commonmodel.PlayRecordEntityV3;

class PlayRecordPresenter$2 extends ImgoHttpCallBack<PlayRecordEntityV3> {
    final PlayRecordPresenter presenter;

    PlayRecordPresenter$2(final PlayRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void previewCache(final PlayRecordEntityV3 data) {
        this.onPreviewCache(data);
    }

    /**
     * Cached previews are ignored; only success and failure reach the presenter.
     */
    public void onPreviewCache(final PlayRecordEntityV3 data) {
    }

    @Override
    public void success(final PlayRecordEntityV3 data) {
        this.handleRecords(data);
    }

    public void handleRecords(final PlayRecordEntityV3 data) {
        this.presenter.handleMsgPlayRecord(true, data);
        if (data != null && data.data != null) {
            // Null data or data.data skips the check; a null or empty play list both count as
            // empty.
            if (data.data.playList == null || data.data.playList.isEmpty()) {
                this.presenter.checkReportUeecPageLoadFailed(data.code, data.msg, this.getTraceObject());
            }
        }
    }

    @Override
    public void failed(@Nullable final PlayRecordEntityV3 record, final int code, final int failedType, @Nullable final String msg, @Nullable final Throwable error) {
        this.handleFailure(record, code, failedType, msg, error);
    }

    public void handleFailure(@Nullable final PlayRecordEntityV3 record, final int code, final int failedType, @Nullable final String msg, @Nullable final Throwable error) {
        // Base failure handling runs first, then a non-empty message is toasted, and failedType is
        // reported in the code position.
        super.failed(record, code, failedType, msg, error);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        }
        this.presenter.checkReportUeecPageLoadFailed(failedType, msg, this.getTraceObject());
    }
}
