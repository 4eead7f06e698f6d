// Stand-in for the Belnono UI kit's button (com.belnono.base.view.baseview.MXButton), which no registry serves:
// a plain Button (the kit's screen-size scaling is not rebuilt).
package com.belnono.base.view.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MXButton extends Button {
    public MXButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
