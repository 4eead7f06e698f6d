package com.rallerel.imgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The picture strip of the old VIP events page (activity_vip_huodong). */
@SuppressWarnings("deprecation")
public class VipDoingGallery extends Gallery {

    public VipDoingGallery(Context context) {
        super(context);
    }

    public VipDoingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
