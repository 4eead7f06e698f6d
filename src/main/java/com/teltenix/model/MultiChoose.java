package com.teltenix.model;

/**
 * One option of a choose-your-ad pre-roll: its id, place, title and the ad it plays.
 */
public class MultiChoose {

    private int optionId;
    private int index;
    private String title;
    private VASTAd optionAd;
    /** The option that the user picked (shown marked in the list). */
    public boolean isSelected;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VASTAd getOptionAd() {
        return optionAd;
    }

    public void setOptionAd(VASTAd optionAd) {
        this.optionAd = optionAd;
    }
}
