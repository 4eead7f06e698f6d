/*
 * Holds the red-packet skin text config: a top-left label and two result tips, one for the
 * logged-in case and one for the not-logged-in case. Each tip has two lines of text and a button
 * URL.
 */
package com.rallerel.imgo.redpacket.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 红包皮肤配置
 */
public class RedPacketSkinConfig implements JsonInterface, Serializable {
    private static final long serialVersionUID = 4640964484312056745L;

    /**
     * left_top_content : 我的金币
     * logged_result_info : {"content_fst":"快来登录，分红包","content_snd":"你今天拿到校6个小红包，了不起了","button_url":""}
     * notlogged_result_info : {"content_fst":"快来登录，分红包","content_snd":"你今天拿到校6个小红包，了不起了","button_url":""}
     */

    public String left_top_content;
    public ResultTipInfo logged_result_info;
    public ResultTipInfo notlogged_result_info;

    /**
     * Both tip fields share this type, so changing it changes both the logged-in and not-logged-in
     * cases.
     */
    public static class ResultTipInfo implements JsonInterface, Serializable {

        private static final long serialVersionUID = -6832449207371154754L;
        /**
         * content_fst : 快来登录，分红包
         * content_snd : 你今天拿到校6个小红包，了不起了
         * button_url :
         */

        public String content_fst;
        public String content_snd;
        public String button_url;
    }
}
