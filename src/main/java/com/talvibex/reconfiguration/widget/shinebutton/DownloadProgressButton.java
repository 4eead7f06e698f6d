package com.talvibex.reconfiguration.widget.shinebutton;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A download button that keeps its text and its state (0 normal, 1 downloading, 3 installed or
 * open), as the download helper sets them.
 */
public class DownloadProgressButton extends AppCompatButton {

    private CharSequence mCurrentText;
    private int mState;

    public DownloadProgressButton(Context context) {
        super(context);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getCurrentText() {
        return mCurrentText;
    }

    public void setCurrentText(CharSequence text) {
        mCurrentText = text;
        setText(text);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
