package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * A title, a message and one or two buttons; an empty label leaves its button out.
 */
public class ConfirmDialog extends AlertDialog.Builder {

    public ConfirmDialog(Context context, String title, String message, String positiveLabel,
            String negativeLabel, DialogInterface.OnClickListener positiveListener) {
        this(context, title, message, positiveLabel, negativeLabel, positiveListener, null);
    }

    public ConfirmDialog(Context context, String title, String message, String positiveLabel,
            String negativeLabel, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        super(context);
        setTitle(title);
        setMessage(message);
        if (!TextUtils.isEmpty(positiveLabel)) {
            setPositiveButton(positiveLabel, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeLabel)) {
            setNegativeButton(negativeLabel, negativeListener);
        }
    }
}
