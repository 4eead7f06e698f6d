// Stand-in for the quiz web SDK's ScrollbackLayout (com.qihoo.answer.sdk.lightsky.widget, not served):
// the frame that its pages' content moves into so that a swipe can close the page. Swiping back is
// not rebuilt: the frame holds the content and keeps its switch and the views it leaves out.
package com.qihoo.answer.sdk.lightsky.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ScrollbackLayout extends FrameLayout {

    private boolean scrollbackEnable = true;
    private final List<View> excludeViews = new ArrayList<>();

    public ScrollbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the activity's content into this frame, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setScrollbackEnable(boolean enable) {
        this.scrollbackEnable = enable;
    }

    public void addExcludeView(View view) {
        excludeViews.add(view);
    }

    public void removeExcludeView(View view) {
        excludeViews.remove(view);
    }
}
