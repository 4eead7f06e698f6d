// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the ad browser's bottom toolbar: the zoom button hides or shows it (toggle); a touch on the page that the page
// does not take shows it again.
package com.calmelia.mocast;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

class BrowserToolbar extends LinearLayout {
    ToolbarListener listener;

    BrowserToolbar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    void toggle() {
        show(getVisibility() != View.VISIBLE);
    }

    void notifyTouch() {
        if (getVisibility() != View.VISIBLE) {
            show(true);
        }
    }

    private void show(boolean shown) {
        setVisibility(shown ? View.VISIBLE : View.GONE);
        if (listener != null) {
            listener.onToolbarShown(shown);
        }
    }
}
