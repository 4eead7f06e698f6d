/*
 * Click listener that opens the search screen by building an explicit Intent from the owning
 * activity's view context and starting GHSearchActivity from that activity.
 */
package com.talvibex.reconfiguration.activity.activecenter;

import android.content.Intent;
import android.view.View;

import com.talvibex.reconfiguration.activity.search.GHSearchActivity;

class GHNewsCenterActivity$2 implements View.OnClickListener {
    final /*synthetic*/ GHNewsCenterActivity this$0;

    GHNewsCenterActivity$2(GHNewsCenterActivity this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.this$0.getViewContext(), GHSearchActivity.class);
        this.this$0.startActivity(intent);
    }
}
