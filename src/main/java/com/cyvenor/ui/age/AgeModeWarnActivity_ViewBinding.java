/*
 * Connects txtWarnMsg and txtUnlock of AgeModeWarnActivity to views found by id, with the
 * one-argument constructor searching the window's decor view, and nulls them on unbind. A missing
 * or wrongly typed view makes the lookup throw. A second unbind throws IllegalStateException
 * because the first one clears the target.
 */
package com.cyvenor.ui.age;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;

public class AgeModeWarnActivity_ViewBinding implements Unbinder {
    private AgeModeWarnActivity target;

    @UiThread
    public AgeModeWarnActivity_ViewBinding(AgeModeWarnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgeModeWarnActivity_ViewBinding(AgeModeWarnActivity target, View source) {
        this.target = target;
        target.txtWarnMsg = Utils.findRequiredViewAsType(source, R.id.txtWarnMsg, "field 'txtWarnMsg'", TextView.class);
        target.txtUnlock = Utils.findRequiredViewAsType(source, R.id.txtUnlock, "field 'txtUnlock'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AgeModeWarnActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtWarnMsg = null;
        target.txtUnlock = null;
    }
}
