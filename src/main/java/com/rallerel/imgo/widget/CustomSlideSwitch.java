package com.rallerel.imgo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slide switch of the live and player screens: com.rallerel.imgo.view.CustomSlideSwitch with
 * the listener that hands on this type.
 */
public class CustomSlideSwitch extends com.rallerel.imgo.view.CustomSlideSwitch {

    public CustomSlideSwitch(Context context) {
        super(context);
    }

    public CustomSlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Called when the user slides or taps the switch to the other state. */
    public void setOnSwitchChangedListener(final OnSwitchChangedListener listener) {
        SetOnChangedListener(new OnChangedListener() {
            @Override
            public void OnChanged(com.rallerel.imgo.view.CustomSlideSwitch slideSwitch, boolean checkState) {
                if (listener != null) {
                    listener.onSwitchChanged(CustomSlideSwitch.this, checkState);
                }
            }
        });
    }

    public interface OnSwitchChangedListener {
        void onSwitchChanged(CustomSlideSwitch view, boolean checked);
    }
}
