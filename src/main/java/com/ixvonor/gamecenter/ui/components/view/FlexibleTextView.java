package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A game's introduction text on its detail page.
 */
public class FlexibleTextView extends AppCompatTextView {

    public FlexibleTextView(Context context) {
        super(context);
    }

    public FlexibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the text in a recycled row, wrapped to the row's width (maxWidth, px). */
    public void updateForRecyclerView(CharSequence text, int maxWidth) {
        if (maxWidth > 0) {
            setMaxWidth(maxWidth);
        }
        setText(text);
    }
}
