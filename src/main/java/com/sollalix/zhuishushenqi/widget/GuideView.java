package com.sollalix.zhuishushenqi.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.ZSPlugin;

/**
 * A one-time guide over a screen: a tinted mask over the whole window with a picture next to the
 * view it points at. The screen builds one at a time through the Builder.
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        TOP, BOTTOM
    }

    public enum TargetViewShape {
        RECTANGULAR, CIRCULAR
    }

    /** Whether the guide saved under this key has been shown already. */
    public static boolean isGuideShown(String key) {
        return AppUtil.get(ZSPlugin.getApp(), key, false);
    }

    private final Activity activity;

    GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Builder.showing = this;
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (Builder.showing == this) {
            Builder.showing = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Builder.showing == this) {
            Builder.showing = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Builder.dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    /** The guide being built and the one showing (one per screen at a time). */
    public static class Builder {
        private static Activity activity;
        private static View targetView;
        private static View customView;
        private static Direction direction = Direction.TOP;
        private static int maskColor;
        private static TargetViewShape shape = TargetViewShape.RECTANGULAR;
        private static boolean dismissOnTouch;
        private static int[] targetPadding = new int[]{0, 0};
        static GuideView showing;

        public static Builder with(Activity a) {
            activity = a;
            targetView = null;
            customView = null;
            return new Builder();
        }

        public static void setTargetView(View view) {
            targetView = view;
        }

        public static void setCustomView(View view) {
            customView = view;
        }

        public static void setDirection(Direction d) {
            direction = d;
        }

        /** The mask's colour resource. */
        public static void setMaskColor(int colorRes) {
            maskColor = colorRes;
        }

        public static void setTargetShape(TargetViewShape s) {
            shape = s;
        }

        public static void setDismissOnTouch(boolean dismiss) {
            dismissOnTouch = dismiss;
        }

        /** Horizontal and vertical distance of the picture from the target, in pixels. */
        public static void setTargetPadding(int[] padding) {
            targetPadding = padding;
        }

        /** The guide with the picture placed above (or below) the target view. */
        public static GuideView build() {
            GuideView guide = new GuideView(activity);
            guide.setBackgroundColor(activity.getResources().getColor(maskColor));
            if (customView != null) {
                int[] location = new int[2];
                if (targetView != null) {
                    targetView.getLocationInWindow(location);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Math.max(0, location[0] - targetPadding[0]);
                customView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                lp.topMargin = direction == Direction.TOP
                        ? Math.max(0, location[1] - customView.getMeasuredHeight() - targetPadding[1])
                        : location[1] + (targetView == null ? 0 : targetView.getHeight()) + targetPadding[1];
                guide.addView(customView, lp);
            }
            activity = null;
            targetView = null;
            customView = null;
            return guide;
        }

        public static boolean isShowing() {
            return showing != null;
        }

        public static void dismiss() {
            if (showing != null) {
                showing.hide();
            }
        }
    }
}
