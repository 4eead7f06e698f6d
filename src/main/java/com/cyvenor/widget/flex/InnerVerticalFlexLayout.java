/*
 * A horizontal LinearLayout used as one row of the flex layouts. It keeps a used width that its
 * callers set and read, because the row never computes that width itself.
 */
package com.cyvenor.widget.flex;

import android.content.Context;
import android.widget.LinearLayout;

class InnerVerticalFlexLayout extends LinearLayout {
    //该行已占用的宽度
    private int usedWidth;

    public static InnerVerticalFlexLayout create(Context context) {
        return new InnerVerticalFlexLayout(context);
    }

    private InnerVerticalFlexLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
    public void setUsedWidth(int usedWidth) {
        this.usedWidth = usedWidth;
    }

    public int getUsedWidth() {
        return usedWidth;
    }


}
