/*
 * Static lookups that return a fixed API version and device facts (CPU, H265 decoder, model) as
 * strings, each run through StringUtil.removeSpace, with any failure reported as "err".
 */
package com.rallerel.media.config;

import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.media.player.utils.StringUtil;
import com.rallerel.media.report.util.DeviceInfo;

public class NetPlayConfigHelper {

    /**
     * 获得Api版本号
     */
    public static String getApiVersion() {
        // Constant, so it needs no device lookup and cannot fail.
        return "v2";
    }

    /**
     * CPU类型，去除空格，出错时返回err
     */
    public static String getCputy() {
        String r = "";
        try {
            r = StringUtil.removeSpace(DeviceInfo.getCpu());
        } catch (Exception e) {
            // Any Exception from the lookup or the space removal lands here; the trace is printed
            // and "err" is returned, so no Exception reaches the caller.
            r = "err";
            e.printStackTrace();
        }
        return r;
    }

    /**
     * H265解码器名称，去除空格，出错时返回err
     */
    public static String getOmxcn() {
        String r = "";
        try {
            r = StringUtil.removeSpace(MediaCodecHelp.getH265Decoder());
        } catch (Exception e) {
            r = "err";
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 设备型号
     */
    public static String getMod() {
        String r = "";
        try {
            r = StringUtil.removeSpace(DeviceInfo.getModel());
        } catch (Exception e) {
            // This fails the same way as the getters above, even though its doc comment does not
            // say so.
            r = "err";
            e.printStackTrace();
        }
        return r;
    }
}
