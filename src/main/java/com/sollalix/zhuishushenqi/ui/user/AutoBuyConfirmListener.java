package com.sollalix.zhuishushenqi.ui.user;

import android.content.DialogInterface;

import com.common.lib.util.AppUtil;

/**
 * Confirms automatic buying of the next chapters: the choice is kept.
 */
class AutoBuyConfirmListener implements DialogInterface.OnClickListener {
    private final NewBatchUIActivity activity;

    AutoBuyConfirmListener(NewBatchUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtil.put(activity, "auto_buy_chapter", true);
        dialog.dismiss();
    }
}
