package com.cyvenor.personalcenter;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

/**
 * Tracks the Me tab's page shows and the VIP entry, and keeps the VIP tip that the VIP entry
 * shows (set from the tip request, shown until it is replaced).
 */
public class PersonalCenterTracker {
    private static final PersonalCenterTracker INSTANCE = new PersonalCenterTracker();

    private NewVipTipsEntity newVipTips;
    private int pageShows;

    public static PersonalCenterTracker getInstance() {
        return INSTANCE;
    }

    public void onPageShow() {
        pageShows++;
    }

    public int getPageShows() {
        return pageShows;
    }

    public void onVipEntryClick() {
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(new EventClickData("my", "16", newVipTips == null || newVipTips.text == null ? "" : newVipTips.text));
    }

    public void setNewVipTips(@Nullable NewVipTipsEntity tips) {
        newVipTips = tips;
    }

    @Nullable
    public NewVipTipsEntity getNewVipTips() {
        return newVipTips;
    }
}
