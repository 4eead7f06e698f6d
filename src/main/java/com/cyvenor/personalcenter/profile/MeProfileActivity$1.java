/*
 * Routes title-bar component clicks on the profile screen by their byte code: code 1 calls the
 * activity's onBackPressed, code 3 calls onSaveClicked, and every other code is ignored.
 */
package com.cyvenor.personalcenter.profile;

import android.view.View;

import com.cyvenor.ui.me.CustomizeTitleBar;

class MeProfileActivity$1 implements CustomizeTitleBar.OnComponentClickListener {
    final /* synthetic */ MeProfileActivity this$0;

    MeProfileActivity$1(MeProfileActivity meProfileActivity) {
        this.this$0 = meProfileActivity;
    }

    @Override
    public void onClick(View view, byte b) {
        switch (b) {
            case (byte) 1:
                this.this$0.onBackPressed();
                return;
            case (byte) 3:
                this.this$0.onSaveClicked();
                return;
            // Any other component code, such as 2, ends up here and does nothing.
            default:
                return;
        }
    }
}
