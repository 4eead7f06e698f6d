package com.renvivel.viewgroup.dynamicview;

/**
 * Told when an ad view's count-down reaches its end.
 */
public interface CountDownFinishListener {

    void onCountDownFinish();
}
