/*
 * Receives the result of a request whose reply can carry a toast text, and stores that text on the
 * fragment as its default title. Failed requests are reported with their URL and codes. After any
 * outcome, onPostExecute waits 200 ms, fills an empty title from a string resource and closes the
 * screen unless it sits in MainActivity.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpResponseObject;

class FantuanPublishFragment$6 extends ImgoHttpCallBack<NetWorkToastEntity> {

    final FantuanPublishFragment fragment;

    FantuanPublishFragment$6(FantuanPublishFragment fantuanPublishFragment) {
        this.fragment = fantuanPublishFragment;
    }

    /**
     * Cached previews go to an empty handler, so they change nothing.
     */
    @Override
    public void previewCache(NetWorkToastEntity netWorkToastEntity) {
        handlePreviewCache(netWorkToastEntity);
    }

    @Override
    public void success(NetWorkToastEntity netWorkToastEntity) {
        applyToastMessage(netWorkToastEntity);
    }

    @Override
    public void failed(@Nullable NetWorkToastEntity netWorkToastEntity, int statusCode, int code, @Nullable String message, @Nullable Throwable throwable) {
        reportFailure(netWorkToastEntity, statusCode, code, message, throwable);
    }

    @Override
    public void onPostExecute(HttpResponseObject object, Object localObject, Throwable t) {
        // The base handling runs first, and the delayed task is posted on mTvTitle so it runs on
        // that view's thread.
        super.onPostExecute(object, localObject, t);
        this.fragment.mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A toast stored by applyToastMessage is kept; only an empty title falls back to
                // fantuan_create_ok.
                if (TextUtils.isEmpty(FantuanPublishFragment$6.this.fragment.mDefaultTitle)) {
                    FantuanPublishFragment$6.this.fragment.mDefaultTitle = FantuanPublishFragment$6.this.fragment.mActivity.getString(R.string.fantuan_create_ok);
                }
                if (!(FantuanPublishFragment$6.this.fragment.getActivity() instanceof MainActivity)) {
                    FantuanPublishFragment$6.this.fragment.finish();
                }
            }
        }, 200);
    }

    public void handlePreviewCache(NetWorkToastEntity netWorkToastEntity) {
    }

    public void applyToastMessage(NetWorkToastEntity netWorkToastEntity) {
        // Each level is null-checked and the toast must be non-empty, so a bare reply leaves the
        // current title as it is.
        if (netWorkToastEntity != null && netWorkToastEntity.data != null && !TextUtils.isEmpty(netWorkToastEntity.data.toast)) {
            this.fragment.mDefaultTitle = netWorkToastEntity.data.toast;
        }
    }

    public void reportFailure(@Nullable NetWorkToastEntity netWorkToastEntity, int statusCode, int code, @Nullable String message, @Nullable Throwable throwable) {
        // The base failure handling runs before the extra report.
        super.failed(netWorkToastEntity, statusCode, code, message, throwable);
        String url = null;
        // url stays null when there is no trace object or it has no URL; both codes are sent as
        // strings, so 500 becomes "500".
        if (!(getTraceObject() == null || getTraceObject().getUrl() == null)) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(code), String.valueOf(statusCode));
    }
}
