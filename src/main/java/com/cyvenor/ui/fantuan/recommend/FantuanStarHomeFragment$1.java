/*
 * Click listener that takes a Message from the pool, sets its what code to 4120 and hands it to
 * the owning FantuanStarHomeFragment through sendToMessenger.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.os.Message;
import android.view.View;

class FantuanStarHomeFragment$1 implements View.OnClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$1(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Message message = Message.obtain();
        message.what = 4120;
        this.fragment.sendToMessenger(message);
    }
}
