package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ad slots of a fan-group feed (rows of type -24, each with the ad id of its slot). The ad SDK
 * of this build serves boot and video ads only (AdLoader), so a slot gets no ad: its layout is
 * kept per row and hidden until an ad is shown in it.
 */
public class BannerAdManager {

    /** The page's listener for the slots' ads; the slots show no ad in this build, so nothing calls it. */
    public interface AdListener2 {
    }

    private final Activity activity;
    private final SparseArray<ViewGroup> slots = new SparseArray<>();
    private AdListener2 adListener;
    private boolean paused;

    public BannerAdManager(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(AdListener2 listener) {
        adListener = listener;
    }

    /** Keeps the row's slot; with no ad for it the slot stays hidden. */
    public void loadAd(int adId, int position, ViewGroup adLayout) {
        if (adLayout == null) {
            return;
        }
        slots.put(position, adLayout);
        adLayout.setVisibility(adLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void resumeAd() {
        paused = false;
    }

    public void pauseAd() {
        paused = true;
    }

    /** Shows the slots that hold an ad and hides the others. */
    public void refreshAdViews() {
        for (int i = 0; i < slots.size(); i++) {
            ViewGroup slot = slots.valueAt(i);
            slot.setVisibility(slot.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void clearBannerViews() {
        for (int i = 0; i < slots.size(); i++) {
            slots.valueAt(i).removeAllViews();
        }
        slots.clear();
    }
}
