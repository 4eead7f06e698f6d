package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

/**
 * 截屏点击上报：the video on screen when the screenshot was taken; toString renders it as JSON.
 */
public class ScreenShotClickData implements JsonInterface {
    private static final long serialVersionUID = 5028271402957377413L;

    public String vid;
    public String cid;
    public String plid;
    public String bdid;
    public String bsid;

    @Override
    public String toString() {
        return JsonUtil.toJson(this, ScreenShotClickData.class);
    }
}
