package com.renvivel.viewgroup.widget;

import android.app.Activity;
import android.view.View;

/**
 * The same ad-info popup as AdPopWindow, for callers that hold an Activity and name the dismiss
 * callback onDismiss.
 */
public class BottomPopWindow extends AdPopWindow {

    public interface PopWindowListener {
        void onClickClose();

        boolean isFullScreen();

        void onDismiss();
    }

    public BottomPopWindow(Activity activity, final PopWindowListener listener, int width) {
        super(activity, new AdPopWindow.PopWindowListener() {
            @Override
            public void onClickClose() {
                listener.onClickClose();
            }

            @Override
            public boolean isFullScreen() {
                return listener.isFullScreen();
            }

            @Override
            public void onPopDismiss() {
                listener.onDismiss();
            }
        }, width);
    }

    public void showAt(View anchor) {
        showAtAnchor(anchor);
    }
}
