package com.cyvenor.noah.compc_play.faq.manager;

import android.support.v4.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * The FAQ card shown over the short-video home page; switching tabs hides it.
 */
public final class FaqManager {

    private static final FaqManager INSTANCE = new FaqManager();

    private WeakReference<DialogFragment> shown = new WeakReference<>(null);

    private FaqManager() {
    }

    public static FaqManager getInstance() {
        return INSTANCE;
    }

    public void hide() {
        DialogFragment dialog = shown.get();
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        shown = new WeakReference<>(null);
    }
}
