/*
 * A RelativeLayout that shows one text label, taking its starting text and colour from the
 * LoginButton XML attributes, with setText overloads to change the label later.
 */
package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.res.app.R;

public class LoginButton extends RelativeLayout {

    private TextView textView;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_login_button, this);
        // The text may be null if the attribute is unset; the colour falls back to white.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoginButton);
        String text = array.getString(R.styleable.LoginButton_text);
        int textColor = array.getColor(R.styleable.LoginButton_textColor, Color.WHITE);
        // Recycled once both values are read, before they are applied to the label.
        array.recycle();
        textView = findViewById(R.id.tvText);
        textView.setTextColor(textColor);
        textView.setText(text);
    }

    /**
     * Both setters do nothing if the label view is null.
     */
    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setText(@StringRes int id) {
        if (textView != null) {
            textView.setText(id);
        }
    }
}
