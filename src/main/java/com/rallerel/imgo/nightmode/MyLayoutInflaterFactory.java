package com.rallerel.imgo.nightmode;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.nightmode.view.SkinnableButton;
import com.rallerel.imgo.nightmode.view.SkinnableCoordinatorLayout;
import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;

/**
 * Inflates the app's plain layouts and buttons as their skinnable versions, so that they follow a
 * change of skin; every other view is left to the inflater.
 */
public class MyLayoutInflaterFactory implements LayoutInflaterFactory {

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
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
