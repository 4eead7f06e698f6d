/*
 * Click handler that builds the clear-search-history confirmation: a CommonAlertDialog whose left
 * cancel button only dismisses it and whose right OK button clears the history.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.rallerel.imgo.view.CommonAlertDialog;

class ClearHistoryClickListener implements View.OnClickListener {
    final SearchDetailActivity activity;

    ClearHistoryClickListener(SearchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonAlertDialog dialog = new CommonAlertDialog(activity);
        dialog.setContent(R.string.confirm_to_clear_search_record);
        // Both button listeners receive this listener and reach the activity through it.
        dialog.setLeftButton(R.string.cancel, new DismissDialogClickListener(this, dialog));
        dialog.setRightButton(R.string.ok, new ConfirmClearClickListener(this, dialog));
    }
}
