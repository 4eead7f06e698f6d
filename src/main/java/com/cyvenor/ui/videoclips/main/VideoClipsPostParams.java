/*
 * A fastjson JSON object preloaded with app version, device, the fixed OS type android and OS
 * version; callers add their own keys on top of these four entries.
 */
package com.cyvenor.ui.videoclips.main;

import com.alibaba.fastjson.JSONObject;

import com.rallerel.imgo.util.BuildUtil;

public class VideoClipsPostParams extends JSONObject {
    private static final long serialVersionUID = 541204920261410835L;

    public VideoClipsPostParams() {
        put("appVersion", BuildUtil.getAppVersion());
        put("device", BuildUtil.getDevice());
        put("osType", "android");
        put("osVersion", BuildUtil.getOsVersion());
    }
}
