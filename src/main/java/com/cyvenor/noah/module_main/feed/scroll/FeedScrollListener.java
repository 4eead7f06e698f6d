package com.cyvenor.noah.module_main.feed.scroll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyvenor.noah.module_main.util.StatsUtil;

/**
 * Reports which parts of the discover feed came on screen (the header's banner at position 0, the
 * activities after it) once the list settles, while it is resumed and its page is visible.
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {

    private Fragment fragment;
    private boolean paused;

    public void bindFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void pause(RecyclerView recyclerView) {
        paused = true;
    }

    /** Starts listening again and reports what the list shows now. */
    public void resume(RecyclerView recyclerView) {
        paused = false;
        reportShown(recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportShown(recyclerView);
        }
    }

    private void reportShown(RecyclerView recyclerView) {
        if (paused || fragment == null || !fragment.isVisible()
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first == 0) {
            StatsUtil.reportShownModules("banner");
        }
        if (last >= 1) {
            StatsUtil.reportShownModules("activity");
        }
    }
}
