/*
 * Binds SplashActivity's view fields to views looked up by id, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. unbind may run only once after binding.
 */
package com.rallerel.imgo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.widget.MgViewPager;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
     */
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the quoted field, when an id is missing or has the
        // wrong view type, so layout mismatches show up at bind time.
        target.flSplash = Utils.findRequiredViewAsType(source, R.id.flSplash, "field 'flSplash'", FrameLayout.class);
        target.flGuide = Utils.findRequiredViewAsType(source, R.id.flGuide, "field 'flGuide'", FrameLayout.class);
        target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vpGuide, "field 'vpGuide'", MgViewPager.class);
        target.rgGuide = Utils.findRequiredViewAsType(source, R.id.rgGuide, "field 'rgGuide'", LinearLayout.class);
        target.ivL1 = Utils.findRequiredViewAsType(source, R.id.ivL1, "field 'ivL1'", ImageView.class);
        target.ivL2 = Utils.findRequiredViewAsType(source, R.id.ivL2, "field 'ivL2'", ImageView.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", FrameLayout.class);
        target.rlSkipGuide = Utils.findRequiredViewAsType(source, R.id.rlSkipGuide, "field 'rlSkipGuide'", RelativeLayout.class);
        target.rlChannel = Utils.findRequiredViewAsType(source, R.id.rlChannel, "field 'rlChannel'", RelativeLayout.class);
        target.ivFirstBloodChannel = Utils.findRequiredViewAsType(source, R.id.iv_first_blood_channel, "field 'ivFirstBloodChannel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first to mark the binding as released. Each field is then nulled,
            // so null checks like the page listener's stop further work.
            this.target = null;
            target.flSplash = null;
            target.flGuide = null;
            target.vpGuide = null;
            target.rgGuide = null;
            target.ivL1 = null;
            target.ivL2 = null;
            target.btnStart = null;
            target.rlSkipGuide = null;
            target.rlChannel = null;
            target.ivFirstBloodChannel = null;
        }
    }
}
