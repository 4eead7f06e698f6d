package com.cyvenor.live.tools.data.entertainer;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * The user's fan-club standing with a star: grade level and name, and the rank on offer.
 */
public class ContributionInfoData implements IProguard {

    /**
     * The grade name of a user who has no fan-club rank.
     */
    public static final String GRADE_LEVEL_NO = "0";

    @JSONField(name = "gradeLevel")
    private String mGradeLevel;
    @JSONField(name = "gradeName")
    private String mGradeName;
    @JSONField(name = "name")
    private String mName;
    @JSONField(name = "icon")
    private String mIcon;
    @JSONField(name = "price")
    private String mPrice;
    @JSONField(name = "cyc")
    private String mCyc;

    public String getGradeLevel() {
        return mGradeLevel;
    }

    public void setGradeLevel(String gradeLevel) {
        mGradeLevel = gradeLevel;
    }

    public String getGradeName() {
        return mGradeName;
    }

    public void setGradeName(String gradeName) {
        mGradeName = gradeName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public String getCyc() {
        return mCyc;
    }

    public void setCyc(String cyc) {
        mCyc = cyc;
    }
}
