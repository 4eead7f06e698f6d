/*
 * Shows a confirm or cancel prompt in an AlertDialog and reports the choice to an
 * OnButtonClickListener, passing back the video path given to show. The constructor only creates
 * the dialog. Each call to show displays it, then inflates and attaches a new content view with
 * fresh button handlers.
 */
package com.cyvenor.live.livedetail.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.live.R;
import com.cyvenor.live.livedetail.common.DetailApplication;

public class DetailsNotifyDialog {
    private Context mContext;
    private Dialog mDialog;
    private View mView;
    private boolean mAppContextFallback;

    private OnButtonClickListener mListener;

    public DetailsNotifyDialog(Context context) {
        setView(context);
    }

    private void setView(Context context) {
        // A null context falls back to the application set through DetailApplication.onCreate.
        // Such a dialog has no window token, so show() does nothing for it.
        if (context == null) {
            context = DetailApplication.getAppContext();
            mAppContextFallback = true;
        }
        mDialog = new AlertDialog.Builder(context).create();
        mContext = context;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        show(null);
    }

    public void show(final String videoPath) {
        // Nothing is shown without a usable window host: when there is no context, when the
        // application fallback is in use, or when the Activity is already finishing.
        if (mContext == null || mAppContextFallback
                || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        if (null != mDialog) {
            // The dialog is shown before its content is set because an AlertDialog installs its
            // own layout when first shown, which would replace an earlier setContentView.
            mDialog.show();
            mView = LayoutInflater.from(mContext).inflate(R.layout.notify_dailog_view, null);
            mView.findViewById(R.id.btn_notify_dialog_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm notifies the listener before dismissing, while cancel dismisses
                    // first; videoPath is null when the no-argument show was used.
                    if (mListener != null) {
                        mListener.onSure(videoPath);
                    }
                    mDialog.dismiss();
                }
            });
            mView.findViewById(R.id.btn_notify_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });
            mDialog.setContentView(mView);
        }

    }

    public void dismiss() {
        if (null != mDialog)
            mDialog.dismiss();
    }

    /**
     * With no listener set, both buttons still dismiss the dialog.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void onSure(String videoPath);

        void onCancel();
    }
}
