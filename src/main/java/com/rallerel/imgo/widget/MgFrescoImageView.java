package com.rallerel.imgo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view: a Fresco drawee whose corners can be rounded, with an overlay color
 * painted in the corners (for views on a solid background).
 */
public class MgFrescoImageView extends SimpleDraweeView {

    public MgFrescoImageView(Context context) {
        super(context);
    }

    public MgFrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MgFrescoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private RoundingParams roundingParams() {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        RoundingParams params = hierarchy.getRoundingParams();
        return params != null ? params : new RoundingParams();
    }

    /** Rounds the corners to the radius in pixels (0: square). */
    public void setRadius(float radius) {
        RoundingParams params = roundingParams();
        params.setCornersRadius(radius);
        getHierarchy().setRoundingParams(params);
    }

    /** Paints the rounded-off corners in the color instead of clipping them. */
    public void setOverlayColor(int color) {
        RoundingParams params = roundingParams();
        params.setOverlayColor(color);
        getHierarchy().setRoundingParams(params);
    }
}
