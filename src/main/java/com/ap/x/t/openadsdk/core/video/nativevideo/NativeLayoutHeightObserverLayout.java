/*
 * Shows or hides three child views (an interaction text, a title text and a round icon) according
 * to the layout's own height, which is checked again on every draw. The views come in through the
 * setters and are only referenced here. onDraw changes nothing until both the title and the icon
 * are set. Below the v.b threshold for 80 only the interaction view shows; below the one for 180
 * the title is added; at or above that the icon shows as well.
 */
package com.ap.x.t.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ap.x.t.openadsdk.l.v;
import com.ap.x.t.wg.RoundImageView;

public class NativeLayoutHeightObserverLayout extends RelativeLayout {
    private TextView interactionView;
    private TextView titleView;
    private RoundImageView iconView;

    public NativeLayoutHeightObserverLayout(Context context) {
        super(context);
    }

    public NativeLayoutHeightObserverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeLayoutHeightObserverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (titleView != null && iconView != null) {
                int height = getHeight();
                // The visibility of all three views is worked out from the height alone on each
                // draw, so a smaller height hides views again.
                interactionView.setVisibility(VISIBLE);
                int titleVisibility = GONE;
                int iconVisibility = GONE;
                if (height >= 0 && height < v.b(getContext(), 80.0f)) {
                    // Short layout: only the interaction view stays visible.
                } else if (height >= v.b(getContext(), 80.0f) && height < v.b(getContext(), 180.0f)) {
                    titleVisibility = VISIBLE;
                } else {
                    titleVisibility = VISIBLE;
                    iconVisibility = VISIBLE;
                }
                titleView.setVisibility(titleVisibility);
                iconView.setVisibility(iconVisibility);
            }
        } catch (Exception e) {
            // Any exception from the visibility changes is logged and swallowed, so what
            // super.onDraw already drew stays on screen and the layout does not crash.
            Log.w("HeightObserverLayout", "onDraw: failed", e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Setting a view has no immediate effect; its visibility is first updated on the next onDraw.
     */
    public void setIconView(RoundImageView iconView) {
        this.iconView = iconView;
    }

    public void setInteractionView(TextView textView) {
        interactionView = textView;
    }


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }
}
