package com.rallerel.imgo.util;

/**
 * The user's tokens and the push registration as the push and game modules ask for them.
 */
public class UserTokenUtil {

    private static final String PREF_ROM_PUSH_REG_ID = "pref_key_rom_push_reg_id";
    private static final String PREF_PUSH_SWITCH = "pref_key_push_switch";

    public static String getToken() {
        return AppBaseInfoUtil.getTicket();
    }

    public static String getUuid() {
        return AppBaseInfoUtil.getUUId();
    }

    public static String getUserId() {
        return AppBaseInfoUtil.getUserId();
    }

    public static boolean isDebugMode() {
        return BuildUtil.isDebugMode();
    }

    public static boolean isDebugEnabled() {
        return BuildUtil.isDebug();
    }

    public static String getBuildType() {
        return BuildUtil.getBuildType();
    }

    public static boolean isAppInstalled(String packageName) {
        return AppBaseInfoUtil.isAppInstalled(packageName);
    }

    /** Keeps the id that the phone maker's push service gave this device. */
    public static void setRomPushRegId(String regId) {
        PreferencesUtil.putString(PREF_ROM_PUSH_REG_ID, regId);
    }

    public static String getRomPushRegId() {
        return PreferencesUtil.getString(PREF_ROM_PUSH_REG_ID, "");
    }

    /** "1" while the user lets the app's notices through, else "0". */
    public static String getPushSwitch() {
        return PreferencesUtil.getString(PREF_PUSH_SWITCH, "1");
    }

    /** The alias that pushes to this user are sent to: the user's uuid, else the device id. */
    public static String getPushAlias() {
        String uuid = AppBaseInfoUtil.getUUId();
        return uuid.isEmpty() ? AppBaseInfoUtil.getDeviceId() : uuid;
    }
}
