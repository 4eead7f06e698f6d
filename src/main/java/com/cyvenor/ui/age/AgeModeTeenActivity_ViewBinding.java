/*
 * Connects the four view fields of AgeModeTeenActivity to views found by id under a given root,
 * which is the window's decor view by default, and clears them again on unbind.
 * findRequiredViewAsType throws when an id is missing or the view has another type, and uses the
 * field description in its message.
 */
package com.cyvenor.ui.age;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AgeModeTeenActivity_ViewBinding implements Unbinder {
    private AgeModeTeenActivity target;

    @UiThread
    public AgeModeTeenActivity_ViewBinding(AgeModeTeenActivity target) {
        // This form searches the whole window, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgeModeTeenActivity_ViewBinding(AgeModeTeenActivity target, View source) {
        this.target = target;
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'mBack'", ImageView.class);
        target.mGoTeenMode = Utils.findRequiredViewAsType(source, R.id.ivButtonOn, "field 'mGoTeenMode'", TextView.class);
        target.mChangePwd = Utils.findRequiredViewAsType(source, R.id.ivChangePwd, "field 'mChangePwd'", TextView.class);
        target.mDescTitle = Utils.findRequiredViewAsType(source, R.id.ivDescTitle, "field 'mDescTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AgeModeTeenActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, which is what makes a second unbind throw.
        this.target = null;
        target.mBack = null;
        target.mGoTeenMode = null;
        target.mChangePwd = null;
        target.mDescTitle = null;
    }
}
