/*
 * Button that sets its own look in init, switches between normal and bold faces through
 * MgTypefaces, and reports touches to an optional callback. dispatchTouchEvent calls
 * notifyTouchCallback on ACTION_UP when the button is enabled and on ACTION_DOWN when it is
 * disabled, before normal dispatch. The callback therefore fires whether or not the button acts on
 * the touch. loadButton in TopTitleContentActivity is one of these.
 */
package com.belnono.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belnono.app.res.ResourceIds;
import com.belnono.base.lib.utils.LogEx;
import com.belnono.base.view.baseview.MXButton;

/**
 * 自定义字体的Button
 */
public class MgTypeFacesButton extends MXButton {

    private static final String TAG = MgTypeFacesButton.class.getSimpleName();

    /**
     * The constant NORMAL.
     */
    public static final int NORMAL = 0;
    /**
     * The constant BOLD.
     */
    public static final int BOLD = 1;


    private int fallbackStyle = NORMAL;


    /**
     * -1 matches neither NORMAL nor BOLD, so the first call with either constant always applies a
     * typeface.
     */
    private int currentStyle = -1;

    private TouchEventCallback touchEventCallback;


    /**
     * Instantiates a new custom-typeface button.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param styleId the default style attribute
     */
    public MgTypeFacesButton(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
        init();
    }


    /**
     * Instantiates a new custom-typeface button.
     *
     * @param context the context
     */
    public MgTypeFacesButton(Context context) {
        // Delegates through the two-argument constructor, so on this path init runs three times;
        // each run sets the same fixed values.
        this(context, null);
        init();
    }

    /**
     * Instantiates a new custom-typeface button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MgTypeFacesButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }


    private void init() {
        setFocusable(true);
        setClickable(true);
        setSelected(true);
        setBackgroundResource(ResourceIds.drawable.mgtb_btn_bg);
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
    }

    /**
     * Sets mg typeface.
     *
     * @param style the style
     */
    public void setMgTypeface(final int style) {
        // Repeating the current style skips the lookup. An unknown value falls back to the normal
        // face but is still stored, so setMgTypeface(5) followed by setMgTypeface(NORMAL) applies
        // the same face again.
        if (currentStyle == style) {
            return;
        }
        Typeface typeface;
        switch (style) {
            case NORMAL:
                typeface = MgTypefaces.getTypeface(getContext(), MgTypefaces.FZLT.NORMAL);
                break;
            case BOLD:
                typeface = MgTypefaces.getTypeface(getContext(),MgTypefaces.FZLT.FOCUS);
                break;
            default:
                typeface = MgTypefaces.getTypeface(getContext(), MgTypefaces.FZLT.NORMAL);
                break;
        }
        setTypeface(typeface);
        currentStyle = style;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogEx.i(TAG, "event:" + event);
        // Enabled buttons notify on release, disabled ones on press, since a disabled button never
        // acts on the touch.
        if (isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                notifyTouchCallback();
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                notifyTouchCallback();
            }
        }
        // The callback never changes whether the event is consumed; the normal button handling
        // decides that.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogEx.i(TAG, "event:" + event);
        return super.onKeyDown(keyCode, event);
    }

    public void notifyTouchCallback() {
        // Does nothing when no callback is set.
        if (getTouchEventCallback() != null) {
            getTouchEventCallback().onTouch();
        }

    }

    public TouchEventCallback getTouchEventCallback() {
        return touchEventCallback;
    }

    public void setTouchEventCallback(TouchEventCallback touchEventCallback) {
        this.touchEventCallback = touchEventCallback;
    }

    /**
     * onTouch takes no arguments, so the listener cannot tell which action or enabled state fired
     * it.
     */
    public interface TouchEventCallback {
        void onTouch();
    }

}
