/*
 * Supplies a sliding indicator bar backed by one plain View whose background is a drawable
 * resource or, after setColor, a solid color. Its size comes from the drawable's intrinsic
 * dimensions, and it is placed by its gravity, which is BOTTOM unless another is given.
 * applyDayNight rebuilds the view from the stored id and the colorSet flag.
 */
package com.rallerel.imgo.widget.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.rallerel.imgo.nightmode.Skinnable;

public class DrawableBar implements Skinnable, ScrollBar {
    protected int drawableId;
    protected Drawable drawable;
    protected View view;
    protected Gravity gravity;
    protected Context context;
    /**
     * True once setColor has run; tells applyDayNight to treat drawableId as a color value rather
     * than a drawable resource.
     */
    private boolean colorSet;

    public DrawableBar(Context context, int drawableId) {
        this(context, drawableId, Gravity.BOTTOM);
    }

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this(context, context.getResources().getDrawable(drawableId), gravity);
        // Set after the delegating constructor returns, so applyDayNight can load the resource
        // again later.
        this.drawableId = drawableId;
    }

    private DrawableBar(Context context, Drawable drawable, Gravity gravity) {
        this.context = context;
        view = new View(context);
        this.drawable = drawable;
        view.setBackground(drawable);
        this.gravity = gravity;
    }

    /**
     * Returns the stored id, which holds a color value only after setColor.
     */
    public int getColor() {
        return drawableId;
    }

    public void setColor(int drawableId) {
        this.drawableId = drawableId;
        colorSet = true;
        view.setBackgroundColor(this.drawableId);
    }

    @Override
    public int getHeight(int itemHeight) {

        // The item height passed in is ignored; a drawable with no intrinsic height reports -1
        // here.
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth(int itemWidth) {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public DrawableBar setGravity(Gravity gravity) {
        this.gravity = gravity;
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void addAttributeResource(int attr, int resource) {

    }

    @Override
    public void applyDayNight() {
        // Replaces the view field rather than restyling the old view, so whatever hosts the bar
        // has to fetch getSlideView again to show the new background.
        view = new View(context);
        if (colorSet) {
            view.setBackgroundColor(drawableId);
        } else {
            view.setBackground(context.getResources().getDrawable(drawableId));
        }
    }
}
