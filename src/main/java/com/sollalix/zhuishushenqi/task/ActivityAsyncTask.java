package com.sollalix.zhuishushenqi.task;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A task for a screen: with a message it shows a progress dialog while it runs. Its work is
 * doInBackground2, and onPostExecute2 gets the result after the dialog is gone, while the screen is open.
 */
public abstract class ActivityAsyncTask extends BaseAsyncTask {

    private final String message;
    private ProgressDialog dialog;

    public ActivityAsyncTask(Activity activity) {
        this(activity, null);
    }

    public ActivityAsyncTask(Activity activity, String message) {
        super(activity);
        this.message = message;
    }

    public abstract Object doInBackground2(Object[] params);

    public abstract void onPostExecute2(Object result);

    @Override
    protected void onPreExecute() {
        if (message != null && !getActivity().isFinishing()) {
            dialog = ProgressDialog.show(getActivity(), null, message, true, false);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return doInBackground2(params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!getActivity().isFinishing()) {
            onPostExecute2(result);
        }
    }
}
