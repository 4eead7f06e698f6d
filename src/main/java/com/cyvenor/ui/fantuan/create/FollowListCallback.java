/*
 * Handles the reply to a follow-list request made by FantuanSelectFragment. Each non-null
 * PlayerAccountBean becomes a FantuanFollowEntity list entry, and the batch goes to the fragment's
 * adapter. After a success, the adapter's relate count decides whether the fragment is asked for
 * more or the adapter shows its bottom view. After a failure, the URL error is reported and the
 * fragment is asked again.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.PlayerAccountBean;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;

import java.util.ArrayList;
import java.util.List;

class FollowListCallback extends ImgoHttpCallBack<List<PlayerAccountBean>> {
    final FantuanSelectFragment fragment;
    /**
     * The refresh flag of the first request, passed unchanged to every follow-up request, so a
     * chain of loads keeps one mode.
     */
    final boolean isRefresh;

    FollowListCallback(FantuanSelectFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void previewCache(List<PlayerAccountBean> list) {
    }

    @Override
    public void success(List<PlayerAccountBean> list) {
        if (list != null && list.size() > 0) {
            List<FantuanFollowEntity.DataBean.ListBean> arrayList = new ArrayList<>();
            for (PlayerAccountBean playerAccountBean : list) {
                if (playerAccountBean != null) {
                    FantuanFollowEntity.DataBean.ListBean listBean = new FantuanFollowEntity.DataBean.ListBean();
                    listBean.accountType = playerAccountBean.accountType;
                    listBean.nickName = playerAccountBean.nickName;
                    listBean.photo = playerAccountBean.photo;
                    listBean.uid = playerAccountBean.uid;
                    // The boolean isCollection maps to the integer flag: true gives 1, false gives
                    // 0.
                    listBean.isFollowed = playerAccountBean.isCollection ? 1 : 0;
                    arrayList.add(listBean);
                }
            }
            // With a null adapter the converted batch is dropped, and nothing further happens in
            // success.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.setRelateList(arrayList);
            }
        }
        // A null or empty reply skips conversion, but the count check still runs, so an empty page
        // with fewer than 10 entries leads to another request.
        if (this.fragment.adapter != null) {
            // Keep loading followed fantuans until there are at least 10 entries
            if (this.fragment.adapter.getRelateCount() < 10) {
                this.fragment.requestFollowFantuan(this.isRefresh);
            } else {
                this.fragment.adapter.showBottomView();
            }
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
    }

    @Override
    public void failed(@Nullable List<PlayerAccountBean> list, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
        super.failed(list, httpStatus, errorCode, errorMsg, throwable);
        // The trace object supplies the request URL when the base callback has one.
        String url = null;
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        // The URL is null when there is no trace object. Note that errorCode is passed before
        // httpStatus.
        UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
        // The failure path asks for the same data again with the same refresh flag, after the base
        // handling and the error report.
        this.fragment.requestFollowFantuan(this.isRefresh);
    }
}
