package com.teltenix.platform.view.ViewGroup.widget;

import android.widget.FrameLayout;

import com.teltenix.model.MultiChoose;

/**
 * The settings of a float widget: the resource it shows (a picture or a video), for how many
 * seconds, where in its container, and the option of the multi-choice ad it belongs to.
 */
public class WidgetConfig implements FeedBackClosure {

    private String resourceUrl;
    private int duration;
    private FrameLayout.LayoutParams layoutParams;
    private MultiChoose option;
    private int widgetId;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public WidgetConfig setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
        return this;
    }

    /** Seconds that a video widget plays; 0 for the whole video. */
    public int getDuration() {
        return duration;
    }

    public WidgetConfig setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public FrameLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public WidgetConfig setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public MultiChoose getOption() {
        return option;
    }

    public WidgetConfig setOption(MultiChoose option) {
        this.option = option;
        return this;
    }

    @Override
    public int getWidgetId() {
        return widgetId;
    }

    public WidgetConfig setWidgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }
}
