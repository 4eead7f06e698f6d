/*
 * Declares the request parameter names and the view callbacks shared by the verify activity and
 * its presenter.
 */
package com.cyvenor.ui.me.login.verify;

import android.support.annotation.Nullable;

import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.base.MVPBaseView;

final class MeLoginVerifyContract {

    private MeLoginVerifyContract() { }

    /**
     * Parameter names, and the value for the type field, used in verification requests.
     */
    public static final class RequestMap {
        public static final String KEY_RTOKEN = "rtoken";
        public static final String KEY_MOBILE_CODE = "mobilecode";
        public static final String KEY_MOBILE = "mobile";
        public static final String KEY_ATYPE = "accounttype";
        public static final String KEY_RELATE_MOBILE = "relate_mobile";
        public static final String KEY_PASSWORD = "password";
        public static final String KEY_TYPE = "type";
        public static final String VAL_TYPE = "verify";
    }

    /**
     * Callbacks the presenter drives on the activity; verify takes a mobile number to fix, or null
     * for an editable account.
     */
    public interface MeLoginVerifyView extends MVPBaseView {
        void showLoading();

        void hideLoading();

        void showToast(CharSequence msg);

        void setTitleText(String text);

        void verify(@Nullable String mobile);

        void countdown(int second);

        void success(String text);

        void onChangePassword(UserLoginEntity entity);
    }
}
