/*
 * Text view that, once setCollapsedText enables collapsing, shows at most collapsedLines lines and
 * ends the last one with "..." and a colored suffix. setFullString stores the full text and
 * requests layout. onMeasure then builds a StaticLayout at the exact width, computes the collapsed
 * height and calls updateCollapsedText, which truncates the text and sets a span. Collapsing only
 * happens when the width spec is EXACTLY; otherwise normal measurement applies. While collapsing
 * is off, setFullString sets the text directly.
 */
package com.cyvenor.dynamicview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class CollapsibleTextView extends AppCompatTextView {

    private int suffixColor = Color.parseColor("#FFFF0000");
    private int collapsedLines = 1;
    private String mText = "";
    private String collapsedText = " Show All";
    /**
     * Turned on only by setCollapsedText and never turned off in this class.
     */
    private boolean collapseEnabled;
    /**
     * Set when the full text changes and cleared by buildLayout; it forces the custom measurement
     * even when the height spec is exact.
     */
    private boolean needRelayout = false;
    /**
     * Null until the first custom measure, and while it is null updateCollapsedText does nothing.
     */
    private StaticLayout staticLayout;
    /**
     * The exact width from the last custom measure, padding included; padding is subtracted
     * wherever a text width is needed.
     */
    private int mContentWidth;
    private int collapsedHeight;

    public CollapsibleTextView(Context context) {
        super(context);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void updateCollapsedText() {

        if (!collapseEnabled) {
            return;
        }

        if (TextUtils.isEmpty(mText) || staticLayout == null) {
            return;
        }

        String content = mText;
        String collapsedText = this.collapsedText;
        int collapsedLines = this.collapsedLines;
        if (collapsedLines - 1 < 0) {
            throw new RuntimeException("CollapsedLines must equal or greater than 1");
        }
        // Nothing needs truncating when the wrapped text already fits in the collapsed lines.
        if (staticLayout.getLineCount() <= collapsedLines) {

            // 行数不超过折叠行数，显示全部文字
            setText(mText);
        } else {

            // Character offsets of the last visible line within mText, from the layout built at
            // the current width.
            int lineStart = staticLayout.getLineStart(collapsedLines - 1);
            int stringEnd = staticLayout.getLineEnd(collapsedLines - 1);

            String str;
            TextPaint paint = getPaint();

            // Any space or punctuation fails the letters-and-digits test, so ordinary English
            // sentences take the other branch.
            if (isAlphanumeric(content)) {

                // 字符串 全部英文

                int lastIndex = (stringEnd - collapsedText.length() - 1);
                if (lastIndex > 0) {
                    stringEnd = lastIndex;
                }

                int expectWidth = mContentWidth - getPaddingLeft() - getPaddingRight();
                // Compares the single-line width of the whole prefix plus "..." and suffix against
                // the sum of collapsedLines full line widths, trimming one character per pass
                // until it fits or stringEnd reaches 0.
                int needWidth = collapsedLines * expectWidth;

                while (stringEnd > 0) {
                    String testStr = content.substring(0, stringEnd) + "..." + collapsedText;
                    float testLength = paint.measureText(testStr);
                    if (testLength <= needWidth) {
                        break;
                    }
                    stringEnd--;
                }

                str = content.substring(0, stringEnd);
            } else {

                // 字符串 汉字+英文

                float collapsedTextWidth = paint.measureText(collapsedText + "...");
                float currentWidth = paint.measureText(content.substring(lineStart, stringEnd));

                // A non-positive result is the overflow of the last line plus the suffix, e.g. a
                // 300px layout with a 280px line and a 60px suffix gives -40.
                int needWidth = (int) (staticLayout.getWidth() - (collapsedTextWidth + currentWidth));
                if (needWidth <= 0) {
                    // 要截断的字数
                    currentWidth = paint.breakText(mText, lineStart, stringEnd, false, -needWidth, null);
                    stringEnd -= currentWidth + 1;
                    str = content.substring(0, stringEnd);
                } else {
                    str = content.substring(0, stringEnd);
                }
            }

            // The offset of 3 skips the three dots, so only the suffix gets the color span.
            SpannableString span = new SpannableString(str + "..." + collapsedText);

            span.setSpan(new ForegroundColorSpan(suffixColor), str.length() + 3,
                    str.length() + 3 + collapsedText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            setText(span);
        }

    }

    public void setFullString(String text) {

        // When collapsing is on, only a changed text requests layout; the truncated text is
        // produced later in onMeasure, not here.
        if (collapseEnabled) {
            if (!this.mText.equals(text)) {
                needRelayout = true;
            }

            mText = text;
            if (needRelayout) {
                requestLayout();
            }
        } else {
            setText(text);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public String getFullString() {
        return mText;
    }

    /**
     * Reapplies the truncation at once using the existing layout, so the new color shows without a
     * new measure.
     */
    public void setSuffixColor(@ColorInt int suffixColor) {
        this.suffixColor = suffixColor;
        updateCollapsedText();
    }

    /**
     * Values below 1 are ignored; no layout is requested, so a new count takes effect on the next
     * custom measure.
     */
    public void setCollapsedLines(int collapsedLines) {
        if (collapsedLines < 1) {
            return;
        }
        this.collapsedLines = collapsedLines;
    }

    public void setCollapsedText(String collapsedText) {
        // Enabling collapse here has no visible effect until a StaticLayout exists, because
        // updateCollapsedText returns early without one.
        collapseEnabled = true;
        this.collapsedText = collapsedText;
        updateCollapsedText();
    }

    /**
     * 判断字符串中是否只有字母和数字
     */
    private boolean isAlphanumeric(String str) {
        return str.matches("^[A-Za-z0-9]+$");
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (collapseEnabled) {
            int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
            int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
            // The custom path needs an exact width to wrap against; it runs when the height is not
            // fixed or when the text has changed.
            if ((modeHeight != MeasureSpec.EXACTLY || needRelayout) && modeWidth == MeasureSpec.EXACTLY) {
                int width = MeasureSpec.getSize(widthMeasureSpec);

                if (mContentWidth != width) {
                    mContentWidth = width;
                }

                buildLayout();

                // The height comes from collapsedHeight, and the height spec is ignored.
                setMeasuredDimension(widthMeasureSpec, collapsedHeight);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void buildLayout() {
        // With empty text the previous layout, height and needRelayout flag are all kept.
        if (!TextUtils.isEmpty(mText)) {
            needRelayout = false;
            staticLayout = createStaticLayout(new SpannableStringBuilder(mText));

            Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
            // Line height is bottom minus top of the font metrics, which is wider than ascent to
            // descent.
            float lineHeight = (float) (fm.bottom - fm.top);
            if (staticLayout.getLineCount() > collapsedLines) {
                collapsedHeight = (int) (lineHeight * collapsedLines);
            } else {
                collapsedHeight = (int) (lineHeight * staticLayout.getLineCount());
            }
            // Adds spacing for collapsedLines - 1 gaps even when the text has fewer lines: line
            // height 40, 3 collapsed lines, 5 text lines and extra 4 gives 120 + 8 = 128.
            collapsedHeight += getLineSpacingExtra() * (collapsedLines - 1);
            updateCollapsedText();
        }
    }

    private StaticLayout createStaticLayout(SpannableStringBuilder spannableStringBuilder) {
        // Wraps at the content width without padding, the same width the alphanumeric branch uses
        // for its fit test.
        int width = mContentWidth - getPaddingLeft() - getPaddingRight();
        StaticLayout staticLayout;
        // StaticLayout.Builder is available from API 23; older releases use the constructor with
        // the same alignment, spacing and padding settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(spannableStringBuilder, 0, spannableStringBuilder.length(), getPaint(), width);
            builder.setAlignment(android.text.Layout.Alignment.ALIGN_NORMAL);
            builder.setIncludePad(getIncludeFontPadding());
            builder.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier());
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(spannableStringBuilder, getPaint(),
                    width, android.text.Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        }
        return staticLayout;
    }

}
