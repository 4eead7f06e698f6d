package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.home.HomeActivity;

/** The end page menu's "back to the shelf" closes the menu and the pages above the plug-in's home. */
class BackToShelfClickListener implements View.OnClickListener {
    private final ReaderSlideEndPageActivity activity;

    BackToShelfClickListener(ReaderSlideEndPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        Intent intent = HomeActivity.newIntent(activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
