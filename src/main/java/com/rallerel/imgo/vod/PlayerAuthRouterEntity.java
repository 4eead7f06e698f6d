package com.rallerel.imgo.vod;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * One selectable stream of a video: its quality level, address and payment limits.
 */
public class PlayerAuthRouterEntity extends JsonEntity {
    public static final int DEFINITION_FLOW = 0;
    public static final int DEFINITION_NORMAL = 1;
    public static final int DEFINITION_HIGH = 2;
    public static final int DEFINITION_SUPER = 3;
    /**
     * Integer booleans used by fields such as needPay, since the response encodes flags as 0 or 1.
     */
    public static final int INT_TRUE = 1;
    public static final int INT_FALSE = 0;

    /** 视频质量:0:流畅 1:标清, 2:高清 等 */
    public int definition;

    /** 清晰度描述：标清，高清 等 */
    public String name;

    /** 拉伸码流比特率大小；单位 kbps */
    public String filebitrate;

    /** 播放地址；不一定是提供的原始地址，已大部分视频地址为m3u8 */
    public String url;

    /** 视频格式转载方的视频格式；不同格式的视频播放行为不一样，目前取值有flv、mp4、hls */
    public String videoFormat;

    /** 视频对应视频ID */
    public int sourceId;

    /** 清晰度是否被限制了免费时长（免费时长就是试看时长） */
    public int needPay;

    /** 免费试看时长 */
    public int ftime;

    /** 被限制播放的原因 */
    public String tips;

    /**
     * Not read in the shown code; kept for deserialization.
     */
    public String fileFormat;

    /** 右上角角标 */
    public PlayerAuthRouterEntity.LableStyle cornerLabelStyle;

    /**
     * Omits the URL's sibling fields to keep log lines short.
     */
    @Override
    public String toString() {
        return "PlayerAuthRouterEntity [definition=" + definition
                + ", name=" + name + ", url=" + url + "]";
    }

    public static class LableStyle implements JsonInterface {
        public String color; /** #060607 颜色值  */
        public String font; /** 文字  */
    }
}
