/*
 * Holds one 70dp icon that the user can drag within this layout. A nearly still touch counts as a
 * tap, and after every release the icon slides to the left or right edge. onTouch records the
 * start on down and moves the icon by raw-coordinate deltas through updateIcon on each move. On up
 * or cancel it fires the tap callback and runs moveIconToSide. A new touch cancels the slide
 * animator, and so does detaching from the window.
 */
package com.elbera.support.play.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elbera.support.util.ADImageLoadUtil;
import com.elbera.support.util.ADUiUtil;

/**
 * 下载icon
 */

public class ADPlayTouchView extends RelativeLayout implements View.OnTouchListener {

    private ImageView mDownloadIv;
    /**
     * Raw position of the previous event. It is reset on each move so that updateIcon gets
     * per-event deltas.
     */
    private int mStartX, mStartY;
    /**
     * Raw position at touch down. It is kept for the whole gesture to measure total travel for tap
     * detection.
     */
    private int mOffsetY;
    private int mOffsetX;
    /**
     * System touch slop in pixels. A gesture whose total travel stays within it on both axes
     * counts as a tap.
     */
    private int mTouchDistance;
    private static final long SHAKE_ANIM_DURATION = 2000;
    private static final float SHAKE_ANIM_DEGREES = 30;
    private Context mContext;
    private OnDownloadClickListener mDownloadListener;
    private ValueAnimator mMoveIconAnim;
    private boolean isMoving = false;

    public ADPlayTouchView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ADPlayTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ADPlayTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Picks the edge by comparing a point half an icon right of the left edge with the layout
     * middle. For example, with width 1080 and icon 210, left 400 gives 505, which is below 540,
     * so the icon goes to 0. Left 500 gives 605, so it goes to 870.
     */
    private void moveIconToSide() {
        //移动位置
        final int width = getWidth();
        final int iconWidth = mDownloadIv.getWidth();
        final int iconLeft = mDownloadIv.getLeft();
        final int iconRight = iconLeft + iconWidth / 2;
        int toX = 0;
        if (iconRight < width / 2) {
            toX = 0;
        } else {
            toX = width - iconWidth;
        }
        // Animates the left margin from the current left to the target over 400 ms after a 200 ms
        // delay. Layout params are re-applied each frame, with the current top kept as the top
        // margin.
        mMoveIconAnim = ValueAnimator.ofInt(iconLeft, toX);
        mMoveIconAnim.setDuration(400);
        mMoveIconAnim.setStartDelay(200);
        mMoveIconAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                LayoutParams params = (LayoutParams) mDownloadIv.getLayoutParams();
                // The top margin is taken from getTop so that the vertical spot reached by
                // dragging is kept. updateIcon sets that spot through layout, not through the
                // params.
                params.setMargins(value, mDownloadIv.getTop(), 0, 0);
                updateViewLayout(mDownloadIv, params);
            }
        });
        final int rX = toX;
        mMoveIconAnim.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls end after cancel, so this flag keeps the end handler from
            // placing the icon at the target once a touch or a detach has cut the animation short.
            private boolean mCanceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mCanceled = true;
                isMoving = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCanceled) {
                    return;
                }
                LayoutParams params = (LayoutParams) mDownloadIv.getLayoutParams();
                params.setMargins(rX, mDownloadIv.getTop(), 0, 0);
                updateViewLayout(mDownloadIv, params);
                isMoving = false;
            }
        });
        mMoveIconAnim.start();
    }

    public void initTouchViewEvent() {
        // The icon is a fixed square of 70dp converted to pixels.
        final int size = ADUiUtil.dip2px(getContext(), 70);
        final LayoutParams tvLp = new LayoutParams(size, size);
        mDownloadIv = new ImageView(mContext);
        mDownloadIv.setOnTouchListener(this);
        // 顶部边距取屏幕短边的四分之一
        int top = ADUiUtil.getHeight(mContext, true) > ADUiUtil.getWidth(mContext, true) ? ADUiUtil.getWidth(mContext, true) : ADUiUtil.getHeight(mContext, true);
        tvLp.setMargins(0, top / 4, 0, 0);
        addView(mDownloadIv, tvLp);
    }

    public void initView() {
        // Read before the icon is created. Every constructor sets mContext before calling this,
        // which initTouchViewEvent needs.
        mTouchDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initTouchViewEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMoveIconAnim != null) {
            mMoveIconAnim.cancel();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isMoving = false;
                // Stops a slide in progress so the finger takes over from the icon's current spot.
                if (mMoveIconAnim != null && mMoveIconAnim.isStarted()) {
                    mMoveIconAnim.cancel();
                }
                // Both the per-move position and the gesture-start position begin at the down
                // point.
                mOffsetX = mStartX = (int) event.getRawX();
                mOffsetY = mStartY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int touchDistanceY = (int) Math.abs(event.getRawY() - mOffsetY);
                int touchDistanceX = (int) Math.abs(event.getRawX() - mOffsetX);
                // For example, with a slop of 24, a release 10px right and 30px down is a drag,
                // not a tap. Cancel is handled like up, so a cancelled touch within slop also
                // fires the callback.
                if (touchDistanceX <= mTouchDistance && touchDistanceY <= mTouchDistance) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadClick();
                    }
                }
                // The slide runs after every release, taps included.
                moveIconToSide();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                isMoving = true;
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                updateIcon(newX, newY, mStartX, mStartY);
                mStartX = (int) event.getRawX();
                mStartY = (int) event.getRawY();
                break;
            }
        }
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * Shifts the icon by the delta since the previous event and clamps it inside this layout. For
     * example, in a 1080px-wide parent, a 210px icon at left 900 moved by +50 clamps to left 870
     * and right 1080.
     */
    private void updateIcon(int newX, int newY, int mStartX, int mStartY) {
        int left = mDownloadIv.getLeft();
        int right = mDownloadIv.getRight();
        int top = mDownloadIv.getTop();
        int bottom = mDownloadIv.getBottom();
        final int parentWidth = getWidth();
        final int parentHeight = getHeight();
        int deltaX = newX - mStartX;
        int deltaY = newY - mStartY;
        left += deltaX;
        right += deltaX;
        top += deltaY;
        bottom += deltaY;
        if (left <= 0) {
            left = 0;
            right = mDownloadIv.getWidth();
        }
        if (right >= parentWidth) {
            right = parentWidth;
            left = parentWidth - mDownloadIv.getWidth();
        }
        if (top <= 0) {
            top = 0;
            bottom = mDownloadIv.getHeight();
        }
        if (bottom >= parentHeight) {
            bottom = parentHeight;
            top = parentHeight - mDownloadIv.getHeight();
        }
        // Places the icon directly with layout. The margins in its params are brought in line only
        // when the slide animation runs.
        mDownloadIv.layout(left, top, right, bottom);
    }

    public void setIcon(String url){
        // A null or empty url leaves the current image unchanged.
        if (!TextUtils.isEmpty(url)) {
            ADImageLoadUtil.getInstance(getContext()).loadImage(url,mDownloadIv);
        }
    }

    public void setOnDownloadListener(OnDownloadClickListener listener) {
        mDownloadListener = listener;
    }

    public interface OnDownloadClickListener {
        void onDownloadClick();
    }

    public interface OnMenuClickListener {
        int KEY_ACTION_DOWNLOAD = 1;

        void onMenuClick(int position);
    }
}
