package com.rallerel.player.control.view.portrait;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.control.view.SettingsPanelView;

/**
 * Settings panel of a portrait video (fades in over the video); paid speeds open the portrait VIP
 * prompt.
 */
public class PortraitSettingsPanelView extends SettingsPanelView {

    public PortraitSettingsPanelView(Context context, ControlLayer controlLayer) {
        super(context, controlLayer, true);
    }

    /** Keeps the panel clear of the notch, as the other player panels do. */
    public void adaptNotch() {
        if (MgtvNotchHelper.Notch.sHasNotch) {
            setPadding(Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom));
        }
    }

    /** Scrolls the speed row so that the checked speed is on screen. */
    public void scrollCurSpeedToScreen() {
        View checked = findViewById(mSpeedGroup.getCheckedRadioButtonId());
        if (checked != null) {
            mSpeedScroll.smoothScrollTo(checked.getLeft(), 0);
        }
    }
}
