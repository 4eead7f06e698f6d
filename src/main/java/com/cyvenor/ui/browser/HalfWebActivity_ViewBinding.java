/*
 * Butterknife binding for HalfWebActivity that adds four layout views on top of
 * BaseWebActivity_ViewBinding. Binding runs the base first and then this class; unbind runs in
 * reverse, clearing these fields before calling the base unbind.
 */
package com.cyvenor.ui.browser;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.player.layout.ScreenTurnView;

public class HalfWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
    /**
     * This is separate from the base class's private reference, and each unbind checks and clears
     * its own.
     */
    private HalfWebActivity activity;

    @UiThread
    public HalfWebActivity_ViewBinding(HalfWebActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HalfWebActivity_ViewBinding(HalfWebActivity activity, View views) {
        // Base fields are bound first, so a missing base view fails before any field here is set.
        super(activity, views);
        this.activity = activity;
        activity.flPlaceHolder = Utils.findRequiredViewAsType(views, R.id.flPlaceHolder, "field 'flPlaceHolder'", FrameLayout.class);
        activity.rlRoot = Utils.findRequiredViewAsType(views, R.id.rlRoot, "field 'rlRoot'", ScreenTurnView.class);
        activity.llWebView = Utils.findRequiredViewAsType(views, R.id.llWebView, "field 'llWebView'", LinearLayout.class);
        activity.vPlaceHolder = Utils.findRequiredView(views, R.id.vPlaceHolder, "field 'vPlaceHolder'");
    }

    @Override
    public void unbind() {
        HalfWebActivity activity = this.activity;
        // This is checked before super.unbind, so a repeated call throws here without reaching the
        // base class.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.flPlaceHolder = null;
        activity.rlRoot = null;
        activity.llWebView = null;
        activity.vPlaceHolder = null;
        super.unbind();
    }
}
