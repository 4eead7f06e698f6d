/*
 * Describes one scoring track, holding every value as a string: type, name, maximum score, icons,
 * and the score already given. The fields are package-private, which lets the Track subclasses in
 * this package assign them in their constructors. Only scored has a public setter, and copy builds
 * a separate object with the same values.
 */
package com.cyvenor.noah.datalib.contest.track;

import java.io.Serializable;

public class TrackModule implements Serializable {
    private static final long serialVersionUID = -7017512567670905561L;
    /*
    * 赛程类型
    * */
    String itemType;
    /*
    * 赛程名称
    * */
    String itemName;
    /*
    * 赛程可打的最高分
    * */
    String maxScore;
    /*
    * 赛程icon
    * */
    String icon;
    /*
    * 选中icon
    * */
    String checkedIcon;
    /*
    * 该分已经被打的分数
    * */
    String scored;

    /**
     * Leaves every field null; subclass constructors call this constructor and then assign the
     * fields.
     */
    public TrackModule(){

    }

    public TrackModule(String itemType, String itemName, String maxScore, String icon, String checkedIcon, String scored) {
        this.itemType = itemType;
        this.itemName = itemName;
        this.maxScore = maxScore;
        this.icon = icon;
        this.checkedIcon = checkedIcon;
        this.scored = scored;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public String getIcon() {
        return icon;
    }

    public String getCheckedIcon() {
        return checkedIcon;
    }

    public String getScored() {
        return scored;
    }

    public void setScored(String scored) {
        this.scored = scored;
    }

    public TrackModule copy(){
        // Strings are immutable, so calling setScored on this shallow copy leaves the original
        // untouched.
        return new TrackModule(this.itemType, this.itemName, this.maxScore, this.icon, this.checkedIcon, this.scored);
    }
}
