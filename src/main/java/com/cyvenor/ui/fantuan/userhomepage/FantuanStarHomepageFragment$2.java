/*
 * Callback for the sign-in request. On success it shows any toast from the response, sets the join
 * label to the task text with signState 1, and reports exposure. It then calls requestUpgradeInfo
 * and getFantuanBangdanInfo. On failure it reports the request URL and error codes.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.SigninToastEntity;

/**
 * 签到请求回调
 */
class FantuanStarHomepageFragment$2 extends ImgoHttpCallBack<SigninToastEntity> {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$2(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void previewCache(SigninToastEntity httpObj) {
    }

    public void success(SigninToastEntity entity) {
        // The toast appears only when the entity, its data and the toast text are all present. The
        // state updates below run in every case.
        if (!(entity == null || entity.data == null || TextUtils.isEmpty(entity.data.toast))) {
            FantuanToast.showToastShort(entity.data.toast);
        }
        this.fragment.mJoin.setText(R.string.fantuan_dabang_task);
        // signState and the button state are both set to 1, the same value that makes the click
        // handler skip a second sign-in.
        this.fragment.signState = 1;
        this.fragment.updateJoinButtonState(1);
        this.fragment.colloectExposureData(1);
        this.fragment.reportExposure();
        this.fragment.requestUpgradeInfo();
        this.fragment.getFantuanBangdanInfo();
    }

    public void failed(@Nullable SigninToastEntity entity, int code, int sub_code, @Nullable String msg, @Nullable Throwable e) {
        super.failed(entity, code, sub_code, msg, e);
        String url = null;
        // A missing trace object leaves the reported URL null.
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(sub_code), String.valueOf(code));
    }
}
