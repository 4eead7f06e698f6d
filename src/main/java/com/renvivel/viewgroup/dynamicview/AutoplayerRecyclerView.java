/*
 * RecyclerView that plays a scripted list of bubble entries one at a time. setFloatAd loads a main
 * list and two option lists once, and a timer posts ScrollRunnable, which adds the entry at
 * currentIndex of the current list to the adapter. When the adapter reports the last item bound,
 * onLastItemBound scrolls to it and either schedules the next entry after SCROLL_INTERVAL_MS or
 * stops, at a type 3 entry, to wait for an option. Left or right option callbacks switch
 * currentEntries to that option list and restart from its first entry. baseIndex counts items
 * already shown from earlier lists, so baseIndex + currentIndex is the adapter position of the
 * current entry.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.teltenix.model.VASTFloatAd;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoplayerRecyclerView extends RecyclerView implements CornerSchemeView, BubbleRecyclerViewAdapter.OnBubbleActionListener {

    private List<BubbleEntry> bubbleEntries;
    private List<BubbleEntry> optionEntriesOne;
    private List<BubbleEntry> optionEntriesTwo;
    private List<BubbleEntry> currentEntries;
    private int currentIndex = 0;

    private static final int SCROLL_INTERVAL_MS = 1500;
    private ScrollRunnable scrollRunnable;
    private MgmiLinearLayoutManager layoutManager;
    private BubbleRecyclerViewAdapter bubbleAdapter;
    private boolean running;
    private boolean dataLoaded;
    /**
     * Adapter position of the first item of currentEntries; it grows each time a list stops
     * playing.
     */
    private int baseIndex = 0;

    @Override
    public void bindData(Object data) {
        setFloatAd((VASTFloatAd) data);
    }

    public AutoplayerRecyclerView(Context context) {
        super(context);
        initView(context);
    }

    public AutoplayerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AutoplayerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    public AutoplayerRecyclerView getSchemeView() {
        return this;
    }

    @Override
    public void attach(boolean animate) {
    }

    @Override
    public CornerSchemeView setContainer(ViewGroup container, MarginLayoutParams params) {
        return this;
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
    }

    @Override
    public AutoplayerEvents setAnimations(Animation enter, Animation exit) {
        return null;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    /**
     * 判断该下标是否为触发条件的下标位置
     */
    public boolean isTriggerPosition(int end) {
        // end is an adapter position. Inside the main list it is a trigger at a type 3 entry, or
        // at the last entry when either option list is missing. Past the main list it is a trigger
        // only at the last entry of the current list counted directly after the main list; for
        // example, a main list of 5 and an option list of 3 give 7.
        int size = bubbleEntries.size();
        if (end >= size || end < 0) {
            if (null != currentEntries && currentEntries.size() > 0) {
                if (end == size + currentEntries.size() - 1) {
                    return true;
                } 
            }
        } else {
            if (bubbleEntries.get(end).getType() == 3) {
                return true;
            } else if (optionEntriesOne == null || optionEntriesTwo == null) {
                if (end == size - 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void detach(boolean animate) {
        onSchemeStart();
    }

    @Override
    public void onItemInserted(int end) {
    }

    @Override
    public void onLastItemBound() {
        // If the item is not laid out yet its height counts as 0, and the scroll offset is the
        // negative of that height.
        View view = layoutManager.findViewByPosition(baseIndex + currentIndex);
        int last = view != null ? view.getMeasuredHeight() : 0;
        layoutManager.scrollToPositionWithOffset(baseIndex + currentIndex, -last);
        // Any other entry schedules the next step and advances. A type 3 entry, or the end of the
        // list, stops the timer and folds the items shown from this list into baseIndex so the
        // next list continues after the items already shown.
        if (currentIndex < currentEntries.size() && currentEntries.get(currentIndex).getType() != 3) {
            postDelayed(scrollRunnable, SCROLL_INTERVAL_MS);
            currentIndex++;
        } else {
            baseIndex += Math.min(currentIndex + 1, currentEntries.size());
            currentIndex = 0;
        }

    }

    public void showNextItem() {
        if (null != currentEntries && currentEntries.size() > 0){
            if (currentIndex < currentEntries.size() ) {
                // Nothing is added once currentIndex has passed the end of the list, so the timer
                // chain stops there.
                layoutManager.setSmoothScrollbarEnabled(false);
                bubbleAdapter.addItem(currentEntries.get(currentIndex));
            }
        }
    }

    @Override
    public void onSchemeStart() {
        // Stops playback by cancelling any queued step; the adapter's items stay.
        running = false;
        removeCallbacks(scrollRunnable);
    }

    @Override
    public void onSchemeEnd() {
        // Any pending step is removed before a new one is posted, so at most one step from this
        // path is queued.
        if (running) {
            onSchemeStart();
        }
        running = true;
        post(scrollRunnable);
    }

    @Override
    public void onItemClick(BubbleEntry entry) {
    }

    @Override
    public void onCloseClick() {
        // Only stops the timer; this view stays in its parent.
        detach(false);
    }

    @Override
    public void onLeftOptionSelected() {
        // currentIndex is reset but baseIndex is kept, so the option list's items continue after
        // the items already shown.
        if (null != optionEntriesOne && optionEntriesOne.size() > 0) {
            currentIndex = 0;
            currentEntries = optionEntriesOne;
            post(scrollRunnable);
        }
    }

    @Override
    public void onRightOptionSelected() {
        if (null != optionEntriesTwo && optionEntriesTwo.size() > 0) {
            currentIndex = 0;
            currentEntries = optionEntriesTwo;
            post(scrollRunnable);
        }
    }

    /**
     * Holds the view weakly, so a queued step does not keep it alive; the step does nothing once
     * the view is gone.
     */
    static class ScrollRunnable implements Runnable {
        private final WeakReference<AutoplayerRecyclerView> viewRef;


        ScrollRunnable(AutoplayerRecyclerView autoplayerRecyclerView) {
            viewRef = new WeakReference<>(autoplayerRecyclerView);
        }

        @Override
        public void run() {
            AutoplayerRecyclerView recyclerView = viewRef.get();
            if (recyclerView != null) {
                recyclerView.showNextItem();
            }
        }
    }

    public void setFloatAd(VASTFloatAd floatAd) {
        // Only the first non-null ad is loaded; later calls leave all lists and indexes as they
        // are.
        if (!dataLoaded && floatAd != null) {
            bubbleEntries = floatAd.getBubbleEntryListentry();
            optionEntriesOne = floatAd.getAdOptionMessage().getLeftEntries();
            optionEntriesTwo = floatAd.getAdOptionMessage().getRightEntries();
            currentIndex = 0;
            baseIndex = 0;
            currentEntries = bubbleEntries;
            dataLoaded = true;
        }

    }

    /**
     * Unlike onSchemeEnd, this does not remove a step that is already queued first.
     */
    public void startPlay() {
        post(scrollRunnable);
        running = true;
    }

    private void initView(Context context) {
        layoutManager = new MgmiLinearLayoutManager(context);
        setLayoutManager(layoutManager);
        bubbleAdapter = new BubbleRecyclerViewAdapter(context);
        setAdapter(bubbleAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New bubbles animate in over 800 milliseconds.
        itemAnimator.setAddDuration(800);
        setItemAnimator(itemAnimator);
        scrollRunnable = new ScrollRunnable(this);
        this.running = false;

    }

    /**
     * The listener goes to the adapter; AutoplayerLayout passes itself so it can relay the
     * callbacks back here.
     */
    public void setOnAutoplayerAdaperClick(BubbleRecyclerViewAdapter.OnBubbleActionListener listener) {
        bubbleAdapter.setOnAutoplayerAdaperClick(listener);
    }

}
