package com.rallerel.mpdt.appretince;

/**
 * Integer codes for share task kinds: 1 shares a video, 2 an apprentice.
 */
public class ShareTaskType {

    public static final int TYPE_SHARE_APPRENTICE   = 2;//分享徒弟
    public static final int TYPE_SHARE_VIDEO        = 1;//分享视频

}
