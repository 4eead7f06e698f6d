/*
 * Handles the HTTP notice-config response for NoticeLayerManager. A successful body with a layer
 * list is merged into the manager's queue. When showNotice was requested, it then tries to show a
 * notice on the resumed activity, using the cpn and cpid captured when the request was made.
 * Cached previews go to onPreviewEntity, which does nothing.
 */
package com.cyvenor.mqtt.notice;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mqtt.bean.HttpNoticeLayerEntity;

class NoticeHttpCallback extends ImgoHttpCallBack<HttpNoticeLayerEntity> {
    final NoticeLayerManager manager;
    final boolean showNotice;
    final String cpn, cpid;

    NoticeHttpCallback(NoticeLayerManager m, boolean showNotice, String cpn, String cpid){
        this.manager = m;
        this.showNotice = showNotice;
        this.cpn = cpn;
        this.cpid = cpid;
    }


    @Override
    public void previewCache(HttpNoticeLayerEntity data) {
        onPreviewEntity(data);
    }

    public void onPreviewEntity(HttpNoticeLayerEntity resultData) {

    }

    @Override
    @WithTryCatchRuntime
    public void success(HttpNoticeLayerEntity resultData) {
        if (resultData != null && resultData.data != null && resultData.data.getLayerList() != null) {
            manager.addNoticeList(resultData.data.getLayerList());
            if (showNotice) {
                manager.showNoticeOnResume(cpn, cpid);
            }
        }
    }
}
