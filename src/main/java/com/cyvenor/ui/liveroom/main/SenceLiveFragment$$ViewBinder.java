package com.cyvenor.ui.liveroom.main;

import android.view.View;

import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

/**
 * Binder for the two container frames; both ids must be present in the layout.
 */
public class SenceLiveFragment$$ViewBinder<T extends SenceLiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_sence_live_player, "field 'player_contain'");
        target.player_contain = finder.castView(view, R.id.fl_sence_live_player, "field 'player_contain'");
        view = finder.findRequiredView(source, R.id.fl_sence_live_detail, "field 'detail_contain'");
        target.detail_contain = finder.castView(view, R.id.fl_sence_live_detail, "field 'detail_contain'");
    }

    /**
     * Clears both frame references when the view is unbound.
     */
    @Override public void unbind(T target) {
        target.player_contain = null;
        target.detail_contain = null;
    }
}
