package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's title bar: a back arrow on the left (its tap goes to the listener) and the title.
 */
public class BackBar extends RelativeLayout {

    private final TextView mTitleTv;
    private OnClickListener mListener;

    public BackBar(Context context) {
        this(context, null);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("<");
        back.setGravity(Gravity.CENTER);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setTextColor(Color.DKGRAY);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftIconClick();
                }
            }
        });
        addView(back, new LayoutParams(size, size));
        mTitleTv = new TextView(context);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleTv.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        params.addRule(CENTER_HORIZONTAL);
        mTitleTv.setGravity(Gravity.CENTER);
        addView(mTitleTv, params);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    /** What the bar's taps do; a page overrides the icons it uses. */
    public abstract static class OnClickListener {
        protected void onLeftIconClick() {
        }
    }
}
