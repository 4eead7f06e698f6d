package com.cyvenor.noah.viewlib.activity;

/**
 * Hears the clicks on a {@link com.cyvenor.noah.viewlib.BaseActionBar}'s buttons.
 */
public interface ActionBarClickListener {
    void onBackButtonClick();

    void onRightImageClick();

    void onRightExtraClick();
}
