package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame over the camera picture in the scanner's AR mode.
 */
public class ArScanView extends FrameLayout {

    public ArScanView(Context context) {
        super(context);
    }

    public ArScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
