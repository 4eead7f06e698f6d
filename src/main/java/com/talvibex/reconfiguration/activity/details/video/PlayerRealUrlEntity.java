/*
 * Reply of a play-URL lookup: a code, status text, info text and a CDN-switch flag kept as a
 * string.
 */
package com.talvibex.reconfiguration.activity.details.video;

import com.cyvenor.json.JsonInterface;

public class PlayerRealUrlEntity implements JsonInterface {
    /**
     * Status text that names a successful reply.
     */
    public static final String OK = "ok";

    public int code;
    public String status;
    public String info;
    public String isothercdn;// =0 正常播放；=1 需要切换其他cdn

    @Override
    public String toString() {
        return "PlayerRealUrlEntity [status=" + status + ", info=" + info + ", isothercdn=" + isothercdn
                + "]";
    }
}
