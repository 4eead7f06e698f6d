/*
 * Account card model with profile text, collection and online counts, rank and a right-corner
 * label; accountType holds the data source as an int, and the ACCOUNT_TYPE constants name three
 * values for it. hasReportShow is transient, so Java serialization leaves it out and a
 * deserialized copy starts at false.
 */
package com.rallerel.player.bean;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class PlayerAccountBean implements JsonInterface {

    /**
     * Candidate values for accountType; the field is a plain int, so nothing restricts it to 1, 2
     * or 3.
     */
    public static final int ACCOUNT_TYPE_UPGC = 1;
    public static final int ACCOUNT_TYPE_STAR = 2;
    public static final int ACCOUNT_TYPE_PROGRAM = 3;

    private static final long serialVersionUID = -7371848197096095295L;

    public String uid;
    public String icon;
    public String nickName;
    public String content;
    public String fantuanName;
    public String fantuanId;
    public String cover;
    public String rankValue;
    public String rankName;
    public String online;
    public int collectionCounts;
    public boolean isCollection;
    public String photo;
    /**
     * The raw int count and this formatted string are separate fields; nothing here keeps them in
     * step.
     */
    public String formatCollectionCounts;
    public String formatHotValue;
    public int onlineCount;
    /**
     * 当前账号数据来源，譬如是Ugc，或者Star, 或者Program.
     */
    public int accountType;
    public RightCorner rightCorner;
    /**
     * 该字段是用于进行Report处理的统计.
     */
    public transient boolean hasReportShow;

    public static class RightCorner implements JsonInterface, Serializable {
        private static final long serialVersionUID = -6050659140512139759L;
        public String color;
        public String text;
    }
}
