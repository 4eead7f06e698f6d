package com.rallerel.imgo.vast.parser;

import com.rallerel.imgo.vast.model.Tracking;
import com.rallerel.imgo.vast.model.VASTBootModel;
import com.rallerel.imgo.vast.processor.VASTBootAdProcessor;

/**
 * Reads a boot ad's VAST answer into a Tracking: type the ad's media file, urls its impressions,
 * text its click tracking. 100000 when the answer holds a media file, 100005 otherwise.
 */
public class VastParser {

    public int parse(String xml, Tracking data) {
        VASTBootModel model = new VASTBootModel();
        int code;
        try {
            code = new VASTBootAdProcessor().process(xml, model);
        } catch (RuntimeException e) {
            return 100005;
        }
        if (code != 100000 || model.mediaFile == null || model.mediaFile.isEmpty()) {
            return 100005;
        }
        data.type = model.mediaFile;
        data.urls.clear();
        data.urls.addAll(model.impression);
        data.text = model.clickTracking == null ? "" : model.clickTracking;
        return 100000;
    }
}
