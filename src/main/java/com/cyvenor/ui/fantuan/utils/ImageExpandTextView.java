package com.cyvenor.ui.fantuan.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * An introduction text that starts folded to a few lines (ending with an ellipsis) and opens in
 * full on a tap, and folds again on the next; an optional name leads it in bold.
 */
public class ImageExpandTextView extends AppCompatTextView {

    private int foldedLines = Integer.MAX_VALUE;
    private boolean expanded;

    public ImageExpandTextView(Context context) {
        this(context, null);
    }

    public ImageExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Shows "name: text" folded to maxLines. The callers' last value (29) is not used: the text
     * folds by lines.
     */
    public void setTextWithName(String name, String text, int maxLines, int unused) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name).append(": ");
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text != null) {
            builder.append(text);
        }
        foldedLines = maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(foldedLines);
        setText(builder);
    }

    final void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : foldedLines);
    }
}
