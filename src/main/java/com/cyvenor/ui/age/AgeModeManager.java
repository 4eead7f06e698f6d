package com.cyvenor.ui.age;

import com.rallerel.imgo.util.PreferencesUtil;

/**
 * The state of teen mode that its screens share: the password, the count of wrong entries, the
 * start of the current viewing period and the flags that the screens pass to each other.
 */
public final class AgeModeManager {
    private static final String PREF_PASSWORD = "pref_key_age_mode_teen_pwd";
    private static final String PREF_PWD_ERROR_COUNT = "pref_key_age_mode_pwd_error_count";
    private static final String PREF_PERIOD_START = "pref_key_age_mode_period_start";
    private static final String PREF_NIGHT_UNLOCK = "pref_key_age_mode_night_unlock";

    /** The warning screen is showing. */
    public boolean warnShowing;
    /** Asks the warning screen to close on its next resume. */
    public boolean finishRequested;
    /** The password was entered on the warning screen's password check. */
    public boolean passwordVerified;
    /** Teen mode was last changed from a deep link. */
    public boolean fromUrlSchemeClose;
    /** A login was started to turn teen mode on, and was then given up. */
    public boolean loginToOpenTeen;
    public boolean loginToOpenTeenCanceled;

    private static final AgeModeManager INSTANCE = new AgeModeManager();

    private AgeModeManager() {
    }

    public static AgeModeManager getInstance() {
        return INSTANCE;
    }

    public String getPassword() {
        return PreferencesUtil.getString(PREF_PASSWORD, "");
    }

    public void setPassword(String password) {
        PreferencesUtil.putString(PREF_PASSWORD, password);
    }

    public int getPwdErrorCount() {
        return PreferencesUtil.getInt(PREF_PWD_ERROR_COUNT, 0);
    }

    public void setPwdErrorCount(int count) {
        PreferencesUtil.putInt(PREF_PWD_ERROR_COUNT, count);
    }

    /** Teen mode is on: a new viewing period starts and the wrong entries are forgotten. */
    public void onTeenModeOpened() {
        setPwdErrorCount(0);
        passwordVerified = false;
        resetOvertime();
    }

    /** Teen mode is off: nothing of its period or unlocks stays. */
    public void onTeenModeClosed() {
        setPwdErrorCount(0);
        passwordVerified = false;
        warnShowing = false;
        PreferencesUtil.putLong(PREF_PERIOD_START, 0L);
        PreferencesUtil.putLong(PREF_NIGHT_UNLOCK, 0L);
    }

    /** The viewing period starts again now. */
    public void resetOvertime() {
        PreferencesUtil.putLong(PREF_PERIOD_START, System.currentTimeMillis());
    }

    /** The password was entered on the warning screen: watching may go on from now. */
    public void applyUnlock() {
        PreferencesUtil.putLong(PREF_NIGHT_UNLOCK, System.currentTimeMillis());
    }

    /** After the session ended: teen mode's state and password are dropped with the account. */
    public void resetState() {
        onTeenModeClosed();
        setPassword("");
        finishRequested = false;
        fromUrlSchemeClose = false;
        loginToOpenTeen = false;
        loginToOpenTeenCanceled = false;
    }
}
