/*
 * Converts CSS length values into Android spans on a SpannableStringBuilder: a text size span, a
 * left margin span and a VerticalMarginSpan. Each method reads the reader Setting from
 * ReaderManager and returns without adding a span if the setting or the builder is missing. Em
 * values are resolved against an enclosing text size that callers pass in as lastSpanTextSize,
 * which can be the value pushFontSizeSpan returns. Points and centimetres are first turned into
 * pixels by fixed factors, and the results are scaled through DisplayUtils.toPixels and the reader
 * settings.
 */
package net.nightwhistler.htmlspanner.spans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;

import com.sdk.Setting;
import com.peltario.epubreader.DisplayUtils;
import com.peltario.epubreader.view.ReaderManager;

import net.nightwhistler.htmlspanner.style.StyleValue;

public class PushSpanManager {

    /**
     * Created lazily on the first getInstance call and shared afterwards; it holds no state of its
     * own.
     */
    private static PushSpanManager INSTANCE = null;

    public static PushSpanManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PushSpanManager();
        }
        return INSTANCE;
    }


    /**
     * Em sizes become a RelativeSizeSpan and return factor × reader text size, e.g. 1.5em with
     * text size 20 gives 30. Other units become an AbsoluteSizeSpan of 1.2 × textScale ×
     * toPixels(value), truncated to int. Missing input or a non-positive em value returns 0 with
     * no span.
     */
    public float pushFontSizeSpan(SpannableStringBuilder builder, int start, int end, StyleValue styleValue,
                                  Context ctx) {
        float textSize = 0;
        Setting setting = ReaderManager.getInstance().getSetting();
        if (setting == null || builder == null || styleValue == null)
            return textSize;

        float textScale = setting == null ? 1.0f : setting.getSizeRate(ctx);
        if (styleValue.getUnit() == StyleValue.Unit.EM) {
            if (styleValue.getFloatValue() > 0) {
                builder.setSpan(new RelativeSizeSpan(styleValue.getFloatValue()),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textSize = styleValue.getFloatValue() * setting.getTextsize();
            }
        } else {
            if (styleValue.getUnit() == StyleValue.Unit.PX) {
                if (styleValue.getIntValue() > 0) {
                    textSize = styleValue.getIntValue();
                }
            } else if (styleValue.getUnit() == StyleValue.Unit.PT) {
                // Points to pixels, e.g. 12pt × 1.3333334 = 16.
                textSize = styleValue.getFloatValue() * 1.3333334f;
            } else if (styleValue.getUnit() == StyleValue.Unit.CM) {
                // Centimetres to pixels by a fixed factor, e.g. 1cm gives about 37.8 before
                // scaling.
                textSize = styleValue.getFloatValue() * 37.795277f;
            }
            float fixRatio = 1.2f;//为了匹配原来的样式
            // Only a positive result adds a span, and the same scaled value is returned, so
            // callers get the on-screen size rather than the CSS value.
            textSize = fixRatio * (textScale * DisplayUtils.toPixels(ctx, textSize));
            if (textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan((int) textSize),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return textSize;
    }

    /**
     * Returns the left margin for the caller to carry on: 0 when the first line is removed,
     * lastLeftMargin otherwise, and 0 if the setting, builder or value is missing.
     */
    public float pushLeadingMarginSpan(SpannableStringBuilder builder, int start, int end, StyleValue styleValue,
                                       Context ctx, float lastSpanTextSize, boolean removeFirstLine, float lastLeftMargin) {

        float leftMargin = lastLeftMargin;
        Setting setting = ReaderManager.getInstance().getSetting();
        if (setting == null || builder == null || styleValue == null)
            return 0;

        for (int i = start; i < end && builder.charAt(i) == '\n'; i++) {
        }

        float indent = 0;
        if (styleValue.getUnit() == StyleValue.Unit.PX) {
            if (styleValue.getIntValue() > 0) {
                indent = DisplayUtils.toPixels(ctx, styleValue.getIntValue());
            }
        } else if (styleValue.getUnit() == StyleValue.Unit.PT) {
            indent = DisplayUtils.toPixels(ctx, (int) (styleValue.getFloatValue() * 1.3333334f));
        } else if (styleValue.getUnit() == StyleValue.Unit.CM) {
            indent = DisplayUtils.toPixels(ctx, (int) (styleValue.getFloatValue() * 37.795277f));
        } else if (styleValue.getUnit() == StyleValue.Unit.EM) {
            if (styleValue.getFloatValue() > 0) {
                // With no known enclosing size the indent is one reader text size whatever the em
                // value; otherwise e.g. 2em with lastSpanTextSize 30 gives 60.
                if (lastSpanTextSize == 0) {
                    indent = setting.getTextsize();
                } else {
                    indent = styleValue.getFloatValue() * lastSpanTextSize;
                }
            }
        }

        // With removeFirstLine the margin is zero and the indent goes instead to each '\r' in the
        // range, as an ImageSpan whose drawable is indent pixels wide and 0 tall; otherwise first
        // and following lines are all indented by indent.
        if (removeFirstLine) {
            builder.setSpan(new LeadingMarginSpan.Standard(0, 0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (indent != 0) {
                // Sets a span that replaces text from the start of the range to
                // the end
                // of the range with the supplied text and/or image.
                Drawable drawable = new ColorDrawable(Color.RED);
                for (; start < end; start++) {
                    if (builder.charAt(start) == '\r') {
                        // The bounds set the width the ImageSpan takes on the line; one drawable
                        // and one width serve every '\r'.
                        drawable.setBounds(0, 0, (int) indent, 0);
                        builder.setSpan(new ImageSpan(drawable), start, start + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            leftMargin = 0;
        } else {
            builder.setSpan(new LeadingMarginSpan.Standard((int) indent, (int) indent), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return leftMargin;
    }

    public void pushVerticalMarginSpan(SpannableStringBuilder builder, int start, int end, StyleValue styleValue,
                                       Context ctx, float lastSpanTextSize) {

        Setting setting = ReaderManager.getInstance().getSetting();
        if (builder == null || setting == null)
            return;

        // Reader line spacing divided by toPixels(10) scales every margin; if the two are equal
        // the factor is 1.
        float lineSpacingFactor = setting == null ? 1.0f
                : (float) setting.getLinespace() / DisplayUtils.toPixels(ctx, 10.0f);//pixels:10
        float textScale = setting == null ? 1.0f : setting.getSizeRate(ctx);
        // Only positive px values add a span.
        if (styleValue.getUnit() == StyleValue.Unit.PX) {
            if (styleValue.getIntValue() > 0) {
                builder.setSpan(new VerticalMarginSpan(
                                Integer.valueOf((int) (lineSpacingFactor * DisplayUtils.toPixels(ctx, styleValue.getIntValue()))),
                                textScale),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else if (styleValue.getUnit() == StyleValue.Unit.PT) {
            // Points and centimetres are converted to pixels before toPixels and the factor are
            // applied; unlike the px branch, zero or negative values still add a span.
            float px = styleValue.getFloatValue() * 1.3333334f;
            builder.setSpan(new VerticalMarginSpan(
                            Integer.valueOf((int) ((DisplayUtils.toPixels(ctx, px) * lineSpacingFactor))),
                            textScale),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (styleValue.getUnit() == StyleValue.Unit.CM) {
            float px = styleValue.getFloatValue() * 37.795277f;
            builder.setSpan(new VerticalMarginSpan(
                            Integer.valueOf((int) ((DisplayUtils.toPixels(ctx, px) * lineSpacingFactor))),
                            textScale),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (styleValue.getUnit() == StyleValue.Unit.EM) {
            if (styleValue.getFloatValue() > 0) {
                // Em margins add (em − 1) × enclosing text size to the page layout line spacing,
                // e.g. 1.5em with 20 gives 10 plus that spacing; em ≤ 0 adds no span.
                int lineadd = (int) ((styleValue.getFloatValue() - 1) * lastSpanTextSize);

                builder.setSpan(
                        new VerticalMarginSpan(Integer.valueOf(lineadd + ReaderManager.getInstance().pageLayout.getLineSpacing()),
                                textScale),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
