/*
 * Image load listener for a vote entry's photo. Success is ignored. A failure reports an image
 * load error event labelled "load RealTimeList photo " with the entry's image value.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;

class FantuanRecommendAdapter$36$1 implements ImageLoadListener2 {
    final FantuanRecommendAdapter$36 parent;
    final VotingFeedBean bean;

    FantuanRecommendAdapter$36$1(FantuanRecommendAdapter$36 parent, VotingFeedBean votingFeedBean) {
        this.parent = parent;
        this.bean = votingFeedBean;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        UEECReportEvent.createEvent().reportLoadImageError("load RealTimeList photo ", this.bean.image);
    }
}
