/*
 * Reports a failed load of a ranking entry's photo to the statistics event API, with a fixed label
 * and the entry's photo value; a successful load does nothing.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FantuanDabangRankEntity;

class RealtimePhotoErrorListener implements ImageLoadListener2 {
    final FantuanDabangRankEntity.BangdanListBean bean;
    final FantuanRecommendAdapter$32 owner;

    RealtimePhotoErrorListener(FantuanRecommendAdapter$32 owner, FantuanDabangRankEntity.BangdanListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        // The bean is captured when the load starts, so the report names the photo that was
        // requested even if the row is rebound later.
        UEECReportEvent.createEvent().reportLoadImageError("load RealTimeList photo ", bean.photo);
    }
}
