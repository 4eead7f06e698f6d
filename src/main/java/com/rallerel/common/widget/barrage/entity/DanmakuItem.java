/*
 * JSON model for a single barrage message, describing its author, content, font styling, position,
 * product and reply target; toString gives a short multi-line text summary.
 */
package com.rallerel.common.widget.barrage.entity;

import com.cyvenor.json.JsonInterface;

public class DanmakuItem implements JsonInterface {
    /**
     * 头像
     */
    public String avatar;
    /**
     * 弹幕内容
     */
    public String barrageContent;
    public int count;
    /**
     * 弹幕创建时间
     */
    public String createTime;
    /**
     * 字体颜色
     */
    public int fontColor;
    /**
     * 弹幕文字大小
     */
    public int fontSize;
    public int isVip;
    public int userLevel;
    public String nickName;
    public int pos;
    /**
     * 产品id
     */
    public int productId;
    public int type;
    /**
     * 回复对象uuid
     */
    public String targetUuid;
    /**
     * 取弹幕的ip
     */
    public String tip;
    /**
     * 用户uuid
     */
    public String uuid;

    /**
     * Includes only uuid, nickName, avatar, barrageContent and tip, with a CRLF break before
     * avatar, content and tip; styling, counters and times are left out.
     */
    @Override
    public String toString() {
        return "uuid:" + uuid + ",nickName:" + nickName + ", \r\navatar:" + avatar + ", \r\nbarrageContent:" + barrageContent + ", \r\ntip:" + tip;
    }
}
