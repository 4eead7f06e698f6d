package com.cyvenor.task;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a long step (such as applying a skin) runs; callers set its
 * message and style.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
    }
}
