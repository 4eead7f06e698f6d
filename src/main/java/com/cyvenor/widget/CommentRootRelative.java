/*
 * Root layout that, from API 20 on, records the left, top and right system insets in systemInsets
 * and then zeroes them. Only the bottom inset goes on to the normal inset handling, so padding
 * reacts to the keyboard alone. On older APIs fitSystemWindows passes the insets through
 * unchanged.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * comment root relative.
 * <p>
 * Keeps only the bottom system window inset, so the input box follows the keyboard.
 */
public class CommentRootRelative extends RelativeLayout {
    /**
     * Index 0 is left, 1 top, 2 right; index 3 is never written, and nothing in this class reads
     * the array.
     */
    private int[] systemInsets = new int[4];

    public CommentRootRelative(Context context) {
        super(context);
    }

    public CommentRootRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentRootRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        boolean b;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            // This changes the caller's Rect in place before the base class sees it.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
            b = super.fitSystemWindows(insets);
        } else {
            b = super.fitSystemWindows(insets);
        }
        return b;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();
            // The inset object is replaced, and only the bottom value survives to super.
            insets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
            insets = super.onApplyWindowInsets(insets);
        }
        return insets;
    }
}
