/*
 * Answer option text view with three looks (default, selected and correct), each of which sets the
 * text color and background and records an int state. bind() fills in the text, returns to the
 * default look and shows the view; clear() blanks and hides it without touching the state.
 * isSelected() answers from that state, and FAQView uses it to work out which option to submit.
 */
package com.cyvenor.noah.compc_play.faq.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.cyvenor.noah.compc_play.R;

/**
 * 选项
 */
public class OptionView extends AppCompatTextView {

    private static final int STATE_DEFAULT = 0x00;
    private static final int STATE_SELECTED = 0x01;
    private static final int STATE_CORRECT = 0x01;

    /**
     * Changed only by the three style setters.
     */
    private int state;

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    public void setDefaultStyle() {
        state = STATE_DEFAULT;
        setTextColor(ContextCompat.getColor(getContext(), R.color.common_white));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_option_default_bg));
    }

    public void setSelectedStyle() {
        state = STATE_SELECTED;
        setTextColor(ContextCompat.getColor(getContext(), R.color.selected_option_text_color));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_option_selected_bg));
    }

    public void setCorrectStyle() {
        state = STATE_CORRECT;
        setTextColor(ContextCompat.getColor(getContext(), R.color.common_white));
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_noah_option_correct_bg));
    }

    public void bind(String option) {
        setText(option);
        setDefaultStyle();
        setVisibility(VISIBLE);
    }

    public void clear() {
        setText("");
        setVisibility(INVISIBLE);
    }

    /**
     * Reads the style state rather than the framework's selected flag, so View.setSelected has no
     * effect here; FAQView relies on this when it resends an answer after clear().
     */
    @Override
    public boolean isSelected() {
        return state == STATE_SELECTED;
    }
}
