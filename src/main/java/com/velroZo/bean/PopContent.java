/*
 * Custom pop-up: style, border, close button, content id, type and source, plus a local video
 * link.
 */
package com.velroZo.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class PopContent implements JsonInterface, Serializable{

	/**用于popContent自定义弹框*/
	    /**动效*/
	public Style style;
	    /**边框*/
	public Border border;
    /**关闭按钮*/
	public CloseButton closeButton;
    /**弹框内容text/image/video/音乐照片/pdf*/
    public String id;
    public String type;
    public String source;
    /**本地视频vip确认链接*/
    public String localVedioUrl;
   
}
