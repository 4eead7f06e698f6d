// Stand-in for the QR-capture layout (com.zxing.ZxingCaptureLayout, which no registry serves): a
// frame that the capture screen fills with its scanner view.
package com.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZxingCaptureLayout extends FrameLayout {

    public ZxingCaptureLayout(Context context) {
        super(context);
    }

    public ZxingCaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZxingCaptureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
