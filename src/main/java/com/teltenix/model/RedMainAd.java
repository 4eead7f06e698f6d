/*
 * Extends VASTAd by overriding its rain, countdown, channel and nt accessors with fields held in
 * this subclass.
 */
package com.teltenix.model;

public class RedMainAd extends VASTAd {

    private String rainId;
    private String countDownId;
    private String channelId;
    private int nt;

    public RedMainAd() {

    }

    @Override
    public String getRainId() {
        return rainId;
    }

    @Override
    public void setRainId(String rainId) {
        this.rainId = rainId;
    }

    @Override
    public String getCountDownId() {
        return countDownId;
    }

    @Override
    public void setCountDownId(String countDownId) {
        this.countDownId = countDownId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public long getNt() {
        return nt;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

}
