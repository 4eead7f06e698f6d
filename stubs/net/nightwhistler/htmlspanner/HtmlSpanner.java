/*
 * Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner), which Maven Central does not serve: it turns
 * (X)HTML into a Spannable with htmlcleaner. Block tags start new lines, headings and b/i get their styles,
 * and a handler registered for a tag runs once the tag's children are in the text.
 */
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HtmlSpanner {

    private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList("p", "div", "h1", "h2", "h3", "h4",
            "h5", "h6", "li", "blockquote", "tr", "section", "article", "pre"));
    private static final Set<String> SKIPPED = new HashSet<>(Arrays.asList("head", "script", "style", "title"));

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner cleaner = new HtmlCleaner();
    private boolean allowStyling = true;

    public HtmlSpanner() {
        cleaner.getProperties().setOmitComments(true);
        cleaner.getProperties().setTranslateSpecialEntities(true);
        cleaner.getProperties().setRecognizeUnicodeChars(true);
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
        handler.setSpanner(this);
    }

    public boolean isAllowStyling() {
        return allowStyling;
    }

    public void setAllowStyling(boolean allowStyling) {
        this.allowStyling = allowStyling;
    }

    public Spannable fromHtml(String html) {
        return fromTagNode(cleaner.clean(html));
    }

    public Spannable fromTagNode(TagNode node) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        SpanStack stack = new SpanStack();
        handleContent(result, node, stack);
        stack.applySpans(this, result);
        int end = result.length();
        while (end > 0 && Character.isWhitespace(result.charAt(end - 1))) {
            end--;
        }
        result.delete(end, result.length());
        return result;
    }

    private void handleContent(SpannableStringBuilder builder, BaseToken token, SpanStack stack) {
        if (token instanceof ContentNode) {
            String text = ((ContentNode) token).getContent().replaceAll("\\s+", " ");
            if (text.startsWith(" ") && (builder.length() == 0
                    || Character.isWhitespace(builder.charAt(builder.length() - 1)))) {
                text = text.substring(1);
            }
            builder.append(text);
            return;
        }
        if (!(token instanceof TagNode)) {
            return;
        }
        TagNode node = (TagNode) token;
        String name = node.getName() == null ? "" : node.getName().toLowerCase();
        if (SKIPPED.contains(name)) {
            return;
        }
        boolean block = BLOCKS.contains(name);
        if (block) {
            newLine(builder);
        }
        int start = builder.length();
        for (BaseToken child : node.getAllChildren()) {
            handleContent(builder, child, stack);
        }
        if ("br".equals(name)) {
            builder.append('\n');
        }
        int end = builder.length();
        TagNodeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handleTagNode(node, builder, start, end, stack);
        } else if (end > start) {
            if (name.length() == 2 && name.charAt(0) == 'h' && Character.isDigit(name.charAt(1))) {
                stack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
                stack.pushSpan(new RelativeSizeSpan(1.5f - 0.1f * (name.charAt(1) - '1')), start, end);
            } else if ("b".equals(name) || "strong".equals(name)) {
                stack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
            } else if ("i".equals(name) || "em".equals(name)) {
                stack.pushSpan(new StyleSpan(Typeface.ITALIC), start, end);
            }
        }
        if (block) {
            newLine(builder);
        }
    }

    private static void newLine(SpannableStringBuilder builder) {
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
    }
}
