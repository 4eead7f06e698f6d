package com.rallerel.imgo.guide.listener;

import android.view.View;

import com.rallerel.imgo.guide.core.Controller;

/**
 * Gets a guide page's layout once it is inflated, e.g. to wire its buttons to the controller.
 */
public interface OnLayoutInflatedListener {

    void onLayoutInflated(View view, Controller controller);
}
