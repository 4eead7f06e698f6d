/*
 * Serializes a MediaInfoData record to JSON and posts it through the inherited report sender's
 * postSDKJson.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.MediaInfoData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

public class MediaInfoEvent extends BaseDataEvent {
    public static MediaInfoEvent createEvent(Context context) {
        MediaInfoEvent mediaeEvent = new MediaInfoEvent(context);
        return mediaeEvent;
    }

    /**
     * Private, so createEvent is the only way to obtain an instance.
     */
    private MediaInfoEvent(Context context) {
        super(context);
        this.context = context;

    }

    public void postEvent(MediaInfoData mediaInfoData) {
        // A null record is skipped and nothing is posted.
        if(mediaInfoData != null) {
            String json = JsonUtil.objectToJsonString(mediaInfoData, MediaInfoData.class);
            report.postSDKJson(json);
        }
    }

}
