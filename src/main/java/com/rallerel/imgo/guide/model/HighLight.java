package com.rallerel.imgo.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * An area that a guide page leaves clear of its dimmed background.
 */
public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    /** The area in the coordinates of target (the view that the guide covers). */
    RectF getRectF(View target);

    Shape getShape();

    /** The corner radius of a ROUND_RECTANGLE, px. */
    int getRound();

    HighlightOptions getOptions();
}
