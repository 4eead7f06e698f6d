package com.belnono.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.belnono.app.res.ResourceIds;
import com.belnono.base.view.baseview.MXTextView;

/**
 * 自定义字体的TextView
 */
public class MgTypeFacesTextView extends MXTextView {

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
     * -1 matches no style, so the first setMgTypeface call always applies.
     */
    private int currentStyle = -1;

    private Typeface customTypeface = Typeface.DEFAULT;


    /**
     * Instantiates a new Custom-typeface text view.
     *
     * @param context the context
     * @param attrs   the attrs
     * @param styleId the default style attribute
     */
    public MgTypeFacesTextView(Context context, AttributeSet attrs, int styleId) {
        super(context, attrs, styleId);
    }


    /**
     * Instantiates a new Custom-typeface text view.
     *
     * @param context the context
     */
    public MgTypeFacesTextView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Custom-typeface text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MgTypeFacesTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Sets mg typeface.
     *
     * @param style the style
     */
    public void setMgTypeface(final int style) {
        // The same style twice skips setTypeface.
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
            // An unknown style uses the normal typeface, but currentStyle still records the value
            // that was passed.
            default:
                typeface = MgTypefaces.getTypeface(getContext(), MgTypefaces.FZLT.NORMAL);
                break;
        }
        setTypeface(typeface);
        currentStyle = style;
    }


    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    /**
     * Focused switches to bold and the focused color, unfocused to normal and the other color. The
     * typeface may be skipped as unchanged, but the color is set on every call.
     */
    public void setFocused(boolean isFocused){
        if(isFocused){
            setMgTypeface(BOLD);
            setTextColor(getContext().getResources().getColor(ResourceIds.color.mx_color_E6FFFFFF));
        }else{
            setMgTypeface(NORMAL);
            setTextColor(getContext().getResources().getColor(ResourceIds.color.mx_color_99FFFFFF));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
