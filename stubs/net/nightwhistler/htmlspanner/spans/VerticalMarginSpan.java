/*
 * Stand-in for HtmlSpanner's VerticalMarginSpan (not served by Maven Central): adds a margin, scaled by
 * the text scale, below the last line of the span.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

public class VerticalMarginSpan implements LineHeightSpan {

    private final int margin;

    public VerticalMarginSpan(Integer margin, float scale) {
        this.margin = (int) (margin * scale);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                             Paint.FontMetricsInt fm) {
        if (text instanceof Spanned && ((Spanned) text).getSpanEnd(this) <= end) {
            fm.descent += margin;
            fm.bottom += margin;
        }
    }
}
