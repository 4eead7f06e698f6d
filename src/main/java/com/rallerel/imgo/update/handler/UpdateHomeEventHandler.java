/*
 * Turns update events into UI on one Activity: toasts for check results, a choice dialog for a new
 * version or a failed download, and a progress dialog while downloading. It tracks at most one
 * choice dialog and one progress dialog in fields; the choice dialogs dismiss both before showing,
 * the progress dialog dismisses only the choice dialog, and the completion event dismisses both.
 * Nothing is shown when the activity is null or finishing. Button choices go straight to the
 * IUserChoiceListener passed with the event, and a forced update stops dialogs from being
 * dismissed by the back key or an outside touch.
 */
package com.rallerel.imgo.update.handler;

import android.app.Activity;
import android.app.Dialog;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.update.IUserChoiceListener;
import com.rallerel.imgo.update.UpdateManager;
import com.rallerel.imgo.update.dialog.UpdateDialogUtil;
import com.rallerel.imgo.update.dialog.UpdateProgressDialog;
import com.rallerel.imgo.update.dialog.UpdateSelectableDialog;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.update.entity.UpdateEvent;
import com.rallerel.imgo.util.ToastUtil;

public class UpdateHomeEventHandler implements UpdateManager.IUpdateEventListener {
    @SuppressWarnings("unused")
    private static final boolean DEBUG = false;
    @SuppressWarnings("unused")
    private static final String TAG = UpdateHomeEventHandler.class.getSimpleName();

    private Activity mAct;
    private Dialog mSelectableDlg;
    private UpdateProgressDialog mProgressDlg;

    public UpdateHomeEventHandler(Activity act) {
        mAct = act;
    }

    @Override
    public boolean onEvent(final UpdateEvent updateEvent, final IUserChoiceListener userChoice) {
        do {
            int eventId = updateEvent.eventId;
            UpdateConfig config = updateEvent.updateConfig;

            switch (eventId) {
                case UpdateEvent.EVENT_NEW_UPDATE: {
                    UpdateManager updateManager = UpdateManager.getInstance();
                    if (updateManager != null && config != null) {
                        boolean isManually = false;
                        // param is Boolean true when the user started the check; any other param,
                        // including null, counts as an automatic check.
                        if (updateEvent.param instanceof Boolean) {
                            isManually = (Boolean) updateEvent.param;
                        }

                        // 非手动检测且非强制更新时,限制提醒频率
                        if (!(isManually || config.needForceUpdate()) && config.isRemindUserTooFrequently(updateManager.sptool)) {
                            break;
                        }

                        showUpdateDialog(config, userChoice);
                        // Stored after the show call returns, keyed by version, so the next
                        // automatic check within remindInterval hours is held back.
                        updateManager.sptool.saveRemindUserTime(config.getVersionCode(), System.currentTimeMillis());
                    }
                    break;
                }
                case UpdateEvent.EVENT_NO_NEW_UPDATE: {
                    ToastUtil.showToastShort(R.string.version_update_check_none);
                    break;
                }
                case UpdateEvent.EVENT_DOWNLOAD_PROGRESS: {
                    // Each progress event either creates the progress dialog or updates the
                    // visible one.
                    if (config != null) {
                        showProgressDialog(config, userChoice);
                    }
                    break;
                }
                case UpdateEvent.EVENT_DOWNLOAD_COMPLET: {
                    hideDialog();
                    break;
                }
                case UpdateEvent.EVENT_CHECK_FAILED: {
                    ToastUtil.showToastShort(R.string.version_update_check_fail);
                    break;
                }
                case UpdateEvent.EVENT_DOWNLOAD_FAILED: {
                    if (config != null) {
                        showDownloadFailDialog(config, userChoice);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } while (false);

        return false;
    }

    private void showUpdateDialog(UpdateConfig cfg, IUserChoiceListener listener) {
        do {
            if (cfg == null || !cfg.isValid()) {
                break;
            }

            Activity act = mAct;
            if (act == null || act.isFinishing()) {
                break;
            }

            // Dismisses any choice or progress dialog, so only the new dialog is tracked in
            // mSelectableDlg.
            hideDialog();

            String negative_text = UpdateDialogUtil.getCancelText(act, cfg);
            String positive_text = UpdateDialogUtil.getSureText(act, cfg);
            // A forced update turns off outside-touch and back-key dismissal, so the user must
            // press a button.
            boolean cancelEnable = !cfg.needForceUpdate();

            UpdateSelectableDialog dialog = new UpdateSelectableDialog(act);
            dialog.setOutsideCancelEnable(cancelEnable);
            dialog.setBackKeyEnable(cancelEnable);
            dialog.setDesc(cfg.getTitle(), cfg.getContent(), negative_text, positive_text);
            dialog.setUserChoiceListener(listener);
            dialog.show();
            mSelectableDlg = dialog;
        } while (false);
    }

    private void showProgressDialog(UpdateConfig cfg, IUserChoiceListener listener) {
        do {
            if (cfg == null || !cfg.isValid()) {
                break;
            }

            Activity act = mAct;
            if (act == null || act.isFinishing()) {
                break;
            }

            // Only the choice dialog is hidden; the progress dialog must stay so later events can
            // reuse it.
            hideSelectableDialog();

            int progress = cfg.getProgress();

            // Clamps to 0..100: 120 becomes 100 and -5 becomes 0.
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }

            // A dialog that is null or no longer showing is rebuilt; outside touches never cancel
            // it, and the back key works only for updates that are not forced.
            if (mProgressDlg == null || !mProgressDlg.isShowing()) {
                boolean cancelEnable = !cfg.needForceUpdate();
                mProgressDlg = new UpdateProgressDialog(act);
                mProgressDlg.setOutsideCancelEnable(false);
                mProgressDlg.setBackKeyEnable(cancelEnable);
                mProgressDlg.setDesc(cfg.getTitle(), cfg.getContent());

                mProgressDlg.setUserChoiceListener(listener);
                mProgressDlg.show();
            } else {
                // A dialog already on screen only gets the new value and keeps its listener and
                // text.
                mProgressDlg.setProgress(progress);
            }
        } while (false);
    }

    private void showDownloadFailDialog(UpdateConfig cfg, IUserChoiceListener listener) {
        do {
            if (cfg == null || !cfg.isValid()) {
                break;
            }

            Activity act = mAct;
            if (act == null || act.isFinishing()) {
                break;
            }

            hideDialog();

            String title = act.getString(R.string.version_update_download_fail);
            // For a forced update the negative button reads exit instead of cancel; the positive
            // button always reads retry.
            String negative_text = act.getString(cfg.needForceUpdate() ? R.string.version_update_dlg_btn_exit : R.string.version_update_dlg_btn_cancel);
            String positive_text = act.getString(R.string.version_update_dlg_btn_retry);
            boolean cancelEnable = !cfg.needForceUpdate();

            UpdateSelectableDialog dialog = new UpdateSelectableDialog(act);
            dialog.setOutsideCancelEnable(cancelEnable);
            dialog.setBackKeyEnable(cancelEnable);
            // Only the failure title is shown, with no content text.
            dialog.setDesc(title, null, negative_text, positive_text);
            dialog.setUserChoiceListener(listener);
            dialog.show();
            mSelectableDlg = dialog;
        } while (false);
    }

    /**
     * Dismisses the dialog only if it is showing, then drops the reference; when the activity is
     * null or finishing the reference is left unchanged.
     */
    private void hideSelectableDialog() {
        do {
            Activity act = mAct;
            if (act == null || act.isFinishing()) {
                break;
            }

            if (!(mSelectableDlg != null)) {
                break;
            }

            if (mSelectableDlg.isShowing()) {
                mSelectableDlg.dismiss();
            }

            mSelectableDlg = null;
        } while (false);
    }

    /**
     * Dropping the reference means the next progress event builds a new dialog.
     */
    private void hideProgressDialog() {
        do {
            Activity act = mAct;
            if (act == null || act.isFinishing()) {
                break;
            }

            if (!(mProgressDlg != null)) {
                break;
            }

            if (mProgressDlg.isShowing()) {
                mProgressDlg.dismiss();
            }

            mProgressDlg = null;
        } while (false);
    }

    private void hideDialog() {
        hideSelectableDialog();
        hideProgressDialog();
    }
}
