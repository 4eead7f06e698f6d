/*
 * Callback receiving a clicked bar view and its LiveClickConstant click code.
 */
package com.cyvenor.live.tools.widget.live;

import android.view.View;

/**
 * 点击事件
 */

public interface OnLiveClickListener {

    void call(final View view, final int clickType);

}
