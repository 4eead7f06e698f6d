package com.cyvenor.noah.compc_play.ui;

import com.cyvenor.noah.compc_play.ui.videoInfoLayout.ShortVideoInfoLayout;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;

import java.lang.ref.WeakReference;

/**
 * Sends what the info layer of a played video does: follow its owner, like and unlike it. The
 * layer already shows the result; the answers are not waited for.
 */
public class VideoInfoPresenter2 {
    private final WeakReference<ShortVideoInfoLayout> view;

    public VideoInfoPresenter2(ShortVideoInfoLayout view) {
        this.view = new WeakReference<>(view);
    }

    public void follow(String vid, String rdata, String uuid) {
        NoahApiManager.getInstance().follow(vid, rdata, uuid, true, null);
        ReportBusiness.reportFollow(vid, rdata, uuid);
    }

    public void like(String vid, String ownerId) {
        NoahApiManager.getInstance().likeVideo(request(vid, ownerId), null);
    }

    public void unlike(String vid, String ownerId) {
        NoahApiManager.getInstance().dislikeVideo(request(vid, ownerId), null);
    }

    private static NetworkRequest request(String vid, String ownerId) {
        return new NetworkRequest.NetworkRequestBuilder().add("vid", vid).add("ownerId", ownerId).build();
    }
}
