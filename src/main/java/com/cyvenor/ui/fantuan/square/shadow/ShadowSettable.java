package com.cyvenor.ui.fantuan.square.shadow;

/**
 * A fan-group square view that draws a shadow background behind itself and remembers whether it
 * currently has one, so the background is built once per state change.
 */
public interface ShadowSettable {

    boolean isShadow();

    void setShadow(boolean isShadow);
}
