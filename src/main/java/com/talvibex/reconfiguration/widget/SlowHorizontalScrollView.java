/*
 * A HorizontalScrollView that damps flings by dividing the velocity by 1.5 before passing it on,
 * logging the raw value first; for example, 3000 becomes 2000, so flings travel less far.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.HorizontalScrollView;

public class SlowHorizontalScrollView extends HorizontalScrollView{
    private static final String TAG = "SlowHorizontalScrollVie";

    public SlowHorizontalScrollView(Context context) {
        super(context);
    }

    public SlowHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void fling(int velocityX) {
        Log.e(TAG, "velocityX : " + velocityX);
        super.fling((int) (velocityX / 1.5));
    }
}
