package com.teltenix.platform.view.ViewGroup.widget;

/**
 * What a float widget hands back with its events: the widget's settings (a WidgetConfig), by
 * which the listener knows the option that was shown or tapped.
 */
public interface FeedBackClosure {

    /** The widget's id (the ad's id). */
    int getWidgetId();
}
