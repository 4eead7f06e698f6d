/*
 * Base activity that can route view inflation through a skin-aware inflater and tints the status
 * bar to match day or night mode. When a subclass reports itself skinnable, onCreate registers the
 * activity as the layout inflater factory, so each later onCreateView builds views through a
 * lazily created SkinInflater. After creation, MainActivity instances only get their status bar
 * icon style adjusted, while every other activity also gets a status bar color.
 */
package com.cyvenor.ui.nightmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.VectorEnabledTintResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.util.ColorUtils;
import com.cyvenor.live.R;
import com.rallerel.imgo.nightmode.SkinManager;

public abstract class SkinnableActivity extends RootActivity implements LayoutInflaterFactory {

    private SkinInflater skinInflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The factory is installed before super.onCreate because a LayoutInflater accepts only one
        // factory, so it must be in place before the superclass can set its own.
        if(isSkinnable()){
            LayoutInflaterCompat.setFactory(LayoutInflater.from(this), this);
        }
        super.onCreate(savedInstanceState);
        if (this instanceof MainActivity) {
            updateStatusBarForMain(null);
        } else {
            updateStatusBar(null);
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Subclasses opt in by overriding isSkinnable; otherwise the platform's default inflation
        // is used.
        if(!isSkinnable()){ return super.onCreateView(parent, name, context, attrs); }
        if (this.skinInflater == null) {
            this.skinInflater = new SkinInflater();
        }
        // Context inheritance is requested only before Lollipop, and only when the parent chain is
        // not yet attached to the window.
        boolean inheritContext = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) && isParentDetached((ViewParent) parent);
        return this.skinInflater.inflate(parent, name, context, attrs, inheritContext, (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP), true, VectorEnabledTintResources.shouldBeUsed());
    }

    /**
     * Defaults to false, so neither the factory nor the skin inflater is used unless a subclass
     * overrides this.
     */
    protected boolean isSkinnable(){
        return false;
    }

    /**
     * Empty hook that subclasses may override; nothing here calls it.
     */
    protected void onMainStatusBarSetup(boolean isVideoPlay) {
    }

    // True when no ancestor up to the decor view is attached to the window
    private boolean isParentDetached(ViewParent parent) {
        if (parent == null) {
            return false;
        }
        View windowDecor = getWindow().getDecorView();
        ViewParent current = parent;
        while (current != null) {
            if (current == windowDecor || !(current instanceof View) || ViewCompat.isAttachedToWindow((View) current)) {
                return false;
            }
            current = current.getParent();
        }
        return true;
    }

    /**
     * An empty or null bgColor uses the skin's primary background color; any other value is
     * resolved by ColorUtils, falling back to #66000000. On API 23 and later, day mode sets the
     * platform's light-status-bar flag (8192) for dark icons and night mode clears it. For
     * example, an empty bgColor on API 23 in day mode sets the flag and applies
     * skin_color_bg_primary.
     */
    public void updateStatusBar(String bgColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor;
            int origVis = getWindow().getDecorView().getSystemUiVisibility();
            if (TextUtils.isEmpty(bgColor)) {
                int statusBarColor2 = getResources().getColor(R.color.skin_color_bg_primary);
                int flags;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!SkinManager.getInstance().isNightMode()) {
                        flags = origVis | 8192;
                    } else {
                        flags = origVis & -8193;
                    }
                    getWindow().getDecorView().setSystemUiVisibility(flags);
                } else if (!SkinManager.getInstance().isNightMode()) {
                    statusBarColor2 = 1711276032;
                }
                statusBarColor = statusBarColor2;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // An explicit color always clears the light-status-bar flag, so the icons stay
                    // light.
                    getWindow().getDecorView().setSystemUiVisibility(origVis & -8193);
                }
                statusBarColor = ColorUtils.getColorFromName(bgColor, Color.parseColor("#66000000"));
            }
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Unlike updateStatusBar, this only changes the icon flag and never sets a status bar color;
     * with an empty bgColor below API 23 it does nothing.
     */
    public void updateStatusBarForMain(String bgColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            if (TextUtils.isEmpty(bgColor)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!SkinManager.getInstance().isNightMode()) {
                        flags |= 8192;
                    } else {
                        flags &= -8193;
                    }
                    getWindow().getDecorView().setSystemUiVisibility(flags);
                    return;
                }
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(flags & -8193);
            }
        }
    }
}
