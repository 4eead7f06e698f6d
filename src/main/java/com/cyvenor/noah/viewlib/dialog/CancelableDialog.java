package com.cyvenor.noah.viewlib.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that tells its own listener when the user cancels it (back key, a touch outside).
 * The listener is kept apart from {@link Dialog#setOnCancelListener}, which a DialogFragment takes
 * over for itself once its dialog is shown.
 */
public class CancelableDialog extends Dialog {

    public interface OnCancelListener {
        void onCancel();
    }

    private OnCancelListener onCancelListener;

    public CancelableDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    @Override
    public void cancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        super.cancel();
    }
}
