/*
 * Binds and unbinds the live play view of a SceneLivePlayerFragment: the constructor looks up the
 * playerContainer view in the given source and stores it in the fragment's mPlayerView, and unbind
 * clears that field again.
 */
package com.cyvenor.ui.liveroom.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvenor.live.R;
import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView;

public class SceneLivePlayerFragment_ViewBinding implements Unbinder {
    private SceneLivePlayerFragment target;

    @UiThread
    public SceneLivePlayerFragment_ViewBinding(SceneLivePlayerFragment target, View source) {
        this.target = target;

        // The lookup is required: if source has no playerContainer view of type LivePlayView,
        // Butterknife throws instead of leaving the field null.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.playerContainer,"field 'mPlayerView'", LivePlayView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SceneLivePlayerFragment target = this.target;
        // unbind may run only once; target is nulled before the field is cleared, so a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerView = null;
    }
}
