package com.cyvenor.widget.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A toast drawn in the activity's own window: shows a layout at the given gravity and offset for
 * a given time, then goes. Set it up with the chained setters, then show().
 */
public class CustomToast {

    private final Activity mActivity;
    private int mLayoutRes;
    private int mStyleRes;
    private int mDuration = 2000;
    private int mGravity = Gravity.CENTER;
    private int mOffsetY;

    public CustomToast(Activity activity) {
        mActivity = activity;
    }

    public CustomToast setLayout(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    /** The window animation style of the toast. */
    public CustomToast setStyle(int styleRes) {
        mStyleRes = styleRes;
        return this;
    }

    /** How long it shows, in milliseconds. */
    public CustomToast setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public CustomToast setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public CustomToast setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    public void show() {
        if (mActivity == null || mActivity.isFinishing() || mLayoutRes == 0) {
            return;
        }
        final View anchor = mActivity.getWindow().getDecorView();
        View content = LayoutInflater.from(mActivity).inflate(mLayoutRes, null);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mStyleRes != 0) {
            window.setAnimationStyle(mStyleRes);
        }
        window.setTouchable(false);
        window.showAtLocation(anchor, mGravity, 0, mOffsetY);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finishing activity's window still holds the popup, so it is dismissed. Once the
                // activity is destroyed its window (and the popup) is gone: dismissing then would
                // throw on older systems.
                if (window.isShowing() && anchor.getWindowToken() != null) {
                    window.dismiss();
                }
            }
        }, mDuration);
    }
}
