/*
 * Handles taps on the overlay's bottom title. After the same one-second debounce as the middle
 * buttons, it opens LoginActivity for a result with isNeedRefresh set to true.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
    
    final AuthResponseHandler handler;
    
    LoginClickListener(AuthResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // 避免快速频繁点击该按钮
        if (v.getTag() != null && v.getTag() instanceof Long) {
            long time = (Long) v.getTag();
            if (currentTime - time < 1000) {
                return;
            }
        }
        v.setTag(currentTime);
        // 去登录
        Intent login = new Intent(handler.activity, LoginActivity.class);
        login.putExtra("isNeedRefresh", true);
        // The activity receives the login result under request code 10.
        handler.activity.startActivityForResult(login, 10);
    }

}
