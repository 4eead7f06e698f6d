package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 分享结果码
 *
 */
public class JsParameterShareResult implements JsonInterface {

    public String methodName;  //分享成功后的方法名(被调用)

    public int code; //返回码

    public JsShareResultData data; //分享成功后的结果(参数为空对象)

    public static class JsShareResultData implements JsonInterface {

        /**
         * Although the listed codes are digits, name is a String, so compare it as text.
         */
        public String name;     // 0: 微信好友 1: 朋友圈 2: 微信收藏
                                // 3: QQ   4: qzone 5: 新浪微博
                                // 6: twitter 7: 邮件 8:短信
                                //成功这个name空，失败这个name非空
        public int value;       //0 成功 1 失败
    }
}
