package com.teltenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The companion creatives that show beside an ad (its cards and buttons), with where they sit
 * (1: also in half screen).
 */
public class CompanionAds {

    private final List<CompanionResource> companionList = new ArrayList<>();
    private int position;
    private int schemePlacement;
    private int showType;
    private int schemeType;
    private int makeType;
    private int layoutType;

    public List<CompanionResource> getCompanionList() {
        return companionList;
    }

    public List<CompanionResource> getCompanionResources() {
        return companionList;
    }

    public List<CompanionResource> getCompanions() {
        return companionList;
    }

    /** How the corner companion shows: 1, 2 or 3. */
    public int getShowType() {
        return showType;
    }

    /** How the barrage companion shows: 1, 2 or 3. */
    public int getSchemeType() {
        return schemeType;
    }

    /** 2 and 3 show the small icon. */
    public int getMakeType() {
        return makeType;
    }

    /** 1: the page indicators are centred horizontally, otherwise vertically. */
    public int getLayoutType() {
        return layoutType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSchemePlacement() {
        return schemePlacement;
    }

    public void setSchemePlacement(int schemePlacement) {
        this.schemePlacement = schemePlacement;
    }
}
