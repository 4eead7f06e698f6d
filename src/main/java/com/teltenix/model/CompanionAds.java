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

    public List<CompanionResource> getCompanionList() {
        return companionList;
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
