package com.cyvenor.ui.player.base;

import android.app.Activity;
import android.content.Context;

import com.rallerel.imgo.base.RootFragment;

/**
 * The base of a page's player fragment: it holds the page's presenter (of the model M and the
 * player view V) and the host's context, tells whether the host is going away, and sends itself
 * delayed messages.
 */
public abstract class BasePlayerFragment<M, V extends BasePlayerView, P extends PlayerPresenter> extends RootFragment {
    protected P playerPresenter;
    protected Context hostContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    public boolean isHostFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || isDetached();
    }

    public void sendDelayedMessage(int what, long delayMillis) {
        sendMessageDelayed(what, delayMillis);
    }

    /** The player entered or left full screen. */
    public void onFullScreenChanged(boolean isFullScreen) {
    }
}
