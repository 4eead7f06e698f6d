/*
 * Shows a verification panel for an account that is already known: a read-only account line, a
 * code field and a get-code button. setAccount may be called before or after attach, because the
 * value is cached in mAccount and rendered once onCreate has found the text view. Button clicks go
 * to the code-button listener from MeLoginVerifyViewMain, countdown starts the button's timer, and
 * each edit of the code field tells the data-changed listener whether the code is non-empty.
 * onDestroy unhooks these listeners and drops the view references, so detach leaves nothing bound
 * to the discarded layout.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.ui.me.login.verify.widget.EditTextStatusColor;
import com.cyvenor.ui.me.login.verify.widget.TextViewCountdown;
import com.cyvenor.widget.SimpleTextWatcher;

/**
 * 验证clazz-账号固定-view
 */
public final class MeLoginVerifyViewAccountFixed extends MeLoginVerifyViewMain {

    @Nullable
    private TextView mAccountTv;
    @Nullable
    private EditTextStatusColor mCodeEt;
    @Nullable
    private TextViewCountdown mGetCodeTv;
    @Nullable
    private TextWatcher mTextWatcher;
    /**
     * The account is kept apart from the views, so getAccount still answers before attach and
     * after detach, and onCreate can replay a value that was set early.
     */
    @Nullable
    private String mAccount;

    public MeLoginVerifyViewAccountFixed(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_me_login_verify_account_fixed;
    }

    @Override
    protected final void onCreate(@NonNull View convertView) {
        super.onCreate(convertView);
        // 账号
        mAccountTv = convertView.findViewById(R.id.tvAccount);
        // Replays an account set before the layout existed; without this the text view would stay
        // blank until setAccount was called again.
        if (mAccount != null) {
            setAccount(mAccount);
        }
        // 验证码
        View codeLayout = convertView.findViewById(R.id.codeLayout);
        mCodeEt = codeLayout.findViewById(R.id.etCode);
        mCodeEt.setTextColorNormal(ContextCompat.getColor(getContext(), R.color.color_333333));
        mGetCodeTv = codeLayout.findViewById(R.id.tvGetCode);
        mGetCodeTv.setDesc(R.string.me_login_verify_get_code);
        mGetCodeTv.setDescFormat(R.string.me_login_verify_get_code_countdown);
        mGetCodeTv.setBackgroundResourceEnable(R.drawable.shape_rectangle_c_3778ff_r_14);
        mGetCodeTv.setBackgroundResourceDisable(R.drawable.shape_rectangle_c_3778ff_50_r_14);
        mGetCodeTv.setBackgroundResourceCountdown(R.drawable.shape_rectangle_c_999999_r_14);
        // Enabled from the start, unlike the normal view, because the account is fixed and nothing
        // has to be typed before a code can be requested.
        mGetCodeTv.setEnabled(true);
        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the click only when the countdown widget reports status 1; in any other
                // status the tap is ignored.
                if (1 == mGetCodeTv.getStatus()) {
                    if (mOnCodeButtonClickListener != null) {
                        mOnCodeButtonClickListener.onClicked(v);
                    }
                }
            }
        });
        // When the timer ends the button is re-enabled unconditionally, since this panel has no
        // account field that could make a request invalid.
        mGetCodeTv.setOnCountdownListener(new TextViewCountdown.OnCountdownListener() {
            @Override
            public void onCountdownFinish() {
                if (mGetCodeTv != null) {
                    mGetCodeTv.setEnabled(true);
                }
            }
        });
        // input listener
        mTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = UserInterfaceHelper.getText(mCodeEt);
                if (mOnDataChangedListener != null) {
                    mOnDataChangedListener.onDataChanged(!TextUtils.isEmpty(code));
                }
            }
        };
        mCodeEt.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onDestroy() {
        // 账号
        mAccountTv = null;
        // 验证码
        if (mGetCodeTv != null) {
            // The click listener is cleared before destroy so that the widget no longer holds the
            // anonymous listener, which references this object.
            mGetCodeTv.setOnClickListener(null);
            mGetCodeTv.destroy();
            mGetCodeTv = null;
        }
        // The same watcher instance that was added must be passed to removeTextChangedListener,
        // because it is matched by identity.
        if (mTextWatcher != null) {
            if (mCodeEt != null) {
                mCodeEt.removeTextChangedListener(mTextWatcher);
            }
            mTextWatcher = null;
        }
        mCodeEt = null;
        // Called last, so the listeners held by the base classes are cleared only after this class
        // has finished its own teardown.
        super.onDestroy();
    }

    @Override
    public void clearCode() {
        // Calls setText only when the field has text, so clearing an empty field does not fire the
        // watcher and send a redundant onDataChanged(false).
        if (mCodeEt != null && !TextUtils.isEmpty(UserInterfaceHelper.getText(mCodeEt))) {
            mCodeEt.setText("");
        }
    }

    /**
     * Stores the account and renders it only if the layout is attached and the context is still
     * alive. The number is formatted by getDisplayPhoneNumber, wrapped in an HTML font color tag
     * and inserted into the send-code-success string before Html.fromHtml parses it.
     */
    public void setAccount(String account) {
        mAccount = account;
        if (mAccountTv != null) {
            Context ctx = getContext();
            if (ctx != null) {
                mAccountTv.setText(Html.fromHtml(ctx.getString(R.string.me_login_verify_send_code_success,
                        UserInterfaceHelper.wrapperHtmlFontColorTag(
                                "#F06000",
                                UserInterfaceHelper.getDisplayPhoneNumber(mAccount)
                        ))));
            }
        }
    }

    @Nullable
    public String getAccount() {
        return mAccount;
    }

    @Nullable
    public String getCode() {
        return UserInterfaceHelper.getText(mCodeEt);
    }

    /**
     * Starts the get-code button's countdown for the given number of seconds; the call is ignored
     * when the panel is not attached.
     */
    public void countdown(int second) {
        if (mGetCodeTv != null) {
            mGetCodeTv.countdown(second);
        }
    }
}
