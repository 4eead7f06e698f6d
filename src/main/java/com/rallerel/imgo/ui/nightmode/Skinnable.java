package com.rallerel.imgo.ui.nightmode;

/**
 * A view that takes its colors and pictures from the current skin and applies them again when the
 * skin changes. A view may let its owner turn this off.
 */
public interface Skinnable {

    void applySkin();

    default void setSkinnable(boolean skinnable) {
    }

    default boolean isSkinEnabled() {
        return true;
    }

    default boolean isSkinnable() {
        return isSkinEnabled();
    }
}
