package com.rallerel.imgo.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.rallerel.imgo.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a guide: a dimmed background with highlighted areas left clear, and a layout over
 * it. A tap outside the highlights goes on (or closes) when the page is everywhere-cancelable.
 */
public class GuidePage {

    private static final int DEFAULT_BACKGROUND = 0xb2000000;

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int backgroundColor = DEFAULT_BACKGROUND;
    private int layoutRes;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        HighlightView highlight = new HighlightView(view, shape, round, padding);
        highlight.setOptions(options);
        highLights.add(highlight);
        return this;
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        return addHighLight(view, shape, round, padding, options);
    }

    /** A fixed rectangle (in the coordinates of the guide's frame) as the highlight. */
    public GuidePage addHighLightWithOptions(final RectF rectF, final HighlightOptions options) {
        highLights.add(new HighLight() {
            @Override
            public RectF getRectF(View target) {
                return rectF;
            }

            @Override
            public Shape getShape() {
                return Shape.RECTANGLE;
            }

            @Override
            public int getRound() {
                return 0;
            }

            @Override
            public HighlightOptions getOptions() {
                return options;
            }
        });
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }
}
