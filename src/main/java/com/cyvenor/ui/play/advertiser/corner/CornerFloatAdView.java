/*
 * Contract the corner float presenter drives: it shows or hides the float and its embedded page,
 * sets the image and margin, and receives clicks and visibility changes.
 */
package com.cyvenor.ui.play.advertiser.corner;

import android.content.Context;
import android.net.Uri;

public interface CornerFloatAdView {
    void setResourceURI(Uri uri);

    void setMarginBottom(int bottom);

    void hideCloseButton();

    void showFloat();

    void hideFloat();

    void showWebView(String url);

    void hideWebView();

    void setComponentClickedListener(ComponentClickedListener listener);

    void setVisibleStateChangedListener(VisibleStateChangedListener listener);

    interface ComponentClickedListener {
        void onClicked(byte viewID, Context ctx);
    }

    interface VisibleStateChangedListener {
        void onDisplay();

        void onDismiss();
    }

    /**
     * Identifiers passed to onClicked; the presenter treats LAYOUT as an ad click and BTN_CLOSE as
     * a close.
     */
    final class ViewID {
        public static final byte LAYOUT = 0x01;
        public static final byte BTN_CLOSE = 0x02;
    }
}
