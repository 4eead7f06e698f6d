package com.rallerel.media.player.helper;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** The device's hardware video decoders, as the player and the play-url requests need them. */
public class MediaCodecHelp {

    public static final String MIME_H264 = "video/avc";
    public static final String MIME_H265 = "video/hevc";

    /** H265 may be asked for; a view turns it off after an H265 decode failure. */
    public static volatile boolean sH265Enable = true;
    /** Decoders that failed to create or flush on this device; they are not chosen again. */
    public static final List<String> sCreateCodecBlackList = new ArrayList<>();
    public static final List<String> sFlushCodecBlackList = new ArrayList<>();

    public static String getH264Decoder() {
        return findDecoder(MIME_H264);
    }

    public static String getH265Decoder() {
        return findDecoder(MIME_H265);
    }

    /**
     * The hardware decode types for the "hdts" request field: "1" for H264, "2" for H265, joined
     * with ','; "" when the device has none.
     */
    public static String getSupportHDST(Context context) {
        StringBuilder sb = new StringBuilder();
        if (getH264Decoder().length() > 0) {
            sb.append('1');
        }
        if (sH265Enable && getH265Decoder().length() > 0) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append('2');
        }
        return sb.toString();
    }

    /** The first hardware decoder for mime that is not blacklisted, or "". */
    private static String findDecoder(String mime) {
        try {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            for (MediaCodecInfo info : list.getCodecInfos()) {
                if (info.isEncoder() || !isHardware(info.getName())) {
                    continue;
                }
                if (sCreateCodecBlackList.contains(info.getName()) || sFlushCodecBlackList.contains(info.getName())) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        return info.getName();
                    }
                }
            }
        } catch (RuntimeException e) {
            // no codec list on this device
        }
        return "";
    }

    private static boolean isHardware(String name) {
        String n = name.toLowerCase();
        return !(n.startsWith("omx.google.") || n.startsWith("c2.android.") || n.contains(".sw."));
    }
}
