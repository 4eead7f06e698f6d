package com.cyvenor.ui.live.hall.entity;

import com.cyvenor.json.JsonInterface;

/**
 * The fields every live hall entry shares: what it is called, where a tap leads and its pictures.
 * The concrete entries add what their module shows.
 */
public abstract class LiveHallEntityBase implements JsonInterface {
    private static final long serialVersionUID = -1327016318045853467L;
    public String name;             // 标题
    public String subName;          // 副标题
    public String jumpKind;         // 跳转类型
    public String jumpId;           // 跳转id（艺人、直播间）
    public String childId;          // 子id（直播场景）
    public String accountType;      // 艺人账号类型
    public String imgHUrl;          // 横图
    public String imgHVUrl;         // 竖图
    public String phoneImgUrl;      // 头像
    public String mobileTitle;      // 人数等文本
    public String rightCorner;      // 右上角文本
    public String cornerType;       // 角标类型
    public String pageUrl;
    public String sortNo;
}
