package com.cyvenor.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.base.RootFragment;

/**
 * Base of a player page's fragment: it holds the page's player data, player view and presenter,
 * which the subclass creates in setupPlayer once its layout is inflated and bound; the stop and
 * visibility changes of the page reach the subclass as onFragmentStop and onVisibilityChanged.
 */
public abstract class BasePlayerFragment<D, V extends View, P> extends RootFragment {
    protected Context context;
    protected D playerData;
    protected V playerView;
    protected P playerPresenter;

    protected abstract int getLayoutId();

    @Override
    protected int obtainLayoutResourceId() {
        return getLayoutId();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        setupPlayer(contentView, savedInstanceState);
    }

    protected void setupPlayer(View root, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    public void onFragmentStop() {
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        onVisibilityChanged(visible);
    }

    public void onVisibilityChanged(boolean visible) {
    }
}
