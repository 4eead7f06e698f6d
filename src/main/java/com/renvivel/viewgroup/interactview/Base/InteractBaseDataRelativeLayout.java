package com.renvivel.viewgroup.interactview.Base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A layer view that shows data of the story (InteractLifeRelativeLayout binds and times it).
 */
public abstract class InteractBaseDataRelativeLayout extends InteractBaseRelativeLayout {

    public InteractBaseDataRelativeLayout(Context context) {
        super(context);
    }

    public InteractBaseDataRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
