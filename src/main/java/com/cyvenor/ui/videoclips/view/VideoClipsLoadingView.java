package com.cyvenor.ui.videoclips.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.widget.CustomLoadingView;

/**
 * The loading indicator of the short-video items: the app's {@link CustomLoadingView}.
 */
public class VideoClipsLoadingView extends CustomLoadingView {

    public VideoClipsLoadingView(Context context) {
        super(context);
    }

    public VideoClipsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoClipsLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
