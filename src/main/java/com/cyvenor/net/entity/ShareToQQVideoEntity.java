/*
 * Holds a share_qq_video switch inside data, kept as a string rather than a boolean or int.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class ShareToQQVideoEntity extends JsonEntity implements JsonInterface {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        // 开关
        public String share_qq_video;

    }
}
