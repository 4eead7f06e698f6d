/*
 * Finds the fragment's floating live view and replacement frame in the given root view and stores
 * them on the fragment, then clears both again on unbind.
 */
package com.cyvenor.ui.audioroom.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.audioroom.widget.AudioLiveFloatView;

public class AudioSceneLiveFragment_ViewBinding implements Unbinder {
    private AudioSceneLiveFragment target;

    @UiThread
    public AudioSceneLiveFragment_ViewBinding(AudioSceneLiveFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted field text names the field in that error.
        target.mLiveFloatView = Utils.findRequiredViewAsType(source, R.id.live_float_view, "field 'mLiveFloatView'", AudioLiveFloatView.class);
        target.mReplaceView = Utils.findRequiredViewAsType(source, R.id.replaceView, "field 'mReplaceView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioSceneLiveFragment target = this.target;
        // target also serves as the bound flag: a second unbind finds it null and throws instead
        // of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLiveFloatView = null;
            target.mReplaceView = null;
        }
    }
}
