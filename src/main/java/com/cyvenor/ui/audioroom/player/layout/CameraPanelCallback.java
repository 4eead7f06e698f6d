package com.cyvenor.ui.audioroom.player.layout;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * The audio room player's layers as the play view drives them and the camera list places itself
 * in them (AudioLiveDisplayController).
 */
public interface CameraPanelCallback {

    void init();

    @NonNull
    View getContentView();

    void onPlayStart();

    void showLoadingView();

    void hideLoadingView();

    void showErrorView();

    void showEndView();

    void showLiveEndView();

    void showTryLookView();

    void showFreeView();

    void hideFreeView();

    /** Back to portrait: the landscape-only bars and menus go. */
    void restorePortraitLayout();

    /** Back to portrait: the landscape-only panels go. */
    void restorePortraitState();

    void resetView();

    /** The share panel opens: the layers step aside. */
    void showShareView();

    void hideShareView();

    /** The camera list opens. */
    void onCameraPanelShow();

    /** Where the camera list's view is put while it shows. */
    @NonNull
    ViewGroup getCameraPanelContainer();
}
