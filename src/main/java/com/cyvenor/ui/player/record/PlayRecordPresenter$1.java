/*
 * Handles the response to a play-record request for PlayRecordPresenter: results go to
 * handleMsgPlayRecord with false, and an empty play list is reported as a page-load failure only
 * while the presenter's loadingMore flag is false. Failures run the base handling, toast any
 * message and are reported the same way.
 */
package com.cyvenor.ui.player.record;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.commonmodel.PlayRecordEntityV3;

class PlayRecordPresenter$1 extends ImgoHttpCallBack<PlayRecordEntityV3> {
    final PlayRecordPresenter presenter;

    PlayRecordPresenter$1(final PlayRecordPresenter presenter) {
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
        this.presenter.handleMsgPlayRecord(false, data);
        // A null or empty play list both count as empty; null data or data.data skips the check.
        if (data != null && data.data != null) {
            if (!this.presenter.loadingMore) {
                if (data.data.playList == null || data.data.playList.isEmpty()) {
                    this.presenter.checkReportUeecPageLoadFailed(data.code, data.msg, this.getTraceObject());
                }
            }
        }
    }

    @Override
    public void failed(@Nullable final PlayRecordEntityV3 record, final int code, final int failedType, @Nullable final String msg, @Nullable final Throwable error) {
        this.handleFailure(record, code, failedType, msg, error);
    }

    public void handleFailure(@Nullable final PlayRecordEntityV3 record, final int code, final int failedType, @Nullable final String msg, @Nullable final Throwable error) {
        super.failed(record, code, failedType, msg, error);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToastShort(msg);
        }
        // Failures report failedType in the code position, whereas success passes data.code.
        this.presenter.checkReportUeecPageLoadFailed(failedType, msg, this.getTraceObject());
    }
}
