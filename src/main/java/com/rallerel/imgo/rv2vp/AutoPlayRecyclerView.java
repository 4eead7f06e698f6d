package com.rallerel.imgo.rv2vp;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView with a ViewPagerLayoutManager that turns to the next page by itself every few
 * seconds while auto play is on; a touch holds it until the finger lifts.
 */
public class AutoPlayRecyclerView extends RecyclerView {

    private static final long PAGE_INTERVAL_MS = 3000;

    private boolean autoPlaying;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!autoPlaying) {
                return;
            }
            showNextPage();
            postDelayed(this, PAGE_INTERVAL_MS);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        super(context);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAutoPlay() {
        autoPlaying = true;
        removeCallbacks(nextPage);
        postDelayed(nextPage, PAGE_INTERVAL_MS);
    }

    public void pauseAutoPlay() {
        autoPlaying = false;
        removeCallbacks(nextPage);
    }

    private void showNextPage() {
        if (!(getLayoutManager() instanceof ViewPagerLayoutManager) || getAdapter() == null) {
            return;
        }
        final ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) getLayoutManager();
        final int count = getAdapter().getItemCount();
        if (count < 2) {
            return;
        }
        int next = layoutManager.getCurrentPosition() + 1;
        if (!layoutManager.getInfinite() && next >= count) {
            next = 0;
        }
        layoutManager.smoothScrollToPosition(this, null, next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlaying) {
            final int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(nextPage);
                postDelayed(nextPage, PAGE_INTERVAL_MS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
