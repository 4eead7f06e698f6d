package com.cyvenor.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The password field of the sign-in screens: a hidden-text input whose changes go to one
 * listener; destroy() drops the listener.
 */
public class CommonPasswordEditText extends LinearLayout {

    private final EditText mInput;
    private TextWatcher mWatcher;

    public CommonPasswordEditText(Context context) {
        this(context, null);
    }

    public CommonPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTextChangedListener(TextWatcher watcher) {
        if (mWatcher != null) {
            mInput.removeTextChangedListener(mWatcher);
        }
        mWatcher = watcher;
        if (watcher != null) {
            mInput.addTextChangedListener(watcher);
        }
    }

    public String getPassword() {
        return mInput.getText().toString();
    }

    public void destroy() {
        setTextChangedListener(null);
    }
}
