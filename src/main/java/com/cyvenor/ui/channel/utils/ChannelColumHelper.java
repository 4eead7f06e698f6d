package com.cyvenor.ui.channel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.mpdt.statistics.feed.ChannelClickFeedEvent;
import com.rallerel.mpdt.data.ChannelClickFeedEventData;
import com.rallerel.mpdt.statistics.feed.ChannelShowFeedEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.HashMap;
import java.util.Map;

/**
 * 专栏模块上报: a column module's shows and clicks in a channel, sent as the channel feed's show
 * and click events (as ChannelFeedReportHelper sends the feed modules), with the column's zlparam
 * as the module parameter. One reporter per channel (getInstance), or a new one for a column page
 * (create).
 */
public class ChannelColumHelper {

    private static final Map<String, ChannelColumHelper> INSTANCES = new HashMap<>();

    private final String channelId;
    private final ChannelShowFeedEvent showEvent;
    private final ChannelClickFeedEvent clickEvent;

    private ChannelColumHelper(Context context, String channelId) {
        this.channelId = channelId == null ? "" : channelId;
        this.showEvent = new ChannelShowFeedEvent(context);
        this.clickEvent = new ChannelClickFeedEvent(context);
    }

    public static synchronized ChannelColumHelper getInstance(Context context, String channelId) {
        String key = channelId == null ? "" : channelId;
        ChannelColumHelper helper = INSTANCES.get(key);
        if (helper == null) {
            helper = new ChannelColumHelper(context, key);
            INSTANCES.put(key, helper);
        }
        return helper;
    }

    public static ChannelColumHelper create(Context context, String channelId) {
        return new ChannelColumHelper(context, channelId);
    }

    /** The module shown: its type, id, the videos it holds (fdvalue, "," between them) and zlparam. */
    public void reportShow(RenderData renderData) {
        if (renderData == null || renderData.data == null || TextUtils.isEmpty(renderData.data.moduleType)) {
            return;
        }
        ChannelIndexEntity.DataBean module = renderData.data;
        StringBuilder videoIds = new StringBuilder();
        if (module.moduleData != null) {
            for (ChannelIndexEntity.DataBean.ModuleDataBean item : module.moduleData) {
                if (item != null && !TextUtils.isEmpty(item.videoId)) {
                    if (videoIds.length() > 0) {
                        videoIds.append(",");
                    }
                    videoIds.append(item.videoId);
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("fdmoduletype", module.moduleType);
        json.addProperty("fdmoduleid", module.moduleId);
        json.addProperty("fdvalue", videoIds.toString());
        json.addProperty("fdparam", module.zlparam);
        JsonArray array = new JsonArray();
        array.add(json);
        showEvent.reportFeed(array.toString(), channelId);
    }

    /**
     * A click in a column module: clickType tells the part (the renders' codes), hitid the video,
     * or the jump target when there is no video. The column author's uuid is not part of the event.
     */
    public void reportClick(String jumpId, String moduleType, String videoId, int clickType, String uuid, String zlparam) {
        ChannelClickFeedEventData data = new ChannelClickFeedEventData();
        data.cid = channelId;
        data.fdmoduletype = moduleType;
        data.clicktype = String.valueOf(clickType);
        data.hitid = TextUtils.isEmpty(videoId) ? jumpId : videoId;
        data.fdparam = zlparam;
        clickEvent.reportFeedVideo(data);
    }
}
