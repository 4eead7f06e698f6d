/*
 * Plain holder for a final play URL, the raw response string and the request time in milliseconds.
 */
package com.rallerel.player.bean;

public class PlayerSourceInfo {
    public String finalUrl;
    // 接口返回的播放的CDN地址和域名，这里对应的是strategy参数，区分播放域名
    public String response;
    public long requestTime; // 请求时的毫秒数
}
