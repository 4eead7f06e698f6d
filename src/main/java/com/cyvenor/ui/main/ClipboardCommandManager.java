/*
 * Detects a share command copied to the clipboard and turns it into a dialog that opens in-app
 * content. findCommand must run first: it reads the clipboard, keeps any matching text in
 * pendingCommand and empties the clipboard. requestCommandDialog then sends that text to a server
 * and clears pendingCommand at once, so each command is used only once. When the reply carries a
 * landing address, it shows a dialog whose image or text taps open that address.
 */
package com.cyvenor.ui.main;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.TaskJsonCallBack;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.main.entity.WordInfoEntity;
import com.cyvenor.widget.CommandDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardCommandManager {

    private static final String TAG = "ClipboardCommandManager";
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private volatile static ClipboardCommandManager instance;
    /**
     * Set only by extractCommand and cleared by fetchCommandInfo before its request, so one copied
     * command leads to one request.
     */
    private String pendingCommand;
    private TaskStarter mTaskStarter = new TaskStarter(null);
    /**
     * Replaced on each fetchCommandInfo call; the dialog callbacks read this field when they fire,
     * so they notify whichever listener was set last.
     */
    DialogListener dialogListener;
    public static boolean commandEnabled = false;

    private ClipboardCommandManager() {
    }

    public static ClipboardCommandManager getInstance() {
        if (instance == null) {
            synchronized (ClipboardCommandManager.class) {
                if (instance == null) {
                    instance = new ClipboardCommandManager();
                }
            }
        }
        return instance;
    }

    /**
     * Outside overseas and debug builds, failures are reported instead of thrown.
     */
    @WithTryCatchRuntime
    public boolean findCommand() {
        if (AppBaseInfoUtil.isOverSea()) {
            return extractCommand();
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return extractCommand();
        }
        // In other builds any Throwable, errors included, is caught and reported along with the
        // activity stack, and the result counts as no command.
        try {
            return extractCommand();
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            return false;
        }
    }

    /**
     * Reads the first clipboard item; when it holds a share command, keeps it and clears the clipboard.
     */
    private boolean extractCommand() {
        ClipboardManager clipboardManager = (ClipboardManager) ImgoApplication.getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            return false;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        // A missing or empty clip, or a first item with no text, returns false and leaves the
        // clipboard as it was.
        if (clipData == null || clipData.getItemCount() == 0) {
            return false;
        }
        ClipData.Item item = clipData.getItemAt(0);
        CharSequence text = item == null ? null : item.getText();
        if (text == null) {
            return false;
        }
        String content = text.toString();
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // Needs a token of at least 12 letters, digits, underscores or hyphens between single
        // delimiter characters, such as #abcdef123456#; the opening and closing delimiters may
        // differ.
        Pattern pattern = Pattern.compile("[#$@¥€【]{1}([0-9A-Za-z\\_\\-]{12,})[#$@¥€】]{1}");
        // A second, case-insensitive keyword must also appear between delimiters. Each pattern
        // searches the whole text on its own, so the two may appear in either order.
        Pattern matchPattern = Pattern.compile("[#$@¥€【]{1}(?i:芒果tv)[#$@¥€】]{1}");
        final Matcher matcher = pattern.matcher(content);
        final Matcher matchMatcher = matchPattern.matcher(content);
        boolean flag = matcher.find();
        // The keyword is searched only when a token was found, and both must be present for a
        // match.
        flag = flag && matchMatcher.find();
        if (flag) {
            LogUtil.e(TAG, "findCommand: " + content);
            // The whole clipboard text is kept, not just the token, and is later sent as the
            // content parameter.
            pendingCommand = content;
            ClipData emptyData = ClipData.newPlainText("", "");
            // Clearing the clipboard stops the same command from being found again on the next
            // check.
            clipboardManager.setPrimaryClip(emptyData);
        }
        return flag;
    }

    @WithTryCatchRuntime
    public void requestCommandDialog(Activity activity, DialogListener listener) {
        if (AppBaseInfoUtil.isOverSea()) {
            fetchCommandInfo(activity, listener);
            return;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchCommandInfo(activity, listener);
            return;
        }
        // Failures are reported as in findCommand, but nothing is returned to the caller.
        try {
            fetchCommandInfo(activity, listener);
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
        }
    }

    private void fetchCommandInfo(Activity activity, DialogListener listener) {
        // Without a pending command nothing is requested and the listener is not stored.
        if (TextUtils.isEmpty(pendingCommand)) {
            return;
        }

        dialogListener = listener;
        HttpParams params = new ImgoHttpParams();
        params.put("os", "android");
        params.put("platform", "android");
        params.put("content", pendingCommand);
        // Cleared before the request starts, so the same command is not sent again even if this
        // request fails.
        pendingCommand = null;
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(null);
        }
        mTaskStarter.startTask("https://club.api.video.example/kl/word/info", params, new TaskJsonCallBack<WordInfoEntity>() {
            @Override
            public void onSuccess(WordInfoEntity entity) {
                // A null reply, or one with no landing address, shows no dialog and calls no
                // listener method.
                if (entity == null) {
                    return;
                }

                if (TextUtils.isEmpty(entity.landing)) {
                    return;
                }

                // The reply arrives later, so the activity may have finished by then; in that case
                // no dialog is shown.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                // Image and text taps both open entity.landing in-app and close the dialog, while
                // cancel only closes it.
                CommandDialog dialog = CommandDialog.create(activity, entity.pic);
                final CommandDialog.Listener cListener = new CommandDialog.Listener() {

                    @Override
                    public void onImageClick() {
                        ImgoOpenScheme.jumpInternal(activity, entity.landing);
                        UserInterfaceHelper.dismiss(dialog);
                    }

                    @Override
                    public void onTextClick() {
                        ImgoOpenScheme.jumpInternal(activity, entity.landing);
                        UserInterfaceHelper.dismiss(dialog);
                    }

                    @Override
                    public void onCancelClick() {
                        UserInterfaceHelper.dismiss(dialog);
                    }
                };
                dialog.setListener(cListener);
                // Show and dismiss events go to dialogListener, so a caller can track whether the
                // dialog is on screen.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        if (dialogListener != null) {
                            dialogListener.onDialogShow();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (dialogListener != null) {
                            dialogListener.onDialogDismiss();
                        }
                    }
                });
                UserInterfaceHelper.show(dialog);
            }
        });
    }

    /**
     * Receives the show and dismiss events of the command dialog.
     */
    public interface DialogListener {

        void onDialogShow();

        void onDialogDismiss();

        void onFailed();
    }
}
