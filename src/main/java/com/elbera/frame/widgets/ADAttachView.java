/*
 * A RelativeLayout that can be dragged while in full-screen mode. When a drag ends it bounces
 * horizontally to the parent's left or right edge, depending on which half of the parent the
 * finger was last in. onInterceptTouchEvent takes the gesture away from children once horizontal
 * movement reaches the touch slop. onTouchEvent then measures the parent, moves the view by
 * translation and tells drags from taps. setFullScreen remembers the first x position and restores
 * it when full screen ends.
 */
package com.elbera.frame.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;

import com.elbera.support.util.ADUiUtil;

/**
 * 描   述： 支持移动 移动到中间2边自动吸附
 * <p>
 */
public class ADAttachView extends RelativeLayout {
    private final String TAG = ADAttachView.class.getSimpleName();

    /**
     * mMoveRawX/Y hold the current move in screen coordinates and mLastRawX/Y hold the previous
     * accepted position. mRawX is the view-local x taken at ACTION_DOWN in onInterceptTouchEvent.
     */
    private float mMoveRawX;
    private float mMoveRawY;
    private float mLastRawX;
    private float mLastRawY;
    private float mRawX;

    /**
     * Parent size and parent top in window coordinates. They stay 0 until the first full-screen
     * touch measures them.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    private int mRootTopY = 0;
    /**
     * x position captured by the first setFullScreen call; used when leaving full screen.
     */
    private float mNotFullScreenX;

    /**
     * Becomes true once a move in the current gesture travels 2 px or more. It decides both edge
     * snapping and whether onTouchEvent consumes the event.
     */
    private boolean isDrug = false;
    private boolean mScrolling;
    private boolean isFullScreen;
    private boolean isInitFullScreen;
    /**
     * 是否开启吸附功能
     */
    private boolean customIsAttach = true;
    private boolean customIsDrag;

    /**
     * Adds the finger delta since the last event to this view's current translation, then applies
     * the result to v. For example, translation 10 with rawX 150 and lastRawX 140 gives 20. The
     * only caller passes this view.
     */
    private void moveView(View v, final float rawX, final float rawY, final float lastRawX, final float lastRawY) {
        int left = (int) (rawX - lastRawX + getTranslationX());
        int top = (int) (rawY - lastRawY + getTranslationY());
        v.setTranslationX(left);
        v.setTranslationY(top);
    }

    public ADAttachView(Context context) {
        super(context);
    }

    public ADAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always reports the event handled, so the rest of the gesture keeps arriving here even
        // when neither children nor onTouchEvent consume ACTION_DOWN.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mRawX is view-relative, while mLastRawX/Y are screen coordinates; the slop check
                // below compares only view-relative x values.
                mRawX = ev.getX();
                mScrolling = false;

                //左移 右移 都小于零。move大于 原始值 手指往右移动，view移动也往右 ；
                mLastRawX = ev.getRawX();
                mLastRawY = ev.getRawY();


                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            // Only horizontal distance counts. With a slop of 16, a down at x=40 and a move to
            // x=20 give an offset of 20, which sets mScrolling, and interception also requires
            // isFullScreen.
            case MotionEvent.ACTION_MOVE:
                float offset = mRawX - ev.getX();
                if (Math.abs(offset) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
        }
        //屏幕切换时：mScrolling= false；滑动时：mScrolling= true；
        //所以加入参数来控制情况1时的返回值。
        return mScrolling && isFullScreen;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //屏幕切换时：mScrolling= false；滑动时：mScrolling= true；
        //屏幕切换时 可滑动。因为开始事件传递到这里 默认会消耗掉，没有后续事件。

        if (isFullScreen) {
            ViewGroup parent = (ViewGroup) getParent();
            // The parent is measured once; later touches skip this while either cached size is
            // positive.
            if (null != parent && mRootMeasuredHeight <= 0 && mRootMeasuredWidth <= 0) {
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                mRootMeasuredHeight = parent.getMeasuredHeight();
                mRootMeasuredWidth = parent.getMeasuredWidth();
                mRootTopY = location[1];
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastRawX = event.getRawX();
                    mLastRawY = event.getRawY();

                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The edge is chosen from the last accepted move position, because ACTION_UP
                    // does not update mLastRawX. With a parent 1080 wide, a finger at 500 (≤ 540)
                    // sends the view to x=0 and a finger at 700 sends it to x = 1080 minus its
                    // width.
                    if (customIsAttach && isDrug) {
                        if (mLastRawX <= (mRootMeasuredWidth / 2)) {
                            // animate().x sets the absolute x, which includes translation, so the
                            // target is the parent's edge regardless of the accumulated
                            // translation.
                            animate().setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(0)
                                    .start();
                        } else {
                            animate().setInterpolator(new BounceInterpolator())
                                    .setDuration(500)
                                    .x(mRootMeasuredWidth - getWidth())
                                    .start();
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    mMoveRawX = event.getRawX();
                    mMoveRawY = event.getRawY();
                    // mRawX is the down-time local x, so only the y bound changes during a move.
                    // Moves outside the parent are dropped without updating mLastRawX/Y, so the
                    // next accepted move applies the whole distance since the last accepted one.
                    if (mRawX >= 0
                            && mRawX <= mRootMeasuredWidth
                            && mMoveRawY >= mRootTopY
                            && mMoveRawY <= (mRootMeasuredHeight + mRootTopY)) {
                        float offsetX = mMoveRawX - mLastRawX;
                        float offsetY = mMoveRawY - mLastRawY;
                        if (!isDrug) {
                            // For example, a move of (1,1) gives about 1.41, which stays a tap,
                            // while (3,4) gives 5 and becomes a drag. Once true, isDrug stays true
                            // until the next ACTION_DOWN.
                            double mDragByDistance = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                            if (mDragByDistance < 2) {
                                isDrug = false;
                            } else {
                                isDrug = true;
                            }
                        }


                        // The view follows every accepted move, including moves under the 2 px
                        // drag threshold.
                        moveView(ADAttachView.this, mMoveRawX, mMoveRawY, mLastRawX, mLastRawY);
                        mLastRawX = mMoveRawX;
                        mLastRawY = mMoveRawY;
                    }
                    break;
            }
        }
        //屏幕切换时：isDrug = false; 从不拖动view再次进行拖动的过程。
        //所以返回值 = true; 在onTouch中三次事件消耗。
        //在action_cancel和action_cup中 返回值 = 基类返回值。
        //没有实现 点击事件。
        return isDrug ? isDrug : super.onTouchEvent(event);
    }

    /**
     * Only the first call stores the current x as the non-full-screen position. When full screen
     * ends and that x is above 0, x is restored and y is set to 14 dp during video play or 100 dp
     * otherwise. With a stored x of 0 or less the position is left unchanged.
     */
    public void setFullScreen(boolean isFullScreen, boolean isVideoPlay) {
        this.isFullScreen = isFullScreen;
        if (!isInitFullScreen) {
            mNotFullScreenX = getX();
            isInitFullScreen = true;
        }
        //屏幕方向改为 非全屏 且 x坐标点 > 0。
        if (!isFullScreen && mNotFullScreenX > 0) {
            setX(mNotFullScreenX);
            setY(isVideoPlay ? ADUiUtil.dip2px(getContext(), 14) : ADUiUtil.dip2px(getContext(), 100));
        }
    }
}
