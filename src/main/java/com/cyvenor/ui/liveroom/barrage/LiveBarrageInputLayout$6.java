/*
 * A touch listener that checks login with LoginUtil.checkLogin and the layout's context only when
 * the finger lifts. When that check returns false, it returns true to consume the up event, so the
 * view's own handling of it is skipped.
 */
package com.cyvenor.ui.liveroom.barrage;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.login.compat.LoginUtil;

class LiveBarrageInputLayout$6 implements View.OnTouchListener {
    final LiveBarrageInputLayout layout;

    LiveBarrageInputLayout$6(LiveBarrageInputLayout layout) {
        this.layout = layout;
    }

    @Override
    @WithTryCatchRuntime
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View v, MotionEvent event) {
        // consume the touch when it ends and the user is not logged in
        boolean consumed = false;
        // Down and move events never call checkLogin and always pass through, so each gesture is
        // checked once.
        if (event.getAction() == MotionEvent.ACTION_UP && !LoginUtil.checkLogin(this.layout.getContext())) {
            consumed = true;
        }

        return consumed;
    }
}
