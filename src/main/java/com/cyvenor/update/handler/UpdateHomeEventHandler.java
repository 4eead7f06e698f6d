package com.cyvenor.update.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.cyvenor.update.UpdateCallback;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.entity.UpdateConfig;
import com.cyvenor.update.entity.UpdateEvent;

/**
 * Shows the update check's results on a screen while it listens to {@link UpdateManager}: a
 * newer version asks the user to update (a forced one cannot be put off); for checks the user
 * asked for (manual check on), no update and a failed check are told too.
 */
public class UpdateHomeEventHandler implements UpdateManager.Listener {

    public interface DialogListener {
        void onShow();

        void onDismiss();
    }

    private final Activity mActivity;
    private boolean mManualCheck;
    private DialogListener mDialogListener;

    public UpdateHomeEventHandler(Activity activity) {
        mActivity = activity;
    }

    public void setManualCheck(boolean manualCheck) {
        mManualCheck = manualCheck;
    }

    public void setDialogListener(DialogListener listener) {
        mDialogListener = listener;
    }

    @Override
    public boolean onEvent(UpdateEvent event, UpdateCallback cb) {
        if (event == null || mActivity.isFinishing()) {
            return false;
        }
        switch (event.eventId) {
            case UpdateEvent.EVENT_NEW_UPDATE:
                showUpdateDialog(event.updateConfig, cb);
                return true;
            case UpdateEvent.EVENT_NO_NEW_UPDATE:
            case UpdateEvent.EVENT_CHECK_FAILED:
                if (mManualCheck && event.manual) {
                    int text = event.eventId == UpdateEvent.EVENT_NO_NEW_UPDATE
                            ? R.string.update_no_new_version : R.string.update_check_failed;
                    Toast.makeText(mActivity, mActivity.getString(text), Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void showUpdateDialog(final UpdateConfig config, final UpdateCallback cb) {
        if (config == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(config.getTitle(null))
                .setMessage(config.getContent(null))
                .setCancelable(!config.needForceUpdate())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // the checker downloads and installs the package
                        if (cb != null) {
                            cb.onComplete();
                        }
                    }
                });
        if (!config.needForceUpdate()) {
            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cb != null) {
                        cb.cancel();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (mDialogListener != null) {
                    mDialogListener.onShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mDialogListener != null) {
                    mDialogListener.onDismiss();
                }
            }
        });
        dialog.show();
    }
}
