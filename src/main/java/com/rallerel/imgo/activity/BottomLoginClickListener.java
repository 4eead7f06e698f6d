/*
 * Opens the login screen for a result when the bottom tip is tapped, ignoring taps that come
 * within one second of the last accepted one.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.view.View;

class BottomLoginClickListener implements View.OnClickListener {
    final ConcertLiveResponseHandler handler;

    BottomLoginClickListener(ConcertLiveResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        long time = System.currentTimeMillis();
        // The view's tag holds the time of the last accepted tap, and a missing or non-Long tag
        // counts as no earlier tap. For example, with a tag of 5000 a tap at 5600 gives 600 <
        // 1000, so it is ignored.
        if (v.getTag() == null || !(v.getTag() instanceof Long)
                || (time - (Long) v.getTag()) >= 1000) {
            v.setTag(time);
            Intent intent = new Intent(handler.activity, LoginActivity.class);
            intent.putExtra("isNeedRefresh", true);
            // The result comes back to the activity's onActivityResult with request code 10.
            handler.activity.startActivityForResult(intent, 10);
        }
    }
}
