/*
 * Butter Knife binder for the sub-fragment. Its constructor finds the pager and the indicator row
 * by id and stores them in the fragment's fields. unbind clears both fields again and throws if it
 * is called a second time.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AudioLiveGiftSubFragment_ViewBinding implements Unbinder {
    private AudioLiveGiftSubFragment target;

    @UiThread
    public AudioLiveGiftSubFragment_ViewBinding(AudioLiveGiftSubFragment target, View source) {
        this.target = target;
        // The lookup fails with an exception naming the field when the id is missing or the view
        // is not a ViewPager.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor, "field 'mCursor'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioLiveGiftSubFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the views, so any repeated unbind is caught by the
            // null check above.
            this.target = null;
            target.mViewpager = null;
            target.mCursor = null;
        }
    }
}
