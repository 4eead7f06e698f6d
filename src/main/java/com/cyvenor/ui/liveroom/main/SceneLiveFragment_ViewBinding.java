/*
 * ButterKnife binding for SceneLiveFragment. The constructor finds the float view and the
 * replacement frame in the given root view and stores them on the fragment. unbind clears them
 * again, and a second unbind fails.
 */
package com.cyvenor.ui.liveroom.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.liveroom.widget.LiveFloatView;

public class SceneLiveFragment_ViewBinding implements Unbinder {
    private SceneLiveFragment target;

    @UiThread
    public SceneLiveFragment_ViewBinding(SceneLiveFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, when the id is absent from source
        // or the view is not of the given class.
        target.mLiveFloatView = Utils.findRequiredViewAsType(source, R.id.live_float_view, "field 'mLiveFloatView'", LiveFloatView.class);
        target.mReplaceView = Utils.findRequiredViewAsType(source, R.id.replaceView, "field 'mReplaceView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneLiveFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared before the views are released, so a repeated unbind finds null
            // and throws instead of touching the fragment.
            this.target = null;
            target.mLiveFloatView = null;
            target.mReplaceView = null;
        }
    }
}
