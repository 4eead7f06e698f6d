/*
 * Yoga flexbox container that adds nothing to YogaLayout and can only be built in code.
 */
package com.cyvenor.dynamicview.widget;

import android.content.Context;

import com.facebook.yoga.android.YogaLayout;

public class BackgroundView extends YogaLayout {


    public BackgroundView(Context context) {
        super(context);
    }
}
