/*
 * Applies Fresco corner rounding to MgFrescoImageView instances. setCircleCorner and
 * setTopCircleCorner expand one radius into four corner radii and pass them to setCorner.
 * setCorner builds the RoundingParams, attaches an overlay color and installs them on the view's
 * hierarchy.
 */
package com.cyvenor.ui.channel.common.render;

import android.support.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;

public class ModuleStyle {

    /**
     * Three dp are converted to pixels once, when the class loads, so the application context must
     * already exist by then.
     */
    protected static final int smallCornerRadius = ScreenUtil.dip2px(BaseApplication.getContext(), 3);

    @WithTryCatchRuntime
    protected void setCircleCorner(@Nullable MgFrescoImageView imageView, float radius) {
        setCorner(imageView, radius, radius, radius, radius);
    }

    @WithTryCatchRuntime
    protected void setTopCircleCorner(@Nullable MgFrescoImageView imageView, float radius) {
        // Only the top-left and top-right corners are rounded; the argument order runs clockwise
        // from top-left, matching fromCornersRadii.
        setCorner(imageView, radius, radius, 0, 0);
    }

    @WithTryCatchRuntime
    protected void setCorner(@Nullable MgFrescoImageView imageView, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (imageView != null) {
            // A zero mOverlayColor counts as unset and falls back to a color resource id. The
            // chosen value is a resource id, not an ARGB color, which is why it is resolved
            // through getResources before it goes into params.
            int overlayColor = imageView.mOverlayColor == 0 ? R.color.color_v60_bg_primary : imageView.mOverlayColor;
            RoundingParams params = RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft);

            // 瀹屽叏鍖哄埆鍦?overlayColor 鏈変袱澶勫唴瀹癸細1.params 鐨?overlayColor锛?.imageView 鐨?overlayColor
            try {
                imageView.setOverlayColor(overlayColor);
                params.setOverlayColor(BaseApplication.getContext().getResources().getColor(overlayColor));
            } catch (Exception e) {
                // If resolving the color fails, the trace is printed and the rounding below is
                // still applied, only without an overlay color on params.
                e.printStackTrace();
            }

            imageView.getHierarchy().setRoundingParams(params);
        }
    }
}
