/*
 * A title-less, transparent dialog that shows an install-tips image and closes when the view with
 * id vBg or the close view is tapped. The constructor inflates the layout and looks up both views,
 * and show() then starts loading the tips drawable into the image view each time the dialog is
 * shown. A nested handler keeps the dialog only through a weak reference and, on its dismiss
 * message, closes the dialog if it is still showing.
 */
package com.talvibex.reconfiguration.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;

import java.lang.ref.WeakReference;

public class GHInstallTipsDialog extends Dialog {

    private View mCloseView;
    private GHSimpleDraweeView mTipsImageView;

    public GHInstallTipsDialog(@NonNull Context context) {
        super(context, R.style.GHTransparentDialog);

        // The no-title feature must be requested before setContentView, because Android refuses
        // window features requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.gh_rf_dialog_install_tips);
        // Tapping the vBg view closes the dialog in the same way as the close view set up below.
        findViewById(R.id.vBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mCloseView = findViewById(R.id.close);
        // The cast requires the layout's tips_img view to be a GHSimpleDraweeView; any other type
        // throws ClassCastException while the dialog is being built.
        mTipsImageView = (GHSimpleDraweeView) findViewById(R.id.tips_img);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    public void show() {
        // The window is shown first and the image load starts afterwards, so the dialog can appear
        // before the image is ready; both callbacks are empty, so neither success nor failure of
        // the load changes anything here.
        super.show();
        ImageLoader.loadImage(mTipsImageView, R.drawable.gh_rf_install_tips, ImageLoader.DEFAULT_OPTIONS, new ImageLoadCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The dialog's own dismiss behaviour is unchanged; the override only attaches the
     * WithTryCatchRuntime annotation to it.
     */
    @WithTryCatchRuntime
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Delay of 6000 milliseconds, that is six seconds.
     */
    private final static int DELAY_TIME = 6000;

    /**
     * Holding the dialog through a WeakReference means a message still waiting in the queue does
     * not keep a closed dialog in memory.
     */
    private static class InnerHandler extends Handler {

        public static final int MSG_DISMISS_DIALOG = 1;

        private WeakReference<GHInstallTipsDialog> mDialogRef;

        public InnerHandler(GHInstallTipsDialog installTipsDialog) {
            mDialogRef = new WeakReference<>(installTipsDialog);
        }

        private GHInstallTipsDialog getDialog() {
            return mDialogRef == null ? null : mDialogRef.get();
        }

        /**
         * Once destroy has run the reference is null, so getDialog returns null and any later
         * dismiss message does nothing.
         */
        public void destroy() {
            if (mDialogRef != null) {
                mDialogRef.clear();
                mDialogRef = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_DISMISS_DIALOG:
                    // The isShowing check skips a dialog that is already closed, and an exception
                    // thrown by dismiss is caught and printed so it does not propagate out of
                    // handleMessage.
                    try {
                        GHInstallTipsDialog dialog = getDialog();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
            }
        }
    }

}
