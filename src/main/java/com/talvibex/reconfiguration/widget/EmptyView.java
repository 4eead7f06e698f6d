package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a game's details tab shows when it has nothing: a line saying so and a "more" link that
 * tells its listener.
 */
public class EmptyView extends LinearLayout {

    private OnMoreClickListener mOnMoreClickListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView empty = new TextView(context);
        empty.setText("暂无内容");
        empty.setTextColor(Color.GRAY);
        addView(empty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView more = new TextView(context);
        more.setText("看看更多");
        more.setTextColor(Color.rgb(0xFF, 0x6F, 0x00));
        more.setPadding(padding, padding / 2, padding, padding / 2);
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMoreClickListener != null) {
                    mOnMoreClickListener.onMoreClick();
                }
            }
        });
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        mOnMoreClickListener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
