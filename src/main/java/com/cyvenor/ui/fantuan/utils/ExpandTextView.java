/*
 * Shows text in one child TextView and folds it to a set number of lines, with a trailing tap
 * target that switches between the folded and the full text, and can draw icon labels in front of
 * the text. setText stores the text and labels and adds two leading spaces per label.
 * refreshContent then measures the text with a StaticLayout as wide as the screen minus the
 * configured paddings; text over mMaxLines goes through handleLongText, and shorter text is shown
 * as it is. The folded, expanded and label spans are all rebuilt on one shared
 * SpannableStringBuilder. skipNextClick keeps a tap on the toggle from also reaching the listener
 * given to setOnClickListener. Because setText clears that listener, set it again after each
 * setText call.
 */
package com.cyvenor.ui.fantuan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;

import java.util.List;
import java.util.regex.Pattern;

public class ExpandTextView extends RelativeLayout {

    /** The run of characters U+0000 to space at a text's end: what trim() drops there. */
    private static final Pattern TRAILING_SPACE = Pattern.compile("[\\x00-\\x20]+$");

    private static final int MODE_FOLDED = 0;
    private static final int MODE_EXPANDED = 1;
    /**
     * Stays UNKNOWN until handleLongText sets FOLD; the toggle span acts only in FOLD or EXPAND,
     * and setText never puts the state back to UNKNOWN.
     */
    private enum ExpendState{
        UNKNOWN, // 未判定
        FOLD, // 全文
        EXPAND, // 收起
    }

    private Context mContext;

    /**
     * This is the text as measured and shown, including the two leading spaces added for each
     * label.
     */
    private String fullText; // 正文内容

    /**
     * Holds the kept prefix plus "... " and the fold word, before trailing blanks are trimmed;
     * handleLongText uses its length as the end of the toggle span.
     */
    private String foldText; // 折叠后显示的内容

    /**
     * Both paddings are subtracted from the screen width in getLineWidth, so they set the width
     * used for every measurement and for the child TextView.
     */
    private float startPadding = 0f;
    private float endPadding = 0f;

    private int mTextColor = getResources().getColor(R.color.skin_color_text_primary);
    private int linkColor = getResources().getColor(R.color.color_FF4500);
    /**
     * This is 15dp in pixels, applied with COMPLEX_UNIT_PX only to a TextView this class creates,
     * not to one found in the layout.
     */
    private float contentTextSize = ScreenUtil.dip2px(getContext(), 15);

    private SpannableStringBuilder displayText;

    private TextView mContent;

    private ExpendState state;

    /**
     * The fold word is appended to the folded text, and the expand word (below) is appended to the
     * full text; each is the tap target in its state.
     */
    private int foldTextRes = com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_full;

    private int expandTextRes = com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_half;

    /**
     * getFoldDisPlayText reads line mMaxLines - 1, so this must be at least 1.
     */
    private int mMaxLines = 2;

    private boolean expandable = true;

    private int placeholder = 0;
    /**
     * ToggleSpan.onClick sets this, and the next click on mContent in the long-text path clears
     * it. That way a toggle tap that also registers as a click on the TextView is not passed on to
     * mOnClickListener.
     */
    boolean skipNextClick;
    View.OnClickListener mOnClickListener;

    /**
     * Label codes 1 and 2 each get an icon in front of the text; any other value is skipped both
     * when padding and when drawing.
     */
    private List<Integer> labels;

    /**
     * Only this constructor builds the child TextView at once; the other two leave mContent null
     * until onFinishInflate.
     */
    public ExpandTextView(Context context) throws Throwable {
        super(context);
        init(context, null, 0);
        mContent = getContentTextView();
        addView(mContent);
    }

    public ExpandTextView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @WithTryCatchRuntime
    private void init(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        mContext = context;
        if (attrs != null) {
            // Indices 0 to 7 are positions in the ExpandTextView styleable array. Each default
            // repeats the field's initial value, so a missing attribute changes nothing.
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.rallerel.imgo.activity.R.styleable.ExpandTextView, defStyleAttr, 0);
            mMaxLines = typedArray.getInteger(4, 2);
            foldTextRes = typedArray.getResourceId(1, com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_full);
            expandTextRes = typedArray.getResourceId(2, com.rallerel.imgo.activity.R.string.fantuan_starinfo_converge_half);
            expandable = typedArray.getBoolean(0, true);
            startPadding = typedArray.getDimension(5,0f);
            endPadding = typedArray.getDimension(6,0f);
            mTextColor = typedArray.getColor(7, mTextColor);
            linkColor = typedArray.getColor(3,linkColor);
            typedArray.recycle();
        }
        state = ExpendState.UNKNOWN;
        skipNextClick = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Uses an inflated child with the fixed content id if one exists and otherwise creates
        // one. Either way its width is set to getLineWidth, so it wraps at the same width the
        // StaticLayout measures with.
        mContent = (TextView) findViewById(com.rallerel.imgo.activity.R.id.fantuan_starcall_title_content);
        if (mContent == null) {
            mContent = getContentTextView();
            addView(mContent);
        } else {
            LayoutParams layoutParams = (LayoutParams) mContent.getLayoutParams();
            if (layoutParams == null){
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = (int) getLineWidth();
            mContent.setLayoutParams(layoutParams);
        }
        mContent.setVisibility(View.VISIBLE);
    }

    private TextView getContentTextView(){
        TextView tv = new TextView(mContext);
        tv.setTextColor(mTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        // getMeasureLayout reads the spacing multiplier and extra back from this view, so
        // measurement follows any change made here.
        tv.setLineSpacing(0f,1.2f);
        tv.setId(com.rallerel.imgo.activity.R.id.fantuan_starcall_title_content);
        LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = (int) getLineWidth();
        tv.setLayoutParams(layoutParams);
        return tv;
    }

    /**
     * Stores the listener instead of registering it on the layout. It is reached only through the
     * click listener that refreshContent or handleLongText puts on mContent, and reset clears it.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

    private float getLineWidth(){
        return ScreenUtil.getScreenWidth(getContext())
                - startPadding
                - endPadding;
    }

    /**
     * Click span on the toggle word that rewrites the shared builder in place, switching between
     * the full and the folded text. It then re-adds the labels and puts itself back on the new
     * trailing word.
     */
    private class ToggleSpan extends ClickableSpan {
        private SpannableStringBuilder displayText;

        public ToggleSpan(SpannableStringBuilder displayText) {
            this.displayText = displayText;
        }

        @Override
        public void onClick(View v) {
            skipNextClick = true;
            String toggleText = null;
            int toggleTextLen = 0;
            // 全文
            if (expandable) {
                if (state == ExpendState.FOLD) {
                    toggleText = getExpandDisplayText();
                    state = ExpendState.EXPAND;
                    toggleTextLen = getResources().getString(expandTextRes).length();
                }
                // 收起
                else if(state == ExpendState.EXPAND){
                    toggleText = getFoldDisPlayText();
                    state = ExpendState.FOLD;
                    toggleTextLen = getResources().getString(foldTextRes).length();
                }
                if(toggleText != null){
                    // clearSpans removes this span and the label ImageSpans, so both are set again
                    // below.
                    displayText.clear();
                    displayText.clearSpans();
                    displayText.append(toggleText);
                    setLabelSpan(displayText);
                    // The toggle word is the last toggleTextLen characters. For example, a
                    // 40-character expanded text ending in a 2-character expand word gets the span
                    // over 38 to 40.
                    displayText.setSpan(this, toggleText.length() - toggleTextLen, toggleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mContent.setText(displayText);
                    mContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the toggle word in linkColor without the default underline.
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Drops the trailing characters that trim() would drop and keeps the leading ones, which hold
     * the label placeholders.
     */
    private static String trimEnd(String text) {
        return TRAILING_SPACE.matcher(text).replaceAll("");
    }

    private String getFoldDisPlayText() {
        Layout layout = getMeasureLayout(fullText);
        int end = layout.getLineEnd(mMaxLines - 1);

        // end is one past the last character of line mMaxLines, so end - 1 also drops that line's
        // final character.
        String disPlayText = trimEnd(fullText.substring(0, end - 1));
        String foldTextWithSpace = "... " + mContext.getResources().getString(foldTextRes);
        while (getMeasureLayout(disPlayText + foldTextWithSpace).getLineCount() > mMaxLines) {
            // Stops once the prefix is empty, leaving only the suffix.
            if (disPlayText.length()- 1 == -1) {
                // 这一行已经没有文字了
                break;
            }
            disPlayText = trimEnd(fullText.substring(0, disPlayText.length()-2));
        }
        // foldText keeps the untrimmed form; the returned copy has its trailing blanks removed.
        foldText = disPlayText + foldTextWithSpace;
        return trimEnd(foldText);
    }

    /**
     * Appends the expand word after the full text. If a space plus the word would add a line, the
     * word goes after "\n " instead, so the break falls before the word. For example, text in 3
     * lines that would become 4 becomes text + "\n " + word.
     */
    private String getExpandDisplayText(){
        int normalLineCount = measureLineCount(fullText);
        // 判断是否可以换行
        boolean canBreakLine = (measureLineCount(fullText + " " +
                mContext.getResources().getString(expandTextRes)) > normalLineCount);
        String expandText;
        if(canBreakLine) {
            expandText = fullText + "\n " + mContext.getResources().getString(expandTextRes);
        }else{
            expandText = fullText + " " + mContext.getResources().getString(expandTextRes);
        }
        return expandText;
    }

    /**
     * 给文本添加“置顶”“热”标签
     */
    private void setLabelSpan(SpannableStringBuilder builder){
        // Each label 1 or 2 puts its icon over one of the two spaces setText added for it. For
        // labels [1, 2] the icons go on characters 0 and 2, leaving spaces at 1 and 3.
        if(builder != null && labels != null) {
            int i = 0;
            for (int j : labels) {
                if(j == 1) {
                    builder.setSpan(new ImageSpan(mContext, com.rallerel.imgo.activity.R.drawable.icon_fantuan_comments_top),
                            i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i += 2;
                } else if(j == 2) {
                    builder.setSpan(new ImageSpan(mContext, com.rallerel.imgo.activity.R.drawable.icon_fantuan_comments_hot),
                            i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i += 2;
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void handleLongText() throws Throwable{
        // 显示为全文/收起
        String disPlayText = getFoldDisPlayText();
        // 折叠后的文本
        displayText = new SpannableStringBuilder(disPlayText);
        // 添加标签
        setLabelSpan(displayText);

        CharacterStyle link = this.expandable ?
                new ToggleSpan(displayText) : new CustomForegroundColorSpan(linkColor);
        state = ExpendState.FOLD;
        int endPosition = foldText.length();
        // The span covers the last N characters of foldText, where N is the length of the fold
        // word.
        int startPosition = endPosition - getResources().getString(foldTextRes).length();
        displayText.setSpan(link, startPosition,
                endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContent.setText(displayText);
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setVisibility(View.VISIBLE);
        // Swallows the one click that follows a toggle tap and passes every other click on to
        // mOnClickListener.
        mContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipNextClick){
                    skipNextClick = false;
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            }
        });
    }

    /**
     * Strips every ClickableSpan from the shared builder, so an old ToggleSpan, which still holds
     * that builder, no longer sits on the displayed text.
     */
    private void removeClickSpans(TextView textView) {
        if(displayText !=null && textView.getText() != null) {
            ClickableSpan[] spans = displayText.getSpans(0, textView.getText()
                    .length(), ClickableSpan.class);
            if (spans != null) {
                for (ClickableSpan span : spans) {
                    displayText.removeSpan(span);
                }
            }
        }
    }

    /**
     * Runs at the start of each setText; it drops the folded state and the external click
     * listener.
     */
    private void reset(){
        if(mContent != null && displayText != null){
            removeClickSpans(mContent);
            displayText = null;
        }
        if(foldText != null){
            foldText = null;
        }
        mOnClickListener = null;
    }

    /**
     * Maps full-width forms to ASCII: 12288 (U+3000) becomes a space, and 65281 to 65374 move down
     * by 65248, so 65313 becomes 65, "A". Other characters stay as they are.
     */
    public static String toHalfWidth(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) { // 全角空格
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {// 其它全角字符转为半角
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public void setText(String text) throws Throwable {
        reset();
        // A null text becomes empty text with no labels.
        setText(null, text == null ? "" : text);
    }

    public void setText(List<Integer> textLabel, String text) throws Throwable {
        reset();
        this.labels = textLabel;

        fullText = TextUtils.isEmpty(text) ? "" : text;
        // 给没有空格让空格宽度的加两个空格
        if(labels != null && labels.size() > 0) {
            // Each label 1 or 2 adds two leading spaces for setLabelSpan to cover, so two labels
            // add four.
            for (int j : labels) {
                if(j == 1)
                    fullText = "  " + fullText;
                else if(j == 2)
                    fullText = "  " + fullText;
            }
        }

        // 刷新
        refreshContent();
    }

    /**
     * Uses the content TextView's paint and line spacing so counts match what it draws. mContent
     * must exist: the context-only constructor or onFinishInflate creates it.
     */
    private StaticLayout getMeasureLayout(String text){
        StaticLayout measureLayout = new StaticLayout(
                text, mContent.getPaint(), (int) getLineWidth(), Layout.Alignment.ALIGN_NORMAL,
                mContent.getLineSpacingMultiplier(), mContent.getLineSpacingExtra(), true);
        return measureLayout;
    }

    private int measureLineCount(String str) {
        StaticLayout tempLayout = getMeasureLayout(str);
        return tempLayout.getLineCount();
    }

    private void refreshContent() throws Throwable {
        // Short text gets plain or label-spanned text and a click listener that forwards every
        // click without checking skipNextClick.
        if (measureLineCount(fullText) > mMaxLines) {
            handleLongText();
        } else {
            // 处理短文本的情况
            if (labels != null && labels.size() > 0) {
                SpannableStringBuilder essentialBuilder =
                        new SpannableStringBuilder(fullText);
                // 添加标签
                setLabelSpan(essentialBuilder);
                mContent.setText(essentialBuilder);
            } else {
                mContent.setText(fullText);
            }
            mContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                }
            });
        }
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * Colour-only span that cannot be clicked, used on the fold word when expandable is false.
     */
    private class CustomForegroundColorSpan extends ForegroundColorSpan {

        public CustomForegroundColorSpan(int color) {
            super(color);
        }
    }
}
