/*
 * Lays out a corner float ad as wrap-content, with its own placement for ad style 3; every other
 * style uses the parent class's layout params unchanged. For style 3 in full screen it pins the
 * widget bottom-right with a fixed 264dp height; otherwise it is right-aligned with top and bottom
 * margins.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvivel.mgutil.DensityUtil;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.model.VASTFloatAd;

public class LiveCornerWidgetView extends CornerWidgetView {


    public LiveCornerWidgetView(Context context, VASTFloatAd floatAd, AdsContext adsContext, PositiveMutual positiveMutual, AdsListener listener, ScaleContainer widgetContainer) {
        super(context, floatAd, adsContext, positiveMutual, listener, widgetContainer);
    }


    @Override
    protected FrameLayout.LayoutParams createLayoutParams(VASTFloatAd floatAd) {
        FrameLayout.LayoutParams layoutParams = null;
        // Only style 3 gets custom placement; all other styles fall through to the parent's
        // layout.
        if(floatAd.getAdStyle() == 3) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This class's getOffsetX returns 0, so the full-screen right margin is just 40dp.
            int extraX = this.getOffsetX();
            // A null listener is treated as not full screen.
            if (this.listener != null && this.listener.isFullScreen()) {
                layoutParams.height = DensityUtil.dip2px(this.getContext(), 264.0F);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                layoutParams.bottomMargin = DensityUtil.dip2px(this.getContext(), 55.0F);
                layoutParams.rightMargin = extraX + DensityUtil.dip2px(this.getContext(),40.0F);
            } else {
                layoutParams.gravity = Gravity.RIGHT;
                layoutParams.rightMargin = DensityUtil.dip2px(this.getContext(), 40.0F);
                layoutParams.bottomMargin = DensityUtil.dip2px(this.getContext(), 55.0F);
                layoutParams.topMargin = DensityUtil.dip2px(this.getContext(), 30.0F);
            }
        }else{
            layoutParams = super.createLayoutParams(floatAd);
        }
        return layoutParams;
    }

    @Override
    protected int getOffsetX() {
        // Overridden to 0 so live corner widgets get no extra horizontal shift.
        return 0;
    }


}
