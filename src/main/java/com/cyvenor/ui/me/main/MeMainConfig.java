package com.cyvenor.ui.me.main;

import com.rallerel.imgo.util.PreferencesUtil;

/**
 * The Me tab's saved state for the signed-in user; signing out resets it.
 */
public final class MeMainConfig {

    private MeMainConfig() {
    }

    /** Whether the dialog that asks to bind a mobile number was shown. */
    public static void setBindMobileDialogShowed(boolean showed) {
        PreferencesUtil.putBoolean("me_main_bind_mobile_dialog_showed", showed);
    }

    /**
     * Whether an answer's err_code says that the session is no longer valid: the codes on which
     * LoginUtil.sessionInvalid drops the saved login.
     */
    public static boolean checkLoginInvalid(int code) {
        return code == 101 || code == 625 || code == 626 || code == 629;
    }

    /** Whether the user turned down syncing the local records to the account. */
    public static void setSyncCanceled(boolean canceled) {
        PreferencesUtil.putBoolean("me_main_sync_canceled", canceled);
    }
}
