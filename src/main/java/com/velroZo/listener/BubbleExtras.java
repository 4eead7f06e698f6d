package com.velroZo.listener;

import com.velroZo.bean.IconButtonViewData;

/**
 * Hears the user on the buttons of an overlay: a touch on a button (pressed), a right answer
 * (click), a wrong one, the feedback to play (0 right, 1 wrong, 2 a step of a sequence) and the
 * button that has the focus. A view overrides what it needs.
 */
public interface BubbleExtras {
    default void onButtonPressed(IconButtonViewData button) {
    }

    default void onButtonClick(IconButtonViewData button) {
    }

    default void onButtonFailed(IconButtonViewData button) {
    }

    default void onFeedback(IconButtonViewData button, int action) {
    }

    default void onFocusData(IconButtonViewData button) {
    }
}
