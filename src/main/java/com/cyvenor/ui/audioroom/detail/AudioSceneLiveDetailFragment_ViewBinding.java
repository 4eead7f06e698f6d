/*
 * Binds the views of an AudioSceneLiveDetailFragment layout to the fragment's fields, and unbind
 * clears them again. The constructor must run against an inflated view that contains every id, and
 * unbind may be called only once.
 */
package com.cyvenor.ui.audioroom.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.player.R;
import com.cyvenor.ui.audioroom.widget.AudioCountdownView;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class AudioSceneLiveDetailFragment_ViewBinding implements Unbinder {
    private AudioSceneLiveDetailFragment target;

    @UiThread
    public AudioSceneLiveDetailFragment_ViewBinding(AudioSceneLiveDetailFragment target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws, with the quoted
        // field text in the message. The tab layout id comes from a different R class than the
        // other ids.
        target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'mSmartTabLayout'", SmartTabLayout.class);
        target.mMgViewPager = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.viewPager, "field 'mMgViewPager'", MgViewPager.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.ivBackground, "field 'mIvBackground'", ImageView.class);
        target.mSvBackground = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.svBackground, "field 'mSvBackground'", ScrollView.class);
        target.mViewDivider = Utils.findRequiredView(source, com.rallerel.imgo.activity.R.id.view_divider, "field 'mViewDivider'");
        target.mAudioCountdownView = Utils.findRequiredViewAsType(source, com.rallerel.imgo.activity.R.id.audioCountDown, "field 'mAudioCountdownView'", AudioCountdownView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AudioSceneLiveDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call fails with the exception above instead
        // of running again silently.
        this.target = null;

        // Nulling the fields drops the fragment's references to its views, so the destroyed view
        // tree is not kept alive through them.
        target.mSmartTabLayout = null;
        target.mMgViewPager = null;
        target.mIvBackground = null;
        target.mSvBackground = null;
        target.mViewDivider = null;
        target.mAudioCountdownView = null;
    }
}
