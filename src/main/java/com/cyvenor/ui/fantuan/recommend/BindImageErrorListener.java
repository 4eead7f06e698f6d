/*
 * Reports a failed load of a feed image to the statistics event API with a fixed label and the
 * image's small URL; a successful load does nothing. FeedImageListAdapter creates one of these
 * only for cropped grid loads.
 */
package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

class BindImageErrorListener implements ImageLoadListener2 {
    final FeedListBean.ImagesBean image;
    final FeedImageListAdapter owner;

    BindImageErrorListener(FeedImageListAdapter owner, FeedListBean.ImagesBean image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError() {
        UEECReportEvent.createEvent().reportLoadImageError("load image  ", image.getSmall());
    }
}
