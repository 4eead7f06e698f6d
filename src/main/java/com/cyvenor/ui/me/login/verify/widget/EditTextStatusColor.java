/*
 * Text field that switches its text color between a normal and an error color according to a
 * status value. Callers set the two colors and then change the status. Each setter recomputes the
 * color through getTextColorByStatus, but applies it only when the change affects the color
 * currently shown.
 */
package com.cyvenor.ui.me.login.verify.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public final class EditTextStatusColor extends AppCompatEditText {

    public static final class Status {

        public @interface Scope {}

        public static final int NORMAL = 1;
        public static final int ERROR  = 2;
    }

    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

    /**
     * Starts as NORMAL, so setStatus(NORMAL) before any error changes nothing; the normal color
     * appears only once setTextColorNormal is called.
     */
    @Status.Scope private int mStatus = Status.NORMAL;
    @ColorInt     private int mTextColorNormal;
    @ColorInt     private int mTextColorError;

    public EditTextStatusColor(Context context) {
        super(context);
    }

    public EditTextStatusColor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextStatusColor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatus(@Status.Scope int status) {
        if (mStatus != status) {
            mStatus = status;

            final int color = getTextColorByStatus();
            setTextColor(color);
        }
    }

    public void setTextColorNormal(@ColorInt int color) {
        mTextColorNormal = color;

        if (Status.NORMAL == mStatus) {
            setTextColor(getTextColorByStatus());
        }
    }

    public void setTextColorError(@ColorInt int color) {
        mTextColorError = color;

        if (Status.ERROR == mStatus) {
            setTextColor(getTextColorByStatus());
        }
    }

    @ColorInt
    private int getTextColorByStatus() {
        // Statuses other than NORMAL and ERROR fall back to black; a status color that was never
        // set is 0.
        return Status.NORMAL == mStatus ?
                mTextColorNormal :
                (Status.ERROR == mStatus ? mTextColorError : DEFAULT_TEXT_COLOR);
    }
}
