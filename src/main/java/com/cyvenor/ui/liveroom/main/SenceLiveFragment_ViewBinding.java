package com.cyvenor.ui.liveroom.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the two container frames; both ids must be present in the layout.
 */
public class SenceLiveFragment_ViewBinding<T extends SenceLiveFragment> implements Unbinder {
    private T target;

    public SenceLiveFragment_ViewBinding(T target, View source) {
        this.target = target;
        bind(Finder.VIEW, target, source);
    }

    @Override
    public void unbind() {
        if (target != null) {
            unbind(target);
            target = null;
        }
    }

    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_sence_live_player, "field 'player_contain'");
        target.player_contain = finder.castView(view, R.id.fl_sence_live_player, "field 'player_contain'");
        view = finder.findRequiredView(source, R.id.fl_sence_live_detail, "field 'detail_contain'");
        target.detail_contain = finder.castView(view, R.id.fl_sence_live_detail, "field 'detail_contain'");
    }

    /**
     * Clears both frame references when the view is unbound.
     */
    public void unbind(T target) {
        target.player_contain = null;
        target.detail_contain = null;
    }
}
