/*
 * Shows a verification panel where the user types both the account and the code. The get-code
 * button sits in the account row, starts disabled and is enabled while the account field has text.
 * One shared TextWatcher on both fields recomputes this and tells the data-changed listener the
 * data are valid only when both fields are non-empty. When the countdown finishes, the button's
 * enabled state is worked out again from the account. onDestroy removes the watcher from both
 * fields and releases the widgets.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.ui.me.login.verify.widget.EditTextStatusColor;
import com.cyvenor.ui.me.login.verify.widget.TextViewCountdown;
import com.cyvenor.widget.SimpleTextWatcher;

/**
 * 验证clazz-普通-view
 */
public final class MeLoginVerifyViewNormal extends MeLoginVerifyViewMain {

    @Nullable
    private EditTextStatusColor mAccountEt;
    @Nullable
    private EditTextStatusColor mCodeEt;
    @Nullable
    private TextViewCountdown mGetCodeTv;
    @Nullable
    private TextWatcher mTextWatcher;

    public MeLoginVerifyViewNormal(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_me_login_verify_normal;
    }

    @Override
    protected final void onCreate(@NonNull View convertView) {
        super.onCreate(convertView);
        // 账号
        View accountLayout = convertView.findViewById(R.id.accountLayout);
        mAccountEt = accountLayout.findViewById(R.id.etAccount);
        mAccountEt.setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_333333));
        mGetCodeTv = accountLayout.findViewById(R.id.tvGetCode);
        mGetCodeTv.setDesc(R.string.me_login_verify_get_code);
        mGetCodeTv.setDescFormat(R.string.me_login_verify_get_code_countdown);
        mGetCodeTv.setBackgroundResourceEnable(R.drawable.shape_rectangle_c_3778ff_r_14);
        mGetCodeTv.setBackgroundResourceDisable(R.drawable.shape_rectangle_c_3778ff_50_r_14);
        mGetCodeTv.setBackgroundResourceCountdown(R.drawable.shape_rectangle_c_999999_r_14);
        // Disabled until the account field gets text, because a code cannot be requested without
        // an account.
        mGetCodeTv.setEnabled(false);
        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click only when the widget's status is 1.
                if (1 == mGetCodeTv.getStatus()) {
                    if (mOnCodeButtonClickListener != null) {
                        mOnCodeButtonClickListener.onClicked(v);
                    }
                }
            }
        });
        mGetCodeTv.setOnCountdownListener(new TextViewCountdown.OnCountdownListener() {
            @Override
            public void onCountdownFinish() {
                // Reads the account again when the timer finishes, so an account cleared during
                // the countdown leaves the button disabled instead of re-enabling it.
                String account = UserInterfaceHelper.getText(mAccountEt);
                if (mGetCodeTv != null) {
                    mGetCodeTv.setEnabled(!TextUtils.isEmpty(account));
                }
            }
        });
        // 验证码
        mCodeEt = convertView.findViewById(R.id.etCode);
        mCodeEt.setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_333333));
        // One watcher serves both fields, so editing either one re-evaluates both the overall
        // validity and the button state.
        mTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String account = UserInterfaceHelper.getText(mAccountEt);
                String code = UserInterfaceHelper.getText(mCodeEt);
                if (mOnDataChangedListener != null) {
                    // Example: with the account filled and the code empty this reports false; once
                    // a code is typed it reports true.
                    mOnDataChangedListener.onDataChanged(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code));
                }
                // The enabled state is left alone while the widget reports status 3, so typing in
                // that status does not change the button.
                if (mGetCodeTv != null && 3 != mGetCodeTv.getStatus()) {
                    mGetCodeTv.setEnabled(!TextUtils.isEmpty(account));
                }
            }
        };
        mAccountEt.addTextChangedListener(mTextWatcher);
        mCodeEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onDestroy() {
        if (mGetCodeTv != null) {
            mGetCodeTv.setOnClickListener(null);
            mGetCodeTv.destroy();
            mGetCodeTv = null;
        }
        if (mTextWatcher != null) {
            // The watcher was added to both fields, so it must be removed from both.
            if (mAccountEt != null) {
                mAccountEt.removeTextChangedListener(mTextWatcher);
            }
            if (mCodeEt != null) {
                mCodeEt.removeTextChangedListener(mTextWatcher);
            }
            mTextWatcher = null;
        }
        mAccountEt = null;
        mCodeEt = null;
        super.onDestroy();
    }

    @Override
    public void clearCode() {
        // Clears only non-empty text, which avoids a watcher callback when nothing changes.
        if (mCodeEt != null && !TextUtils.isEmpty(UserInterfaceHelper.getText(mCodeEt))) {
            mCodeEt.setText("");
        }
    }

    @Nullable
    public String getAccount() {
        // Read live from the field, unlike the fixed-account panel, which caches the account.
        return UserInterfaceHelper.getText(mAccountEt);
    }

    @Nullable
    public String getCode() {
        return UserInterfaceHelper.getText(mCodeEt);
    }

    public void countdown(int second) {
        if (mGetCodeTv != null) {
            mGetCodeTv.countdown(second);
        }
    }
}
