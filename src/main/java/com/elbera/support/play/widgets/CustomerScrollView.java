/*
 * Nested scroll view that declines to intercept vertical drags unless a caller-set flag allows
 * that direction, and passes every scroll change to an optional listener. The two flags are read
 * on each move event, so callers must keep them current through the setters.
 */
package com.elbera.support.play.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 定制的NestedScrollView
 */

public class CustomerScrollView extends NestedScrollView {

  private float mDownY;
  /**
   * When false, downward drags are left to the children.
   */
  private boolean mIsWebViewOnTop;
  /**
   * When false, upward drags are left to the children.
   */
  private boolean mIsOthersLayoutShow;
  private onScrollChangeListener mOnScrollChangeListener;

  public CustomerScrollView(Context context) {
    super(context);
  }

  public CustomerScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    float moveY = ev.getY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mDownY = moveY;
        break;
      case MotionEvent.ACTION_MOVE:
        // Measured from the down point, not from the previous move, so the direction is that of
        // the whole gesture. For example, down at y=300 and a move at 280 give -20, an upward
        // drag. A zero delta counts as downward.
        float deltaY = moveY - mDownY;   //手指滑动方向
        if (deltaY < 0) {
          // 手指向上滑动
          if (!mIsOthersLayoutShow) {
            return false;
          }
        } else {
          // 手指向下滑动
          if (!mIsWebViewOnTop) {
            return false;
          }
        }
        break;
      default:
        break;
    }
    // Down events, allowed moves and all other actions fall through to the normal intercept logic.
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    if (mOnScrollChangeListener != null) {
      mOnScrollChangeListener.onScrollChange(l, t, oldl, oldt);
    }
  }

  public void setIsOthersLayoutShow(boolean isOthersLayoutShow) {
    this.mIsOthersLayoutShow = isOthersLayoutShow;
  }

  public void setIsWebViewOnTop(boolean isWebViewOnTop) {
    this.mIsWebViewOnTop = isWebViewOnTop;
  }

  public void setOnScrollChangeListener(onScrollChangeListener listener) {
    mOnScrollChangeListener = listener;
  }

  public interface onScrollChangeListener {
    void onScrollChange(int l, int t, int oldl, int oldt);
  }
}
