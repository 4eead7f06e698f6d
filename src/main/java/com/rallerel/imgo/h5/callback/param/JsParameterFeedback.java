/*
 * Feedback form content from the page. Images and videos are each one string, not a list, so
 * multiple items must be encoded inside it.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 反馈
 *
 */
public final class JsParameterFeedback implements JsonInterface {

    /** 反馈时, 用户填写的反馈信息. */
    public String desc;

    /** 图片. */
    public String images;

    /** 视频. */
    public String videos;

    /**
     * 反馈类型.
     */
    public String type;

    public String link;
    public String ctype;
}
