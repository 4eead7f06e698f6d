/*
 * Action codes and the callback a list adapter uses to report taps.
 */
package com.talvibex.reconfiguration.adapter.details;

public interface OnActionListener {
    int ACTION_CONTENT = 1;
    int ACTION_OPERATION = 2;
    int ACTION_FOOT = 3;
    void onAction(int position, int action);
}
