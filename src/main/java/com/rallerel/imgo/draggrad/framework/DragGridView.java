package com.rallerel.imgo.draggrad.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items are reordered by dragging: a long press lifts the item (its picture follows
 * the finger), passing over another item moves it there and the items between slide one place
 * on. The first lockedCount items stay put. The adapter hears the moves as a DragGridBaseAdapter
 * (reorderItems/setHideItem) or a DragListener (onItemSwapped/onItemSelected).
 */
public class DragGridView extends GridView {

    private static final long REORDER_ANIMATION_MS = 300;

    final Handler dragHandler = new Handler(Looper.getMainLooper());
    final Runnable scrollRunnable = new AutoScrollRunnable(this);
    private final Runnable longPressRunnable = new LongPressDragRunnable(this);

    ListAdapter dragAdapter;
    Vibrator vibrator;
    View dragView;
    Bitmap dragBitmap;

    int lockedCount;
    int dragPosition = INVALID_POSITION;
    int downX;
    int downY;
    int moveX;
    int moveY;
    int scrollUpEdge;
    int scrollDownEdge;
    boolean isEditMode;
    boolean isDragging;
    boolean swapEnabled = true;

    /** Where the finger holds the lifted item, from its top left corner. */
    private int pointOffsetX;
    private int pointOffsetY;
    /** The lifted item's picture and where it is drawn; null when nothing is lifted. */
    private Bitmap dragImage;
    private int dragImageX;
    private int dragImageY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        dragAdapter = adapter;
        super.setAdapter(adapter);
    }

    /** The first count items can't be dragged (outside edit mode) and nothing moves into them. */
    public void setLockedCount(int count) {
        lockedCount = count;
    }

    /** In edit mode a long press lifts any item, the locked ones included. */
    public void setEdit(boolean edit) {
        isEditMode = edit;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                dragPosition = pointToPosition(downX, downY);
                if (dragPosition == INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                dragView = getChildAt(dragPosition - getFirstVisiblePosition());
                if (dragView == null || dragView.getWidth() <= 0 || dragView.getHeight() <= 0) {
                    dragPosition = INVALID_POSITION;
                    return super.dispatchTouchEvent(ev);
                }
                pointOffsetX = downX - dragView.getLeft();
                pointOffsetY = downY - dragView.getTop();
                scrollUpEdge = getHeight() / 4;
                scrollDownEdge = getHeight() * 3 / 4;
                dragBitmap = Bitmap.createBitmap(dragView.getWidth(), dragView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                dragView.draw(new Canvas(dragBitmap));
                dragHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                if (!isDragging && !isTouchInItem(dragView, x, y)) {
                    dragHandler.removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHandler.removeCallbacks(longPressRunnable);
                dragHandler.removeCallbacks(scrollRunnable);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging || dragImage == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                onDragItem(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onStopDrag();
                isDragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private static boolean isTouchInItem(View item, int x, int y) {
        return item != null && x >= item.getLeft() && x <= item.getRight()
                && y >= item.getTop() && y <= item.getBottom();
    }

    /** Shows the lifted item's picture under the finger at (downX, downY). */
    void showDragImage(Bitmap bitmap, int downX, int downY) {
        dragImage = bitmap;
        dragImageX = downX - pointOffsetX;
        dragImageY = downY - pointOffsetY;
        setItemHidden(dragPosition);
        invalidate();
    }

    private void onDragItem(int x, int y) {
        dragImageX = x - pointOffsetX;
        dragImageY = y - pointOffsetY;
        invalidate();
        onSwapItem(x, y);
        dragHandler.post(scrollRunnable);
    }

    private void onSwapItem(int x, int y) {
        final int position = pointToPosition(x, y);
        if (!swapEnabled || position == INVALID_POSITION || position == dragPosition
                || position < lockedCount || dragPosition < lockedCount) {
            return;
        }
        if (dragAdapter instanceof DragGridBaseAdapter) {
            ((DragGridBaseAdapter) dragAdapter).reorderItems(dragPosition, position);
        } else if (dragAdapter instanceof DragListener) {
            ((DragListener) dragAdapter).onItemSwapped(dragPosition, position);
        }
        setItemHidden(position);
        // No other swap until the grid has laid out this one (ReorderPreDrawListener).
        swapEnabled = false;
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, position));
    }

    private void onStopDrag() {
        dragHandler.removeCallbacks(scrollRunnable);
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        setItemHidden(INVALID_POSITION);
        dragImage = null;
        invalidate();
    }

    private void setItemHidden(int position) {
        if (dragAdapter instanceof DragGridBaseAdapter) {
            ((DragGridBaseAdapter) dragAdapter).setHideItem(position);
        } else if (dragAdapter instanceof DragListener) {
            ((DragListener) dragAdapter).onItemSelected(position);
        }
        if (dragAdapter instanceof BaseAdapter) {
            ((BaseAdapter) dragAdapter).notifyDataSetChanged();
        }
    }

    /**
     * After the adapter moved the item at oldPosition to newPosition, the items between stand one
     * place on: each slides there from the place it had.
     */
    void animateReorder(int oldPosition, int newPosition) {
        boolean forward = newPosition > oldPosition;
        List<Animator> animators = new ArrayList<Animator>();
        int from = Math.min(oldPosition, newPosition);
        int to = Math.max(oldPosition, newPosition);
        for (int pos = forward ? from : from + 1; pos <= (forward ? to - 1 : to); pos++) {
            View view = getChildAt(pos - getFirstVisiblePosition());
            View before = getChildAt((forward ? pos + 1 : pos - 1) - getFirstVisiblePosition());
            if (view == null || before == null) {
                continue;
            }
            animators.add(ObjectAnimator.ofFloat(view, "translationX", before.getLeft() - view.getLeft(), 0));
            animators.add(ObjectAnimator.ofFloat(view, "translationY", before.getTop() - view.getTop(), 0));
        }
        if (animators.isEmpty()) {
            swapEnabled = true;
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(REORDER_ANIMATION_MS);
        set.addListener(new DragAnimatorListener(this));
        set.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            canvas.drawBitmap(dragImage, dragImageX, dragImageY, null);
        }
    }
}
