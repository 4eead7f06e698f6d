/*
 * Finds the four views that VideoClipsPlayerActivityViewHolder exposes inside one item view,
 * assigns them to its public fields, and clears them again on unbind. Binding happens once, in the
 * constructor. unbind may run only once, because a second call finds target null and throws.
 */
package com.cyvenor.ui.videoclips.recommend.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;

public class VideoClipsPlayerActivityViewHolder_ViewBinding implements Unbinder {
    private VideoClipsPlayerActivityViewHolder target;

    @UiThread
    public VideoClipsPlayerActivityViewHolder_ViewBinding(VideoClipsPlayerActivityViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name goes into that error message.
        target.view_preview = Utils.findRequiredViewAsType(source, R.id.view_preview, "field 'view_preview'", MgFrescoImageView.class);
        target.rl_activity = Utils.findRequiredViewAsType(source, R.id.rl_activity, "field 'rl_activity'", RelativeLayout.class);
        // This id comes from com.cyvenor.live.R while the others use the app's R.
        target.tv_desc = Utils.findRequiredViewAsType(source, com.cyvenor.live.R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom_info_container, "field 'rl_bottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoClipsPlayerActivityViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target makes any later unbind call fail the check above.
        this.target = null;

        target.view_preview = null;
        target.rl_activity = null;
        target.tv_desc = null;
        target.rl_bottom = null;
    }
}
