package com.rallerel.imgo.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide layout placed beside a highlighted area: on its left, top, right or bottom (gravity),
 * padding px away. Subclasses may move it in {@link #offsetMargin}.
 */
public class RelativeGuide {

    /** Where the layout goes in the guide's frame. */
    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }

    public final int layout;
    public final int gravity;
    public final int padding;

    public RelativeGuide(int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout into parent beside rect (the highlighted area in parent's coordinates). */
    public View getGuideLayout(ViewGroup parent, RectF rect) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        MarginInfo info = getMarginInfo(parent, rect);
        offsetMargin(info, parent, view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = info.gravity;
        params.leftMargin = info.leftMargin;
        params.topMargin = info.topMargin;
        params.rightMargin = info.rightMargin;
        params.bottomMargin = info.bottomMargin;
        view.setLayoutParams(params);
        return view;
    }

    private MarginInfo getMarginInfo(ViewGroup parent, RectF rect) {
        MarginInfo info = new MarginInfo();
        switch (gravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT | Gravity.TOP;
                info.rightMargin = (int) (parent.getWidth() - rect.left + padding);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.BOTTOM | Gravity.LEFT;
                info.bottomMargin = (int) (parent.getHeight() - rect.top + padding);
                info.leftMargin = (int) rect.left;
                break;
            case Gravity.RIGHT:
                info.gravity = Gravity.TOP | Gravity.LEFT;
                info.leftMargin = (int) (rect.right + padding);
                info.topMargin = (int) rect.top;
                break;
            default:
                info.gravity = Gravity.TOP | Gravity.LEFT;
                info.topMargin = (int) (rect.bottom + padding);
                info.leftMargin = (int) rect.left;
                break;
        }
        return info;
    }

    /** Lets a subclass move the layout; the base class leaves it where gravity and padding put it. */
    protected void offsetMargin(MarginInfo info, ViewGroup parent, View highlightView) {
    }
}
