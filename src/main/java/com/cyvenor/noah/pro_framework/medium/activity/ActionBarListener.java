package com.cyvenor.noah.pro_framework.medium.activity;

/**
 * Hears the clicks on a BaseActionBar's buttons: back, the right text button and the right image
 * button.
 */
public interface ActionBarListener {

    void onBackClick();

    void onRightBtnClick();

    void onRightImgBtnClick();
}
