/*
 * Button handlers for the library update progress dialog. Retry hides both buttons and restarts
 * UpdateSoService with the saved update list and forceUpdate set. Skip closes the dialog and the
 * activity.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.rallerel.imgo.R;
import com.rallerel.imgo.download.UpdateSoService;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.view.UpdateProgressDialog;

class SoProgressDialogCallback implements UpdateProgressDialog.ButtonClickCallback {

    final SoProgressDialogActivity activity;

    SoProgressDialogCallback(SoProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick() {
        // Skip becomes INVISIBLE and keeps its space, while retry becomes GONE.
        activity.progressDialog.mRetryBtn.setVisibility(View.GONE);
        activity.progressDialog.mSkipBtn.setVisibility(View.INVISIBLE);
        // Without a connection only a toast is added; the service is still started.
        if (!NetworkUtils.hasAnyConnectedNetwork()) {
            Toast.makeText(activity, activity.getText(R.string.toast_network_bad),
                    Toast.LENGTH_LONG).show();
        }
        // With no update list nothing is started, and both buttons stay hidden.
        if (null != activity.updateItems) {
            Intent downSoIntent = new Intent(activity, UpdateSoService.class);
            downSoIntent.putParcelableArrayListExtra("updatelibso", activity.updateItems);
            downSoIntent.putExtra("forceUpdate", true);
            activity.startService(downSoIntent);
        }
    }

    @Override
    public void onSkipClick() {
        activity.progressDialog.dismiss();
        activity.finish();
    }
}
