/*
 * Click listener that closes its owning news center screen by calling finish on the captured
 * activity.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import android.view.View;

class GHNewsCenterActivity$1 implements View.OnClickListener {
    final /*synthetic*/ GHNewsCenterActivity this$0;

    GHNewsCenterActivity$1(GHNewsCenterActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.finish();
    }
}
