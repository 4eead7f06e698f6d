/*
 * RecyclerView that plays ad items one at a time by handing each to its adapter from a posted
 * runnable. bind stores an item list and two playlists from AutoplayerData and makes the item list
 * current. startAutoplay and startFallbackAutoplay switch the current list to the first or backup
 * playlist and resume. The runnable calls playCurrent, and scrollToNext scrolls to the next
 * position and reposts it after DELAY_MILLIS until it reaches an item of type 3. The running flag
 * and the pending callback are shared by stop, resume and restart.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.teltenix.model.AutoplayerData;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoplayerRecyclerView extends RecyclerView implements CornerSchemeView<AutoplayerData>, AutoplayerAdapter.AutoplayerClickListener {
    /**
     * Delay in milliseconds before scrollToNext reposts the runnable.
     */
    private static final int DELAY_MILLIS = 1500;

    private AutoplayerAdapter adapter;

    private boolean running;
    private WeakRunnable autoplayRunnable;
    private MgmiLinearLayoutManager layoutManager;

    /**
     * Index into currentList; baseIndex is the position where the current run starts, so the
     * layout position is baseIndex plus currentIndex.
     */
    private int currentIndex = 0;
    private int baseIndex = 0;
    /**
     * items comes from bind; currentList points to whichever of items, firstList or backupList is
     * playing.
     */
    private List<AdItem> items;
    private List<AdItem> currentList;
    private List<AdItem> firstList;
    private List<AdItem> backupList;

    public AutoplayerRecyclerView(Context context) {
        super(context);
        initViews(context);
    }

    public AutoplayerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AutoplayerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        layoutManager = new MgmiLinearLayoutManager(context);
        setLayoutManager(layoutManager);

        adapter = new AutoplayerAdapter(context);
        setAdapter(adapter);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Add animations last 800 ms.
        animator.setAddDuration(800);
        setItemAnimator(animator);

        // The view is held weakly, so a queued post does not keep it alive.
        autoplayRunnable = new WeakRunnable(this);
        running = false;
    }

    public void setOnAutoplayerAdaperClick(AutoplayerAdapter.AutoplayerClickListener listener) {
        adapter.setClickListener(listener);
    }

    @Override
    public AutoplayerRecyclerView getSchemeView() {
        return this;
    }

    @Override
    public void show(boolean disableAnim) {
    }

    @Override
    public void onCloseRequested() {
        hide(false);
    }

    /**
     * Requires bind to have run, since items is read without a null check. Inside items, a
     * position counts as an ad if its type is 3, or if it is the last item while either playlist
     * is missing. Any other position, negatives included, counts only if it is the last entry of
     * currentList placed after items. For example, with 5 items and a current list of 3, position
     * 7 returns true.
     */
    public boolean isPositionAd(int position) {
        int sz = items.size();

        if ((position < sz) && (position >= 0)) {
            if (items.get(position).getType() == 3) {
                return true;
            }

            // With both playlists present, the last-item rule does not apply.
            if ((firstList != null) && (backupList != null)) {
                return false;
            }
            else {
                if (position == (sz - 1)) {
                    return true;
                }
            }
        }
        else {
            if ((currentList != null) && (currentList.size() > 0)) {
                if (position == ((sz + currentList.size()) - 1)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setEventListener(PlayableEventListener listener) {

    }

    @Override
    public AnimatedScheme setAnimations(Animation enterAnimation, Animation exitAnimation) {
        return null;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void hide(boolean enableAnim) {
        stopAutoplay();
    }

    @Override
    public CornerSchemeView setContainer(ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        return this;
    }

    /**
     * Calls playCurrent on the view if it has not been collected, and does nothing otherwise.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<AutoplayerRecyclerView> viewRef;
        WeakRunnable(AutoplayerRecyclerView view) {
            viewRef = new WeakReference<AutoplayerRecyclerView>(view);
        }
        @Override
        public void run() {
            AutoplayerRecyclerView v = viewRef.get();

            if (v != null) {
                v.playCurrent();
            }
        }
    }

    /**
     * Scrolls to baseIndex plus currentIndex, offset upward by that item's measured height when it
     * is laid out and by 0 when it is not. If the item at currentIndex is not type 3, the method
     * posts the runnable after 1500 ms and advances the index. Otherwise it folds currentIndex
     * into baseIndex and resets it, which ends the chain. Example: baseIndex 2, currentIndex 1 on
     * a type-3 item scrolls to position 3, then leaves baseIndex at 3 and currentIndex at 0.
     * currentList must not be null.
     */
    @Override
    public void scrollToNext() {
        View view = layoutManager.findViewByPosition(baseIndex + currentIndex);

        int baseOffset = 0;
        if (view != null) {
            baseOffset = view.getMeasuredHeight();
        }
        layoutManager.scrollToPositionWithOffset(baseIndex + currentIndex, -baseOffset);

        boolean shouldRepost = false;
        if (currentIndex < currentList.size()) {
            if (currentList.get(currentIndex).getType() != 3) {
                shouldRepost = true;
            }
        }

        if (shouldRepost) {
            postDelayed(autoplayRunnable, DELAY_MILLIS);
            // The increment comes after postDelayed but before the runnable fires, so playCurrent
            // sees the next index.
            ++currentIndex;
        }
        else {
            baseIndex = baseIndex + currentIndex;
            currentIndex = 0;
        }
    }

    /**
     * Hands the item at currentIndex to the adapter and does nothing when currentList is null,
     * empty or used up. It never advances the index itself.
     */
    public void playCurrent() {
        if ((currentList != null) && (currentList.size() > 0)) {
            if (currentIndex < currentList.size()) {
                layoutManager.setSmoothScrollbarEnabled(false);
                adapter.setItem(currentList.get(currentIndex));
            }
        }
    }

    @Override
    public void stopAutoplay() {
        // Clears the flag and drops any pending runnable, whether it was posted with or without a
        // delay.
        running = false;
        removeCallbacks(autoplayRunnable);
    }

    public void resumeAutoplay() {
        running = true;
        // Posts without delay, so the current item is handed out on the next pass of the message
        // loop.
        post(autoplayRunnable);
    }

    /**
     * A running flag is checked; resumeAutoplay sets it to true, so a pending post is removed
     * before a new one is queued.
     */
    @Override
    public void restartAutoplay() {
        if (running) {
            stopAutoplay();
        }
        resumeAutoplay();
    }

    @Override
    public void startAutoplay() {
        // A null or empty first playlist leaves everything unchanged; baseIndex is not reset here.
        if ((firstList != null) && (firstList.size() > 0)) {
            currentIndex = 0;
            currentList = firstList;
            resumeAutoplay();
        }
    }

    @Override
    public void startFallbackAutoplay() {
        // Same as startAutoplay, but uses the backup playlist.
        if ((backupList != null) && (backupList.size() > 0)) {
            currentIndex = 0;
            currentList = backupList;
            resumeAutoplay();
        }
    }

    @Override
    public void onItemChanged(AdItem item) {

    }

    @Override
    public void bind(AutoplayerData data) {
        // Null data is ignored and the previous lists are kept. getPlaylists() must not be null.
        // Both indexes reset and the item list becomes current, while the running state is left
        // alone.
        if (data != null) {
            items = data.getItems();
            firstList = data.getPlaylists().getFirstList();
            backupList = data.getPlaylists().getBackupList();
            currentIndex = 0;
            baseIndex = 0;
            currentList = items;
        }
    }
}
