package com.rallerel.imgo.widget.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.widget.indicator.Indicator;

/**
 * Colours and sizes (sp) a text tab between its unselected and selected look.
 */
public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setTextColor(selectPercent >= 0.5f ? selectColor : unSelectColor);
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }
}
