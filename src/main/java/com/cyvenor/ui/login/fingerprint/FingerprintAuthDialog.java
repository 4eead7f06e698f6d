/*
 * Modal dialog that runs a fingerprint scan through the FingerprintAuthManager singleton and
 * reports the outcome to an AuthListener. The constructor builds the view and registers an
 * authentication callback with the manager, and show starts the scan. A match, a scan error, a
 * scan that cannot start, or the cancel button each end in dismiss, which stops the scan and
 * unregisters the callback. A finger that does not match only shows a toast, and the scan goes on.
 */
package com.cyvenor.ui.login.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.login.res.R;

public class FingerprintAuthDialog extends Dialog implements View.OnClickListener {

    private TextView mTvCancel;

    /**
     * onTouchLoginRequested follows a matched finger, onFingerprintAuthFailed follows a scan error
     * or a failed start, and onCancel follows the cancel button; the dialog is dismissed after
     * each.
     */
    public interface AuthListener {
        void onTouchLoginRequested();

        void onFingerprintAuthFailed();

        void onCancel();
    }

    /**
     * Read each time an event fires, so if none is set the notification is skipped but the dialog
     * still closes.
     */
    AuthListener listener;

    /**
     * Kept so dismiss can tell whether this dialog still has a callback registered; it is null
     * after the first dismiss.
     */
    private FingerprintManagerCompat.AuthenticationCallback authCallback;

    public FingerprintAuthDialog(@NonNull Context context) {
        super(context, R.style.MGTransparentDialog);
        init();
    }

    @WithTryCatchRuntime
    private void init() {
        // The window feature has to be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fingerprint_auth);
        // Outside touches and back do not close it, so every exit goes through the callback paths
        // or the cancel button, and each of them calls dismiss, which stops the scan.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mTvCancel = (TextView) findViewById(R.id.tvCancel);
        mTvCancel.setOnClickListener(this);
        authCallback = new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                if (listener != null) {
                    listener.onTouchLoginRequested();
                }
                // The listener is told first; dismiss then stops the scan and unregisters this
                // callback.
                FingerprintAuthDialog.this.dismiss();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger was read but did not match; scanning continues, so only a toast is
                // shown and the dialog stays open.
                super.onAuthenticationFailed();
                ToastUtil.showToastShort(R.string.imgo_login_fingerprint_auth_failed);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // An error ends the scan, so it is handled the same way as a failed start.
                super.onAuthenticationError(errMsgId, errString);
                onAuthError();
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
            }
        };
        // Registered at construction, before show calls startAuth, so the manager already has a
        // callback when scanning begins.
        FingerprintAuthManager.getInstance().setAuthenticationCallback(authCallback);
    }

    @Override
    public void show() {
        super.show();
        // A false return means no scan is running, so the dialog reports failure and closes right
        // after it appears.
        if (!FingerprintAuthManager.getInstance().startAuth()) {
            onAuthError();
        }
    }

    /** Tells the listener the scan failed, shows the error toast and closes the dialog. */
    private void onAuthError() {
        if (listener != null) {
            listener.onFingerprintAuthFailed();
        }
        ToastUtil.showToastShort(R.string.imgo_login_fingerprint_auth_error);
        dismiss();
    }

    @Override
    public void dismiss() {
        // The scan is stopped first; the manager's callback is cleared only if this dialog still
        // holds one, so a second dismiss skips that step.
        FingerprintAuthManager.getInstance().stopAuth();
        if (authCallback != null) {
            FingerprintAuthManager.getInstance().setAuthenticationCallback(null);
            // The callback is created only in init, so once it is cleared here it stays null for
            // the rest of this dialog's life.
            authCallback = null;
        }
        super.dismiss();
    }

    public void setListener(AuthListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Cancel tells the listener first, then dismiss stops the scan.
        if (v.getId() == R.id.tvCancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        }
    }
}
