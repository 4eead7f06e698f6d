package com.rallerel.imgo.nightmode;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.nightmode.view.SkinnableButton;
import com.rallerel.imgo.nightmode.view.SkinnableCoordinatorLayout;
import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.rallerel.imgo.nightmode.view.SkinnableImageView;
import com.rallerel.imgo.nightmode.view.SkinnableLinearLayout;
import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.nightmode.view.SkinnableView;

/**
 * Inflates the app's plain layouts, views, texts, images and buttons as their skinnable versions, so that they follow a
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
            case "LinearLayout":
                return new SkinnableLinearLayout(context, attrs);
            case "View":
                return new SkinnableView(context, attrs);
            case "TextView":
                return new SkinnableTextView(context, attrs);
            case "ImageView":
                return new SkinnableImageView(context, attrs);
            case "Button":
                return new SkinnableButton(context, attrs);
            case "android.support.design.widget.CoordinatorLayout":
                return new SkinnableCoordinatorLayout(context, attrs);
            default:
                return null;
        }
    }
}
