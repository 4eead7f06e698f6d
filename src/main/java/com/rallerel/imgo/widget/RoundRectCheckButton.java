package com.rallerel.imgo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * A rounded button with two states (a follow button): filled while unchecked, outlined once
 * checked, each with its own text.
 */
public class RoundRectCheckButton extends TextView {

    private static final int ACCENT = Color.parseColor("#FF5F00");
    private static final int MUTED = Color.parseColor("#999999");

    private boolean mChecked;
    private CharSequence mTextOn = "已关注";
    private CharSequence mTextOff = "+ 关注";
    private CompoundButton.OnCheckedChangeListener mListener;

    public RoundRectCheckButton(Context context) {
        this(context, null);
    }

    public RoundRectCheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectCheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(android.view.Gravity.CENTER);
        refresh();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        refresh();
    }

    public void setTexts(CharSequence textOn, CharSequence textOff) {
        mTextOn = textOn;
        mTextOff = textOff;
        refresh();
    }

    /** The text shown while checked. */
    public void setTextCheck(String textOn) {
        mTextOn = textOn;
        refresh();
    }

    /** The text shown while not checked. */
    public void setTextUnCheck(String textOff) {
        mTextOff = textOff;
        refresh();
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(100 * density);
        if (mChecked) {
            bg.setColor(Color.TRANSPARENT);
            bg.setStroke(Math.max(1, (int) density), MUTED);
            setTextColor(MUTED);
            setText(mTextOn);
        } else {
            bg.setColor(ACCENT);
            setTextColor(Color.WHITE);
            setText(mTextOff);
        }
        setBackground(bg);
        setSelected(mChecked);
    }
}
