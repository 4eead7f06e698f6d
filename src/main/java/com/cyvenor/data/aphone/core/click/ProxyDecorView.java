/*
 * Wraps an activity's root view in a frame layout and turns each completed touch gesture into
 * click reports. The constructor moves the given view into this layout and puts this layout where
 * that view was. Each touch first records its down and up screen points, then goes on to the
 * wrapped view as usual. On each up, the view tree is walked, and every clickable view whose
 * on-screen visible area holds both points is sent to ClickReporter with its resource entry name,
 * the activity's simple class name and a path from ViewIdentifier; that walk runs on the main
 * looper.
 */
package com.cyvenor.data.aphone.core.click;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.cyvenor.data.aphone.core.report.ClickReporter;
import com.cyvenor.data.aphone.core.util.ViewIdentifier;

import java.util.ArrayList;
import java.util.List;

public class ProxyDecorView extends FrameLayout {
    /**
     * Raw screen coordinates of the latest ACTION_DOWN, reused across gestures, so an up with no
     * prior down in this view compares against the previous gesture's point (0,0 at first).
     */
    private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();
    /**
     * Scratch rectangle reused by every hit test, so each call to getViewContainingPoints
     * overwrites it.
     */
    private Rect visibleRect = new Rect();

    public ProxyDecorView(View decorView) {
        super(decorView.getContext());
        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that already has one, so the decor view must be removed first.
        ViewGroup parent = detachFromParent(decorView); //从Activity之前的window中脱离
        //添加到当前window中, 以添加的顺序为Z轴顺序划分Z轴
        addView(decorView);
        // With no previous parent, the proxy holds the decor view but is not attached to any
        // window.
        if (parent != null) { //在Activity对应的Window中添加当前ProxyDecorView
            parent.addView(this);
        }
    }

    private ViewGroup detachFromParent(View view) {
        ViewGroup parentView = null;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            parentView = (ViewGroup) parent;
            parentView.removeView(view);
        }
        return parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(event.getRawX(), event.getRawY());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upPoint.set(event.getRawX(), event.getRawY());
            reportClicksBetween(downPoint, upPoint);
            // Runs after reporting has either finished or taken copies of the points, so the reset
            // does not alter the points being reported.
            upPoint.set(-100,-100);
        }
        return super.dispatchTouchEvent(event);
    }

    private void reportClicksBetween(final PointF downPoint, final PointF upPoint) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Copies are taken because the posted runnable runs later, by which time
            // dispatchTouchEvent may have overwritten or reset the shared point fields.
            final PointF copyDownPoint = new PointF(downPoint.x, downPoint.y),
                    copyUpPoint = new PointF(upPoint.x, upPoint.y);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    reportClicksBetween(copyDownPoint, copyUpPoint);
                }
            });
        } else {
            List<View> views = findViewsBetween(downPoint, upPoint);
            for (View view : views) {
                reportClick(view);
            }
        }
    }

    private void reportClick(View view) {
        int viewId = view.getId();
        Activity activity = getActivity();
        if (activity != null) {
            String pageName = activity.getClass().getSimpleName();
            String res = "";
            // Ids of zero or less, such as View.NO_ID, have no resource entry, so res stays empty
            // for them.
            if (viewId > 0) {
                res = activity.getResources().getResourceName(viewId);
                String[] tmp = res.split("/");
                // getResourceName gives "package:type/entry", so for "com.example:id/submit_btn"
                // the second part is "submit_btn".
                res = tmp[1];
            }
            String clickPath = ViewIdentifier.getPath(view);
            ClickReporter.getInstance().reportClick(res, pageName, clickPath);
        }
    }

    /**
     * Returns null when neither the context nor, for a ContextThemeWrapper, its base context is an
     * Activity. In that case reportClick reports nothing.
     */
    private Activity getActivity() {
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            Context base = ((ContextThemeWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                activity = (Activity) base;
            }
        }
        return activity;
    }

    private List<View> findViewsBetween(PointF downPoint, PointF upPoint) {
        return collectClickableViews(ProxyDecorView.this, downPoint, upPoint);
    }

    /**
     * Depth-first in child index order, with a parent added before its descendants; it descends
     * only into children that contain both points, clickable or not.
     */
    private List<View> collectClickableViews(ViewGroup parent, PointF downPoint, PointF upPoint) {
        List<View> registeredViews = new ArrayList<>();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            View view = getViewContainingPoints(childView, downPoint, upPoint);
            if (view != null && view.isClickable()) {
                registeredViews.add(view);
            }
            if (view instanceof ViewGroup) {
                List<View> views = collectClickableViews((ViewGroup) view, downPoint, upPoint);
                if (views != null && views.size() > 0) {
                    registeredViews.addAll(views);
                }
            }
        }
        return registeredViews;
    }


    private View getViewContainingPoints(View view, PointF downPoint, PointF upPoint) {
        view.getGlobalVisibleRect(visibleRect);
        // Coordinates are truncated to int, so a down at (10.7, 20.2) is tested as (10, 20);
        // Rect.contains excludes the right and bottom edges.
        if (visibleRect.contains((int) downPoint.x, (int) downPoint.y)
                && visibleRect.contains((int) upPoint.x, (int) upPoint.y)) {
            return view;
        }
        return null;
    }

}
