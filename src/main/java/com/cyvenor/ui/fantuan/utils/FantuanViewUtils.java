package com.cyvenor.ui.fantuan.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyvenor.ui.fantuan.square.shadow.ShadowSettable;
import com.cyvenor.ui.fantuan.userhomepage.view.ShadowHelper;
import com.cyvenor.widget.banner.MZBannerView;

/**
 * Small view set-ups shared by the fan-group lists.
 */
public final class FantuanViewUtils {

    private FantuanViewUtils() {
    }

    /**
     * Gives a star card the cards' shadow (3dp corners on the skin's background, a 6dp shadow of
     * #1925272B) once; a card that already has it is left as it is.
     */
    public static void initStarView(Context context, View starView) {
        if (starView == null) {
            return;
        }
        if (starView instanceof ShadowSettable) {
            ShadowSettable settable = (ShadowSettable) starView;
            if (settable.isShadow()) {
                return;
            }
            settable.setShadow(true);
        }
        ShadowHelper.setShadow(starView, context.getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary),
                MZBannerView.dpToPx(3), Color.parseColor("#1925272B"), MZBannerView.dpToPx(6), 0, 0);
    }
}
