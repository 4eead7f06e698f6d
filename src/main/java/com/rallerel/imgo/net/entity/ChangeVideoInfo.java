/*
 * Plain holder of one switchable video or live entry that does not extend JsonEntity, with every
 * field kept as a string; toString joins all ten fields into one labelled line.
 */
package com.rallerel.imgo.net.entity;

public class ChangeVideoInfo {
    public String sid;
    public String name;
    public String icon;
    public String isout;// 1：可跳转M页， 0：不可跳转M页
    public String videoId;
    public String type;// 2-直播流，5-直播频道
    public String cameraid;// 直播流的cameraid
    public String category;// 直播频道的分类ID
    public String hUrl;// 直播流播放url
    public String num;// 打点次数

    @Override
    public String toString() {
        // A null field shows up as the text null, because string concatenation converts it that
        // way.
        return "ChangeVideoInfo sid:" + sid + ",name:" + name + ",icon:"
                + icon + ",isout:" + isout + ",videoId:" + videoId + ",type:"
                + type + ",cameraid:" + cameraid + ",category:" + category
                + ",hUrl:" + hUrl + ",num:" + num;
    }
}
