/*
 * Keeps a height per integer key for a ViewPager and tells an optional listener each time a height
 * is stored. Unknown keys read as 0.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class WrapHeightViewPager extends ViewPager {

    private Map<Integer, Integer> pageHeights = new HashMap<>();
    private ContentHeightListener contentHeightListener;

    public WrapHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapHeightViewPager(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentHeightListener(ContentHeightListener contentHeightListener) {
        this.contentHeightListener = contentHeightListener;
    }

    /**
     * Stores the height first, then calls the listener on every call, even when the height is
     * unchanged. A later call for the same key replaces the earlier value.
     */
    public void setPageHeight(int key, int height) {
        pageHeights.put(key, height);
        if (contentHeightListener != null) {
            contentHeightListener.onHeightChanged(key, height);
        }
    }

    /**
     * Returns 0 for a key never set, so callers cannot tell a missing page from a page stored with
     * height 0.
     */
    public int getPageHeight(int key) {
        return pageHeights.containsKey(key) ? pageHeights.get(key) : 0;
    }

    public interface ContentHeightListener {
        void onHeightChanged(int currentPos, int currentHeight);
    }

}
