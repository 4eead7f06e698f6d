package com.rallerel.imgo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.widget.ProgressWheel;

import java.time.Duration;

/**
 * A screen draws its content: laid out as its window lays it out, the view (a list's first row) has
 * a size, lies inside the window and is under no loading wheel.
 */
public final class OnScreen {

    private OnScreen() {
    }

    public static void assertLaidOut(View view) {
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (view instanceof RecyclerView) {
            assertTrue("the list shows no row", ((RecyclerView) view).getChildCount() > 0);
            view = ((RecyclerView) view).getChildAt(0);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int window = view.getRootView().getHeight();
        String where = view + " at y " + at[1] + ", " + view.getWidth() + "x" + view.getHeight() + " in a window " + window + " high";
        assertTrue(where, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && at[1] >= 0 && at[1] + view.getHeight() <= window);
        assertFalse(where + ", under a loading wheel", wheelAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2));
    }

    private static boolean wheelAt(View view, int x, int y) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof ProgressWheel) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return x >= at[0] && x < at[0] + view.getWidth() && y >= at[1] && y < at[1] + view.getHeight();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (wheelAt(((ViewGroup) view).getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
