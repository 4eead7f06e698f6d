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

    /** The color resource painted in the rounded-off corners; 0 while none is set. */
    public int mOverlayColor;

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

    /** Paints the rounded-off corners in the color (a color resource) instead of clipping them. */
    public void setOverlayColor(int colorRes) {
        mOverlayColor = colorRes;
        RoundingParams params = roundingParams();
        params.setOverlayColor(getResources().getColor(colorRes));
        getHierarchy().setRoundingParams(params);
    }
}
