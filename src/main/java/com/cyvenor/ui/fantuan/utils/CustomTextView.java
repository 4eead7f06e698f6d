/*
 * Shows a string in at most mMaxLines lines; when it needs more, it cuts the text, appends "... "
 * and a label string, and colors that label. setText normalizes its arguments and calls applyText,
 * which either sets the plain text or runs handleLongText. Line counts come from a StaticLayout
 * built with this view's paint and spacing, at a width derived from the screen width rather than
 * from the view's measured width. onMeasure applies the same line test so that folded text keeps a
 * fixed line width and a height of mMaxLines lines.
 */
package com.cyvenor.ui.fantuan.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.live.R;

public class CustomTextView extends AppCompatTextView {

    private String fullText = "";
    private String foldedText;

    private SpannableStringBuilder spannedText;

    private int moreTextResId = R.string.boot_detail;
    private int collapseTextResId = com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_half;
    private int mMaxLines = 2;

    public CustomTextView(Context context) {
        super(context);
        init(context, null ,0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * With a 360 px screen at density 1, this gives 360 - 21*2 - 15 = 303 px.
     */
    private float getLineWidth() {
        return ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 21f) * 2 -ScreenUtil.dip2px(getContext(), 15f);
    }

    private StaticLayout getMeasureLayout(String text) {
        StaticLayout staticLayout = new StaticLayout(text, getPaint(),
                (int) (getLineWidth()),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return staticLayout;

    }

    private int countLines(String text) {
        return getMeasureLayout(text).getLineCount();
    }

    /**
     * Adds the label on the same line when that does not add a line; otherwise it moves the label
     * to a new line.
     */
    private String getExpandDisplayText() {
        String result = fullText;
        int originLines = countLines(fullText);
        int withMoreTxtLines = countLines(fullText + " " + getResources().getString(moreTextResId));

        if (withMoreTxtLines > originLines) {
            result = fullText + "\n " + getResources().getString(moreTextResId);
        } else {
            result = fullText + " " + getResources().getString(moreTextResId);
        }
        return result;
    }

    private String getFoldDisPlayText() {
        String result;
        String temp;
        // Line index mMaxLines is the first line past the limit, so this offset ends the text one
        // line beyond what fits; callers reach here only when the text has more lines than that,
        // so the line exists.
        int lineEndIndex = getMeasureLayout(fullText).getLineEnd(mMaxLines);
        temp = fullText.substring(0, lineEndIndex - 1).trim();

        String collapseTxt = "... " + getResources().getString(moreTextResId);

        StaticLayout staticLayout = getMeasureLayout(temp + collapseTxt);
        // Drops characters from the end of fullText, re-measuring each time, until the kept text
        // with "... " and the label fits within mMaxLines lines.
        while (staticLayout.getLineCount() > mMaxLines) {
            int index = temp.length() - 1;
            if (index == -1) {
                break;
            }
            index--;
            temp = fullText.substring(0, index).trim();
            staticLayout = getMeasureLayout(temp + collapseTxt);
        }
        // foldedText keeps the untrimmed form because handleLongText computes the label's span
        // offsets from its length.
        foldedText = temp + collapseTxt;
        result = foldedText.trim();
        return result;
    }

    private class CustomForegroundColorSpan extends ForegroundColorSpan {

        public CustomForegroundColorSpan(int color) {
            super(color);
        }

    }

    /**
     * A maxLines of zero or less becomes Integer.MAX_VALUE, so no text counts as too long; a
     * resource id of zero or less falls back to the default label, and null text becomes empty.
     */
    public void setText(String text, int maxLines, int moreTextRes) {
        if (maxLines <= 0) {
            maxLines = Integer.MAX_VALUE;
        }
        if (moreTextRes <= 0) {
            moreTextRes = R.string.boot_detail;
        }
        this.fullText = text != null ? text : "";
        this.mMaxLines = maxLines;
        this.moreTextResId = moreTextRes;

        applyText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originLines = countLines(fullText);

        // Only text longer than mMaxLines lines changes the measured size: the width is set to the
        // computed line width and the height to getLineHeight() times mMaxLines.
        if (originLines > mMaxLines) {
            int width = (int) getLineWidth();
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(getLineHeight() * mMaxLines, MeasureSpec.EXACTLY);
            // The cast assumes the parent is a LinearLayout, since its params are cast directly.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = width;
                setLayoutParams(layoutParams);
            }
            setMeasuredDimension(widthSpec, heightSpec);
        }
    }

    private void applyText() {
        int originLines = countLines(fullText);

        if (originLines > mMaxLines) {
            this.handleLongText();
        } else {
            super.setText(fullText);
        }
    }

    private void handleLongText() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) getLineWidth();
            setLayoutParams(layoutParams);
        }

        String displayText = getFoldDisPlayText();
        spannedText = new SpannableStringBuilder(displayText);

        ForegroundColorSpan blueSpan = new CustomForegroundColorSpan(getResources().getColor(R.color.color_FF4500));

        // The span covers the last characters of foldedText, as many as the label has, so only the
        // label is colored.
        int start = foldedText.length();
        int end = start + getResources().getString(moreTextResId).length();

        int spanSize = end - start;
        int spanStart = foldedText.length() - spanSize;
        spannedText.setSpan(blueSpan, spanStart, spanStart + spanSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spannedText);
        // LinkMovementMethod is set with the span, and the empty click listener makes the view
        // clickable without doing anything on click.
        setMovementMethod(LinkMovementMethod.getInstance());
        setVisibility(VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
