package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A description that shows a few lines and expands to all of them on a tap (a second tap shrinks it
 * again), telling its listener each time.
 */
public class FlexibleTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int SHRUNK_LINES = 3;

    private boolean mExpanded;
    private OnExpandListener mExpandListener;

    public FlexibleTextView(Context context) {
        this(context, null);
    }

    public FlexibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(SHRUNK_LINES);
        setOnClickListener(this);
    }

    public void setExpandListener(OnExpandListener listener) {
        mExpandListener = listener;
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        setMaxLines(mExpanded ? Integer.MAX_VALUE : SHRUNK_LINES);
        if (mExpandListener != null) {
            if (mExpanded) {
                mExpandListener.onExpand(this);
            } else {
                mExpandListener.onShrink(this);
            }
        }
    }

    public interface OnExpandListener {
        void onExpand(FlexibleTextView view);

        void onShrink(FlexibleTextView view);
    }
}
