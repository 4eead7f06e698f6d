package com.rallerel.player.control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A one-line tip over the player (offline playback, a jump to a star's point), at the bottom left;
 * its layer slides it in and out and removes it.
 */
@SuppressLint("ViewConstructor")
public class PlayerToastView extends MgFrameLayout {

    private final String mTxt;

    public PlayerToastView(@NonNull Context context, String txt) {
        super(context);
        mTxt = txt;
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(txt);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setSingleLine(true);
        int padH = (int) (12 * density);
        int padV = (int) (6 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(16 * density);
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        params.leftMargin = (int) (16 * density);
        params.bottomMargin = (int) (56 * density);
        addView(textView, params);
    }

    public String getTxt() {
        return mTxt;
    }
}
