package com.cyvenor.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** What an adapter tells its list, in order: "changed", "changed 2+1", "inserted 2+1". */
public final class AdapterNotices extends RecyclerView.AdapterDataObserver {
    private final List<String> heard = new ArrayList<>();

    /** Starts hearing the adapter's notices. */
    public static List<String> of(RecyclerView.Adapter<?> adapter) {
        AdapterNotices notices = new AdapterNotices();
        adapter.registerAdapterDataObserver(notices);
        return notices.heard;
    }

    @Override
    public void onChanged() {
        heard.add("changed");
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        heard.add("changed " + positionStart + "+" + itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        heard.add("inserted " + positionStart + "+" + itemCount);
    }
}
