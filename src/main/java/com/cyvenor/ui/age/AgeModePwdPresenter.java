package com.cyvenor.ui.age;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.age.entity.CheckYouthPwdSetEntity;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.lang.ref.WeakReference;

/**
 * The password steps of teen mode. The password is kept on the device (AgeModeManager), so each
 * step answers its view at once and the screens' task starter is not needed.
 */
public class AgeModePwdPresenter {
    private final Context mContext;
    private final WeakReference<AgeModePwdView> mView;

    public AgeModePwdPresenter(Context context, TaskStarter taskStarter, AgeModePwdView view) {
        mContext = context;
        mView = new WeakReference<>(view);
    }

    /** Saves the new password, which turns teen mode on. */
    public void setPwd(String password) {
        AgeModePwdView view = mView.get();
        if (TextUtils.isEmpty(password)) {
            if (view != null) {
                view.onPwdSaveIgnored(password);
            }
            return;
        }
        AgeModeManager.getInstance().setPassword(password);
        if (view != null) {
            view.onTeenModeOpened(password);
        }
    }

    /**
     * Checks the entered password. verifyOnly is false when a right password turns teen mode off;
     * the screen does that on the answer.
     */
    public void verifyPwd(String password, boolean verifyOnly) {
        AgeModePwdView view = mView.get();
        if (view != null) {
            view.onPwdVerified(isPassword(password));
        }
    }

    /** Replaces the password when the old one is right. */
    public void changePwd(String oldPassword, String newPassword) {
        AgeModePwdView view = mView.get();
        if (!isPassword(oldPassword)) {
            if (view != null) {
                view.onPwdVerified(false);
            }
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            if (view != null) {
                view.onPwdSaveIgnored(newPassword);
            }
            return;
        }
        AgeModeManager.getInstance().setPassword(newPassword);
        if (view != null) {
            view.onPwdChanged(newPassword);
        }
    }

    /** A forgotten password is reset through the account, so this opens the login. */
    public void onForgetPwd() {
        LoginEntry.showLogin(mContext, 0);
    }

    /** Tells the view whether a password exists (data.exist 1), so it can ask for it or set one. */
    public void requestTeenModeLogin() {
        CheckYouthPwdSetEntity entity = new CheckYouthPwdSetEntity();
        entity.code = 200;
        entity.data = new CheckYouthPwdSetEntity.DataEntity();
        entity.data.exist = TextUtils.isEmpty(AgeModeManager.getInstance().getPassword()) ? 0 : 1;
        AgeModePwdView view = mView.get();
        if (view != null) {
            view.onCheckYouthPwdSet(entity);
        }
    }

    private static boolean isPassword(String password) {
        String saved = AgeModeManager.getInstance().getPassword();
        return !TextUtils.isEmpty(saved) && TextUtils.equals(saved, password);
    }
}
