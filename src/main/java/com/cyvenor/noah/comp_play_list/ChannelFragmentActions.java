package com.cyvenor.noah.comp_play_list;

/**
 * What a channel page of the short-video screens answers to: the back key, a refresh, a jump to
 * the top, being shown or hidden, its tab's action, and a change of skin.
 */
public interface ChannelFragmentActions {

    /** @return true when the page consumed the back press */
    boolean onBack();

    void refreshChannel();

    void scrollToTop();

    default void onPageShow() {
    }

    default void onPageHide() {
    }

    /** The page's tab was chosen. */
    default void onPageSelected() {
    }

    /** The page's own action when its tab is chosen again. */
    default void performPageAction() {
    }

    default void applyNightMode() {
    }

    default void onSkinChanged() {
        applyNightMode();
    }
}
