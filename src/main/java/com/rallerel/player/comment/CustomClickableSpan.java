/*
 * Clickable text span that paints its text in a fixed colour resource. When clicked, it passes the
 * URL it was built with to an optional OnClickListener; with a null listener a click does nothing.
 */
package com.rallerel.player.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rallerel.player.R;

public class CustomClickableSpan extends ClickableSpan {
    private OnClickListener mOnClickListener;
    private Context context;
    private String url;

    public CustomClickableSpan(Context context, String url, OnClickListener mOnClickListener) {
        this.context = context;
        this.url = url;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set and the superclass is not called, so the text gets no underline.
        ds.setColor(context.getResources().getColor(R.color.color_FF4500));
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (null != mOnClickListener) {
            mOnClickListener.onClick(url);
        }
    }

    public interface OnClickListener {
        void onClick(String url);
    }
}
