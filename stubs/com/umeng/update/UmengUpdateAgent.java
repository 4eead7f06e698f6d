// Stand-in for the Umeng auto-update SDK, a closed vendor SDK that no registry serves.
// There is no update server to ask, so a check ends as a timeout (status 3) for the listener
// that is set when the answer comes.
// A dialog for a given response shows its version and log.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    public static final int STATUS_YES = 0;
    public static final int STATUS_NO = 1;
    public static final int STATUS_NO_WIFI = 2;
    public static final int STATUS_TIMEOUT = 3;

    private static UmengUpdateListener listener;
    private static boolean updateAutoPopup = true;
    private static boolean updateCheckConfig = true;
    private static boolean updateOnlyWifi = true;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static boolean isUpdateAutoPopup() {
        return updateAutoPopup;
    }

    public static void setUpdateCheckConfig(boolean check) {
        updateCheckConfig = check;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
        forceUpdate(context);
    }

    public static void forceUpdate(Context context) {
        // the answer comes later, as the SDK's network check's does: callers set their listener after asking
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(STATUS_TIMEOUT, null);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (context == null || response == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
