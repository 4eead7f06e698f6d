/*
 * Receives the clicked view and an int code naming the action.
 */
package com.rallerel.mglive.widget.live;

import android.view.View;

public interface OnLiveClickListener {
    void call(View view, int type);
}
