/*
 * Holds the numeric error codes the player client reports, as public static final int constants
 * with no behaviour. Each constant's value equals the number in its name, and the leading digit
 * groups them: 1 for file-open and stream-address failures, 2 for authentication, 3 for CDN
 * origin, 4 for network and media faults, and 5 for request, parsing and other failures.
 */
package com.rallerel.common.utils;

//播放器 客户端上报错误码
public class PlayerErrorCode {

    //100001 视频文件打开失败，当所播放的内容为空时，上报此错误码
    public static final int ERROR_100001 = 100001;
    //100002 当前播放点播视频取流地址返回错误
    public static final int ERROR_100002 = 100002;
    //100003 直播流取流地址返回错误
    public static final int ERROR_100003 = 100003;

    //鉴权错误码
    //200001：AppId错误；
    public static final int ERROR_200001 = 200001;
    //200002：产品线错误；
    public static final int ERROR_200002 = 200002;
    //200003：设备鉴权错误；
    public static final int ERROR_200003 = 200003;

    //CDN回源错误码
    //300001：芒果TV源待机
    public static final int ERROR_300001 = 300001;
    //300002：CDN源待机
    public static final int ERROR_300002 = 300002;
    //300003：CDN源超时，服务器无响应
    public static final int ERROR_300003 = 300003;


    //网络属性
    //400400：直播播放可用带宽不足
    public static final int ERROR_400400 = 400400;
    //400401：视频清晰度切换中断
    public static final int ERROR_400401 = 400401;

    //400402：视频缓冲失败
    public static final int ERROR_400402 = 400402;
    //400403：视频播放中断（网络IO读取错误）
    public static final int ERROR_400403 = 400403;


    //400404：视频文件打开失败
    public static final int ERROR_400404 = 400404;
    //400407：视频IO错误
    public static final int ERROR_400407 = 400407;
    //400408：土豆bugly崩溃错误码
    public static final int ERROR_400408 = 400408;

    //400500：视频格式错误
    public static final int ERROR_400500 = 400500;
    //400502：视频未找到
    public static final int ERROR_400502 = 400502;

    //400503：其他视频格式错误
    public static final int ERROR_400503 = 400503;
    //400504：视频切片文件获取失败
    public static final int ERROR_400504 = 400504;

    //400600：CDN与引擎通信异常，请更换线路
    public static final int ERROR_400600 = 400600;


    //500001：网络 请求失败 status错误（服务端返回的，低于200和大于400的）
    public static final int ERROR_500001 = 500001;
    //500002：获取lastPlayTime 解析错误
    public static final int ERROR_500002 = 500002;
    /**
     * Like every code here this is a compile-time constant, so Java copies its value into calling
     * classes when they are built; changing a number means rebuilding every class that reads it.
     */
    public static final int ERROR_500003 = 500003;
    //500004: 试看状态	公共错误码，在弹出vip订购弹窗时，增加上报
    public static final int ERROR_500004 = 500004;


    //500999：PC播放SDK的错误
    public static final int ERROR_500999 = 500999;

}
