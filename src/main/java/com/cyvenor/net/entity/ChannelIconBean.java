/*
 * Bean of string fields for a channel corner icon: jump kind, page URL, picture URL, and start and
 * end times.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class ChannelIconBean extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -6528155168682300791L;

    /**
     * The values 1 and 2 from the note below arrive as strings, so compare them with equals.
     */
    public String jumpKind;
    // 跳转频道方式：1 跳转频道列表，2 跳转webview

    public String endTime;
    // 结束时间

    public String pageUrl;
    // 跳转页面，webview加载链接

    public String startTime;
    // 开始时间

    public String picUrl;
    // 角标图片url

}
