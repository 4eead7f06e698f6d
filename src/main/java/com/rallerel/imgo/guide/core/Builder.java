package com.rallerel.imgo.guide.core;

import android.app.Activity;

import com.rallerel.imgo.guide.listener.OnGuideChangedListener;
import com.rallerel.imgo.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a guide for an activity: its label (a guide is shown once per label unless it is
 * always shown), its pages and its listener; show() puts it on screen.
 */
public class Builder {

    final Activity activity;
    String label;
    boolean alwaysShow;
    OnGuideChangedListener onGuideChangedListener;
    final List<GuidePage> pages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        onGuideChangedListener = listener;
        return this;
    }

    /** Shows the guide (unless its label was shown before and it is not always shown). */
    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }

    /** Takes the guide of that label off this activity, if it shows. */
    public void removeByLabel(String label) {
        Controller controller = Controller.find(activity, label);
        if (controller != null) {
            controller.remove();
        }
    }
}
