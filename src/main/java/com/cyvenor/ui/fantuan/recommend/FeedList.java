package com.cyvenor.ui.fantuan.recommend;

import java.util.ArrayList;
import java.util.List;

/**
 * The feeds loaded ahead of the view: pages are added as they arrive and the view takes all of
 * them at once. Below the threshold the presenter loads the next page.
 */
public class FeedList<T> {

    private static final int DEFAULT_THRESHOLD = 10;

    private final List<T> mItems = new ArrayList<>();
    private final int mThreshold;

    public FeedList() {
        this(DEFAULT_THRESHOLD);
    }

    public FeedList(int threshold) {
        mThreshold = threshold;
    }

    public synchronized void addAll(List<T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /** Hands over every waiting item, or null when none waits. */
    public synchronized List<T> takeAll() {
        if (mItems.isEmpty()) {
            return null;
        }
        List<T> taken = new ArrayList<>(mItems);
        mItems.clear();
        return taken;
    }

    public synchronized int size() {
        return mItems.size();
    }

    public int getThreshold() {
        return mThreshold;
    }

    public synchronized void clear() {
        mItems.clear();
    }

    public void release() {
        clear();
    }
}
