/*
 * Shows a password entry panel and, on every text change, tells the data-changed listener whether
 * the password is non-empty. The password widget is found in the layout in onCreate, read through
 * getPassword and destroyed in onDestroy. getPassword returns null whenever the panel is not
 * attached.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.widget.CommonPasswordEditText;
import com.cyvenor.widget.SimpleTextWatcher;

public final class MeLoginVerifyViewPassword extends MeLoginVerifyViewInput {

    @Nullable
    private CommonPasswordEditText mCommonPasswordEt;

    public MeLoginVerifyViewPassword(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_me_login_verify_password;
    }

    @Override
    protected void onCreate(@NonNull View convertView) {
        super.onCreate(convertView);
        mCommonPasswordEt = convertView.findViewById(R.id.etPassword);
        // The watcher is registered through the widget's own setter rather than
        // addTextChangedListener, so onDestroy leaves its removal to the widget's destroy.
        mCommonPasswordEt.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needed because the field is set to null in onDestroy; a callback that arrives
                // after that does nothing.
                if (mCommonPasswordEt != null) {
                    String password = mCommonPasswordEt.getPassword();
                    if (mOnDataChangedListener != null) {
                        mOnDataChangedListener.onDataChanged(!TextUtils.isEmpty(password));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCommonPasswordEt != null) {
            mCommonPasswordEt.destroy();
            mCommonPasswordEt = null;
        }
        super.onDestroy();
    }

    @Nullable
    public String getPassword() {
        return mCommonPasswordEt == null ? null : mCommonPasswordEt.getPassword();
    }
}
