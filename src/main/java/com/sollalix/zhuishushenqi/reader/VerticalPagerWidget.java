/*
 * A vertical page view that handles touches differently by read mode. In mode 0, moves reach the
 * pager only once the finger passes the touch slop from the pager's own recorded start point, and
 * a lift with no drag becomes a tap on one of three screen areas. In mode 1, the finger sets an
 * AutoReaderTextView's offset, and the lift either reports a tap or resumes auto reading. Setup
 * rewrites private pager fields through reflection, including a scroller that ignores the
 * requested duration and uses 400 ms.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import com.sollalix.zhuishushenqi.util.ReflectionUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import java.lang.reflect.Field;

public class VerticalPagerWidget extends VerticalViewPager {

    /**
     * Set true only while a mode 0 tap is being dispatched; a lift seen in that window falls
     * through to the pager instead.
     */
    private boolean scrolling;
    private PagerWidget.PageTapListener tapListener;
    private FixedDurationScroller pageScroller;
    private float downY;
    private float downX;
    /**
     * Pixel distance used in mode 1 both to start moving the offset and to tell a click from a
     * drag.
     */
    private float moveThreshold = 20.0F;
    private boolean clicked;
    private int touchSlop;
    /**
     * 0 selects page tapping and dragging, 1 selects auto-read dragging, and any other value only
     * reports taps on lift.
     */
    private int readMode = 0;
    private AutoReaderTextView autoReaderTextView;
    /**
     * Makes sure clearAnimation runs once per gesture; reset on each down.
     */
    private boolean animationCancelled = false;

    public VerticalPagerWidget(Context context) {
        super(context);
        initView();
    }

    public VerticalPagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setIsVerticalScroll(true);
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        // Both thresholds are zeroed before the scroller swap; a missing field only prints its
        // exception and setup continues.
        setViewPagerField("mMinimumVelocity", 0);
        setViewPagerField("mFlingDistance", 0);
        pageScroller = new FixedDurationScroller(this.getContext());
        // Replacing the pager's own scroller makes its page animations go through
        // FixedDurationScroller's fixed duration.
        setViewPagerField("mScroller",pageScroller);
    }

    // Writes a private field of VerticalViewPager through reflection.
    private void setViewPagerField(String fieldName, Object value) {
        try {
            Field field = VerticalViewPager.class.getDeclaredField(fieldName);
            // Any failure is printed and swallowed, so the pager keeps its default value for that
            // field.
            ReflectionUtils.setField(field,this,value,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads a private field of VerticalViewPager through reflection; null on failure.
    private Object getViewPagerField(String fieldName) {
        Object obj = null;
        try {
            Field field = VerticalViewPager.class.getDeclaredField(fieldName);
            // The caught exceptions are printed and obj stays null.
            obj = ReflectionUtils.getField(field, this, true);
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (NoSuchFieldException e){
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Defaults to true so events not passed to super, such as a mode 0 down, are still
        // consumed and the rest of the gesture keeps coming here.
        boolean intercepted = true;
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        switch (readMode){
            case 0:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        // Once the pager is dragging, every move goes straight to it without the
                        // slop test.
                        if(isDragging()){
                            intercepted = super.onTouchEvent(event);
                            break;
                        }
                        // Uses the pager's own start Y and active pointer so the slop test
                        // measures from the same origin the pager uses. With touchSlop 16 and a
                        // start at 300, a move to 310 (10 px) is consumed without scrolling, while
                        // 320 (20 px) is forwarded.
                        float initialMotionY = (float)getViewPagerField("mInitialMotionY");
                        int mActivePointerId = (int)getViewPagerField("mActivePointerId");
                        int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
                        float currentMotionY = 0;
                        // If the pointer lookup fails, the exception is printed and currentMotionY
                        // stays 0.
                        try {
                            currentMotionY = MotionEventCompat.getY(event, pointerIndex);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        LogUtil.log("zhy", "onTouch_moveing -- initialMotionY = " + initialMotionY + "  currentMotionY = " + currentMotionY);
                        if (Math.abs(currentMotionY - initialMotionY) > touchSlop) {
                            intercepted = super.onTouchEvent(event);
                        }
                        break;
                    }

                    case MotionEvent.ACTION_UP:
                        System.out.println("isBeingDragged() = " + isDragging());
                        System.out.println("mPageScroller.isFinished() = " + pageScroller.isFinished());
                        System.out.println("mScrolling = " + scrolling);
                        // When this check fails there is no break, so the lift falls into default
                        // and the pager gets it to settle the page.
                        if (!isDragging() && pageScroller.isFinished() && !scrolling) {
                            scrolling = true;
                            System.out.println("PagerWidget.onTouchEvent \t" + System.currentTimeMillis() / 100 % 1000);
                            float xVal = event.getX();
                            int width = getWidth();
                            // width / 3 is integer division before the float conversion. With
                            // width 1080 and height 1920, d1 = 360 and d5 = 384. A tap at x 200 is
                            // area 1 and x 900 is area 2. With x 500, y 100 is area 1, y 1700
                            // (above 1536) is area 2, and y 900 stays 0.
                            float d1 = width / 3;
                            float yVal = event.getY();
                            int height = getHeight();
                            float d5 = height / 5;
                            int areaType = 0;  // 0 区域中间   1 区域前面  2 区域后面
                            if (xVal < d1) {
                                areaType = 1;
                            } else {
                                if (xVal > d1 * 2) {
                                    areaType = 2;
                                } else {
                                    if (yVal < d5) {
                                        areaType = 1;
                                    } else if (yVal > d5 * 4) {
                                        areaType = 2;
                                    }
                                }
                            }
                            if (tapListener != null) {
                                tapListener.onTap(areaType);
                            }
                            scrolling = false;
                            break;
                        }
                    // Reached by every action not handled above and by a lift that was not treated
                    // as a tap.
                    default:
                        intercepted = super.onTouchEvent(event);
                }
                break;
            case 1:
                switch (action){
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        animationCancelled = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!animationCancelled){
                            // The first move of a gesture stops the text view's running animation.
                            autoReaderTextView.clearAnimation();
                            animationCancelled = true;
                        }
                        if(Math.abs((int) (event.getY() - downY)) > moveThreshold){
                            // The offset is measured up from the bottom of the view. With height
                            // 1920 and the finger at y 1500 it is 420, then clamped so it is at
                            // most getMaxOffset() and, otherwise, at least 10.
                            int position = this.getMeasuredHeight() - (int) event.getY();
                            if (position > autoReaderTextView.getMaxOffset()) {
                                position = autoReaderTextView.getMaxOffset();
                            } else if (position < 10) {
                                position = 10;
                            }
                            autoReaderTextView.setOffset(position);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A lift counts as a click only if it stays within 20 px of the down point
                        // on both axes. A click reports area 0, and any other lift resumes auto
                        // reading.
                        clicked = true;
                        if (Math.abs(downX - event.getX()) > moveThreshold) {
                            clicked = false;
                        }
                        if (Math.abs(downY - event.getY()) > moveThreshold) {
                            clicked = false;
                        }
                        if (tapListener != null && clicked) {
                            tapListener.onTap(0);
                        }
                        if (!clicked) {
                            autoReaderTextView.resumeAutoRead();
                        }
                }
                break;
            // In other modes only a lift does anything, reporting area 0; every event returns
            // true.
            default:
                switch (action){
                    case MotionEvent.ACTION_UP:
                        tapListener.onTap(0);
                }
        }
        return intercepted;
    }

    private boolean isDragging(){
        // Reads the pager's private dragging flag by reflection.
        return (boolean)getViewPagerField("mIsBeingDragged");
    }


    /**
     * Despite its name, this stores the PageTapListener that receives area numbers, not a View
     * click listener.
     */
    public void setOnClickListener(PagerWidget.PageTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public void setAutoReaderTextView(AutoReaderTextView autoReaderTextView) {
        this.autoReaderTextView = autoReaderTextView;
    }

    /**
     * Its interpolator is built from the enclosing pager.
     */
    public final class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new ScrollInterpolator(VerticalPagerWidget.this));
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is discarded, so every scroll started here takes 400 ms.
            super.startScroll(startX, startY, dx, dy, 400);
        }
    }
}
