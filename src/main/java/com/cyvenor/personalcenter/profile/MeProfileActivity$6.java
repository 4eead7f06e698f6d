/*
 * Holds the activity, but its onClick body is empty, so a click on any view it is set on changes
 * nothing.
 */
package com.cyvenor.personalcenter.profile;

import android.view.View;

class MeProfileActivity$6 implements View.OnClickListener {
    final /* synthetic */ MeProfileActivity this$0;

    MeProfileActivity$6(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
