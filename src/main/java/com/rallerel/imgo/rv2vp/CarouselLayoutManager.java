package com.rallerel.imgo.rv2vp;

import android.content.Context;
import android.view.View;

/**
 * A carousel: the middle item at full size, its neighbours shrinking to minScale as they move
 * away, itemSpace between the shrunk items, the middle one drawn in front.
 */
public class CarouselLayoutManager extends ViewPagerLayoutManager {

    private static final float DEFAULT_MIN_SCALE = 0.8f;

    private int itemSpace;
    private float minScale = DEFAULT_MIN_SCALE;

    public CarouselLayoutManager(Context context, int orientation) {
        this(context, 0, orientation);
    }

    public CarouselLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation, false);
        this.itemSpace = itemSpace;
        setEnableBringCenterToFront(true);
    }

    public int getItemSpace() {
        return itemSpace;
    }

    public void setItemSpace(int itemSpace) {
        assertNotInLayoutOrScroll(null);
        if (this.itemSpace == itemSpace) {
            return;
        }
        this.itemSpace = itemSpace;
        removeAllViews();
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        assertNotInLayoutOrScroll(null);
        if (this.minScale == minScale) {
            return;
        }
        this.minScale = minScale;
        removeAllViews();
    }

    /**
     * A neighbour's middle stands half the full item plus half the shrunk one away, and itemSpace
     * more: with minScale 1 and no space the items stand side by side like pages.
     */
    @Override
    protected float setInterval() {
        return mDecoratedMeasurement * (1 + minScale) / 2 + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        final float scale = calculateScale(targetOffset);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    /** Full size in the middle, minScale one interval away and further. */
    private float calculateScale(float targetOffset) {
        if (mInterval == 0) {
            return 1f;
        }
        final float fraction = Math.min(1f, Math.abs(targetOffset) / mInterval);
        return 1f - (1f - minScale) * fraction;
    }
}
