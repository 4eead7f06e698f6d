package com.cyvenor.ui.channel.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.statistics.feed.ChannelClickFeedEvent;
import com.rallerel.mpdt.data.ChannelClickFeedEventData;
import com.rallerel.mpdt.statistics.feed.ChannelShowFeedEvent;
import com.cyvenor.net.entity.ChannelSvideofeedEntity;

import java.util.List;

/**
 * 短视频流上报: the channel's short-video stream module (svideofeed2), its videos shown and a video
 * tapped, sent as the channel feed's show and click events for the channel the page reports
 * (ReportParamsManager.pvCid), with each video's recommendation data (rdata).
 */
public final class SvideoReportHelper {

    private SvideoReportHelper() {
    }

    public static void reportShow(List<ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity> videos) {
        if (videos == null || videos.isEmpty()) {
            return;
        }
        JsonArray array = new JsonArray();
        for (ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity video : videos) {
            if (video != null && !TextUtils.isEmpty(video.vid)) {
                JsonObject json = new JsonObject();
                json.addProperty("vid", video.vid);
                json.addProperty("rdata", video.rdata);
                array.add(json);
            }
        }
        if (array.size() > 0) {
            new ChannelShowFeedEvent(BaseApplication.getContext()).reportFeed(array.toString(), ReportParamsManager.getInstance().pvCid);
        }
    }

    public static void reportClick(ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity video) {
        if (video == null) {
            return;
        }
        ChannelClickFeedEventData data = new ChannelClickFeedEventData();
        data.cid = ReportParamsManager.getInstance().pvCid;
        data.clicktype = "1";
        data.hitid = video.vid;
        data.fdparam = video.rdata;
        new ChannelClickFeedEvent(BaseApplication.getContext()).reportFeedVideo(data);
    }
}
