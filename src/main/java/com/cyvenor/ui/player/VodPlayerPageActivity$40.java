/*
 * Click listener that forwards every click to the activity's onClickAction, without looking at
 * which view was clicked.
 */
package com.cyvenor.ui.player;

import android.view.View;

class VodPlayerPageActivity$40 implements View.OnClickListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$40(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.onClickAction();
    }
}
