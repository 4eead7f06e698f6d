/*
 * Holds one switch value, share_wx_video, kept as a string inside data; data is null until set, so
 * callers check it before reading the switch.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 分享至微信视频
 */
public class ShareToWxVideoEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -7870230778740969766L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -4583027524975643455L;

        public String share_wx_video; // 开关
    }
}
