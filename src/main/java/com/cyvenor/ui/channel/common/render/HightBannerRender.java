/*
 * Banner render that keeps BannerRender's behaviour but, once the base constructor has run,
 * replaces the aspect ratio with HIGH_ASPECT_RATIO and turns the special style off.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class HightBannerRender extends BannerRender {

    private final static float HIGH_ASPECT_RATIO = 0.5588235F;

    public HightBannerRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);
        mAspectRatio = HIGH_ASPECT_RATIO;
        // The banner's special style is turned off for this variant.
        specialStyleEnabled = false;
    }

}
