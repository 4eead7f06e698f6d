/*
 * Shows text cut to three lines with an ellipsis, plus a toggle image that switches between that
 * cut text and the full text. setText stores the text and shows it collapsed. The first time, a
 * one-shot global layout listener waits for a measured width. If the text wraps past three lines,
 * it trims the third line so that line and the toggle fit, caches the result in truncatedText and
 * reveals the toggle. Toggle clicks flip the expanded flag and swap between the cached cut text
 * and the full text.
 */
package com.cyvenor.noah.module_main.ui.expand;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;

/**
 * Text view cut to three lines, with a toggle to show the full text.
 *
 */

public class ExpandableTextView extends FrameLayout implements View.OnClickListener {
    private TextView contentView;
    private ImageView toggleView;
    private final int maxLines = 3;
    private String text;
    /**
     * Gap in pixels (5 dp, e.g. 10 px at density 2) added to the toggle width when fitting the
     * last shown line.
     */
    private int spacing;
    /**
     * Cut text with the ellipsis; null until measured, and reset by setText so that new text is
     * measured again.
     */
    private String truncatedText;
    /**
     * Set true once the text has been cut. onClick flips it before acting, so after a click true
     * shows the cut text and false shows the full text.
     */
    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(ResourceIds.layout.item_noah_expandable_text_view, this, true);
        contentView = (TextView) findViewById(ResourceIds.id.expandable_text);
        toggleView = (ImageView) findViewById(ResourceIds.id.troggle);
        spacing = ScreenUtil.dip2px(context, 5.0F);
        toggleView.setOnClickListener(this);
    }

    private void ellipsizeText(final TextView textView, final View toggle) {
        if (textView != null) {
            // Line counts and widths exist only after layout, so measuring runs in a global layout
            // listener. The listener removes itself once it has run with a non-zero width; at
            // width 0 it stays registered for the next layout pass.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Return if the view width is 0.
                    if (textView.getWidth() != 0) {
                        String text = textView.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            // Room the toggle needs at the end of the third line: its width plus
                            // spacing.
                            int toggleWidth = toggle == null ? 0 : toggle.getWidth() + spacing;
                            if (textView.getLineCount() > maxLines) {
                                expanded = true;
                                toggle.setVisibility(VISIBLE);
                                // Removed before the setText below, because that call triggers
                                // another layout that would otherwise run this code again on the
                                // already cut text.
                                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Index just before the third line starts and the third line's
                                // last index; maxLines - 1 is the zero-based line number.
                                // lastLineStr is the whole third line.
                                int endIndex = textView.getLayout().getLineStart(maxLines - 1) - 1;
                                int endIndex2 = textView.getLayout().getLineEnd(maxLines - 1) - 1;
                                String lastLineStr = text.substring(endIndex + 1, endIndex2 + 1);
                                // Measured width of that line plus the extra width TextMeasureUtil
                                // reports for this view.
                                int realWidth = TextMeasureUtil.getTextWidth(textView, lastLineStr) + TextMeasureUtil.getExtraWidth(textView);
                                if (realWidth + toggleWidth > (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight())) {
                                    endIndex2 -= (int) (((float) (realWidth + toggleWidth - (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight())) + 0.5) / textView.getTextSize()) + 1;
                                }
                                // substring stops before the character at endIndex2, so even
                                // without overflow the last character of the third line is left
                                // out.
                                String subStr = text.substring(0, endIndex2);
                                if (!TextUtils.isEmpty(subStr)) {
                                    // A line break left at the cut would put the ellipsis on a
                                    // fourth line, so a trailing CRLF or LF is removed first.
                                    if (subStr.endsWith("\r\n")) {
                                        subStr = subStr.substring(0, subStr.length() - 2);
                                    } else if (subStr.endsWith("\n")) {
                                        subStr = subStr.substring(0, subStr.length() - 1);
                                    }
                                    truncatedText = subStr + "...";
                                    textView.setText(truncatedText);
                                }
                            }
                        }
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    public void setText(String text) {
        this.text = text;
        // Clearing the cache forces a new measurement. The toggle is INVISIBLE rather than GONE,
        // so it keeps the width that measuring relies on until the text proves longer than three
        // lines.
        truncatedText = null;
        if (toggleView != null) {
            toggleView.setVisibility(INVISIBLE);
        }
        showCollapsed(text);
    }

    private void showCollapsed(String text) {
        if (contentView != null) {
            // With no cached cut, the listener is registered before setText so that the layout
            // pass setText causes is observed. With a cached cut, it is reused without measuring
            // again.
            if (TextUtils.isEmpty(truncatedText)) {
                ellipsizeText(contentView, toggleView);
                contentView.setText(text);
            } else {
                contentView.setText(truncatedText);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // Collapsed text takes no bottom margin; showExpanded sets it to the toggle's height.
            layoutParams.bottomMargin = 0;
            toggleView.setImageResource(ResourceIds.mipmap.ic_noah_unfold);
        }
    }

    private void showExpanded(String text) {
        if (contentView != null) {
            contentView.setText(text);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // Leaves room the height of the toggle below the full text.
            layoutParams.bottomMargin = toggleView.getHeight();
            toggleView.setImageResource(ResourceIds.mipmap.ic_noah_fold);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == toggleView && contentView != null) {
            // Once the text has been cut, expanded starts true. The first click therefore shows
            // the full text, and the next restores the cached cut text.
            expanded = !expanded;
            if (expanded) {
                showCollapsed(text);
            } else {
                showExpanded(text);
            }
        }
    }
}
