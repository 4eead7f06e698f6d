/*
 * Contract for the corner ad widget that CornerFloatAdPresenterImpl drives: taps arrive as ViewID
 * bytes, and show and hide events come back through VisibleStateChangedListener, which the
 * presenter turns into VAST tracking.
 */
package com.rallerel.imgo.advertise.corner;

import android.net.Uri;

public interface CornerFloatAdView {

    interface ComponentClickedListener {
        void onClicked(byte viewID);
    }

    interface VisibleStateChangedListener {
        void onDisplay();

        void onDismiss();
    }

    final class ViewID {
        public static final byte LAYOUT = 0x01;
        public static final byte BTN_CLOSE = 0x02;
    }

    boolean isShowing();
    void setMarginBottom(int marginBottom);
    void setComponentClickedListener(ComponentClickedListener listener);
    void setVisibleStateChangedListener(VisibleStateChangedListener listener);
    void setResourceURI(Uri uri);
    void show(boolean shouldAnim);
    void hide(boolean shouldAnim);
}
