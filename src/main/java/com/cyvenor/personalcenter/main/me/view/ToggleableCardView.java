package com.cyvenor.personalcenter.main.me.view;

/**
 * A card whose bottom changes while the column page (the slide layer) is open.
 */
public interface ToggleableCardView {
    void setInZlPage(boolean inZlPage);
}
