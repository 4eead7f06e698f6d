package com.rallerel.imgo.nightmode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.nightmode.view.SkinResourceProvider;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.json.JsonUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The skin of the app: the built-in day and night skins and the skins fetched from the server.
 * The current skin is kept across starts; a change is applied through the resource provider and
 * told to the listeners (the screens) on the main thread.
 */
public class SkinManager {

    public static final SkinModel SKIN_DEFAULT = new SkinModel("0", "default", "", "0", "0");
    public static final SkinModel SKIN_DEFAULT_NIGHT = new SkinModel("1", "night", "", "0", "0");

    private static final String PREF_CURRENT_SKIN = "pref_current_skin";
    private static final String SKIN_DIR = "skin";
    private static final SkinManager INSTANCE = new SkinManager();

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<OnSkinChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private SkinResourceProvider.SkinResourceProviderInterface mProvider = SkinResourceProvider.getProviderImpl();
    private SkinModel mCurrentSkin;

    /** Told the new skin once it is applied. */
    public interface OnSkinChangedListener {
        void onSkinChanged(SkinModel skin);
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** Sets the provider of skin resources, restores the kept skin and follows the system's dark mode. */
    public void init(SkinResourceProvider.SkinResourceProviderInterface provider,
                     SystemDarkModeManager.DarkModeChangedListener listener) {
        if (provider != null) {
            mProvider = provider;
            SkinResourceProvider.setSkinResourceProviderImpl(provider);
        }
        mProvider.setBaseDir(getSkinBaseDirPath());
        SkinModel saved = JsonUtil.fromJson(PreferencesUtil.getString(PREF_CURRENT_SKIN, ""), SkinModel.class);
        mCurrentSkin = saved != null && !TextUtils.isEmpty(saved.skinId) ? saved : SKIN_DEFAULT;
        if (isCustomSkin()) {
            mProvider.setSkin(mCurrentSkin.skinId);
            SkinResourceProvider.isSkinEnable = mProvider.parseSkinConfig() || mCurrentSkin.isDynamic;
        }
        SystemDarkModeManager.getInstance().init(listener);
    }

    public SkinModel getCurrentSkin() {
        return mCurrentSkin == null ? SKIN_DEFAULT : mCurrentSkin;
    }

    public boolean isDefaultSkin() {
        return SKIN_DEFAULT.equals(getCurrentSkin());
    }

    public boolean isNightMode() {
        return SKIN_DEFAULT_NIGHT.equals(getCurrentSkin());
    }

    public boolean isNightModeOn() {
        return isNightMode();
    }

    /** A skin from the server is in use. */
    public boolean isCustomSkin() {
        return !isDefaultSkin() && !isNightMode();
    }

    public boolean isSkinEnabled() {
        return SkinResourceProvider.isSkinEnable;
    }

    public SkinResourceProvider.SkinResourceProviderInterface getSkinResourceProvider() {
        return mProvider;
    }

    /** The folder that server skins unpack to, ending in "/". */
    public String getSkinBaseDirPath() {
        Context context = BaseApplication.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, SKIN_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * Changes the skin. The built-in skins apply at once; a server skin is fetched first when it
     * is not on disk, and applied when its resources are complete.
     */
    public void changeSkin(final SkinModel skin, final SkinResourceApplyTask.SkinResourceApplyListener listener) {
        if (skin == null) {
            return;
        }
        if (SKIN_DEFAULT.equals(skin) || SKIN_DEFAULT_NIGHT.equals(skin)) {
            apply(skin, false);
            if (listener != null) {
                listener.onComplete(skin, true);
            }
            return;
        }
        if (listener != null) {
            listener.onStart(skin);
        }
        SkinResourceApplyTask task = new SkinResourceApplyTask(skin, mProvider, new SkinResourceApplyTask.SkinResourceApplyListener() {
            @Override
            public void onStart(SkinModel skinModel) {
            }

            @Override
            public void onComplete(SkinModel skinModel, boolean isSuccess) {
                if (isSuccess) {
                    apply(skinModel, true);
                }
                if (listener != null) {
                    listener.onComplete(skinModel, isSuccess);
                }
            }
        });
        new Thread(task, "skin-apply").start();
    }

    /** Server skins are for VIP users: a user who is not VIP goes back to the default skin. */
    public void checkCurrentSkinForVip() {
        if (isCustomSkin() && !SessionManager.isUserVIP()) {
            changeSkin(SKIN_DEFAULT, null);
        }
    }

    private void apply(final SkinModel skin, boolean custom) {
        mCurrentSkin = skin;
        if (custom) {
            mProvider.setSkin(skin.skinId);
            mProvider.parseSkinConfig();
        }
        SkinResourceProvider.isSkinEnable = custom;
        PreferencesUtil.putString(PREF_CURRENT_SKIN, JsonUtil.toJson(skin));
        mMain.post(new Runnable() {
            @Override
            public void run() {
                for (OnSkinChangedListener l : mListeners) {
                    l.onSkinChanged(skin);
                }
            }
        });
    }

    public void addOnSkinChangedListener(OnSkinChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnSkinChangedListener(OnSkinChangedListener listener) {
        mListeners.remove(listener);
    }

    /** The skin's drawable for a widget, null when the skin has none. */
    public Drawable getDrawable(Context context, int widgetId) {
        return isSkinEnabled() ? mProvider.getBackgroundDrawable(context, widgetId) : null;
    }

    /** The skin's color for a widget, 0 when the skin has none. */
    public int getColor(Context context, int widgetId) {
        return isSkinEnabled() ? mProvider.getBackgroundColor(context, widgetId) : 0;
    }

    public int getTintColor(Context context, int widgetId) {
        return isSkinEnabled() ? mProvider.getImageColor(context, widgetId) : 0;
    }

    public ColorStateList getColorStateList(Context context, int widgetId) {
        return isSkinEnabled() ? mProvider.getTextColor(context, widgetId) : null;
    }
}
