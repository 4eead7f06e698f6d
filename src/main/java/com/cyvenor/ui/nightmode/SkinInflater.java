package com.cyvenor.ui.nightmode;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.nightmode.view.SkinnableButton;
import com.rallerel.imgo.nightmode.view.SkinnableCoordinatorLayout;
import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;

/**
 * Inflates the skinnable versions of the plain widgets of a layout, so that they follow day and
 * night skins. Other tags give null and are inflated as usual.
 */
class SkinInflater {

    View inflate(View parent, String name, Context context, AttributeSet attrs, boolean inheritContext,
                 boolean readAndroidTheme, boolean readAppTheme, boolean wrapContext) {
        // A view under a detached parent takes its theme from that parent.
        if (inheritContext && parent != null) {
            context = parent.getContext();
        }
        if ((readAndroidTheme || readAppTheme) && attrs != null) {
            int theme = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "theme", 0);
            if (theme != 0 && !(context instanceof ContextThemeWrapper
                    && ((ContextThemeWrapper) context).getThemeResId() == theme)) {
                context = new ContextThemeWrapper(context, theme);
            }
        }
        switch (name) {
            case "FrameLayout":
                return new SkinnableFrameLayout(context, attrs);
            case "RelativeLayout":
                return new SkinnableRelativeLayout(context, attrs);
            case "Button":
                return new SkinnableButton(context, attrs);
            case "android.support.design.widget.CoordinatorLayout":
                return new SkinnableCoordinatorLayout(context, attrs);
            default:
                return null;
        }
    }
}
