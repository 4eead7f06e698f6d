/*
 * Describes one home-page module: its id, a type code from the string constants below, display
 * texts and links, the list of items it shows, and fields that track which slice of those items is
 * shown. Parsing or callers fill the fields through the setters. cloneSelf gives a second model
 * over the same item and hidden lists. The clone's position and slice fields start over, so each
 * copy can be given its own start, end and position.
 */
package com.cyvenor.live.tools.data.template;

import java.io.Serializable;
import java.util.List;

public class ModuleDataModel implements Serializable {

    private static final long serialVersionUID = -7467477014832389471L;

    //banner
    public static final String BANNER_TYPE = "900001";
    //公告
    public static final String NOTICE_TYPE = "900002";
    //主播
    public static final String ACTOR_TYPE = "900003";
    //热门综艺 矩形
    public static final String HOT_VARIETY_RECT_TYPE = "900004";
    //热门综艺 正方
    public static final String HOT_VARIETY_SQUAR_TYPE = "900005";
    //精选 推荐页面 包括其他游戏
    public static final String PAGER_TYPE = "900006";

    //主播在线 一行
    public static final String LIVE_LINE_TYPE = "900007";
    //主播在线 三行
    public static final String LIVE_THREE_LINE_TYPE = "900008";
    //主播在线 全部直播
    public static final String LIVE_TYPE = "900009";

    //动态模块
    public static final String DYNAMIC_TYPE = "900010";

    //短视频模块
    public static final String SHORT_VIDEO_TYPE = "900012";

    //标记是否是花椒
    public static final String HUAJIA_LIVE_FLAG="huajiao";

    private String moduleId;
    /**
     * Holds a module type code; the constants above are the codes this class names, and they are
     * strings such as "900010", not numbers.
     */
    private String type;
    private String title;
    private String moreLink;
    private String showMore;
    private String jumpRule;
    private String moreTitle;
    private String source;
    /**
     * The module's items, stored and returned as the same list instance that was passed in, with
     * no copy.
     */
    private List<ModuleData> moduleDataResultList;

    /**
     * Starts at -1 and changes only through setDataPosition; cloneSelf does not copy it, so a
     * clone is back at -1.
     */
    private int dataPosition = -1;
    //数据截取的起止位置
    private int mDataEnd;
    /**
     * Start and end both default to 0 and cloneSelf does not copy them, so a clone's slice is 0 to
     * 0 until setDataStart and setDataEnd are called.
     */
    private int mDataStart;
    //需要隐藏的数据 针对同一模块数据需要被隐藏
    private List<String> hiddenList;

    /**
     * Passes the two list references rather than copies, so adding to or removing from either list
     * through one model changes what the other model sees.
     */
    public ModuleDataModel cloneSelf() {
        ModuleDataModel result = new ModuleDataModel();
        result.setHiddenList(hiddenList);
        result.setModuleDataResultList(moduleDataResultList);
        result.setModuleId(moduleId);

        result.setMoreLink(moreLink);
        result.setMoreTitle(moreTitle);

        result.setShowMore(showMore);
        result.setTitle(title);
        result.setType(type);
        result.setJumpRule(jumpRule);
        result.setSource(source);

        return result;
    }

    public List<ModuleData> getModuleDataResultList() {
        return moduleDataResultList;
    }

    public void setModuleDataResultList(List<ModuleData> moduleDataResultList) {
        this.moduleDataResultList = moduleDataResultList;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public String getShowMore() {
        return showMore;
    }

    public void setShowMore(String showMore) {
        this.showMore = showMore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setDataPosition(int dataPosition) {
        this.dataPosition = dataPosition;
    }

    public String getJumpRule() {
        return jumpRule;
    }

    public void setJumpRule(String jumpRule) {
        this.jumpRule = jumpRule;
    }

    public int getDataEnd() {
        return mDataEnd;
    }

    public void setDataEnd(int dataEnd) {
        this.mDataEnd = dataEnd;
    }

    public int getDataStart() {
        return mDataStart;
    }

    public void setDataStart(int dataStart) {
        this.mDataStart = dataStart;
    }

    public List<String> getHiddenList() {
        return hiddenList;
    }

    public void setHiddenList(List<String> hiddenList) {
        this.hiddenList = hiddenList;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
