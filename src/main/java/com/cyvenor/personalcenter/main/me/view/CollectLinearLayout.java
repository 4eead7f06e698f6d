/*
 * A LinearLayout that tells a registered listener when its window turns visible or hidden. Each
 * window visibility update is compared with the previous one, so only real changes are reported,
 * and the stored value is updated whether or not a listener is set.
 */
package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CollectLinearLayout extends LinearLayout {
    /**
     * Starts as View.VISIBLE, so a window that first becomes visible fires no callback; only a
     * change from a hidden state does.
     */
    private int lastVisibility=View.VISIBLE;
    private VisibilityChangedListener visibilityListener;

    public CollectLinearLayout(Context context) {
        super(context);
    }

    public CollectLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CollectLinearLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }
    public void setVisibilityChangedChangedListener(VisibilityChangedListener listener){
        this.visibilityListener=listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityListener != null){
            switch (visibility){
                case View.VISIBLE:
                    if (lastVisibility != visibility){
                        visibilityListener.onVisibilityChanged(true);
                    }
                    break;
                // INVISIBLE and GONE both report false; a move from one to the other still differs
                // from lastVisibility, so false is reported a second time.
                case View.INVISIBLE:
                case View.GONE:
                    if (lastVisibility != visibility){
                        visibilityListener.onVisibilityChanged(false);
                    }
                    break;
            }
        }
        // This runs even with no listener, so a listener set later compares against the real
        // current state.
        lastVisibility=visibility;
    }

    public interface VisibilityChangedListener
    {
        void onVisibilityChanged(boolean visibility);
    }
}
