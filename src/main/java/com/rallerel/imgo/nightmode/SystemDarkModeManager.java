/*
 * Switches the app skin to follow the system dark mode. It works by watching the secure setting
 * "ui_night_mode" and checking the device maker, the Android version and a stored user switch.
 * init stores a listener and registers an observer, and destroy unregisters that observer. Each
 * observer change, and each time the switch is turned on, passes the current skin to
 * changeDarkModeBySystem. That method picks the default night skin or the default skin. All
 * callers reach shared state through the single instance.
 */
package com.rallerel.imgo.nightmode;

import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

import com.rallerel.base.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;

/**
 * 深色模式
 *
 */
public class SystemDarkModeManager {
    /**
     * Preference key for the user's switch; when it is absent, getDarkModeSwitch falls back to a
     * default that depends on whether a custom skin is active.
     */
    public static final String SP_KEY_DARKMODE_ENABLE = "dark_mode_enable";

    private static final String MANUFACTURER_HUAWEI = "huawei";
    private static final String MANUFACTURER_XIAOMI = "xiaomi";
    private static final String MANUFACTURER_OPPO = "oppo";
    private static final String MANUFACTURER_VIVO = "vivo";

    private static final String TAG = "SystemDarkModeManager";

    private ContentObserver mContentObserver;
    //切换深色模式需要监听的方法
    private DarkModeChangedListener mListener;

    private static class SingleHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialised.
         */
        private static SystemDarkModeManager mInstance = new SystemDarkModeManager();
    }

    public static SystemDarkModeManager getInstance() {
        return SystemDarkModeManager.SingleHolder.mInstance;
    }

    public void init(DarkModeChangedListener listener) {
        mListener = listener;
        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, normally the main thread.
        mContentObserver = new DarkModeContentObserver(new Handler());
        BaseApplication.getContext().getContentResolver().registerContentObserver(Settings.Secure.getUriFor("ui_night_mode"), true, mContentObserver);
    }

    /**
     * Nulling the field makes a second destroy a no-op; the listener is kept.
     */
    public void destroy() {
        if (mContentObserver != null) {
            BaseApplication.getContext().getContentResolver().unregisterContentObserver(mContentObserver);
            mContentObserver = null;
        }
    }

    /**
     * 深色模式系统监听器
     */
    private static class DarkModeContentObserver extends ContentObserver {

        public DarkModeContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Uses the singleton rather than an outer reference, because this nested class is
            // static; system-driven changes never toast.
            SystemDarkModeManager.getInstance().changeDarkModeBySystem(SkinManager.getInstance().getCurrentSkin(), false);

        }
    }

    /**
     * 判断设备是否支持深色模式
     */
    public boolean getSupportDarkMode() {
        return isDeviceSupport() && isVersionSupport();
    }


    public boolean getDarkModeStatus() {
        int uiMode = 0;
        // If the setting is missing or unreadable, uiMode stays 0 and the method returns false.
        try {
            uiMode = Settings.Secure.getInt(BaseApplication.getContext().getContentResolver(), "ui_night_mode");
        } catch (Exception e) {
        }
        //2 表示系统深色模式已开启
        return uiMode == 2;
    }

    public boolean getDarkModeSwitch() {
        boolean result = false;
        //先判断sp中是否有存储
        if (PreferencesUtil.containsKey(SP_KEY_DARKMODE_ENABLE)) {
            result = PreferencesUtil.getBoolean(SP_KEY_DARKMODE_ENABLE, false);
        } else if (!SkinManager.getInstance().isCustomSkin()) {//判断当前是否为自定义皮肤，如果是，深色模式开关默认关闭，否则默认打开
            result = true;
        }
        return result;
    }

    public void setDarkModeSwitch(boolean flag) {
        // Only turning the switch on changes the skin at once; turning it off just stores false
        // and leaves the current skin.
        if (flag) {
            if (getSupportDarkMode()) {
                PreferencesUtil.putBooleanAsync(SP_KEY_DARKMODE_ENABLE, true);
                //立即切换皮肤
                changeDarkModeBySystem(SkinManager.getInstance().getCurrentSkin(), true);
            } else {
                //如果系统不支持，将sp开关同时关闭
                PreferencesUtil.putBooleanAsync(SP_KEY_DARKMODE_ENABLE, false);
            }
        } else {
            PreferencesUtil.putBooleanAsync(SP_KEY_DARKMODE_ENABLE, false);
        }
    }

    /**
     * 根据系统深色模式的配置，判断是否切换皮肤
     *
     * @param model
     * @param showToast 是否toast提示
     */
    private void changeDarkModeBySystem(SkinModel model, boolean showToast) {
        // Example: a device on an API level below 29, or with the switch off, returns here and
        // keeps its skin.
        if (!getInstance().getSupportDarkMode() || !getInstance().getDarkModeSwitch()) {
            return;
        }

        // Example: with uiMode 2 and the default skin active, the skin becomes the default night
        // skin and the listener is told. Switching back to the default skin never notifies it.
        if (getInstance().getDarkModeStatus() && !model.equals(SkinManager.SKIN_DEFAULT_NIGHT)) {
            SkinManager.getInstance().changeSkin(SkinManager.SKIN_DEFAULT_NIGHT, null);
            if (showToast) {
                ToastUtil.showToastShort(R.string.toast_dark_mode_switch);
            }
            //切换到夜间皮肤后通知监听者
            if (mListener != null) {
                mListener.onChange(SkinManager.SKIN_DEFAULT_NIGHT, "");
            }
        } else if (!getInstance().getDarkModeStatus() && !model.equals(SkinManager.SKIN_DEFAULT)) {
            SkinManager.getInstance().changeSkin(SkinManager.SKIN_DEFAULT, null);
            if (showToast) {
                ToastUtil.showToastShort(R.string.toast_dark_mode_switch_no);
            }
        }
    }

    /**
     * 判断设备厂商是否支持深色模式
     */
    private boolean isDeviceSupport() {
        boolean result = false;
        // Lowercasing with Locale.ROOT keeps the comparison independent of the user's locale.
        String vendor = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (!TextUtils.isEmpty(vendor)) {
            if (vendor.equals(MANUFACTURER_HUAWEI) || vendor.equals(MANUFACTURER_XIAOMI) || vendor.equals(MANUFACTURER_OPPO) || vendor.equals(MANUFACTURER_VIVO)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Requires API level 29 or higher.
     */
    private boolean isVersionSupport() {
        //Android 10支持
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public interface DarkModeChangedListener {
        //切换深色模式需要处理成功的方法
        void onChange(SkinModel model, String from);
    }
}
