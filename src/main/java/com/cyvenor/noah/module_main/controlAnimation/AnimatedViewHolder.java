package com.cyvenor.noah.module_main.controlAnimation;

/**
 * A list item with an animated cover, started when it scrolls into view and stopped when it leaves.
 */
public interface AnimatedViewHolder {
    void startAnimation();

    void stopAnimation();
}
