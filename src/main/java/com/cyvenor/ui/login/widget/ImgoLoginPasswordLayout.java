/*
 * Provides a password input row with an eye button that switches the field between masked and
 * visible text. The constructor inflates the layout, wires the eye click and a text watcher, then
 * applies the masked state once. Each toggle goes through setPasswordVisible into
 * refreshPasswordView, which resets the icon, input type, hint, paint and cursor. destroy unhooks
 * the listeners and nulls the views, after which refreshes do nothing.
 */
package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.res.app.R;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;

/**
 * 密码布局
 */
public final class ImgoLoginPasswordLayout extends RelativeLayout {

    @Nullable
    private ImageView eyeButton;
    @Nullable
    private EditText contentEditText;
    @Nullable
    private ContentTextWatcher contentChangeListener;

    @Nullable
    private TextWatcher mTextWatcher;
    /**
     * false at start, so the field begins masked.
     */
    private boolean passwordVisible;

    public ImgoLoginPasswordLayout(Context context) {
        this(context, null);
    }

    public ImgoLoginPasswordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgoLoginPasswordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_imgo_login_password, this);

        View layout = findViewById(R.id.contentLayout);
        eyeButton = layout.findViewById(R.id.ivEye);
        contentEditText = layout.findViewById(R.id.etContent);

        // Each tap flips the current state.
        eyeButton.setOnClickListener(v -> {
            setPasswordVisible(!passwordVisible);
        });
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = getContentText();
                // The eye button is shown only while the field has text; the listener then
                // receives the new text.
                UserInterfaceHelper.setVisibility(eyeButton, TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
                if (contentChangeListener != null) {
                    contentChangeListener.onContentTextChanged(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        contentEditText.addTextChangedListener(mTextWatcher);
        // Called directly because setPasswordVisible(false) would be skipped while the state is
        // already false.
        refreshPasswordView(passwordVisible);
    }

    public void setOnContentTextChangedListener(@Nullable ContentTextWatcher listener) {
        contentChangeListener = listener;
    }

    @Nullable
    public String getContentText() {
        return UserInterfaceHelper.getText(contentEditText);
    }

    /**
     * Removes the same watcher instance that the constructor added before dropping the references.
     */
    public void destroy() {
        if (eyeButton != null) {
            eyeButton.setOnClickListener(null);
            eyeButton = null;
        }
        if (contentEditText != null) {
            contentEditText.removeTextChangedListener(mTextWatcher);
            contentEditText = null;
        }
        contentChangeListener = null;
        mTextWatcher = null;
    }

    public void setPasswordVisible(boolean visible) {
        // Repeated calls with the current state do nothing.
        if (passwordVisible != visible) {
            passwordVisible = visible;
            refreshPasswordView(passwordVisible);
        }
    }

    private void refreshPasswordView(boolean visible) {
        if (eyeButton != null && contentEditText != null) {
            if (visible) {
                eyeButton.setImageResource(R.drawable.icon_imgo_login_eye_on);
                // The visible-password variation shows the characters; the other branch uses the
                // password variation to mask them.
                contentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                eyeButton.setImageResource(R.drawable.icon_imgo_login_eye_off);
                contentEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // The hint is built only while the field has none, so later toggles keep the first
            // one.
            if (TextUtils.isEmpty(contentEditText.getHint())) {
                // The hint gets a 16 dp absolute size and a normal style span over its whole
                // length.
                SpannableString ss = new SpannableString(BaseApplication.getContext().getString(R.string.imgo_login_input_hint_password));
                ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentEditText.setHint(ss);
            }
            // The paint typeface and fake bold are set again after each input type change.
            TextPaint tp = contentEditText.getPaint();
            tp.setTypeface(Typeface.DEFAULT);
            tp.setFakeBoldText(true);
            // Moves the cursor to the end of the current text; with null or empty text it goes to
            // position 0.
            String text = getContentText();
            int length = 0;
            if (text != null) {
                length = text.length();
            }
            contentEditText.setSelection(length);
        }
    }
}
