/*
 * Holds a screenshot share report's two string values, content and file, and serializes itself to
 * JSON through JsonUtil whenever it is converted to a string.
 */
package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

/**
 * 截屏分享上报
 */
public class ScreenShotShareData implements JsonInterface {
    private static final long serialVersionUID = -8073626831332456446L;

    public String sc;
    public String sf;

    public ScreenShotShareData(String content, String file) {
        sc = content;
        sf = file;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, ScreenShotShareData.class);
    }
}
