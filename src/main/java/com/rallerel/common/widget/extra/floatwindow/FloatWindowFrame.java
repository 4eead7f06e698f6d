/*
 * Shows a view as a floating system overlay window and lets the user drag it with one finger or,
 * when zoom is enabled, resize it with two fingers while keeping its width-to-height ratio. The
 * constructor reads the screen size and prepares layout params anchored at the top-left, offset by
 * (50, 50). show adds the view to the WindowManager, replacing any earlier one, and remove takes
 * it off. A touch listener attached in show counts pointers and keeps the last raw position. It
 * moves the window by deltas on single-pointer moves and scales it through updateWindow on
 * pinches.
 */
package com.rallerel.common.widget.extra.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class FloatWindowFrame {

    /**
     * View currently attached to the window manager, or null when nothing is shown; remove() uses
     * it to detach.
     */
    View mInflate;

    boolean mShowing;
    WindowManager mWindowManager;
    /**
     * One LayoutParams object is reused across show calls, so position and size from an earlier
     * drag or zoom carry over unless show_params overrides them.
     */
    WindowManager.LayoutParams mWmParams;

    /**
     * Last raw screen position of the dragging pointer; each move adds the difference to the
     * window position and then becomes the new start.
     */
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int mTouchCurrentY;

    /**
     * Screen size in pixels, read once at construction; only the width is used, as the bounds for
     * zooming.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Pointer count kept from touch events: 1 on down, raised and lowered by secondary pointers, 0
     * on up; two or more turns moves into zoom steps instead of drags.
     */
    private int mPointNum;

    /**
     * Spread between the first two pointers at the last accepted zoom step, the baseline for
     * measuring pinch change.
     */
    private float mLastDistance;
    /**
     * Width divided by height, used to derive the height from the width when zooming; starts at
     * 16:9 and is replaced by the size passed to show.
     */
    private float mWHRatio = 16f / 9f;

    private boolean mZoomable = false;

    public FloatWindowFrame(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        initParams();
    }

    public void show(View inflate) {
        show(inflate, null);
    }

    /**
     * Calls remove() first so any previous view is detached before the new one is added; a null
     * view returns with nothing changed.
     */
    public void show(View inflate, PlayParams.ShowParams show_params) {
        if (null == inflate) {
            return;
        }
        remove();

        // Given sizes overwrite position and size and reset the ratio, e.g. 640x360 gives 640 /
        // 360 = 1.78.
        if (show_params != null) {
            mWmParams.x = show_params.x;
            mWmParams.y = show_params.y;
            mWmParams.width = show_params.width;
            mWmParams.height = show_params.height;
            mWHRatio = (float) mWmParams.width / mWmParams.height;
        }

        mInflate = inflate;
        mInflate.setOnTouchListener(new FloatingListener());
        //使用ViewTreeObserver获取view size
        mInflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWmParams.width = mInflate.getWidth();
                mWmParams.height = mInflate.getHeight();
                // removeOnGlobalLayoutListener exists from API 16 on; older versions only have the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mInflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mInflate.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        mWindowManager.addView(mInflate, mWmParams);
        mShowing = true;
    }

    /**
     * Detaches the view if one is attached and clears the showing flag; calling it again with
     * nothing shown only clears the flag.
     */
    public void remove() {
        if (mInflate != null) {
            mWindowManager.removeView(mInflate);
            mInflate = null;
        }
        mShowing = false;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 设置是否可以缩放,默认不可缩放
     */
    public void enableZoom(boolean enable) {
        this.mZoomable = enable;
    }

    /**
     * Anchoring at top-left makes x and y offsets from the screen's top-left corner, starting 50
     * pixels in on each axis.
     */
    private void initParams() {
        mWmParams = getParams();
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        mWmParams.x = 50;
        mWmParams.y = 50;
    }

    /**
     * Builds overlay params: TYPE_APPLICATION_OVERLAY on Android O and later, TYPE_TOAST before;
     * not focusable and not touch modal, so key input and touches outside the window go to what
     * lies beneath.
     */
    private WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        //设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        //设置悬浮窗口长宽数据
        wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return wmParams;
    }

    /**
     * 计算两点之间的距离
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Sets the width and derives the height from mWHRatio, e.g. width 800 at 16:9 gives 450, then
     * pushes the params to the window manager and redraws the view.
     */
    private void updateWindow(int width) {
        mWmParams.width = width;
        mWmParams.height = (int) (mWmParams.width / mWHRatio);
        mWindowManager.updateViewLayout(mInflate, mWmParams);
        mInflate.invalidate();
    }

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View arg0, MotionEvent event) {
            // Masking strips the pointer index bits so secondary pointer actions match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                //主点按下 
                case MotionEvent.ACTION_DOWN:
                    // A new gesture resets the count and records the starting raw position for
                    // dragging.
                    mPointNum = 1;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    break;
                //副点按下 
                case MotionEvent.ACTION_POINTER_DOWN:
                    mPointNum++;
                    // When a second pointer lands, the current spread becomes the pinch baseline.
                    if (mPointNum >= 2) {
                        mLastDistance = distance(event);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    mPointNum--;
                    // Picks the pointer that stays down; its raw position is the primary pointer's
                    // raw-minus-local offset added to its local coordinates, so dragging continues
                    // with that finger without a jump.
                    int remainIndex = event.getActionIndex() == 0 ? 1 : 0;
                    mTouchStartX = (int) (event.getX(remainIndex) + event.getRawX() - event.getX());
                    mTouchStartY = (int) (event.getY(remainIndex) + event.getRawY() - event.getY());
                    break;
                //滑动事件
                case MotionEvent.ACTION_MOVE:
                    // Single pointer drags, e.g. a start x of 100 and a move to 130 shift the
                    // window x by 30, and 130 becomes the new start.
                    if (mPointNum < 2) {
                        mTouchCurrentX = (int) event.getRawX();
                        mTouchCurrentY = (int) event.getRawY();
                        mWmParams.x += mTouchCurrentX - mTouchStartX;
                        mWmParams.y += mTouchCurrentY - mTouchStartY;
                        mWindowManager.updateViewLayout(mInflate, mWmParams);
                        mTouchStartX = mTouchCurrentX;
                        mTouchStartY = mTouchCurrentY;
                    } else {
                        // Change in spread since the last step; changes of 10 pixels or less, or
                        // any change while zoom is disabled, are ignored and keep the old
                        // baseline.
                        float distance = distance(event) - mLastDistance;
                        if (Math.abs(distance) > 10f && mZoomable) {
                            // Scale fraction is the change divided by the window diagonal, then
                            // halved, e.g. 100 pixels on an 800x450 window (diagonal about 918)
                            // gives about 0.054.
                            float div = (float) (Math.abs(distance) / Math.sqrt(mWmParams.width * mWmParams.width + mWmParams.height * mWmParams.height) / 2.0);
                            if (distance < 0) {  // 缩小
                                int tempWidth = mWmParams.width - (int) (mWmParams.width * div);
                                // Shrinking is applied only while the new width stays at least
                                // half the screen width, e.g. 540 on a 1080 pixel screen;
                                // otherwise the size is kept.
                                if (tempWidth >= mScreenWidth / 2) {
                                    updateWindow(tempWidth);
                                }
                            } else { // 放大
                                int tempWidth = mWmParams.width + (int) (mWmParams.width * div);
                                // Growth is applied only while the new width stays below the full
                                // screen width.
                                if (tempWidth < mScreenWidth) {
                                    updateWindow(tempWidth);
                                }
                            }
                            // The baseline moves to the current spread after every step past the
                            // threshold, even when a size limit blocked the update.
                            mLastDistance = distance(event);
                        }
                    }
                    break;
                //手指松开
                case MotionEvent.ACTION_UP:
                    mPointNum = 0;
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }
}
