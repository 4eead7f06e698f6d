/*
 * Stand-in for HtmlSpanner's SpanStack (not served by Maven Central): collects spans while the text is
 * built and sets them on it at the end.
 */
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

public class SpanStack {

    private final List<Object[]> spans = new ArrayList<>();

    public void pushSpan(Object span, int start, int end) {
        if (end > start) {
            spans.add(new Object[]{span, start, end});
        }
    }

    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        for (Object[] span : spans) {
            int end = Math.min((Integer) span[2], builder.length());
            if ((Integer) span[1] < end) {
                builder.setSpan(span[0], (Integer) span[1], end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        spans.clear();
    }
}
