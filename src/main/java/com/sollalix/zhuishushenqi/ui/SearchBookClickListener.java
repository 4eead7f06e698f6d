package com.sollalix.zhuishushenqi.ui;

import android.view.View;

/** The success page's "find books" button closes the page and so goes back to the books. */
class SearchBookClickListener implements View.OnClickListener {
    private final OPenMonthlySuccessActivity activity;

    SearchBookClickListener(OPenMonthlySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
