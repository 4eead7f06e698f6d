package com.veldaro.sdk.ad.reflect;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for the veldaro ad SDK's button background (the SDK is not bundled): blue, darker blue
 * while pressed, grey while disabled.
 */
public class ButtonBackgrounds {

    public static Drawable newButtonBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(Color.parseColor("#9E9E9E")));
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#0D47A1")));
        background.addState(new int[]{}, new ColorDrawable(Color.parseColor("#1976D2")));
        return background;
    }
}
