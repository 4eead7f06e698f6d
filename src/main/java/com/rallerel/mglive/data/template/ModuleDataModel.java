/*
 * Describes one module of a template page: a type code from the constants below, a title with its
 * more-link settings, the module's list of ModuleData items, a source tag, a hidden list, a pager
 * position and a start and end index into its data. cloneSelf copies the descriptive fields into a
 * new object but leaves the pager position and the data range at their defaults, so each copy can
 * be given its own slice.
 */
package com.rallerel.mglive.data.template;

import java.io.Serializable;
import java.util.List;
import com.cyvenor.live.tools.data.template.ModuleData;

public class ModuleDataModel implements Serializable {

    /**
     * Type codes are six-digit strings and are compared as text. The series skips 900011.
     */
    public static final String BANNER_TYPE = "900001";
    public static final String NOTICE_TYPE = "900002";
    public static final String ACTOR_TYPE = "900003";
    public static final String HOT_VARIETY_RECT_TYPE = "900004";
    public static final String HOT_VARIETY_SQUAR_TYPE = "900005";
    public static final String PAGER_TYPE = "900006";//分页tab
    public static final String LIVE_LINE_TYPE = "900007";//左右滑动
    public static final String LIVE_THREE_LINE_TYPE = "900008";//3图片*3图片模块
    public static final String LIVE_TYPE = "900009";
    public static final String DYNAMIC_TYPE = "900010";
    public static final String SHORT_VIDEO_TYPE = "900012";//短视频
    /**
     * A plain text value rather than a six-digit code like the constants above.
     */
    public static final String HUAJIA_LIVE_FLAG = "huajiao";

    private List<ModuleData> moduleDataResultList;
    private String moduleId;
    private String moreLink;
    private String moreTitle;
    private String showMore;
    private String title;
    private String type;
    private String jumpRule;


    /**
     * cloneSelf carries this source tag over to the copy.
     */
    private String source;//用于标识直播的来源

    private List<String> hiddenList;

    /**
     * -1 means no pager position has been set. cloneSelf does not copy this field, so every clone
     * starts at -1 again.
     */
    private int dataPosition = -1;//pager使用

    /**
     * mDataStart and mDataEnd start at 0. cloneSelf does not copy them, so a clone's range must be
     * set with setDataStart and setDataEnd.
     */
    private int mDataStart;

    private int mDataEnd;

    /**
     * The copy gets the same list references for moduleDataResultList and hiddenList, so changing
     * a list through one object also changes it for the other. Only the fields are reassigned; the
     * lists themselves are not copied.
     */
    public ModuleDataModel cloneSelf() {
        ModuleDataModel model = new ModuleDataModel();
        model.setHiddenList(this.hiddenList);
        model.setModuleDataResultList(this.moduleDataResultList);
        model.setModuleId(this.moduleId);
        model.setMoreLink(this.moreLink);
        model.setMoreTitle(this.moreTitle);
        model.setShowMore(this.showMore);
        model.setTitle(this.title);
        model.setType(this.type);
        model.setJumpRule(this.jumpRule);
        model.setSource(this.source);
        return model;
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

    public void setDataEnd(int mDataEnd) {
        this.mDataEnd = mDataEnd;
    }

    public int getDataStart() {
        return mDataStart;
    }

    public void setDataStart(int mDataStart) {
        this.mDataStart = mDataStart;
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
