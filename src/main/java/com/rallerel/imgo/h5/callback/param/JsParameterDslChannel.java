/*
 * Channel page parameters, all kept as strings, including preview paging values. Implementing
 * Serializable lets an instance be put into an Intent or Bundle.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 频道页相关参数
 *
 */
public class JsParameterDslChannel implements JsonInterface, Serializable {
    //频道ID
    public String channelId;
    //菜单ID
    public String moduleId;
    public String previewFilter;
    public String previewPage;
    public String pre;
    public String previewPageSize;
    //指定子频道
    public String subchannelFlag;
    //动态加载class
    public String className;
}
