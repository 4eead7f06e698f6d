/*
 * Records one play-address request: its time, final URL and raw response.
 */
package com.talvibex.reconfiguration.activity.details.video;

public class PlayerAuthRequestInfo {

    public long requestTime; //请求播放地址的时间
    public String finalUrl; //播放地址
    public String response;
}
