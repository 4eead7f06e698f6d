package com.cyvenor.widget;

/**
 * Hears a paging layout (ViewPagerLayoutManager): a page left the screen, a page settled, the
 * first layout is done.
 */
public interface PageChangeListener {

    /** The page at position left the screen; isNext: it went towards the next page. */
    void onPageRelease(boolean isNext, int position);

    /** The page at position settled; isBottom: it is the last one. */
    void onPageSelected(int position, boolean isBottom);

    void onLayoutComplete();
}
