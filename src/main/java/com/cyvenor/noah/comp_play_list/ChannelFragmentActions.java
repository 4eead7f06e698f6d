package com.cyvenor.noah.comp_play_list;

/**
 * What a channel page of the short-video screens answers to: the back key, a refresh, a jump to
 * the top, being shown, and a change of skin.
 */
public interface ChannelFragmentActions {

    /** @return true when the page consumed the back press */
    boolean onBack();

    void refreshChannel();

    void scrollToTop();

    default void onPageShow() {
    }

    default void applyNightMode() {
    }

    default void onSkinChanged() {
        applyNightMode();
    }
}
